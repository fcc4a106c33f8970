/*
 * A single Robolectric test reaches ReturnsOrderActivity from the Me tab of MainActivity and reads
 * its list, which comes from built-in data rather than a request. Only the doctor lookup that
 * MainActivity makes is answered. The order list, and the nested row list inside its only item,
 * are checked through AppDriver.texts. The title bar's back image must return to MainActivity.
 */
package com.cydavio.syrjys.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.main.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** 收益订单, opened from the 个人中心 tab: the screen asks the server nothing and lists its built-in sample order. */
@RunWith(RobolectricTestRunner.class)
public class ReturnsOrderActivityTest {

    private AppDriver driver;

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theMeTabOpensTheSampleOrderWithItsFourRowsAndBackCloses() throws Exception {
        driver = Shell.start(true);
        driver.backend.answer("appDoctor/queryOneDoctor.action", Shell.ok("{\"docName\":\"张三\",\"type\":\"1\",\"agreeRemindState\":1,\"docUrl\":\"a.png\"}"));
        MainActivity main = (MainActivity) Shell.open(driver, MainActivity.class);
        // Tab index 3 is the Me tab, and its fragment holds the income entry clicked below.
        driver.settle(300, 10000);
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        driver.settle(300, 10000);

        main.getSupportFragmentManager().findFragmentByTag("personalFragment").getView()
                .findViewById(R.id.personl_fragment_relative_income).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof ReturnsOrderActivity, 10000));
        driver.settle(200, 5000);

        assertEquals("收益订单", ((TextView) driver.current().findViewById(R.id.tv_title)).getText().toString());
        ListView orders = driver.current().findViewById(R.id.returns_order_listview);
        // There is exactly one order, and its item holds its own ListView of rows.
        assertEquals(1, orders.getAdapter().getCount());
        View order = orders.getChildAt(0);
        ListView rows = order.findViewById(R.id.returuns_listview);
        // getChildCount counts the rows that are laid out, so all four must fit on screen.
        assertEquals(4, rows.getChildCount());
        // texts lists a row's texts in view order, and the fourth row is checked in full.
        assertEquals(Arrays.asList("张三", "主任医师", "问诊", "x1", "123"), AppDriver.texts(rows.getChildAt(3)));
        List<String> texts = AppDriver.texts(order);
        // The order's first two texts are its number and status, and its last two are the amount
        // and the rebate.
        assertEquals(Arrays.asList("123456789", "交易成功"), texts.subList(0, 2));
        assertEquals(Arrays.asList("订单金额￥1245", "返利￥156"), texts.subList(texts.size() - 2, texts.size()));

        // The back image closes the screen and returns to MainActivity.
        driver.click(R.id.image_left);
        assertTrue(driver.runUntil(() -> driver.current() instanceof MainActivity, 5000));
    }
}
