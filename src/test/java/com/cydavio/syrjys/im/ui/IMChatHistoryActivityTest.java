/*
 * Drives the chat-history screen against canned backend answers. It opens the screen for one
 * patient and checks that the date list is fetched before the messages of its first date. It then
 * drags the time ruler to the next date, checks that this date's messages replace the old ones,
 * and checks that the enter-chat button opens the live chat for the same patient. setUp builds a
 * fresh driver over a per-test temporary folder and stores the doctor id before any screen starts,
 * and tearDown closes that driver.
 */
package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.im.ListTexts;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A patient's chat by date, as a row of the patient's file opens it. */
@RunWith(RobolectricTestRunner.class)
public class IMChatHistoryActivityTest {

    /**
     * The messages endpoint gets two different answers, one before the drag and one after, so the
     * two fetches can be told apart by what the list shows.
     */
    private static final String IMS = "im/queryIms.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own data root, so nothing written by one test is seen by the next.
        driver = new AppDriver(data.getRoot());
        // Built only for what its constructor does; the object is not kept.
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        // Stored in shared preferences under "id" before the screen starts, so it is present when
        // the screen reads it.
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void aDayChosenOnTheRulerShowsThatDaysMessages() {
        driver.backend.answer("appDoctor/queryLastOrde.action", "{\"respCode\":1001,\"data\":{\"orderNo\":\"O1\",\"serverId\":6}}");
        // The first date has dateCount 0 and the second has 4, and the first fetch is still
        // expected to use the first date.
        driver.backend.answer("im/queryImsDate.action", "{\"respCode\":1001,\"data\":["
                + "{\"dateCount\":0,\"date\":\"2024-03-01\",\"name\":\"3月1日\"},{\"dateCount\":4,\"date\":\"2024-03-05\",\"name\":\"3月5日\"}]}");
        driver.backend.answer(IMS, "{\"respCode\":1001,\"data\":[{\"msgType\":1,\"content\":\"头痛三天了\",\"from_account\":\"P50\",\"msgTime\":1709251200}]}");
        IMPatientBean patient = new IMPatientBean();
        patient.setPatientId("P50");
        patient.setPatientName("郑十");
        patient.setSex("女");
        Intent intent = new Intent(driver.app, IMChatHistoryActivity.class);
        intent.putExtra("json", new Gson().toJson(patient));
        intent.putExtra("json2", "{\"ghDate\":\"2024/03\",\"serverDay\":\"01\"}");
        intent.putExtra("year", "2024");
        Activity screen = driver.start(intent);
        // The date list must arrive before the messages are asked for, so both waits are needed
        // and in this order.
        assertTrue(driver.awaitRequest("im/queryImsDate.action", 10000));
        assertTrue(driver.awaitRequest(IMS, 10000));
        driver.settle(200, 5000);
        // The first message query uses the first date of the list, "2024-03-01".
        assertEquals("2024-03-01", Backend.fields(driver.backend.last(IMS)).get("date"));
        assertEquals("P50", Backend.fields(driver.backend.last(IMS)).get("patientId"));
        assertTrue(ListTexts.of(screen.findViewById(R.id.im_chat_history_list)).contains("头痛三天了"));

        // The answer is swapped before the drag, so the refetch returns "好多了" in place of the
        // first message.
        driver.backend.answer(IMS, "{\"respCode\":1001,\"data\":[{\"msgType\":1,\"content\":\"好多了\",\"from_account\":\"P50\",\"msgTime\":1709596800}]}");
        // The request count is taken here so that the wait below matches only a request made after
        // the drag, not the earlier one.
        int before = driver.backend.requests().size();
        View ruler = screen.findViewById(R.id.im_chat_history_time_ruler);
        // Eight density-independent pixels in pixels: at density 1 the drag goes from x=400 to
        // 368, at density 2 from 400 to 336.
        float gap = 8 * ruler.getResources().getDisplayMetrics().density;
        // A down, a move and an up make one drag four gaps to the left, which the test expects to
        // land on "2024-03-05".
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 400 - 4 * gap, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 400 - 4 * gap, 10, 0));
        assertTrue(driver.runUntil(() -> driver.backend.requests().size() > before, 10000));
        assertTrue(driver.awaitRequest(IMS, 10000));
        driver.settle(200, 5000);

        assertEquals("2024-03-05", Backend.fields(driver.backend.last(IMS)).get("date"));
        // The label shows the date and the date's name joined with no separator.
        assertEquals("2024-03-053月5日", ((TextView) screen.findViewById(R.id.im_chat_history_time_value)).getText().toString());
        List<String> shown = ListTexts.of(screen.findViewById(R.id.im_chat_history_list));
        assertTrue(shown.toString(), shown.contains("好多了"));
        // The first message being gone shows that the list was replaced, not appended to.
        assertTrue(!shown.contains("头痛三天了"));

        screen.findViewById(R.id.im_chat_history_enter_imchat_btn).performClick();
        // getNextStartedActivity removes the intent it returns, so it is read only once.
        Intent chat = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("P50", chat.getStringExtra("patientId"));
    }
}
