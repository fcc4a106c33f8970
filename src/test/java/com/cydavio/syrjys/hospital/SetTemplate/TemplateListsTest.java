/*
 * Covers the screens behind the template lists and the copy of an inquiry form. setUp starts the
 * app shell and answers the list action with one row whose type is filled in, plus an empty
 * catalogue for the editor that the copy opens. fromHome opens MainActivity, taps a tile of the
 * hospitalFragement fragment and waits for the request the new screen makes. openList sets the
 * remembered list in shared preferences before opening, so the list screen opens on that tab and
 * asks for its type. Each test then taps rows and buttons and checks the screen, the started
 * activity and the request fields.
 */
package com.cydavio.syrjys.hospital.SetTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.SetTemplate.ui.CommonSideActivity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.CompileInquiryActivity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.CopyWenZhenDanActivity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.KaiFang_Activity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.SearchNewActivity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.WenZhenDanCreateOkActivity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.WenZhenDanNewActivity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.chahgyongfangActivity;
import com.cydavio.syrjys.hospital.ui.jingdianchufangActivity;
import com.cydavio.syrjys.hospital.ui.lishifangyulanyeActivity;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.cydavio.syrjys.widgets.SearchInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The screens behind the template lists, from the home tab's 常用方 tile: the history and classic
 * previews that copy a prescription into the editor, a common template's detail with its delete,
 * and the search; and, from the 问诊单 tile, copying an inquiry form into a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateListsTest {

    private static final String LISTS = "appDoctor/queryConditioningByDoctorId.action";
    private static final String SEARCH = "appDoctor/queryCalendarRegula.action";
    private static final String DELETE = "appDoctor/deleteSpecialTest.action";
    private static final String FORMS = "appDoctor/querySpecialTest.action";
    private static final String FORM = "appDoctor/querySpecialTestDetail.action";
    private static final String SAVE_FORM = "appDoctor/addOrUpdateSpecialTest.action";
    /**
     * A single list row; %s takes its type. drugMultiple 2 and the newline in attending drive what
     * the two previews show.
     */
    private static final String ROW = "{\"Id\":\"C1\",\"name\":\"失眠方\",\"time\":\"2024-03-01 10:00:00\",\"agentType\":10,"
            + "\"drugMultiple\":2,\"author\":\"张仲景\",\"attending\":\"虚烦\\n不眠\",\"drugName\":\"酸枣仁15克\",\"type\":\"%s\","
            + "\"drug\":[{\"drugId\":\"M1\",\"name\":\"酸枣仁\",\"weight\":15}]}";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        // The lists get the row with type 2; the search answer in its own test uses type 1.
        driver.backend.answer(LISTS, "{\"respCode\":1001,\"data\":[" + String.format(ROW, "2") + "]}");
        // An empty catalogue answer, so the editor that copyIntoEditor opens has its request
        // answered.
        driver.backend.answer("appDoctor/queryDrugMasterList.action", "{\"respCode\":1001,\"data\":[]}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /** Taps a tile of the home tab and waits for the request the opened screen makes. */
    private void fromHome(int tile, String request) {
        MainActivity main = (MainActivity) Shell.open(driver, MainActivity.class);
        driver.settle(300, 10000);
        main.getSupportFragmentManager().findFragmentByTag("hospitalFragement").getView()
                .findViewById(tile).performClick();
        assertTrue(driver.awaitRequest(request, 10000));
        driver.settle(200, 5000);
    }

    /** Opens the template lists on the list last shown (lsf, cyf or jdf), as the app restores it. */
    private Map<String, String> openList(String list) {
        // Set before the home tile is tapped, because the list screen reads it when it opens.
        SPUtils.setSharedStringData(driver.app, "schemeType", list);
        fromHome(R.id.changyongfang, LISTS);
        assertTrue(driver.askedFor(chahgyongfangActivity.class.getName()));
        // Returns the fields of the list request, so a test can check the type the tab asked for.
        return Backend.fields(driver.backend.last(LISTS));
    }

    private void tapRow(int list, int index, String screen) {
        ((RecyclerView) driver.current().findViewById(list)).getChildAt(index).performClick();
        driver.settle(200, 5000);
        assertTrue(driver.screen(), driver.askedFor(screen));
    }

    /** The preview's edit opens the editor with a copy of the prescription, named as a copy. */
    private void copyIntoEditor() {
        // The preview's edit button opens the editor, which names the copy with the 副本 suffix.
        driver.click(R.id.rl_edit);
        driver.settle(300, 5000);
        assertTrue(driver.askedFor(KaiFang_Activity.class.getName()));
        assertTrue(driver.screen(), driver.screen().contains("失眠方-副本"));
    }

    @Test
    public void historyPreviewShowsTheDosedDrugsAndCopiesThem() {
        // The history list asks with type 3.
        assertEquals("3", openList("lsf").get("type"));
        tapRow(R.id.recyclerView, 0, lishifangyulanyeActivity.class.getName());
        String shown = driver.screen();
        assertTrue(shown, shown.contains("我的历史开方") && shown.contains("2024-03-01 10:00"));
        // The drug's 15 g shows as 30 g because the row's drugMultiple is 2, and the preview notes
        // that doubled dose.
        assertTrue(shown, shown.contains("酸枣仁30克") && shown.contains("以下为2倍剂量"));
        copyIntoEditor();
    }

    @Test
    public void classicPreviewShowsAuthorAndIndicationsAndCopiesThem() {
        // The classic list asks with type 2.
        assertEquals("2", openList("jdf").get("type"));
        tapRow(R.id.recyclerView, 0, jingdianchufangActivity.class.getName());
        String shown = driver.screen();
        // The newline in attending is shown as a comma.
        assertTrue(shown, shown.contains("经典处方") && shown.contains("张仲景") && shown.contains("虚烦,不眠"));
        copyIntoEditor();
    }

    @Test
    public void commonTemplateDetailDeletesItAfterConfirming() {
        // Only this test needs the delete action answered.
        driver.backend.answer(DELETE, "{\"respCode\":1001,\"data\":{}}");
        // The common list asks with type 1.
        assertEquals("1", openList("cyf").get("type"));
        tapRow(R.id.recyclerView, 0, CommonSideActivity.class.getName());
        Activity detail = driver.current();
        assertTrue(driver.screen(), driver.screen().contains("失眠方") && driver.screen().contains("2024-03-01 10:00"));
        driver.click(R.id.image_right);
        // The confirm is a DialogFragment tagged del_common in the detail activity's own fragment
        // manager.
        DialogFragment confirm = (DialogFragment) ((CommonSideActivity) detail).getSupportFragmentManager()
                .findFragmentByTag("del_common");
        confirm.getDialog().findViewById(R.id.bt_change_confirm).performClick();
        assertTrue(driver.awaitRequest(DELETE, 10000));
        driver.settle(200, 5000);
        Map<String, String> sent = Backend.fields(driver.backend.last(DELETE));
        // The delete sends the row's Id as testId and the row's own type, 2 from the format above.
        assertEquals("C1", sent.get("testId"));
        assertEquals("2", sent.get("type"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the success toast the detail screen finishes.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void searchListsMatchesKeepsTheTermAndOpensAClassicOne() {
        // The search answer carries the row with type 1, and that row opens the classic preview at
        // the end.
        driver.backend.answer(SEARCH, "{\"respCode\":1001,\"data\":[" + String.format(ROW, "1") + "]}");
        openList("cyf");
        driver.click(R.id.search_img);
        driver.settle(200, 5000);
        assertTrue(driver.askedFor(SearchNewActivity.class.getName()));
        ((SearchInputView) driver.current().findViewById(R.id.new_search)).setSearchTextAndSearch("酸枣");
        assertTrue(driver.awaitRequest(SEARCH, 10000));
        driver.settle(200, 5000);
        Map<String, String> asked = Backend.fields(driver.backend.last(SEARCH));
        assertEquals("酸枣", asked.get("name"));
        // The search asks with rules 0, like the common list.
        assertEquals("0", asked.get("rules"));
        assertTrue(driver.screen(), driver.screen().contains("酸枣仁15克丶"));
        // The term is kept in shared preferences under new_history_search.
        assertTrue(SPUtils.getSharedStringData(driver.app, "new_history_search").contains("酸枣"));
        tapRow(R.id.recycler_search, 0, jingdianchufangActivity.class.getName());
    }

    @Test
    public void copiesAnInquiryFormIntoANewOne() {
        // The list, the detail of T1 with one single-choice question, and the save answer are all
        // stubbed before the tile is tapped.
        driver.backend.answer(FORMS, "{\"respCode\":1001,\"data\":{\"interrogation\":[{\"id\":\"T1\",\"testName\":\"失眠问诊单\"}],\"visit\":[]}}");
        driver.backend.answer(FORM, "{\"respCode\":1001,\"data\":{\"id\":\"T1\",\"testName\":\"失眠问诊单\",\"isTongue\":\"1\","
                + "\"isSurface\":\"1\",\"isOther\":\"2\",\"testOption\":[{\"titleName\":\"入睡困难吗\",\"optionType\":1,"
                + "\"options\":[{\"optionName\":\"是\"}]}]}}");
        driver.backend.answer(SAVE_FORM, "{\"respCode\":1001,\"data\":{\"result\":\"1\"}}");
        fromHome(R.id.wenzhendan, FORMS);
        // tv_right on the forms screen shows the row that leads to copying.
        driver.click(R.id.tv_right);
        driver.settle(200, 5000);
        driver.click(R.id.rl_copy_wen_zhen_dan);
        driver.settle(300, 5000);
        assertTrue(driver.askedFor(CopyWenZhenDanActivity.class.getName()));
        // The copy screen lists forms of type 1.
        assertEquals("1", Backend.fields(driver.backend.last(FORMS)).get("type"));
        RecyclerView forms = driver.current().findViewById(R.id.recyclerView);
        // Viewing row 0 requests the detail of T1 and opens the editor with it.
        forms.getChildAt(0).findViewById(R.id.ll_chakan_wenzhendan).performClick();
        assertTrue(driver.awaitRequest(FORM, 10000));
        driver.settle(300, 5000);
        assertTrue(driver.askedFor(CompileInquiryActivity.class.getName()));
        assertEquals("T1", Backend.fields(driver.backend.last(FORM)).get("testId"));
        // A question with optionType 1 is labelled (单选).
        assertTrue(driver.screen(), driver.screen().contains("失眠问诊单") && driver.screen().contains("入睡困难吗 (单选)"));

        // tv_right in the editor leads to the confirm screen, whose tv_create_ok sends the save.
        driver.click(R.id.tv_right);
        driver.settle(200, 5000);
        assertTrue(driver.askedFor(WenZhenDanCreateOkActivity.class.getName()));
        driver.click(R.id.tv_create_ok);
        assertTrue(driver.awaitRequest(SAVE_FORM, 10000));
        driver.settle(300, 5000);
        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE_FORM));
        // The copy is saved as a new form: no id, the source's name and questions.
        assertEquals("", sent.get("testId"));
        assertEquals("失眠问诊单", sent.get("testName"));
        assertEquals("1", sent.get("type"));
        assertTrue(sent.get("test"), sent.get("test").contains("\"titleName\":\"入睡困难吗\""));
        // After the save the app moves on to WenZhenDanNewActivity.
        assertTrue(driver.askedFor(WenZhenDanNewActivity.class.getName()));
    }
}
