package com.cydavio.syrjys.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.order.bean.EvaluateGoodBean;
import com.cydavio.syrjys.order.event.OrderEvent;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reviewing the goods of an order, as the order list's "评价" opens it. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

    private static final String GOODS = "goodsOrder/queryOrderDetailByOrderNo.action";
    private static final String LABELS = "evaluate/queryEvalabels.action";
    private static final String ADD = "evaluate/addEvaluate.action";
    private static final String UPLOAD = "evaluate/uploadEvaPics.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(OrderEvent event) {
        events.add(event.getMsg());
    }

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        driver.backend.answer(GOODS, "{\"respCode\":1001,\"data\":[{\"goodsId\":\"G5\",\"orderDetailId\":\"OD9\","
                + "\"name\":\"艾灸贴\",\"price\":\"39.90\",\"goodsNum\":\"2\",\"specifications\":\"10贴/盒\"}]}");
        driver.backend.answer(LABELS, "{\"respCode\":1001,\"data\":[{\"id\":\"L1\",\"name\":\"包装好\"},{\"id\":\"L2\",\"name\":\"效果好\"}]}");
        driver.backend.answer(ADD, "{\"respCode\":1001,\"data\":{\"result\":\"1\"}}");
        EventBus.getDefault().register(this);
        driver.start(new Intent(driver.app, EvaluateActivity.class).putExtra("orderNo", "NO2024"));
        assertTrue(driver.awaitRequest(LABELS, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        driver.close();
    }

    @Test
    public void sendsTheReviewOfEachGood() {
        String screen = driver.screen();
        assertTrue(screen, screen.contains("艾灸贴"));
        assertTrue(screen, screen.contains("包装好"));

        driver.click(R.id.receive_address_add);
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        assertNull(driver.backend.last(ADD));

        View row = ((ListView) driver.current().findViewById(R.id.evaluate_listView)).getChildAt(0);
        row.findViewById(R.id.evaluate_star4).performClick();
        ((EditText) row.findViewById(R.id.evaluate_text)).setText("贴着很舒服");
        ((TagFlowLayout) row.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        driver.click(R.id.receive_address_add);
        assertTrue(driver.awaitRequest(ADD, 10000));

        Map<String, String> sent = Backend.fields(driver.backend.last(ADD));
        assertEquals("NO2024", sent.get("orderNo"));
        String eval = sent.get("eval");
        assertTrue(eval, eval.contains("\"goodsId\":\"G5\""));
        assertTrue(eval, eval.contains("\"evaluateLevel\":4"));
        assertTrue(eval, eval.contains("\"evaluate_note\":\"贴着很舒服\""));
        assertTrue(eval, eval.contains("效果好"));
        driver.settle(100, 3000);
        assertEquals("[eval_success]", events.toString());
    }

    @Test
    public void aTagTickedAndUntickedIsNotSent() {
        View row = ((ListView) driver.current().findViewById(R.id.evaluate_listView)).getChildAt(0);
        row.findViewById(R.id.evaluate_star5).performClick();
        ((EditText) row.findViewById(R.id.evaluate_text)).setText("很好");
        TagFlowLayout tags = row.findViewById(R.id.id_flowlayout);
        tags.getChildAt(1).performClick();
        tags.getChildAt(1).performClick();
        driver.click(R.id.receive_address_add);
        assertTrue(driver.awaitRequest(ADD, 10000));
        String eval = Backend.fields(driver.backend.last(ADD)).get("eval");
        assertTrue(eval, eval.contains("\"evaluateLevel\":5") && !eval.contains("效果好"));
    }

    @Test
    public void aPhotoWhoseUploadFailedCanBeDeleted() throws Exception {
        driver.backend.fail(UPLOAD, 500);
        ListView goods = driver.current().findViewById(R.id.evaluate_listView);
        LinearLayout photos = goods.getChildAt(0).findViewById(R.id.pic_linear_layout);
        photos.getChildAt(0).performClick();
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        IntentForResult picker = shadowOf(driver.current()).getNextStartedActivityForResult();
        shadowOf(driver.current()).receiveResult(picker.intent, 1004,
                new Intent().putExtra("extra_result_items", AppDriver.picked(data.newFile("p1.png"))));
        assertTrue(driver.awaitRequest(UPLOAD, 10000));
        driver.settle(200, 5000);

        photos.getChildAt(0).findViewById(R.id.pic_item_delete).performClick();
        assertEquals(0, ((EvaluateGoodBean) goods.getAdapter().getItem(0)).getPhotoList().size());
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
