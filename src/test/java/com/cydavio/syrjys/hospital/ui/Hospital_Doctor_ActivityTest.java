/*
 * Opens Hospital_Doctor_Activity with scripted count and list replies and drives its fragments.
 * The open helper scripts a one-row list with the given status string, starts the activity and
 * waits for the list request. It then returns the RecyclerView of the attached DoctorFragment1,
 * and fails if there is none. The tests tap that row and check which screen is asked for,
 * according to status. Another test finds the batch-sign button of DoctorFragment3 and checks that
 * it is still enabled after a refused reply.
 */
package com.cydavio.syrjys.hospital.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.JumpByChuFangBean;
import com.cydavio.syrjys.hospital.fragment.DoctorFragment1;
import com.cydavio.syrjys.hospital.fragment.DoctorFragment3;
import com.cydavio.syrjys.ywx.utils.YWXUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My issued prescriptions, as the home screen's "处方管理" tile opens them: tabs, rows, and a tap by status. */
@RunWith(RobolectricTestRunner.class)
public class Hospital_Doctor_ActivityTest {

    private static final String COUNT = "appDoctor/queryPrescriptionCount.action";
    private static final String LIST = "appDoctor/queryPrescriptionsNew.action";
    private static final String BATCH_SIGN = "signature/synMoreRecipe.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // Shared by all tests: allNum 2 and unpayNum 1 become the tab labels checked in the first
        // test.
        driver.backend.answer(COUNT, "{\"respCode\":1001,\"data\":{\"allNum\":2,\"unpayNum\":1,\"signatureCount\":0}}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /**
     * status is spliced straight into the JSON, so it must not contain quote characters.
     */
    private RecyclerView open(String status) {
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":[{\"orderNO\":\"R1\",\"patientName\":\"王芳\",\"sex\":\"1\","
                + "\"age\":\"35\",\"status\":\"" + status + "\",\"receiptsPrice\":\"120.00\",\"diagnostic\":\"失眠\","
                + "\"createTime\":1700000000,\"conditions\":[{\"number\":1,\"agentType\":1,\"plan\":\"酸枣仁汤加减\"}]}]}");
        // The list reply is registered before the start, so the first list request is answered
        // with the row built here.
        driver.start(new Intent(driver.app, Hospital_Doctor_Activity.class));
        assertTrue(driver.awaitRequest(LIST, 10000));
        driver.settle(300, 5000);
        // Scans the attached fragments for a DoctorFragment1 and returns its list; the
        // AssertionError below covers the case where none is found.
        for (Fragment fragment : ((Hospital_Doctor_Activity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DoctorFragment1) {
                return fragment.getView().findViewById(R.id.doctor_recyclerView1);
            }
        }
        throw new AssertionError("no list");
    }

    @Test
    public void showsTheCountsAndOpensAnOrderItsDetail() {
        RecyclerView list = open("待付款");
        String screen = driver.screen();
        assertTrue(screen, screen.contains("全部(2)"));
        assertTrue(screen, screen.contains("未支付(1)"));
        assertTrue(screen, screen.contains("王芳"));
        // receiptsPrice 120.00 is shown after a currency sign and a space.
        assertTrue(screen, screen.contains("¥ 120.00"));
        assertTrue(screen, screen.contains("酸枣仁汤加减"));

        list.getChildAt(0).performClick();
        assertTrue(driver.runUntil(() -> driver.askedFor(ChufangDetailActivity.class.getName()), 5000));
        // The order travels as the orderNo extra, with a lower-case o, unlike the OrderNO key that
        // TxActivity reads.
        assertEquals("R1", driver.current().getIntent().getStringExtra("orderNo"));
    }

    @Test
    public void aVoidedOrderOpensTheVoidScreenWithThePrescription() {
        // Scripted before open, so the void path finds patientId P9 and recordId REC1 when it
        // queries the prescription; both come back inside the serialised JumpByChuFangBean.
        driver.backend.answer("appDoctor/queryPrescription.action", "{\"respCode\":1001,\"data\":{\"orderNO\":\"R1\","
                + "\"patientId\":\"P9\",\"patientName\":\"王芳\",\"sex\":1,\"age\":35,\"recordId\":\"REC1\"}}");
        RecyclerView list = open("已作废");

        list.getChildAt(0).performClick();
        assertTrue(driver.runUntil(() -> driver.askedFor(ZuofeiActivity.class.getName()), 10000));
        // The bean arrives as a Serializable extra under chufangBean and is cast back to its class
        // for the field checks.
        JumpByChuFangBean sent = (JumpByChuFangBean) driver.current().getIntent().getSerializableExtra("chufangBean");
        assertNotNull(sent);
        assertEquals("P9", sent.getPatientId());
        assertEquals("REC1", sent.getRecordId());
    }

    @Test
    public void batchSigningCanBeTappedAgainAfterTheServerRefusesIt() {
        // This test stores profile type 0 before opening, where the other screens in these tests
        // use type 1.
        SPUtils.setSharedStringData(driver.app, "QUERY_PERSONAL", "{\"type\":0}");
        // The batch-sign reply has respCode 4012 and no data, and this test treats it as a
        // refusal.
        driver.backend.answer(BATCH_SIGN, "{\"respCode\":4012,\"respMsg\":\"暂无待签名处方\"}");
        open("待医生确认");
        // Called directly with an empty callback before the tap; nothing about its effect is
        // asserted.
        YWXUtils.certDown(driver.current(), "client", "13800000000", result -> { });
        TextView batch = null;
        // No break is used, so the last DoctorFragment3 found wins, and batch stays null when none
        // is attached.
        for (Fragment fragment : ((Hospital_Doctor_Activity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DoctorFragment3) {
                batch = fragment.getView().findViewById(R.id.batch_sign_tv);
            }
        }

        batch.performClick();
        assertTrue(driver.awaitRequest(BATCH_SIGN, 10000));
        driver.settle(200, 3000);
        // The button must be enabled again after the refusal, so that it can be tapped a second
        // time.
        assertTrue(batch.isEnabled());
    }
}
