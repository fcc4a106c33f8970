/*
 * Covers inquiry-form templates, reached from the home screen. openCreate opens the main screen,
 * taps the hospital fragment's 问诊单 tile and checks the template list. It then goes through 新建 and
 * the create choice to the blank editor. The first test names a form, adds a single-choice
 * question and passes the editor's result back by hand with returnResult. It unticks one photo
 * flag and checks the saved fields. The second test checks the refusals for a missing name, no
 * question, and no ticked photo item.
 */
package com.cydavio.syrjys.hospital.SetTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.SetTemplate.ui.AddWenZhenDanDanXuanActivity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.CompileInquiryActivity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.WenZhenDanCreateActivity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.WenZhenDanCreateOkActivity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.WenZhenDanNewActivity;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.view.InputWithCounterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Managing inquiry-form templates, as the home screen's 问诊单 tile opens them: the list with its
 * "新建", then create, a single-choice
 * question, the photo flags, and the save that closes the whole flow.
 */
@RunWith(RobolectricTestRunner.class)
public class InquiryFormTemplateTest {

    private static final String LIST = "appDoctor/querySpecialTest.action";
    private static final String SAVE = "appDoctor/addOrUpdateSpecialTest.action";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        // One interrogation template, so the list shows "失眠问诊单"; the visit group is empty.
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":{\"interrogation\":[{\"id\":\"T1\",\"testName\":\"失眠问诊单\",\"isDefault\":1}],\"visit\":[]}}");
        // A respCode of 1001 is the success code every stub here uses, so the save is taken as
        // succeeding.
        driver.backend.answer(SAVE, "{\"respCode\":1001,\"data\":{\"result\":\"1\"}}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /** From the home tab's 问诊单 tile to the template list, its "新建", and a blank form. */
    private void openCreate() {
        MainActivity main = (MainActivity) Shell.open(driver, MainActivity.class);
        driver.settle(300, 10000);
        // The tile lives in the fragment tagged "hospitalFragement", so the view is looked up
        // there and not in the activity.
        main.getSupportFragmentManager().findFragmentByTag("hospitalFragement").getView()
                .findViewById(R.id.wenzhendan).performClick();
        assertTrue(driver.awaitRequest(LIST, 10000));
        driver.settle(200, 5000);
        assertTrue(driver.askedFor(WenZhenDanNewActivity.class.getName()));
        // Type "1" asks for the interrogation templates.
        assertEquals("1", Backend.fields(driver.backend.last(LIST)).get("type"));
        assertTrue(driver.screen(), driver.screen().contains("失眠问诊单"));
        driver.click(R.id.tv_right);
        driver.settle(200, 5000);
        assertTrue(driver.askedFor(WenZhenDanCreateActivity.class.getName()));
        driver.click(R.id.rl_create_wen_zhen_dan);
        driver.settle(200, 5000);
        assertTrue(driver.askedFor(CompileInquiryActivity.class.getName()));
    }

    /** Hands the result a finished screen set back to the screen that started it, as Android does. */
    private void returnResult(Activity finished, Activity below) {
        assertTrue(finished.isFinishing());
        // Robolectric does not pass a finished screen's result back on its own, so the result code
        // and intent are fed to the screen below's result handling here.
        shadowOf(below).receiveResult(new Intent(below, finished.getClass()),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        driver.settle(200, 5000);
    }

    @Test
    public void createsAFormWithASingleChoiceQuestionAndSavesIt() {
        openCreate();
        Activity compile = driver.current();
        driver.type(R.id.add_chufangming, "睡眠问诊");
        driver.click(R.id.danxuan);
        driver.settle(200, 5000);
        assertTrue(driver.askedFor(AddWenZhenDanDanXuanActivity.class.getName()));
        assertTrue(driver.screen().contains("新增单选题"));

        Activity editor = driver.current();
        ((InputWithCounterView) editor.findViewById(R.id.add_wenzhendan_edit)).setContent("入睡困难吗");
        RecyclerView options = driver.current().findViewById(R.id.recycler_dan_xuan);
        ((EditText) options.getChildAt(0).findViewById(R.id.et_option)).setText("是");
        driver.settle(200, 5000);
        // On the question editor this tap saves the question and finishes the screen, which
        // returnResult then checks.
        driver.click(R.id.tv_right);
        returnResult(editor, compile);
        assertTrue(driver.screen(), driver.screen().contains("入睡困难吗 (单选)"));
        assertTrue(driver.screen(), driver.screen().contains("是"));

        // Back on the form editor, the same id now moves on to the last step, since a name and a
        // question exist.
        driver.click(R.id.tv_right);
        driver.settle(200, 5000);
        assertTrue(driver.askedFor(WenZhenDanCreateOkActivity.class.getName()));
        // All three photo items start ticked (the other test must untick all three), so this tap
        // unticks only the third.
        driver.click(R.id.checkbox3);
        driver.click(R.id.tv_create_ok);
        assertTrue(driver.awaitRequest(SAVE, 10000));
        driver.settle(200, 5000);

        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        assertEquals("睡眠问诊", sent.get("testName"));
        assertEquals("1", sent.get("type"));
        assertEquals("D1001", sent.get("doctorId"));
        // A new form has no id yet, so testId is sent empty.
        assertEquals("", sent.get("testId"));
        // A ticked item is sent as "1" and an unticked one as "2": checkbox3's flag isOther reads
        // "2".
        assertEquals("1", sent.get("isTongue"));
        assertEquals("1", sent.get("isSurface"));
        assertEquals("2", sent.get("isOther"));
        // The questions go as one JSON string; optionType 1 marks single choice.
        assertTrue(sent.get("test"), sent.get("test").contains("\"titleName\":\"入睡困难吗\""));
        assertTrue(sent.get("test"), sent.get("test").contains("\"optionName\":\"是\""));
        assertTrue(sent.get("test"), sent.get("test").contains("\"optionType\":1"));
        assertEquals("您已成功添加问诊单", ShadowToast.getTextOfLatestToast());
        // The save closes every screen of the flow, back to the template list.
        assertTrue(driver.askedFor(WenZhenDanNewActivity.class.getName()));
    }

    @Test
    public void aFormNeedsANameAQuestionAndSomethingToFillIn() {
        openCreate();
        driver.click(R.id.tv_right);
        // The name is checked first, so an empty form gets this toast before the question check.
        assertEquals("请输入问诊单名称", ShadowToast.getTextOfLatestToast());
        driver.type(R.id.add_chufangming, "睡眠问诊");
        driver.click(R.id.tv_right);
        assertEquals("请至少添加一个问题", ShadowToast.getTextOfLatestToast());
        // Both refusals leave the form editor in place.
        assertTrue(driver.askedFor(CompileInquiryActivity.class.getName()));

        // With no question and every photo item unticked, the last step refuses to save.
        Intent last = new Intent(driver.app, WenZhenDanCreateOkActivity.class);
        // Started directly with no extras, the last step carries no question.
        driver.start(last);
        driver.click(R.id.checkbox);
        driver.click(R.id.checkboxTwo);
        driver.click(R.id.checkbox3);
        driver.click(R.id.tv_create_ok);
        assertEquals("请至少添加一项", ShadowToast.getTextOfLatestToast());
        driver.settle(200, 2000);
        // No save request was recorded, so the refusal happened before anything was sent.
        assertNull(driver.backend.last(SAVE));
    }
}
