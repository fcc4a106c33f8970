/*
 * Starts the read-only questionnaire screen directly, with the extras a chat card passes, and
 * checks its rows and its reply button. setUp registers the detail answer before starting, because
 * the detail request for testId T5 goes out on open. It also waits for that request, so both tests
 * see a filled list. The answer covers a checked single choice, a multiple choice with nothing
 * checked, an empty free-text answer and one tongue photo.
 */
package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.im.ListTexts;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A questionnaire card of the chat opens the patient's answers, read only. */
@RunWith(RobolectricTestRunner.class)
public class IM_MuBan_Details_ActivityNewTest {

    private static final String DETAIL = "im/querySpecialTestDetailHistory.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        // Each option type drives a different row: type 1 with 多梦 checked, type 2 with no option
        // checked, and type 3 with an empty optionName.
        driver.backend.answer(DETAIL, "{\"respCode\":1001,\"data\":{\"testName\":\"初诊问诊单\",\"writTime\":0,"
                + "\"isTongue\":1,\"tongue\":[{\"picPathUrl\":\"https://img.example/t1.jpg\",\"type\":1}],"
                + "\"testOption\":["
                + "{\"optionType\":1,\"titleName\":\"睡眠如何\",\"options\":[{\"optionName\":\"多梦\",\"checked\":1},{\"optionName\":\"安稳\",\"checked\":0}]},"
                + "{\"optionType\":2,\"titleName\":\"饮食\",\"options\":[{\"optionName\":\"偏咸\",\"checked\":0}]},"
                + "{\"optionType\":3,\"titleName\":\"其他不适\",\"options\":[{\"optionName\":\"\"}]}]}}");
        // As the chat's questionnaire card starts it (MessageBean, type 9).
        Intent intent = new Intent(driver.app, IM_MuBan_Details_ActivityNew.class);
        intent.putExtra("title", "问诊单");
        intent.putExtra("testId", "T5");
        intent.putExtra("type", "2");
        intent.putExtra("name", "赵六");
        intent.putExtra("sex", "女");
        // age and ageMonth are strings and are shown joined as "6岁3月".
        intent.putExtra("age", "6");
        intent.putExtra("ageMonth", "3");
        screen = driver.start(intent);
        assertTrue(driver.awaitRequest(DETAIL, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void showsThePatientTheTongueAndEachAnswer() {
        // The testId extra T5 is the one sent with the detail request.
        assertEquals("T5", Backend.fields(driver.backend.last(DETAIL)).get("testId"));
        List<String> shown = shownTexts();
        assertTrue(shown.toString(), shown.contains("初诊问诊单"));
        assertTrue(shown.contains("6岁3月"));
        assertTrue(shown.contains("舌照"));
        // The checked option's name is shown with two trailing spaces, so the exact match must
        // include them.
        assertTrue(shown.contains("多梦  "));
        // The multiple-choice question with no checked option shows this text instead of an
        // answer.
        assertTrue(shown.contains("患者未填写"));
        // The empty free-text answer shows this placeholder.
        assertTrue(shown.contains("说一说。。。"));
    }

    @Test
    public void replyGoesBackToTheChat() {
        driver.click(R.id.reply_patient_tv);
        // Reply closes the screen and leaves RESULT_OK as its result for the chat that started it.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private List<String> shownTexts() {
        // Header texts such as the test name and age are read from image_recyclerView too, so that
        // list holds more than the tongue images.
        return ListTexts.of(screen.findViewById(R.id.image_recyclerView));
    }
}
