/*
 * Drives the old inquiry-form template flow under Robolectric against a stubbed backend. setUp
 * signs a doctor in under a fresh temporary folder and registers canned answers for the list and
 * save actions before any screen starts. Each test then starts an activity through the AppDriver,
 * taps views by id and settles before it asserts on screen text, toasts, started activities and
 * the form fields the backend recorded. The steps share state through the WenZhenDanDataBen
 * singleton, so the second test clears it before it enters the photo step directly. tearDown
 * closes the driver after every test.
 */
package com.cydavio.syrjys.hospital.SetTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.Doctor;
import com.cydavio.syrjys.hospital.SetTemplate.bean.WenZhenDanDataBen;
import com.cydavio.syrjys.hospital.SetTemplate.ui.AddWenZhenDanDanXuanActivity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.Add_WenZhen1_Activity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.Add_WenZhen2_Activity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.Add_WenZhen3_Activity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.Add_WenZhenDan1_Activity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.Template_Set_Activity;
import com.cydavio.syrjys.view.InputWithCounterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The old inquiry-form template flow from the template screen's 问诊单模板 tab: the list, its add
 * tile, the name, a single-choice question, the photo items and the "other" item, and the save
 * that closes every step. The template screen's only starter, HospitalNewFragement, is left out of
 * the build, so the test opens it as that starter does.
 */
@RunWith(RobolectricTestRunner.class)
public class OldInquiryFormTemplateTest {

    /**
     * Action paths. The same string registers a canned answer, waits for the request and looks up
     * what was sent.
     */
    private static final String LIST = "appDoctor/querySpecialTest.action";
    private static final String SAVE = "appDoctor/addOrUpdateSpecialTest.action";

    /**
     * A new root for every test, so signed-in data never carries from one test to the next.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Doctor.signedIn(data.getRoot());
        // One interrogation template, T1, and an empty visit list, so the grid holds T1 at child 0
        // and the add tile at child 1.
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":{\"interrogation\":[{\"id\":\"T1\",\"testName\":\"失眠问诊单\",\"isDefault\":1,\"isDoctor\":1}],\"visit\":[]}}");
        // An empty data object is enough for the save to report success and close the steps.
        driver.backend.answer(SAVE, "{\"respCode\":1001,\"data\":{}}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void namesAsksDropsPhotoItemsAndSaves() {
        driver.start(new Intent(driver.app, Template_Set_Activity.class));
        // Wait for the list request before settling, so the grid is filled from the stub when it
        // is read below.
        assertTrue(driver.awaitRequest(LIST, 10000));
        driver.settle(200, 5000);
        // The inquiry-form tab asks for type 1 (the hidden prescription tab asks for type 2).
        assertTrue(driver.backend.requests().stream().map(Backend::fields)
                .anyMatch(f -> "1".equals(f.get("type")) && Doctor.ID.equals(f.get("doctorId"))));
        assertTrue(driver.screen(), driver.screen().contains("失眠问诊单"));
        GridView grid = driver.current().findViewById(R.id.wenzhenmoban);
        // Child 1 is the add tile because the stub puts one template in child 0.
        grid.getChildAt(1).findViewById(R.id.kaifangmuban_add).performClick();
        driver.settle(200, 5000);
        assertTrue(driver.askedFor(Add_WenZhenDan1_Activity.class.getName()));

        // Step 1: a name is required.
        driver.click(R.id.add_chufang_xia);
        // With the name empty, the first tap only toasts and stays on the step; the name is typed
        // afterwards and the same button is tapped again.
        assertEquals("请输入处方名", ShadowToast.getTextOfLatestToast());
        driver.type(R.id.add_chufangming, "睡眠问诊");
        driver.click(R.id.add_chufang_xia);
        driver.settle(200, 5000);
        assertTrue(driver.askedFor(Add_WenZhen1_Activity.class.getName()));
        assertTrue(driver.screen(), driver.screen().contains("睡眠问诊"));

        // Step 2: a single-choice question; the editor refuses it without a title or an option.
        Activity questions = driver.current();
        driver.click(R.id.add_danxuan);
        driver.settle(200, 5000);
        assertTrue(driver.askedFor(AddWenZhenDanDanXuanActivity.class.getName()));
        Activity editor = driver.current();
        // The confirm button is tapped with nothing filled in, then with only a title, so both
        // checks fire in the order they are made.
        driver.click(R.id.tv_right);
        assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());
        ((InputWithCounterView) editor.findViewById(R.id.add_wenzhendan_edit)).setContent("入睡困难吗");
        driver.click(R.id.tv_right);
        assertEquals("请至少输入一个选项", ShadowToast.getTextOfLatestToast());
        RecyclerView options = editor.findViewById(R.id.recycler_dan_xuan);
        ((EditText) options.getChildAt(0).findViewById(R.id.et_option)).setText("是");
        driver.settle(200, 5000);
        driver.click(R.id.tv_right);
        // Finishing is how the editor shows that it accepted the question.
        assertTrue(editor.isFinishing());
        // Robolectric does not deliver an activity result to its caller, so the editor's result
        // code and intent are handed to the questions screen by hand.
        shadowOf(questions).receiveResult(new Intent(questions, editor.getClass()),
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        driver.settle(200, 5000);
        assertTrue(driver.screen(), driver.screen().contains("入睡困难吗"));
        driver.click(R.id.xiayibu_wenti);
        driver.settle(200, 5000);

        // Step 3: the tongue and face photo items; the face one is dropped.
        assertTrue(driver.askedFor(Add_WenZhen2_Activity.class.getName()));
        RecyclerView photos = driver.current().findViewById(R.id.add_shezhao_recyclerview);
        // Row 1 of the photo list is the face item; its delete asks for confirmation, and the
        // dialog's 确定 button is clicked by its text.
        photos.getChildAt(1).findViewById(R.id.mianzhao_delete).performClick();
        Doctor.clickText(ShadowDialog.getLatestDialog(), "确定");
        driver.click(R.id.xiayibu_shezhao);
        driver.settle(200, 5000);

        // Step 4: the "other" item is dropped too, then the template is saved.
        assertTrue(driver.askedFor(Add_WenZhen3_Activity.class.getName()));
        // The other item's delete asks for confirmation too, answered the same way before saving.
        driver.click(R.id.qita_delete2);
        Doctor.clickText(ShadowDialog.getLatestDialog(), "确定");
        driver.click(R.id.baocun_qita);
        assertTrue(driver.awaitRequest(SAVE, 10000));
        driver.settle(200, 5000);

        // last returns the most recent save request, and fields turns its body into a
        // name-to-value map.
        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        assertEquals("睡眠问诊", sent.get("testName"));
        assertEquals("1", sent.get("type"));
        assertEquals(Doctor.ID, sent.get("doctorId"));
        // An empty testId is what a new template sends.
        assertEquals("", sent.get("testId"));
        // Kept items send 1 and dropped ones send 2: the tongue stayed, while face and other were
        // deleted above.
        assertEquals("1", sent.get("isTongue"));
        assertEquals("2", sent.get("isSurface"));
        assertEquals("2", sent.get("isOther"));
        assertTrue(sent.get("test"), sent.get("test").contains("\"titleName\":\"入睡困难吗\""));
        assertTrue(sent.get("test"), sent.get("test").contains("\"optionName\":\"是\""));
        // The single-choice question goes out with optionType 1.
        assertTrue(sent.get("test"), sent.get("test").contains("\"optionType\":1"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The save closes every step, back to the template screen.
        assertTrue(driver.askedFor(Template_Set_Activity.class.getName()));
    }

    @Test
    public void movesTheFacePhotoItemAboveTheTongueOneInANewForm() {
        // A new form comes to the photo step without a template bean, as step 2 sends it.
        WenZhenDanDataBen.getInstance().clearAllData();
        driver.start(new Intent(driver.app, Add_WenZhen2_Activity.class).putExtra("wenzhen", "1"));
        driver.settle(200, 5000);
        RecyclerView photos = driver.current().findViewById(R.id.add_shezhao_recyclerview);
        // The manage button shows the row's controls, and move-up lifts the face row from position
        // 1 to position 0.
        photos.getChildAt(1).findViewById(R.id.mianzhao_guanli).performClick();
        photos.getChildAt(1).findViewById(R.id.mianzhao_shangyi).performClick();
        driver.settle(200, 5000);
        // Only the face row carries mianzhao_delete, so finding it at adapter position 0 proves
        // the move.
        assertNotNull(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mianzhao_delete));
    }
}
