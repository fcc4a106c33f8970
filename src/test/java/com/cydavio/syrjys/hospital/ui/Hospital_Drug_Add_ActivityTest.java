/*
 * Starts QueryIngredientsActivity with one rejected application scripted, then moves to
 * Hospital_Drug_Add_Activity through the right-hand title button. fillFirstRow types a name and a
 * gram amount into the first row of the add list, and the same button then submits. The first test
 * checks that the rejection reason is shown and that the ingredients field is sent. The second
 * test leaves the monthly amount empty and expects a toast and no add request.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.indexlib.suspension.QueryIngredientsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Applying to add drugs to the catalogue, from the catalogue's "申请药味" (my applications). */
@RunWith(RobolectricTestRunner.class)
public class Hospital_Drug_Add_ActivityTest {

    private static final String MINE = "appDoctor/queryIngredients.action";
    private static final String ADD = "appDoctor/addIngredients.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // state 4 with a rejectReason is the entry the first test expects shown as not approved,
        // with the reason in brackets.
        driver.backend.answer(MINE, "{\"respCode\":1001,\"data\":["
                + "{\"id\":\"A1\",\"content\":\"川芎\",\"typeName\":\"颗粒\",\"monthCount\":500,\"state\":4,"
                + "\"rejectReason\":\"已在名录中\",\"applyTime\":\"2024-03-01\"}]}");
        // An empty drug master list is scripted so that this request is answered if the add screen
        // makes it.
        driver.backend.answer("appDoctor/queryDrugMasterList.action", "{\"respCode\":1001,\"data\":[]}");
        // The add reply is in place for both tests; the second test checks only that it is never
        // requested.
        driver.backend.answer(ADD, "{\"respCode\":1001,\"data\":{\"result\":\"1\"}}");
        driver.start(new Intent(driver.app, QueryIngredientsActivity.class));
        assertTrue(driver.awaitRequest(MINE, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void showsMyApplicationsAndSendsANewOne() {
        String screen = driver.screen();
        assertTrue(screen, screen.contains("申请未通过（原因：已在名录中）"));

        driver.click(R.id.tv_right);
        assertTrue(driver.runUntil(() -> driver.current() instanceof Hospital_Drug_Add_Activity, 5000));
        driver.settle(200, 5000);
        fillFirstRow("黄精", "300");
        // tv_right is the id on both screens: it opens the add screen from the list screen and
        // submits from the add screen.
        driver.click(R.id.tv_right);
        assertTrue(driver.awaitRequest(ADD, 10000));

        Map<String, String> sent = Backend.fields(driver.backend.last(ADD));
        assertEquals(Doctor.ID, sent.get("doctorId"));
        // The field is a JSON array string. monthCount keeps the typed text 300 as a string, and
        // agentId 1 and applyType 2 are added next to the typed name.
        assertEquals("[{\"content\":\"黄精\",\"monthCount\":\"300\",\"agentId\":1,\"applyType\":2}]", sent.get("ingredients"));
    }

    @Test
    public void aRowWithoutMonthlyUseIsNotSent() {
        driver.click(R.id.tv_right);
        assertTrue(driver.runUntil(() -> driver.current() instanceof Hospital_Drug_Add_Activity, 5000));
        driver.settle(200, 5000);
        fillFirstRow("黄精", "");
        driver.click(R.id.tv_right);
        driver.settle(200, 5000);

        // An empty amount is refused before sending, with a toast asking for a monthly use that is
        // not zero.
        assertEquals("请输入月使用量，且不能为0", ShadowToast.getTextOfLatestToast());
        assertNull(driver.backend.last(ADD));
    }

    private void fillFirstRow(String name, String grams) {
        // Fills only the name and amount fields of child 0; any other rows keep what the screen
        // started with.
        RecyclerView rows = driver.current().findViewById(R.id.rv_list);
        ((android.widget.EditText) rows.getChildAt(0).findViewById(R.id.et_name)).setText(name);
        ((android.widget.EditText) rows.getChildAt(0).findViewById(R.id.et_ke)).setText(grams);
    }
}
