/*
 * Opens SelectHospitalActivity2 with a stored position and a stubbed nearby-hospital answer. It
 * checks the position sent, the listing and the add request. The answer holds a threeKmList and,
 * in one test only, an allHosptionList; the nearby hospital must be listed either way.
 */
package com.cydavio.syrjys.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.personal.ui.SelectHospitalActivity2;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Add a clinic hospital: the hospitals near the doctor are listed, and the one tapped is added. */
@RunWith(RobolectricTestRunner.class)
public class SelectHospitalActivity2Test {

    private static final String NEARBY = "appDoctor/selectInfirmaryList.action";
    private static final String ADD = "appDoctor/addInfirmary.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        // Stored as strings; the first nearby request must send them back unchanged as patientLat
        // and patientIng.
        SPUtils.setSharedStringData(driver.app, "Latitude", "39.90");
        SPUtils.setSharedStringData(driver.app, "Longitude", "116.40");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theTappedNearbyHospitalIsAdded() {
        // One nearby hospital and an empty full list, so the adapter below must hold exactly 1
        // row.
        driver.backend.answer(NEARBY, "{\"respCode\":1001,\"data\":{\"threeKmList\":[{\"infirmaryId\":\"H7\",\"infirmaryName\":\"社区医院\","
                + "\"address\":\"东城区\",\"distance\":1534}],\"allHosptionList\":[]}}");
        driver.backend.answer(ADD, "{\"respCode\":1001,\"respMsg\":\"添加成功\"}");
        // As ZzActivity opens it when the doctor has no hospital yet.
        driver.start(new Intent(driver.app, SelectHospitalActivity2.class));
        assertTrue(driver.awaitRequest(NEARBY, 10000));
        driver.settle(200, 3000);
        // the first ask uses the stored position (a later fix from the location SDK asks again)
        Map<String, String> asked = Backend.fields(driver.backend.requests().stream()
                .filter(r -> r.getPath().contains(NEARBY)).findFirst().get());
        assertEquals("39.90", asked.get("patientLat"));
        assertEquals("116.40", asked.get("patientIng"));

        ListView list = driver.current().findViewById(R.id.lv_select_hospital);
        assertEquals(1, list.getAdapter().getCount());
        // performItemClick takes a view, so row 0's view is built from the adapter directly rather
        // than found on screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(driver.awaitRequest(ADD, 10000));
        driver.settle(200, 3000);

        Map<String, String> sent = Backend.fields(driver.backend.last(ADD));
        assertEquals("H7", sent.get("infirmaryId"));
        assertEquals("D1001", sent.get("doctorId"));
        // The toast must show the add answer's respMsg as it stands.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nearbyHospitalsShowWhenTheFullListIsMissing() {
        // Same nearby hospital but no allHosptionList key at all; the screen must still list the
        // hospital rather than fail on the missing list.
        driver.backend.answer(NEARBY, "{\"respCode\":1001,\"data\":{\"threeKmList\":[{\"infirmaryId\":\"H7\",\"infirmaryName\":\"社区医院\","
                + "\"address\":\"东城区\",\"distance\":1534}]}}");
        driver.start(new Intent(driver.app, SelectHospitalActivity2.class));
        assertTrue(driver.awaitRequest(NEARBY, 10000));
        driver.settle(200, 3000);

        assertEquals(1, ((ListView) driver.current().findViewById(R.id.lv_select_hospital)).getAdapter().getCount());
    }
}
