/*
 * Follows the classic-formula lookup from the template screen. setUp does the same sign-in as
 * Doctor.signedIn, written inline. The test stubs the formula list and an empty template list,
 * starts the template screen directly and switches to its second tab. It then taps the first
 * classic cell and checks the list, a search by name and the detail screen. sent scans every
 * recorded request for a given name and page.
 */
package com.cydavio.syrjys.hospital.SetTemplate;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.SetTemplate.ui.Template_Set_Activity;
import com.cydavio.syrjys.hospital.ui.ClassicalPrescriptionActivity;
import com.cydavio.syrjys.hospital.ui.ClassicalPrescriptionItemDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.Objects;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Looking up a classic formula from the template screen's 开方模板 tab (its "经典处方" cell): the
 * list, a search by name, and the read-only detail. The template screen's only starter in the app,
 * HospitalNewFragement, is left out of the build, so the test opens it as that starter does.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassicalPrescriptionTest {

    private static final String LIST = "appDoctor/querySpecialTestClassic.action";
    private static final String TEMPLATES = "appDoctor/querySpecialTest.action";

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
    public void searchesByNameAndOpensTheDetail() {
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":[{\"name\":\"桂枝汤\",\"provenance\":\"《伤寒论》\","
                + "\"author\":\"张仲景\",\"attending\":\"太阳中风\",\"drug\":\"桂枝9克、芍药9克\"}]}");
        // Both template groups are empty, so only the tab's fixed classic cell is there to tap.
        driver.backend.answer(TEMPLATES, "{\"respCode\":1001,\"data\":{\"interrogation\":[],\"visit\":[]}}");
        driver.start(new Intent(driver.app, Template_Set_Activity.class));
        ((ViewGroup) driver.current().findViewById(R.id.template_set_activity_tab)).getChildAt(1).performClick();
        assertTrue(driver.awaitRequest(TEMPLATES, 10000));
        driver.settle(200, 5000);
        GridView classic = driver.current().findViewById(R.id.jingdianmuban);
        classic.getChildAt(0).findViewById(R.id.kaifangmuban).performClick();
        assertTrue(driver.awaitRequest(LIST, 10000));
        driver.settle(200, 5000);
        assertTrue(driver.askedFor(ClassicalPrescriptionActivity.class.getName()));
        assertTrue(driver.screen(), driver.screen().contains("桂枝汤"));
        // The first load sends page 1 and no name field, matched here by a null name.
        assertTrue(sent(null, "1"));

        EditText input = driver.current().findViewById(R.id.et_input);
        input.setText("桂枝");
        driver.click(R.id.tv_right_text);
        driver.settle(200, 5000);
        // A search sends the typed name and starts again from page 1.
        assertTrue(sent("桂枝", "1"));

        RecyclerView list = driver.current().findViewById(R.id.classical_prescription_recycview);
        list.getChildAt(0).performClick();
        driver.settle(200, 5000);
        assertTrue(driver.askedFor(ClassicalPrescriptionItemDetailsActivity.class.getName()));
        String screen = driver.screen();
        // Provenance and author are shown together, separated by one space.
        assertTrue(screen, screen.contains("《伤寒论》 张仲景"));
        assertTrue(screen, screen.contains("太阳中风"));
        assertTrue(screen, screen.contains("桂枝9克、芍药9克"));
    }

    /** Whether a list request went out for this name (null: none) and page. */
    private boolean sent(String name, String page) {
        for (RecordedRequest request : driver.backend.requests()) {
            Map<String, String> fields = Backend.fields(request);
            // Objects.equals lets a null name match a request that has no name field at all.
            if (Objects.equals(name, fields.get("name")) && page.equals(fields.get("page"))) {
                return true;
            }
        }
        return false;
    }
}
