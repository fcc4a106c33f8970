/*
 * Opens DocSelectIllActivity as InformationActivity does, against a stubbed list of departments
 * and diseases, and checks what the finish button saves. _sign marks each item as depart or
 * illClass, and diseases carry the departName they belong to. The earlier choice is read back from
 * the preferences cerillclass and cerillclassid. A save must send the ids and store the joined
 * names.
 */
package com.cydavio.syrjys.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.personal.ui.DocSelectIllActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Edit expertise: the diseases picked under each department are saved for the doctor. */
@RunWith(RobolectricTestRunner.class)
public class DocSelectIllActivityTest {

    private static final String DATA = "appDoctor/queryDoctorAuthData.action";
    private static final String SAVE = "appDoctor/updateApplyDocProfessional.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        driver.backend.answer(DATA, "{\"respCode\":1001,\"data\":["
                + "{\"_sign\":\"depart\",\"id\":\"d1\",\"name\":\"内科\",\"departName\":\"内科\"},"
                + "{\"_sign\":\"illClass\",\"id\":\"i1\",\"name\":\"感冒\",\"departName\":\"内科\"},"
                + "{\"_sign\":\"illClass\",\"id\":\"i2\",\"name\":\"咳嗽\",\"departName\":\"内科\"}]}");
        // An empty data object is enough for the save to count as done.
        driver.backend.answer(SAVE, "{\"respCode\":1001,\"data\":{}}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /** As InformationActivity opens it: the saved expertise comes along, fromType 1. */
    private void open(String illClassName) {
        Intent intent = new Intent(driver.app, DocSelectIllActivity.class);
        if (illClassName != null) {
            intent.putExtra("illClassName", illClassName);
        }
        intent.putExtra("fromType", 1);
        driver.start(intent);
        assertTrue(driver.awaitRequest(DATA, 10000));
        driver.settle(200, 5000);
    }

    @Test
    public void anAddedDiseaseIsSavedWithTheEarlierOne() {
        // The earlier pick is stored as name and id and passed again as illClassName, so 感冒 starts
        // selected.
        SPUtils.setSharedStringData(driver.app, "cerillclass", "感冒");
        SPUtils.setSharedStringData(driver.app, "cerillclassid", "i1");
        open("感冒");

        AppDriver.withText(driver.current().findViewById(R.id.rv_list), "咳嗽").performClick();
        driver.click(R.id.tv_finish);
        assertTrue(driver.awaitRequest(SAVE, 10000));
        driver.settle(200, 5000);

        // The earlier id comes first and the new one follows, joined by a comma: i1 then i2. The
        // stored names are joined with 、.
        assertEquals("i1,i2", Backend.fields(driver.backend.last(SAVE)).get("illIds"));
        assertEquals("D1001", Backend.fields(driver.backend.last(SAVE)).get("doctorId"));
        assertEquals("感冒、咳嗽", SPUtils.getSharedStringData(driver.app, "cerillclass"));
        // After a successful save the screen is no longer current, whether it finished or another
        // replaced it.
        assertTrue(driver.current() == null || !(driver.current() instanceof DocSelectIllActivity));
    }

    @Test
    public void nothingPickedIsRefused() {
        open(null);

        driver.click(R.id.tv_finish);
        driver.settle(200, 3000);

        assertEquals("请至少选择一个", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request, so no save was sent.
        assertNull(driver.backend.last(SAVE));
    }

    @Test
    public void anItemWithoutASignLeavesTheDiseasesListed() {
        // The first item has no _sign at all, yet the disease after it must still be listed. This
        // relies on a second answer for DATA replacing the one set in setUp.
        driver.backend.answer(DATA, "{\"respCode\":1001,\"data\":[{\"id\":\"x1\",\"name\":\"其他\"},"
                + "{\"_sign\":\"depart\",\"id\":\"d1\",\"name\":\"内科\",\"departName\":\"内科\"},"
                + "{\"_sign\":\"illClass\",\"id\":\"i1\",\"name\":\"感冒\",\"departName\":\"内科\"}]}");
        open(null);

        assertNotNull(AppDriver.withText(driver.current().findViewById(R.id.rv_list), "感冒"));
    }
}
