/*
 * Opens the thirty-days-ago history screen for one patient and a note time, then checks the
 * history request and the listed messages. setUp gives the driver a fresh temporary data folder,
 * sets the base URLs and stores D1001 under "id". The test registers the history answer before
 * starting the screen, because the request goes out as soon as the screen opens. tearDown closes
 * the driver after each test.
 */
package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.im.ListTexts;
import com.cydavio.syrjys.main.bean.IMPatientBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The chat's "older than 30 days" note opens the server's history before that time. */
@RunWith(RobolectricTestRunner.class)
public class IMChatThirtyDaysAgoHistoryActivityTest {

    /**
     * Path the history request is matched on, both to register its answer and to read back the
     * fields that were sent.
     */
    private static final String HISTORY = "im/queryImHistory.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        // The instance is thrown away; it is built only so that its constructor sets the base URLs
        // before any request is made.
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void showsThePageBeforeTheNotesTime() {
        // Two messages, both with a msgTime before the note time 1500000500, one from the patient
        // P40 and one from D1001, so both sides of the chat must show in the list.
        driver.backend.answer(HISTORY, "{\"respCode\":1001,\"data\":["
                + "{\"msgType\":1,\"content\":\"上次的药吃完了\",\"from_account\":\"P40\",\"msgTime\":1500000100},"
                + "{\"msgType\":1,\"content\":\"再开一周\",\"from_account\":\"D1001\",\"msgTime\":1500000000}]}");
        IMPatientBean patient = new IMPatientBean();
        patient.setPatientId("P40");
        patient.setPatientName("吴九");
        patient.setSex("男");
        // As the chat's type-20000 note starts it.
        Intent intent = new Intent(driver.app, IMChatThirtyDaysAgoHistoryActivity.class);
        intent.putExtra("mPatientBean", patient);
        // The note time is put in as a long and must reach the server unchanged, as the string
        // "1500000500", together with page "1".
        intent.putExtra("timeStamp", 1500000500L);
        Activity screen = driver.start(intent);
        assertTrue(driver.awaitRequest(HISTORY, 10000));
        driver.settle(200, 5000);

        Map<String, String> sent = Backend.fields(driver.backend.last(HISTORY));
        assertEquals("P40", sent.get("patientId"));
        assertEquals("1500000500", sent.get("timeStamp"));
        assertEquals("1", sent.get("page"));
        // The title is built from the patient name set on the bean above.
        assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains("与吴九的聊天记录"));
        // The message texts are read from the rows of im_chat_history_list, so a message that is
        // not bound to a row fails the checks below.
        List<String> shown = ListTexts.of(screen.findViewById(R.id.im_chat_history_list));
        assertTrue(shown.toString(), shown.contains("上次的药吃完了"));
        assertTrue(shown.contains("再开一周"));
    }

}
