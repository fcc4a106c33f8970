package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** The online-service settings, as the home screen's "服务设置" tile opens them: the phone regimen's price, cap and call length. */
@RunWith(RobolectricTestRunner.class)
public class Hospital_service_setTest {

    private static final String LOAD = "appDoctor/queryDoctorSetById.action";
    private static final String SAVE = "appDoctor/editDoctorSet.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private Dialog editor;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        SPUtils.setSharedIntData(driver.app, "renzhengtype", 1);
        driver.backend.answer(LOAD, "{\"respCode\":1001,\"data\":{\"id\":\"S1\",\"isOnlinePhoneGh\":1,\"isSecret\":1,\"gesturePassword\":\"1478\",\"twZxTime\":\"24\","
                + "\"fisrtPhoneGhMoney\":\"30\",\"acceptPhoneOrderCount\":5,\"phoneGhServerTime\":8,\"todayPhoneGhCount\":2,"
                + "\"fisrtTwGhMoney\":\"20\",\"twZxMoney\":\"10\",\"phoneZxMoney\":\"10\",\"spfzMoney\":\"40\",\"hideCourse\":\"0\",\"zhzx\":\"0\",\"yyfk\":\"0\",\"fztx\":\"0\"}}");
        driver.backend.answer(SAVE, "{\"respCode\":1001,\"data\":{\"result\":\"1\"}}");
        driver.start(new Intent(driver.app, Hospital_service_set.class));
        assertTrue(driver.awaitRequest(LOAD, 10000));
        driver.settle(200, 5000);
        driver.click(R.id.rl_dianhuatiaoli);
        editor = ShadowDialog.getLatestDialog();
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    private void fill(String money, String cap, String minutes) {
        ((EditText) editor.findViewById(R.id.et_money)).setText(money);
        ((EditText) editor.findViewById(R.id.et_toplimit)).setText(cap);
        ((EditText) editor.findViewById(R.id.et_time)).setText(minutes);
        editor.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheSettingsAndSavesThePhoneRegimen() {
        String screen = driver.screen();
        assertTrue(screen, screen.contains("(今日剩余3次)"));
        assertTrue(screen, screen.contains("8分钟"));

        fill("50", "10", "12");
        assertTrue(driver.awaitRequest(SAVE, 10000));

        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        assertEquals("S1", sent.get("id"));
        assertEquals("1", sent.get("isOnlinePhoneGh"));
        assertEquals("50", sent.get("fisrtPhoneGhMoney"));
        assertEquals("10", sent.get("acceptPhoneOrderCount"));
        assertEquals("12", sent.get("phoneGhServerTime"));
        assertEquals("1", sent.get("isSecret"));
        assertEquals("1478", sent.get("gesturePassword"));
        assertEquals("24", sent.get("twZxTime"));
        assertTrue(driver.screen().contains("12分钟"));
    }

    @Test
    public void savingOneServiceKeepsTheOtherServicesPricesWithTheirCents() {
        driver.backend.answer(LOAD, "{\"respCode\":1001,\"data\":{\"id\":\"S1\",\"isOnlinePhoneGh\":1,"
                + "\"fisrtPhoneGhMoney\":\"30\",\"acceptPhoneOrderCount\":5,\"phoneGhServerTime\":8,\"todayPhoneGhCount\":2,"
                + "\"fisrtTwGhMoney\":\"19.9\",\"twZxMoney\":\"10.5\",\"phoneZxMoney\":\"10\",\"spfzMoney\":\"40\",\"hideCourse\":\"0\",\"zhzx\":\"0\",\"yyfk\":\"0\",\"fztx\":\"0\"}}");
        driver.start(new Intent(driver.app, Hospital_service_set.class));
        driver.settle(200, 5000);
        driver.click(R.id.rl_dianhuatiaoli);
        editor = ShadowDialog.getLatestDialog();
        fill("50", "10", "12");
        driver.settle(200, 5000);

        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        assertEquals("12", sent.get("phoneGhServerTime"));
        assertEquals("19.9", sent.get("fisrtTwGhMoney"));
        assertEquals("10.5", sent.get("twZxMoney"));
    }

    @Test
    public void aDoctorWithoutAPhoneConsultationPriceCanSetOneUp() {
        driver.backend.answer(LOAD, "{\"respCode\":1001,\"data\":{\"id\":\"S1\",\"twZxMoney\":\"10\",\"spfzMoney\":\"40\","
                + "\"hideCourse\":\"0\",\"zhzx\":\"0\",\"yyfk\":\"0\",\"fztx\":\"0\"}}");
        driver.start(new Intent(driver.app, Hospital_service_set.class));
        driver.settle(200, 5000);
        assertTrue(driver.screen(), driver.screen().contains("电话咨询设置"));

        driver.click(R.id.cb_first_dianhuazixun);
        editor = ShadowDialog.getLatestDialog();
        fill("15", "6", "10");
        driver.settle(200, 5000);

        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        assertEquals("1", sent.get("isOnlinePhoneZx"));
        assertEquals("15", sent.get("phoneZxMoney"));
        assertEquals("10", sent.get("phoneZxTime"));
    }

    @Test
    public void aCallLengthOutsideFiveToFifteenMinutesIsRefused() {
        fill("50", "10", "20");

        assertEquals("请输入5到15的整数", ((TextView) editor.findViewById(R.id.zhuyi)).getText().toString());
        driver.settle(200, 3000);
        for (RecordedRequest request : driver.backend.requests()) {
            assertTrue(!"20".equals(Backend.fields(request).get("phoneGhServerTime")));
        }
    }
}
