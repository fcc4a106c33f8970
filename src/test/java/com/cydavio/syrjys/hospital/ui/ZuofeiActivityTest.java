/*
 * Drives the prescription-voiding screen under Robolectric. setUp signs a doctor in, gives the
 * backend a reply for each path the screen calls, starts the screen with an order bean, and waits
 * for the reasons request before any test looks at the list. Each test then picks a reason row,
 * presses tv_quxiao, and checks what reached the MARK and VOID paths, the latest toast and the
 * screen's result.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.bean.JumpByChuFangBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Voiding a prescription, as the prescription list or detail opens it with the order's patient. */
@RunWith(RobolectricTestRunner.class)
public class ZuofeiActivityTest {

    private static final String REASONS = "appDoctor/queryDeleteReasons.action";
    private static final String MARK = "appDoctor/updateRecipeRecordState.action";
    private static final String VOID = "appDoctor/cancleRecipeState.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // REASONS returns two reasons, so adapter positions 0 and 1 are those two; the tests find
        // a third row at position 2, with the 其他 text and the et_other_reason field.
        driver.backend.answer(REASONS, "{\"respCode\":1001,\"data\":[{\"content\":\"患者不需要\"},{\"content\":\"开错药\"}]}");
        driver.backend.answer("appDoctor/queryRecord.action", "{\"respCode\":1001,\"data\":{\"isIdentifyingPeople\":0}}");
        driver.backend.answer("order/queryOrderDetail.action", "{\"respCode\":1001,\"data\":{\"paymentStatus\":\"1\"}}");
        driver.backend.answer(MARK, "{\"respCode\":1001,\"data\":{}}");
        driver.backend.answer(VOID, "{\"respCode\":1001,\"data\":{}}");
        // The bean's orderNO and the orderNo extra are both R1, which the VOID request must carry.
        // The MARK request is checked against recordId REC1.
        JumpByChuFangBean bean = new JumpByChuFangBean();
        bean.setOrderNO("R1");
        bean.setPatientId("P9");
        bean.setRecordId("REC1");
        Intent intent = new Intent(driver.app, ZuofeiActivity.class);
        intent.putExtra("chufangBean", bean);
        intent.putExtra("orderNo", "R1");
        screen = driver.start(intent);
        // The reason rows come from this reply, so setUp fails here if the request is not seen
        // within 10 s, rather than the tests later finding no rows.
        assertTrue(driver.awaitRequest(REASONS, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not bound, and the callers'
     * itemView access would then throw.
     */
    private RecyclerView.ViewHolder row(int position) {
        RecyclerView list = screen.findViewById(R.id.rv_zuofeiyuanyin);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void voidsWithTheCheckedReasonsAndCloses() {
        String shown = driver.screen();
        assertTrue(shown, shown.contains("开错药") && shown.contains("其他"));

        // Position 1 is 开错药, the second entry of the REASONS reply, which is why cancleNote must
        // equal it below.
        row(1).itemView.performClick();
        driver.click(R.id.tv_quxiao);
        assertTrue(driver.awaitRequest(VOID, 10000));
        driver.settle(100, 3000);

        // MARK is sent the bean's recordId, while VOID is sent the order number.
        assertEquals("REC1", Backend.fields(driver.backend.last(MARK)).get("recordId"));
        Map<String, String> sent = Backend.fields(driver.backend.last(VOID));
        assertEquals("R1", sent.get("orderNo"));
        assertEquals("开错药", sent.get("cancleNote"));
        assertEquals("处方已作废", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void otherNeedsItsText() {
        // Clicking the 其他 row shows its text field; idling the main looper lets that change run
        // before the visibility is read.
        row(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText other = row(2).itemView.findViewById(R.id.et_other_reason);
        assertEquals(android.view.View.VISIBLE, other.getVisibility());
        // With the field still empty, pressing tv_quxiao only toasts, so last(VOID) stays null.
        driver.click(R.id.tv_quxiao);
        driver.settle(100, 2000);
        assertEquals("请填写其它原因", ShadowToast.getTextOfLatestToast());
        assertNull(driver.backend.last(VOID));

        // This is the same EditText found above. Once it holds text, that text becomes cancleNote
        // instead of a listed reason.
        other.setText("患者改约面诊");
        driver.click(R.id.tv_quxiao);
        assertTrue(driver.awaitRequest(VOID, 10000));
        assertEquals("患者改约面诊", Backend.fields(driver.backend.last(VOID)).get("cancleNote"));
    }
}
