/*
 * Opens the free-clinic screen with a text-consult price of 30.0 in the kskhsa extra, and setUp
 * fills price 20, count 10 and days 7. Starting the offer must send those values to the add
 * endpoint, and the query endpoint's answer then shows the offer running with its fields locked. A
 * price above 30 must be refused with a toast before any add request.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Running a free clinic, as the service settings open it with the text-consult price. */
@RunWith(RobolectricTestRunner.class)
public class YzfwActivityTest {

    private static final String ADD = "appDoctor/addClinicActivity.action";
    private static final String QUERY = "appDoctor/queryClinicActivity.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        driver.backend.answer(ADD, "{\"respCode\":1001,\"data\":{}}");
        // End time in seconds, one week ahead: now/1000 plus 7×24×3600 = 604800, so the answered
        // offer has not ended.
        long end = System.currentTimeMillis() / 1000 + 7 * 24 * 3600;
        driver.backend.answer(QUERY, "{\"respCode\":1001,\"data\":{\"freeClinicMoney\":20,\"freeClinicNum\":10,"
                + "\"yzTime\":7,\"surplusNum\":8,\"endTime\":" + end + ",\"isNewPatient\":\"1\"}}");
        Intent intent = new Intent(driver.app, YzfwActivity.class);
        // 30.0 is the text-consult price that the second test's 31 goes over.
        intent.putExtra("kskhsa", 30.0);
        intent.putExtra("xxx", false);
        driver.start(intent);
        // Typed after start, so the fields exist on the current screen.
        driver.type(R.id.et_yizhen_jiage, "20");
        driver.type(R.id.et_yihznen_count, "10");
        driver.type(R.id.et_yizhen_tianshu, "7");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void startsTheOfferAndShowsItRunning() {
        // Ticking this box is what makes the add request carry isNewPatient 1.
        driver.click(R.id.part_people_cb);
        driver.click(R.id.tv_finish);
        // The query is awaited because it follows the add, which makes the add already recorded by
        // this point.
        assertTrue(driver.awaitRequest(QUERY, 10000));
        driver.settle(200, 5000);

        Map<String, String> sent = Backend.fields(driver.backend.last(ADD));
        assertEquals("20", sent.get("freeClinicMoney"));
        assertEquals("10", sent.get("freeClinicNum"));
        assertEquals("7", sent.get("freeClinicTime"));
        assertEquals("1", sent.get("isNewPatient"));
        // freeClinicType is sent as 5, checked as the literal value.
        assertEquals("5", sent.get("freeClinicType"));
        String screen = driver.screen();
        // 8 left comes from surplusNum in the query answer, not from the count typed.
        assertTrue(screen, screen.contains("剩余名额：8例"));
        assertTrue(screen, screen.contains("仅限新患者参与"));
        assertEquals(View.GONE, driver.current().findViewById(R.id.tv_finish).getVisibility());
        assertFalse(driver.current().findViewById(R.id.et_yizhen_jiage).isEnabled());
    }

    @Test
    public void aPriceAboveTheTextConsultPriceIsRefused() {
        // 31 is above the 30.0 passed in kskhsa.
        driver.type(R.id.et_yizhen_jiage, "31");
        driver.click(R.id.tv_finish);
        driver.settle(200, 3000);

        assertEquals("义诊价格超过图文复诊原价", ShadowToast.getTextOfLatestToast());
        // last returns null here, meaning no add request was recorded.
        assertNull(driver.backend.last(ADD));
    }
}
