/*
 * Drives MyOrderActivity and MyOrderDetailsActivity against stubbed list, cancel, detail and
 * confirm answers built around one unpaid order, NO1. setUp opens the list on tab 0 and waits for
 * the first list request, so each test starts with NO1 shown. Tests read the form fields of the
 * last request to a path through Backend.fields. They count repeated requests to see that a screen
 * reloads after an action.
 */
package com.cydavio.syrjys.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Tracking the doctor's shop orders, as the payment screens open the list after paying. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    private static final String LIST = "goodsOrder/queryOrderList.action";
    private static final String CANCEL = "order/cancelOrder.action";
    private static final String DETAIL = "goodsOrder/queryOrderByOrderNo.action";
    private static final String OK = "order/successOrder.action";
    /**
     * One unpaid order with two goods entries joined by &, each a comma-separated row. Its prices
     * fit the detail checks: 100.0 − 88.5 = 11.5 matches the discount line and 88.5 + 10 = 98.5
     * the paid amount.
     */
    private static final String UNPAID = "{\"orderNo\":\"NO1\",\"payState\":\"待付款\",\"paymentStatus\":1,\"orderStatus\":1,"
            + "\"orderPrice\":100.0,\"receiptsPrice\":88.5,\"postage\":\"10\",\"time\":\"2024-05-01 10:00\","
            + "\"consignee\":\"张医生 13800000000\",\"province\":\"浙江\",\"city\":\"杭州\",\"area\":\"西湖\","
            + "\"detailedAddress\":\"文三路1号\",\"goods\":\"G1,艾灸贴,39.9,2,p.png,10贴/盒&G2,泡脚包,8.7,1,q.png,30包\"}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":[" + UNPAID + "]}");
        driver.backend.answer(CANCEL, "{\"respCode\":1001,\"data\":{\"result\":\"1\"}}");
        driver.backend.answer(DETAIL, "{\"respCode\":1001,\"data\":" + UNPAID + "}");
        // The intent the payment screens build: the list opened on its first tab.
        driver.start(new Intent(driver.app, MyOrderActivity.class).putExtra("currentTab", 0));
        assertTrue(driver.awaitRequest(LIST, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /**
     * getChildAt(0) is the first attached row view, which is NO1 here since the list holds only
     * that order and is not scrolled.
     */
    private View firstOrder() {
        RecyclerView list = driver.current().findViewById(R.id.my_order_recyclerView);
        return list.getChildAt(0);
    }

    @Test
    public void listsOrdersAndCancelsAnUnpaidOne() {
        Map<String, String> asked = Backend.fields(driver.backend.last(LIST));
        // Tab 0 must ask with an empty paymentStatus, page 1 and the stored id as memberId.
        assertEquals("", asked.get("paymentStatus"));
        assertEquals("1", asked.get("page"));
        assertEquals("D1001", asked.get("memberId"));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("订单编号:NO1"));
        // The expected count is 2, the number of goods entries, not the sum of their quantities 2
        // + 1 = 3; 88.5 is expected with two decimals.
        assertTrue(screen, screen.contains("共2件物品 合计："));
        assertTrue(screen, screen.contains("88.50"));
        assertTrue(screen, screen.contains("立即支付"));

        // On an unpaid order the first bottom button cancels, sending paymentStatus 6.
        firstOrder().findViewById(R.id.my_order_item_bottom_btn1).performClick();
        assertTrue(driver.awaitRequest(CANCEL, 10000));
        Map<String, String> sent = Backend.fields(driver.backend.last(CANCEL));
        assertEquals("6", sent.get("paymentStatus"));
        assertEquals("NO1", sent.get("orderNo"));
        // A second list request shows the list reloads after the cancel.
        assertTrue(driver.runUntil(() -> driver.backend.requests().stream()
                .filter(r -> r.getPath().contains(LIST)).count() == 2, 10000));
    }

    @Test
    public void theToReviewTabAsksForFinishedOrders() {
        CommonTabLayout tabs = driver.current().findViewById(R.id.my_order_tab_layout);
        // Child 3 is the fourth tab, which must ask with paymentStatus 5.
        tabs.getChildAt(3).performClick();
        driver.settle(200, 5000);
        assertEquals("5", Backend.fields(driver.backend.last(LIST)).get("paymentStatus"));
    }

    @Test
    public void anOrdersGoodsOpenItsDetails() {
        ListView goods = firstOrder().findViewById(R.id.my_order_item_listView);
        goods.getChildAt(0).performClick();
        assertTrue(driver.awaitRequest(DETAIL, 10000));
        driver.settle(200, 5000);
        assertTrue(driver.current() instanceof MyOrderDetailsActivity);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("浙江 杭州 西湖 文三路1号"));
        assertTrue(screen, screen.contains("-￥11.5"));
        assertTrue(screen, screen.contains("实付金额：￥98.5"));
        assertTrue(screen, screen.contains("泡脚包"));
    }

    @Test
    public void loadingMoreOfASearchAsksForTheSearchedOrder() {
        driver.type(R.id.search_editText, "NO1");
        driver.click(R.id.tv_search);
        driver.settle(200, 5000);
        // Laying out the list after the search lets it ask for page 2, and that request must keep
        // orderNo NO1.
        AppDriver.layOut(driver.current().findViewById(R.id.my_order_recyclerView));
        assertTrue(driver.runUntil(() -> "2".equals(Backend.fields(driver.backend.last(LIST)).get("page")), 10000));
        assertEquals("NO1", Backend.fields(driver.backend.last(LIST)).get("orderNo"));
    }

    @Test
    public void confirmingReceiptListsEachGoodOnce() {
        // The replace must match UNPAID's text exactly; otherwise the answer silently keeps
        // paymentStatus 1 and orderStatus 1.
        driver.backend.answer(DETAIL, "{\"respCode\":1001,\"data\":"
                + UNPAID.replace("\"paymentStatus\":1,\"orderStatus\":1", "\"paymentStatus\":2,\"orderStatus\":2") + "}");
        driver.backend.answer(OK, "{\"respCode\":1001,\"data\":{\"result\":\"1\"}}");
        driver.start(new Intent(driver.app, MyOrderDetailsActivity.class).putExtra("orderNo", "NO1"));
        assertTrue(driver.awaitRequest(DETAIL, 10000));
        driver.settle(200, 5000);

        driver.click(R.id.bootom_1);
        assertTrue(driver.awaitRequest(OK, 10000));
        // The detail is fetched a second time after the confirm. Its goods list must then hold 2
        // entries, not 4, so reloading does not add the goods again.
        assertTrue(driver.runUntil(() -> driver.backend.requests().stream()
                .filter(r -> r.getPath().contains(DETAIL)).count() == 2, 10000));
        driver.settle(200, 5000);
        ListView goods = driver.current().findViewById(R.id.my_order_details_name_listView);
        assertEquals(2, goods.getAdapter().getCount());
    }
}
