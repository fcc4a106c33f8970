package com.cydavio.syrjys.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.main.Shell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** AI-assisted diagnosis: the patient's answered form is saved and the AI's identification shown. */
@RunWith(RobolectricTestRunner.class)
public class VisitsAiWenZhenActivityTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        driver.backend.answer("appDoctor/querySpecialTestDetailHistory.action", Shell.ok("{\"testName\":\"失眠专项\",\"writTime\":1700000000,"
                + "\"isTongue\":1,\"tongue\":[{\"picPathUrl\":\"https://img.example/t.png\"}],"
                + "\"tongues\":{\"id\":\"TG1\",\"type\":\"1\",\"state\":1,\"picUrl\":\"https://img.example/std.png\",\"cancelIds\":\"\",\"testOption\":["
                + "{\"id\":\"Q1\",\"qid\":1,\"titleName\":\"舌色\",\"optionType\":1,\"options\":[{\"id\":\"O1\",\"optionName\":\"淡红\",\"checked\":1}]}]},"
                + "\"testOption\":[]}"));
        driver.backend.answer("appDoctor/appAddSpecialTestHistoryAi.action", Shell.ok("{\"result\":\"ok\"}"));
        driver.backend.answer("appDoctor/calculateDebateAi.action", Shell.ok("{\"idealId\":\"I1\",\"name\":\"心脾两虚证\",\"doctorRecommend\":\"宜健脾养心\",\"commentary\":\"思虑过度\",\"arguList\":[],\"ticalList\":[]}"));
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /** Opens 张三's form T5, as the form list does, and lets it load. */
    private Activity open() {
        Activity visits = driver.start(new Intent(driver.app, VisitsAiWenZhenActivity.class).putExtra("testId", "T5")
                .putExtra("patientName", "张三").putExtra("patientSex", "男").putExtra("patientAge", "40"));
        driver.settle(200, 10000);
        return visits;
    }

    @Test
    public void theSavedFormLeadsToTheAiIdentification() {
        open();
        String shown = driver.screen();
        assertTrue(shown, shown.contains("失眠专项") && shown.contains("张三"));
        assertEquals("T5", Backend.fields(driver.backend.last("appDoctor/querySpecialTestDetailHistory.action")).get("testId"));

        driver.click(R.id.save_setting);
        assertTrue(driver.runUntil(() -> driver.current() instanceof PrescribeRecommendActivity, 10000));
        assertEquals("D1001", Backend.fields(driver.backend.last("appDoctor/appAddSpecialTestHistoryAi.action")).get("doctorId"));
        assertTrue(driver.runUntil(() -> driver.screen().contains("心脾两虚证"), 15000));
        assertTrue(driver.screen().contains("宜健脾养心"));
    }

    @Test
    public void tickingAnOptionLeavesAnotherQuestionsOptionsAsTheyWere() {
        driver.backend.answer("appDoctor/querySpecialTestDetailHistory.action", Shell.ok("{\"testName\":\"失眠专项\",\"writTime\":1700000000,"
                + "\"isTongue\":1,\"tongue\":[{\"picPathUrl\":\"https://img.example/t.png\"}],"
                + "\"tongues\":{\"id\":\"TG1\",\"type\":\"1\",\"state\":2,\"picUrl\":\"https://img.example/std.png\",\"cancelIds\":\"\",\"testOption\":["
                + "{\"id\":\"Q1\",\"qid\":1,\"titleName\":\"舌色\",\"optionType\":1,\"options\":[{\"id\":\"O1\",\"optionName\":\"淡红\",\"checked\":1}]},"
                + "{\"id\":\"Q2\",\"qid\":2,\"titleName\":\"舌苔\",\"optionType\":1,\"options\":[{\"id\":\"O11\",\"optionName\":\"薄白\",\"checked\":2}]}]},"
                + "\"testOption\":[]}"));
        Activity visits = open();
        RecyclerView questions = visits.findViewById(R.id.sz_option_name_rec);
        AppDriver.layOut(questions);
        RecyclerView options = questions.getChildAt(1).findViewById(R.id.test_option_rec);
        AppDriver.layOut(options);
        options.getChildAt(0).findViewById(R.id.checked_cb).performClick();
        driver.settle(100, 3000);

        driver.click(R.id.save_setting);
        assertTrue(driver.awaitRequest("appDoctor/appAddSpecialTestHistoryAi.action", 10000));
        String tongue = Backend.fields(driver.backend.last("appDoctor/appAddSpecialTestHistoryAi.action")).get("tongue");
        assertTrue(tongue, tongue.contains("\"titleName\":\"舌色\",\"optionType\":1,\"options\":[{\"id\":\"O1\""));
    }

    @Test
    public void onlyTheQuestionsWhoseOwnQidIsCancelledAreLeftOut() {
        driver.backend.answer("appDoctor/querySpecialTestDetailHistory.action", Shell.ok("{\"testName\":\"失眠专项\",\"writTime\":1700000000,"
                + "\"isTongue\":1,\"tongue\":[{\"picPathUrl\":\"https://img.example/t.png\"}],"
                + "\"tongues\":{\"id\":\"TG1\",\"type\":\"1\",\"state\":2,\"picUrl\":\"https://img.example/std.png\",\"cancelIds\":\"11,12\",\"testOption\":["
                + "{\"id\":\"Q1\",\"qid\":1,\"titleName\":\"舌色\",\"optionType\":1,\"options\":[{\"id\":\"O1\",\"optionName\":\"淡红\",\"checked\":2}]},"
                + "{\"id\":\"Q11\",\"qid\":11,\"titleName\":\"舌形\",\"optionType\":1,\"options\":[{\"id\":\"O11\",\"optionName\":\"胖大\",\"checked\":2}]}]},"
                + "\"testOption\":[]}"));
        Activity visits = open();
        RecyclerView questions = visits.findViewById(R.id.sz_option_name_rec);
        AppDriver.layOut(questions);
        String shown = driver.screen();
        assertTrue(shown, shown.contains("舌色") && !shown.contains("舌形"));
    }
}
