/*
 * Starts the patient picker with a signed-in doctor and a fake backend that knows two patients,
 * then picks each in turn. The first pick gets fan result 0 and must open the online prescription
 * screen with fromType 3 and the patient's details. After that screen is closed, the fan reply is
 * changed to result 1, and the second pick must open it with fromType 4 and the form views shown.
 * Each step waits on its backend request before looking at the screen.
 */
package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picking whom to prescribe for, as the home workbench's "prescribe" entry opens it. */
@RunWith(RobolectricTestRunner.class)
public class PrescribeModeActivityTest {

    private static final String COUNT = "appDoctor/queryMyPatientCountAndInit.action";
    private static final String LIST = "doctor/appQueryPatientListById.action";
    private static final String FAN = "im/queryIsFan.action";
    private static final String BASIC = "appDoctor/queryExtractBasicData.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        // Built for its side effect, since the new object itself is not kept.
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        // The doctor id and the isConformance flag are put in shared preferences before the screen
        // starts, so its first requests see them.
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        SPUtils.setSharedStringData(driver.app, "isConformance", "1");
        // The count reply gives 2 patients. The list reply brings them in the order P2, P1, which
        // the screen has to re-sort by initial.
        driver.backend.answer(COUNT, "{\"respCode\":1001,\"data\":{\"patientCount\":2,\"lasttime\":0}}");
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":{\"lasttime\":1700000000,\"patients\":["
                + "{\"patientId\":\"P2\",\"memberId\":\"M2\",\"patientName\":\"王五\",\"patientSex\":\"男\",\"age\":\"40\",\"initialNum\":\"W\"},"
                + "{\"patientId\":\"P1\",\"memberId\":\"M1\",\"patientName\":\"李四\",\"patientSex\":\"女\",\"age\":\"32\",\"initialNum\":\"L\",\"patientPhone\":\"13800000000\"}]}}");
        driver.backend.answer(FAN, "{\"respCode\":1001,\"data\":{\"result\":0}}");
        driver.backend.answer(BASIC, "{\"respCode\":1001,\"data\":{}}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void aPickedPatientOpensTheOnlinePrescriptionWithTheFormForANonFollower() {
        PrescribeModeActivity screen = (PrescribeModeActivity) driver.start(new Intent(driver.app, PrescribeModeActivity.class));
        assertTrue(driver.awaitRequest(LIST, 10000));
        RecyclerView list = screen.findViewById(R.id.rv_patients_list);
        // Both items must be bound and laid out as child views before child 0 can be checked, so
        // the adapter count alone is not enough.
        assertTrue(driver.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2, 10000));
        // Sorted by initial: 李四 (L) before 王五 (W).
        assertTrue(driver.screen(), AppDriver.texts(list.getChildAt(0)).contains("李四"));

        // Clicking P1 first asks FAN with that patient's id, then BASIC for the screen it opens.
        list.getChildAt(0).performClick();
        assertTrue(driver.awaitRequest(FAN, 10000));
        assertEquals("P1", Backend.fields(driver.backend.last(FAN)).get("patientId"));
        assertTrue(driver.awaitRequest(BASIC, 10000));
        assertTrue(driver.screen(), driver.askedFor(PrescribeActivity.class.getName()));
        assertEquals("P1", Backend.fields(driver.backend.last(BASIC)).get("patientId"));
        Intent opened = driver.current().getIntent();
        // fromType comes as the string 3 when FAN answered result 0.
        assertEquals("3", opened.getStringExtra("fromType"));
        assertEquals("P1", opened.getStringExtra("patientId"));
        assertEquals("李四", opened.getStringExtra("name"));

        // a patient who does not follow the doctor: mode 4, whose details are typed into the form
        driver.current().finish();
        // The first prescription screen is finished and FAN is answered with result 1 before the
        // second pick, so the second open takes the non-follower path.
        driver.backend.answer(FAN, "{\"respCode\":1001,\"data\":{\"result\":1}}");
        list.getChildAt(1).performClick();
        // Checking current() != screen keeps the wait from reading the picker's own intent while
        // the new screen is still coming up.
        assertTrue(driver.runUntil(() -> driver.current() != screen && "4".equals(driver.current().getIntent().getStringExtra("fromType")), 10000));
        driver.settle(200, 5000);
        // These views must be shown, not just present, because isShown is false if any parent is
        // hidden.
        for (int id : new int[] {R.id.cstnt_layout, R.id.demo_et1, R.id.prescribe_online_add_scheme_card_btn}) {
            assertTrue(driver.screen(), driver.current().findViewById(id).isShown());
        }
    }
}
