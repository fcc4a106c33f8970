/*
 * Walks the address list and its add form. setUp stubs one stored address, a one-province area
 * tree and a successful add. The test opens the list and checks the count and the joined address
 * line. It then opens the add form and tries a seven-digit phone, which must be refused before any
 * request is sent. Next it fixes the phone, picks the area through the picker and saves. The sent
 * fields are checked, the form must close, and the list must have been fetched twice.
 */
package com.cydavio.syrjys.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.club.PartRun;
import com.cydavio.syrjys.goods.ui.ReceiveAddressActivity;
import com.cydavio.syrjys.goods.ui.AddReceiveAddressActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The order's address list: add an address (phone checked, area picked), and the list reloads. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveAddressActivityTest {

    private static final String LIST = "shippingAddress/queryShippingAddressList.action";
    private static final String ADD = "shippingAddress/addShippingAddress.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = PartRun.signedIn(data.getRoot());
        // With one stored address the count reads "1/5", and the four address parts are shown
        // joined by spaces.
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":[{\"id\":\"AD1\",\"consignee\":\"张三\",\"phone\":\"13800000000\","
                + "\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"西湖区\",\"detailedAddress\":\"文三路1号\",\"isDefault\":true}]}");
        // Only one province and one city, with 西湖区 as the first area, so submitting the picker
        // untouched yields "浙江省 杭州市 西湖区".
        driver.backend.answer("queryAreas.action", "{\"respCode\":1001,\"data\":[{\"name\":\"浙江省\",\"city\":[{\"name\":\"杭州市\",\"area\":[\"西湖区\",\"上城区\"]}]}]}");
        driver.backend.answer(ADD, "{\"respCode\":1001,\"data\":{}}");
    }

    @After
    public void tearDown() throws Exception {
        if (driver != null) {
            driver.close();
        }
    }

    @Test
    public void addsACheckedAddressAndReloadsTheList() {
        PartRun.start(driver, PartRun.intent(driver, ReceiveAddressActivity.class).putExtra("addressId", "AD1"));
        assertTrue(driver.awaitRequest(LIST, 10000));
        driver.settle(200, 5000);
        assertTrue(driver.screen(), driver.screen().contains("1/5"));
        assertTrue(driver.screen(), driver.screen().contains("浙江省 杭州市 西湖区 文三路1号"));

        driver.click(R.id.receive_address_add);
        assertTrue(driver.runUntil(() -> driver.current() instanceof AddReceiveAddressActivity, 5000));
        assertTrue(driver.awaitRequest("queryAreas.action", 10000));
        driver.settle(200, 5000);
        Activity add = driver.current();
        ((EditText) add.findViewById(R.id.add_address_name)).setText("李四");
        ((EditText) add.findViewById(R.id.add_address_phone)).setText("1390000");
        ((EditText) add.findViewById(R.id.details_address_edit)).setText("文一路2号");
        driver.click(R.id.tv_ok);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // No recorded add request shows that the phone check stopped the save on the client.
        assertNull(driver.backend.last(ADD));

        ((EditText) add.findViewById(R.id.add_address_phone)).setText("13900000000");
        driver.click(R.id.add_receive_address_layout);
        // The picker's submit has no id to click by, so it is found by its text; the result is not
        // checked here but through the area text on the next line.
        click(add.getWindow().getDecorView(), "确定");
        assertEquals("浙江省 杭州市 西湖区", ((TextView) add.findViewById(R.id.add_address_address)).getText().toString());
        driver.click(R.id.tv_ok);
        assertTrue(driver.awaitRequest(ADD, 10000));
        driver.settle(300, 5000);

        Map<String, String> sent = Backend.fields(driver.backend.last(ADD));
        assertEquals("李四", sent.get("consignee"));
        assertEquals("13900000000", sent.get("phone"));
        assertEquals("杭州市", sent.get("city"));
        assertEquals("西湖区", sent.get("area"));
        assertEquals("文一路2号", sent.get("detailedAddress"));
        // The default switch is never touched, so a new address is sent as not default.
        assertEquals("false", sent.get("isDefault"));
        assertEquals("新增地址成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // Two list loads: the first when the screen opens and one more after the add succeeds.
        long lists = driver.backend.requests().stream().filter(r -> r.getPath().endsWith(LIST)).count();
        assertEquals(2, lists);
    }

    /** Taps the view under root that shows this text (the picker's submit). */
    private static boolean click(View root, String text) {
        // contentEquals compares the CharSequence directly, so styled text matches without
        // toString; the search is depth-first and stops at the first view whose click returns
        // true.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (click(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
