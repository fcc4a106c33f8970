package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.basebean.SerializableBean;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.prescribe.ui.OnlineScreen;
import com.cydavio.syrjys.widgets.SearchInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Searching patients by name; what a tap does depends on the screen that opened the search. */
@RunWith(RobolectricTestRunner.class)
public class Hospital_Patient_Search_ActivityTest {

    private static final String SEARCH = "doctor/appQueryPatientListById.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        driver.backend.answer(SEARCH, "{\"respCode\":1001,\"data\":{\"patients\":[{\"patientId\":\"P2\",\"memberId\":\"M2\","
                + "\"patientName\":\"李娜\",\"name\":\"李娜\",\"patientSex\":\"女\",\"age\":\"31\",\"patientPhone\":\"13800001111\"}]}}");
        driver.backend.answer("im/queryIsFan.action", "{\"respCode\":1001,\"data\":{\"result\":1}}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    private void searchAndTap(Intent intent) {
        driver.start(intent);
        ((SearchInputView) driver.current().findViewById(R.id.siv_search)).setSearchTextAndSearch("李");
        assertTrue(driver.awaitRequest(SEARCH, 10000));
        driver.settle(200, 3000);
        assertEquals("李", Backend.fields(driver.backend.last(SEARCH)).get("name"));
        assertTrue(driver.screen(), driver.screen().contains("李娜"));
        RecyclerView results = driver.current().findViewById(R.id.rv_patients_list);
        results.getChildAt(0).performClick();
    }

    @Test
    public void findsAPatientAndOpensTheRecord() {
        searchAndTap(new Intent(driver.app, Hospital_Patient_Search_Activity.class));

        assertTrue(driver.awaitRequest("im/queryIsFan.action", 10000));
        assertTrue(driver.runUntil(() -> driver.askedFor("com.cydavio.syrjys.prescribe.ui.HuanZheDangAnWeiTiJiao"), 5000));
    }

    @Test
    public void fromPrescribingATapStartsAPrescriptionForThePatient() {
        Intent intent = new Intent(driver.app, Hospital_Patient_Search_Activity.class);
        intent.putExtra("fromType", "zj");
        // The prescription screen closes itself when its basic drug data fail to load.
        driver.backend.answer(OnlineScreen.BASIC, "{\"respCode\":1001,\"data\":{\"code\":1,\"lastUpdatedAt\":1,\"druglist\":[]}}");
        searchAndTap(intent);

        assertTrue(driver.runUntil(() -> driver.askedFor("com.cydavio.syrjys.prescribe.ui.PrescribeActivity"), 5000));
        assertEquals("P2", driver.current().getIntent().getStringExtra("patientId"));
    }

    @Test
    public void anotherDoctorsSearchesAreNeitherShownNorKept() {
        Utils.serializableWrite(new SerializableBean<>("D2002", new ArrayList<>(Arrays.asList("王芳"))), "searchHistoryFile");
        driver.start(new Intent(driver.app, Hospital_Patient_Search_Activity.class));
        driver.settle(200, 3000);
        assertFalse(driver.screen(), driver.screen().contains("王芳"));

        ((SearchInputView) driver.current().findViewById(R.id.siv_search)).setSearchTextAndSearch("李");
        assertTrue(driver.awaitRequest(SEARCH, 10000));
        SerializableBean<List<String>> kept = (SerializableBean<List<String>>) Utils.serializableRead("searchHistoryFile");
        assertEquals(Doctor.ID, kept.id);
        assertEquals(Arrays.asList("李"), kept.clas);
    }
}
