/*
 * Opens Hospital_Drug_Activity with one scripted drug reply that answers every catalogue request,
 * then checks what was sent and what is shown. The first test checks that every recorded request
 * carries the signed-in doctor's id and that types 1 and 2 were both requested. The second test
 * searches by name and checks that the latest request carried that name with type 1.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.widgets.SearchInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.RecordedRequest;

/** The drug catalogue, as the home screen's "药品名录" tile opens it: granules and decoction pieces. */
@RunWith(RobolectricTestRunner.class)
public class Hospital_Drug_ActivityTest {

    private static final String DRUGS = "drug/queryHealthProducts.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // One reply is registered per path, so the same two drugs answer both types and both tabs
        // list the same names.
        driver.backend.answer(DRUGS, "{\"respCode\":1001,\"data\":["
                + "{\"name\":\"当归\",\"otherName\":\"秦归\",\"pinyinCode\":\"DG\",\"price\":\"0.5\"},"
                + "{\"name\":\"黄芪\",\"otherName\":\"\",\"pinyinCode\":\"HQ\",\"price\":\"0.3\"}]}");
        driver.start(new Intent(driver.app, Hospital_Drug_Activity.class));
        driver.settle(300, 10000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void listsBothTabsWithTheirAliases() {
        Set<String> types = new HashSet<>();
        // Every recorded request is checked, so any request without the doctor's id fails the
        // test, including requests that are not for drugs.
        for (RecordedRequest request : driver.backend.requests()) {
            Map<String, String> sent = Backend.fields(request);
            assertEquals(Doctor.ID, sent.get("doctorId"));
            types.add(sent.get("type"));
        }
        // A set is used, so repeated requests of one type count once; both 1 and 2 must appear at
        // least once.
        assertTrue(types.toString(), types.contains("1") && types.contains("2"));

        String screen = driver.screen();
        assertTrue(screen, screen.contains("当归"));
        assertTrue(screen, screen.contains("黄芪"));
        // otherName is shown as the alias label, two spaces and the alias in parentheses; the
        // second drug's empty otherName is not asserted.
        assertTrue(screen, screen.contains("别名  (秦归)"));
    }

    @Test
    public void aSearchAsksTheGranuleListByName() {
        SearchInputView search = driver.current().findViewById(R.id.siv_search);
        search.setSearchTextAndSearch("当归");
        driver.settle(300, 10000);

        // Reads only the latest drug request, which is the one sent by the search.
        Map<String, String> sent = Backend.fields(driver.backend.last(DRUGS));
        assertEquals("当归", sent.get("name"));
        // The search sends type 1 only, the granule list.
        assertEquals("1", sent.get("type"));
    }
}
