/*
 * Exercises the order-confirmation screen, opened from the cart with cart ids in payId. The screen
 * loads the cart lines, the default address and then the freight for that address's city. It
 * totals the order with each line's discounts and, on confirm, posts the order and opens
 * PayActivity with the returned order number. The tests cover the combined total, an item with two
 * fold activities, and leaving the address list with back.
 */
package com.cydavio.syrjys.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.club.PartRun;
import com.cydavio.syrjys.goods.ui.ConfrimOrderActivity;
import com.cydavio.syrjys.goods.ui.PayActivity;
import com.cydavio.syrjys.goods.ui.ReceiveAddressActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 结算 from the cart: the order's total (steps, 满折, freight) to the default address, then payment. */
@RunWith(RobolectricTestRunner.class)
public class ConfrimOrderActivityTest {

    private static final String GOODS = "goodsShopCart/queryShopCartById.action";
    private static final String ADDRESS = "shippingAddress/queryShippingAddressByDefault.action";
    /**
     * The freight request carries the default address's city, so it can only follow the ADDRESS
     * answer; that is why tests await it as the last load.
     */
    private static final String FREIGHT = "goodsShopCart/queryPostageByCartIds.action";
    private static final String ORDER = "goodsOrder/addGoodsOrder.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = PartRun.signedIn(data.getRoot());
        // 黄芪 2 × 30 with 满50减5; 人参 100 with 满100打9折 on its own 100
        driver.backend.answer(GOODS, "{\"respCode\":1001,\"data\":[{\"name\":\"黄芪\",\"price\":30,\"buyCount\":2,"
                + "\"activity\":[{\"type\":1,\"activityDetail\":[{\"activityPrice\":20,\"activityFold\":2},{\"activityPrice\":50,\"activityFold\":5}]}]},"
                + "{\"name\":\"人参\",\"price\":100,\"buyCount\":1,\"activity\":[{\"type\":2,\"activityType\":1,"
                + "\"activityDetail\":[{\"activityPrice\":100,\"activityFold\":9}]}]}]}");
        // This default address supplies the city for freight, the id for the order and the address
        // line the screen shows, its parts joined by spaces.
        driver.backend.answer(ADDRESS, "{\"respCode\":1001,\"data\":{\"id\":\"AD1\",\"consignee\":\"张三\",\"phone\":\"13800000000\","
                + "\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"西湖区\",\"detailedAddress\":\"文三路1号\",\"isDefault\":true}}");
        driver.backend.answer(FREIGHT, "{\"respCode\":1001,\"data\":{\"result\":\"10\"}}");
        // The result string is passed on as PayActivity's orderNo extra.
        driver.backend.answer(ORDER, "{\"respCode\":1001,\"data\":{\"result\":\"NO20240301\"}}");
    }

    @After
    public void tearDown() throws Exception {
        if (driver != null) {
            driver.close();
        }
    }

    @Test
    public void totalsTheOrderWithDiscountsAndFreightAndOpensThePayment() {
        // payId is the comma-separated cart ids. It is sent unchanged as the GOODS id and as the
        // order's shopCarts.
        PartRun.start(driver, PartRun.intent(driver, ConfrimOrderActivity.class)
                .putExtra("payId", "C1,C2").putExtra("TAG", "ShoppingCarActivity"));
        assertTrue(driver.awaitRequest(FREIGHT, 10000));
        driver.settle(200, 5000);

        assertEquals("C1,C2", Backend.fields(driver.backend.last(GOODS)).get("id"));
        assertEquals("杭州市", Backend.fields(driver.backend.last(FREIGHT)).get("city"));
        String screen = driver.screen();
        // 160 − 5 − 10 = 145.00, and 10 freight
        assertTrue(screen, screen.contains("共3件物品 合计：￥"));
        // Worked total: 黄芪 is 2 × 30 = 60. Both of its tiers are met, but only 5 comes off, so
        // only the higher tier counts. 人参 is 100 at 9折, so 90. 55 + 90 = 145, plus 10 freight,
        // gives 155.00. 共3件 counts 2 + 1 units.
        assertTrue(screen, screen.contains("￥ 155.00"));
        assertTrue(screen, screen.contains("（含运费￥10）"));
        assertTrue(screen, screen.contains("浙江省 杭州市 西湖区 文三路1号"));
        // Once the default address has loaded, the no-address placeholder is gone.
        assertFalse(screen, screen.contains("请选择收货地址"));

        driver.click(R.id.confirm_order_btn);
        assertTrue(driver.awaitRequest(ORDER, 10000));
        Map<String, String> sent = Backend.fields(driver.backend.last(ORDER));
        assertEquals("C1,C2", sent.get("shopCarts"));
        assertEquals("AD1", sent.get("shippingAddressId"));
        assertTrue(driver.runUntil(() -> driver.current() instanceof PayActivity, 10000));
        // The new screen's orderNo is the ORDER answer's result.
        assertEquals("NO20240301", driver.current().getIntent().getStringExtra("orderNo"));
    }

    @Test
    public void countsAnItemsDiscountOnceWhenItHasTwoFoldActivities() {
        // 人参 100 with 满100打9折 and 满50减5: only its first 满折 counts, once
        driver.backend.answer(GOODS, "{\"respCode\":1001,\"data\":[{\"name\":\"人参\",\"price\":100,\"buyCount\":1,\"activity\":["
                + "{\"type\":2,\"activityType\":1,\"activityDetail\":[{\"activityPrice\":100,\"activityFold\":9}]},"
                + "{\"type\":2,\"activityType\":2,\"activityDetail\":[{\"activityPrice\":50,\"activityFold\":5}]}]}]}");
        // This GOODS answer replaces the one from setUp for this test only.
        PartRun.start(driver, PartRun.intent(driver, ConfrimOrderActivity.class)
                .putExtra("payId", "C2").putExtra("TAG", "ShoppingCarActivity"));
        assertTrue(driver.awaitRequest(FREIGHT, 10000));
        driver.settle(200, 5000);

        // Counting both activities would give 100 − 10 − 5 + 10 = 95.00. Counting only the first
        // gives 90 + 10 = 100.00.
        String screen = driver.screen();
        // 100 − 10 = 90, and 10 freight
        assertTrue(screen, screen.contains("￥ 100.00"));
    }

    @Test
    public void keepsTheAddressWhenTheAddressListIsLeftWithBack() {
        // The address list holds the default and a second address. The test leaves without
        // choosing either.
        driver.backend.answer("shippingAddress/queryShippingAddressList.action", "{\"respCode\":1001,\"data\":["
                + "{\"id\":\"AD1\",\"consignee\":\"张三\",\"phone\":\"13800000000\",\"province\":\"浙江省\",\"city\":\"杭州市\","
                + "\"area\":\"西湖区\",\"detailedAddress\":\"文三路1号\",\"isDefault\":true},"
                + "{\"id\":\"AD2\",\"consignee\":\"李四\",\"phone\":\"13900000000\",\"province\":\"浙江省\",\"city\":\"宁波市\","
                + "\"area\":\"海曙区\",\"detailedAddress\":\"中山路2号\",\"isDefault\":false}]}");
        PartRun.start(driver, PartRun.intent(driver, ConfrimOrderActivity.class)
                .putExtra("payId", "C1,C2").putExtra("TAG", "ShoppingCarActivity"));
        assertTrue(driver.awaitRequest(FREIGHT, 10000));
        driver.settle(200, 5000);

        driver.click(R.id.confirm_order_address_layout);
        assertTrue(driver.runUntil(() -> driver.current() instanceof ReceiveAddressActivity, 5000));
        driver.settle(200, 5000);
        // Going back without a choice must leave the address already on the order, AD1, in place.
        driver.current().onBackPressed();
        assertTrue(driver.runUntil(() -> driver.current() instanceof ConfrimOrderActivity, 5000));
        driver.settle(200, 5000);

        driver.click(R.id.confirm_order_btn);
        assertTrue(driver.awaitRequest(ORDER, 10000));
        assertEquals("AD1", Backend.fields(driver.backend.last(ORDER)).get("shippingAddressId"));
    }
}
