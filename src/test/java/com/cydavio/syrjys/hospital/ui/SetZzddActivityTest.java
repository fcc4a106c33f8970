/*
 * Covers the list of hospitals where the doctor sits. Each test answers the list endpoint through
 * open, which must run before the screen starts, since setUp answers only the delete. One test
 * deletes the first hospital after confirming in a dialog and expects one row to remain. The other
 * fills the list to ten and expects the add control to be disabled with its limit text.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;

/** The doctor's sitting hospitals, as the sitting screen's "设置坐诊地点" opens them. */
@RunWith(RobolectricTestRunner.class)
public class SetZzddActivityTest {

    private static final String LIST = "appDoctor/queryInfirmaryByDoctorId.action";
    private static final String DELETE = "appDoctor/deleteInfirmary.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // A success answer for the delete, shared by both tests though only the first one uses it.
        driver.backend.answer(DELETE, "{\"respCode\":1001,\"respMsg\":\"删除成功\"}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /**
     * Wraps the given comma-joined objects into the data array, starts the screen and waits for
     * the list to be requested and drawn.
     */
    private void open(String hospitals) {
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":[" + hospitals + "]}");
        driver.start(new Intent(driver.app, SetZzddActivity.class));
        assertTrue(driver.awaitRequest(LIST, 10000));
        driver.settle(200, 5000);
    }

    @Test
    public void listsTheHospitalsAndDeletesOneAfterConfirming() {
        open("{\"id\":\"I1\",\"infirmaryName\":\"市中医院\",\"address\":\"人民路1号\"},"
                + "{\"id\":\"I2\",\"infirmaryName\":\"省人民医院\",\"address\":\"解放路9号\"}");
        String screen = driver.screen();
        assertTrue(screen, screen.contains("市中医院") && screen.contains("解放路9号"));

        RecyclerView list = driver.current().findViewById(R.id.rv_list);
        // Tapping the delete icon of row 0 asks for confirmation first and sends nothing yet.
        list.getChildAt(0).findViewById(R.id.iv_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button is found by its text inside the latest dialog's window, and
        // assertNotNull makes a missing button fail with a clear assertion.
        View confirm = Doctor.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertNotNull(confirm);
        confirm.performClick();
        assertTrue(driver.awaitRequest(DELETE, 10000));
        driver.settle(200, 5000);

        // The deleted hospital is named by the id of the tapped row.
        assertEquals("I1", Backend.fields(driver.backend.last(DELETE)).get("id"));
        // Two hospitals before the delete, one after.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void tenHospitalsLeaveNoRoomToAdd() {
        StringBuilder ten = new StringBuilder();
        // Builds I0 to I9, with a comma before every object but the first, giving exactly ten.
        for (int i = 0; i < 10; i++) {
            ten.append(i > 0 ? "," : "").append("{\"id\":\"I").append(i).append("\",\"infirmaryName\":\"医院").append(i).append("\"}");
        }
        open(ten.toString());

        TextView add = driver.current().findViewById(R.id.tv_jia);
        // At ten hospitals the add control is disabled and its text turns into the limit message.
        assertFalse(add.isEnabled());
        assertEquals("最多添加十个医院哦~", add.getText().toString());
    }
}
