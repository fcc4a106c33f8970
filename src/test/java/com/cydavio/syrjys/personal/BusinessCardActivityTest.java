/*
 * Opens Business_CardActivity against a stubbed or failing doctor-profile request. It checks what
 * is shown, what is kept in shared preferences, and that sharing is refused without the profile.
 * Each test sets the backend reply before open(), which waits for that request.
 */
package com.cydavio.syrjys.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.ui.Business_CardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My business card: the doctor's name, title and QR code, kept for offline use; sharing needs them. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardActivityTest {

    private static final String PERSONAL = "appDoctor/queryOneDoctor.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theCardShowsTheDoctorAndIsCached() {
        driver.backend.answer(PERSONAL, "{\"respCode\":1001,\"data\":{\"docName\":\"张三\",\"positionName\":\"主任医师\","
                + "\"qrCodeUrl\":\"https://h5.doctor.example/qr/D1001.png\",\"bottomTips\":\"扫码关注\"}}");
        open();

        assertEquals("张三", driver.text(R.id.business_card_name));
        assertEquals("主任医师", driver.text(R.id.business_card_zhiwei));
        // bottomTips must be shown between dashes, so 扫码关注 alone would not match.
        assertEquals("— 扫码关注 —", driver.text(R.id.bottom_tips_tv));
        // The profile must be cached under YAOQINGHUANZHE, including the name, and the QR address
        // under minecard, so both read back after the screen loads.
        assertTrue(SPUtils.getSharedStringData(driver.app, "YAOQINGHUANZHE").contains("张三"));
        assertEquals("https://h5.doctor.example/qr/D1001.png", SPUtils.getSharedStringData(driver.app, "minecard"));
    }

    @Test
    public void withoutTheDoctorsDataSharingIsRefused() {
        // A 500 leaves the screen without profile data, and the share button must then refuse.
        driver.backend.fail(PERSONAL, 500);
        open();

        driver.click(R.id.tv_right);
        assertEquals("服务器返回数据缺失无法分享信息", ShadowToast.getTextOfLatestToast());
    }

    private void open() {
        driver.start(new Intent(driver.app, Business_CardActivity.class));
        // Waits for the profile request before settling, so the assertions run after its reply is
        // handled.
        assertTrue(driver.awaitRequest(PERSONAL, 10000));
        driver.settle(200, 3000);
    }
}
