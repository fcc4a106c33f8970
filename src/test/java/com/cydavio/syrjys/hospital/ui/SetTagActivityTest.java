package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.prescribe.ui.PatientLabelBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Putting a patient into groups, as the patient record opens it with the patient's current groups. */
@RunWith(RobolectricTestRunner.class)
public class SetTagActivityTest {

    private static final String GROUPS = "doctor/queryGropBydoctorIdcon.action";
    private static final String SAVE = "appDoctor/addDoctorPatientLabel.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        driver.backend.answer(GROUPS, "{\"respCode\":1001,\"data\":[{\"id\":\"G1\",\"grouping\":\"高血压\"},{\"id\":\"G2\",\"grouping\":\"失眠\"}]}");
        driver.backend.answer(SAVE, "{\"respCode\":1001,\"data\":{\"result\":1}}");
        List<PatientLabelBean.PatientLabe> current = new Gson().fromJson("[{\"id\":\"G1\",\"grouping\":\"高血压\"}]",
                new TypeToken<List<PatientLabelBean.PatientLabe>>() { }.getType());
        Intent intent = new Intent(driver.app, SetTagActivity.class);
        intent.putExtra("patientId", "P9");
        intent.putExtra("groupPatientBeans", (Serializable) current);
        driver.start(intent);
        assertTrue(driver.awaitRequest(GROUPS, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void savesChosenGroupsAndANewOne() {
        Activity screen = driver.current();
        RecyclerView all = screen.findViewById(R.id.rv_data_list);
        ((View) Doctor.findText(all, "失眠").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView chosen = screen.findViewById(R.id.rv_checked_list);
        EditText input = chosen.findViewById(R.id.et_input);
        input.setText("复诊");
        driver.click(R.id.tv_ok);
        assertTrue(driver.awaitRequest(SAVE, 10000));
        driver.settle(200, 5000);

        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        assertEquals("P9", sent.get("patientId"));
        assertEquals("G1,G2", sent.get("groupIds"));
        assertEquals("复诊", sent.get("groupings"));
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("高血压 失眠", shadow.getResultIntent().getStringExtra("checklist"));
    }

    @Test
    public void aNameTypedBeforeTickingAGroupIsSavedToo() {
        Activity screen = driver.current();
        RecyclerView chosen = screen.findViewById(R.id.rv_checked_list);
        EditText input = chosen.findViewById(R.id.et_input);
        input.setText("复诊");
        driver.settle(200, 5000);
        RecyclerView all = screen.findViewById(R.id.rv_data_list);
        ((View) Doctor.findText(all, "失眠").getParent()).performClick();
        driver.settle(200, 5000);
        driver.click(R.id.tv_ok);
        assertTrue(driver.awaitRequest(SAVE, 10000));

        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        assertEquals("G1,G2", sent.get("groupIds"));
        assertEquals("复诊", sent.get("groupings"));
    }
}
