/*
 * Exercises the message tab of MainActivity for a logged-in doctor D1001. Each test first
 * registers backend answers or prefs. Then openMessages starts MainActivity, clicks the second tab
 * and keeps the view of the fragment tagged "messageFragment" in tab. The tests cover the
 * recent-conversation list and its offline copy in prefs, the all-patients list and its path to a
 * patient's file, the fallback to a stored list when that request fails, and the card button
 * opening an H5 page. Answers and prefs must be in place before openMessages runs, because the tab
 * requests data as it opens.
 */
package com.cydavio.syrjys.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.main.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 消息 tab: the latest messages, the A-Z list of all patients, and the card and search buttons. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    private AppDriver driver;
    /**
     * Set by openMessages, so tests read main and tab only after calling it.
     */
    private MainActivity main;
    private View tab;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    private void openMessages() {
        main = (MainActivity) Shell.open(driver, MainActivity.class);
        // Waits for the main screen's start-up requests to finish before the tab is clicked, so
        // the tab opens on a settled screen.
        driver.settle(300, 10000);
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        driver.settle(300, 10000);
        // If the tab was not attached, findFragmentByTag returns null and this line throws before
        // any assertion runs.
        tab = main.getSupportFragmentManager().findFragmentByTag("messageFragment").getView();
    }

    @Test
    public void theLatestMessagesListThePatientsInConversationAndKeepThemForOffline() {
        driver.backend.answer("im/queryPatients.action", Shell.ok("[{\"patientId\":\"P7\",\"name\":\"王小明\",\"sex\":\"男\",\"age\":\"40\",\"type\":\"0\"}]"));
        openMessages();
        assertTrue(driver.screen().contains("王小明"));
        // The offline copy is read back under the key "D10011" and must contain the patient id P7.
        assertTrue(SPUtils.getSharedStringData(driver.app, "D10011").contains("P7"));

        RecyclerView list = tab.findViewById(R.id.hospital_list);
        // Gives the RecyclerView a size so that view holders are bound. Without it,
        // findViewHolderForAdapterPosition returns null.
        AppDriver.layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The chat is checked by the requested class name, since the started activity is matched
        // by askedFor rather than by instanceof.
        assertTrue(driver.runUntil(() -> driver.askedFor("com.cydavio.syrjys.im.ui.IMChatActivity"), 5000));
        assertEquals("P7", driver.current().getIntent().getStringExtra("patientId"));
    }

    @Test
    public void allPatientsAreListedAndAnOnlinePatientOpensTheFile() {
        driver.backend.answer("appDoctor/queryMyPatientCountAndInit.action", Shell.ok("{\"patientCount\":2,\"lasttime\":0}"));
        // Two patients with different initialNum letters. The test expects the header "共2位患者" and
        // both names.
        driver.backend.answer("doctor/appQueryPatientListById.action", Shell.ok("{\"total\":2,\"lasttime\":1700000000,\"patients\":["
                + "{\"patientId\":\"P1\",\"patientName\":\"张三\",\"name\":\"张三\",\"patientSex\":\"男\",\"initialNum\":\"Z\"},"
                + "{\"patientId\":\"P2\",\"patientName\":\"李四\",\"name\":\"李四\",\"patientSex\":\"女\",\"initialNum\":\"L\"}]}"));
        driver.backend.answer("im/queryIsFan.action", Shell.ok("{\"result\":0,\"channelSign\":\"syrjia\"}"));
        openMessages();
        tab.findViewById(R.id.rb_my_patients).performClick();
        driver.settle(300, 10000);
        RecyclerView list = tab.findViewById(R.id.rv_all_patients_list);
        AppDriver.layOut(list);
        // Collects every text under the list, so one assertion covers both the header and the
        // rows.
        String shown = AppDriver.texts(list).toString();
        assertTrue(shown, shown.contains("共2位患者") && shown.contains("张三") && shown.contains("李四"));

        // Position 1 is clicked. The fan check, answered with result 0 and a channelSign, comes
        // before HuanZheDangAn is requested.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(driver.runUntil(() -> driver.askedFor("com.cydavio.syrjys.prescribe.ui.HuanZheDangAn"), 10000));
        // The fan check is the request that carries the doctor id, here D1001 from the login
        // prefs.
        assertEquals("D1001", Backend.fields(driver.backend.last("im/queryIsFan.action")).get("doctorId"));
    }

    @Test
    public void whenThePatientListFailsTheStoredOneShowsAndTheLoadingDialogCloses() {
        // The stored list under kaifanghuanzhe is written before the tab opens. It is what the
        // list must show once the live request fails.
        SPUtils.setSharedStringData(driver.app, "kaifanghuanzhe", "{\"patients\":["
                + "{\"patientId\":\"P1\",\"patientName\":\"张三\",\"name\":\"张三\",\"patientSex\":\"男\",\"initialNum\":\"Z\"}]}");
        driver.backend.answer("appDoctor/queryMyPatientCountAndInit.action", Shell.ok("{\"patientCount\":1,\"lasttime\":0}"));
        // A 500 reply makes the live patient-list request fail, so the fallback path is taken.
        driver.backend.fail("doctor/appQueryPatientListById.action", 500);
        openMessages();
        tab.findViewById(R.id.rb_my_patients).performClick();
        driver.settle(300, 10000);
        RecyclerView list = tab.findViewById(R.id.rv_all_patients_list);
        AppDriver.layOut(list);
        assertTrue(AppDriver.texts(list).toString().contains("张三"));
        // The loading dialog's text must be gone, which shows the failure path closes the dialog
        // as well as filling the list.
        assertFalse(driver.screen().contains("患者数据加载中"));
    }

    @Test
    public void theCardButtonOpensTheH5CardWhenTheConfigGivesOne() {
        // Both jumpHtml "1" and a doctorCard address are needed for the H5 card. These prefs are
        // set before the tab opens.
        SPUtils.setSharedStringData(driver.app, "jumpHtml", "1");
        SPUtils.setSharedStringData(driver.app, "doctorCard", "https://h5.example/card.html");
        openMessages();
        tab.findViewById(R.id.iv_erweima).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof AdwareWebActivity2, 5000));
        // The doctor id is appended to the configured card address as a doctorId query.
        assertEquals("https://h5.example/card.html?doctorId=D1001", driver.current().getIntent().getStringExtra("url"));
    }
}
