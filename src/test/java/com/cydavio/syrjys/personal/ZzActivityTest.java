/*
 * Drives the clinic schedule screen over a scripted backend. setUp answers the grid and save
 * requests for every test. Each test answers the hospital list, then open() starts the screen and
 * waits until both the hospital and grid requests have been recorded. The grid answer is built
 * from today's date, so it always covers the current and coming weeks. The tests check either the
 * fields the save dialog sends or what the screen shows for empty or short data.
 */
package com.cydavio.syrjys.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.common.view.ShareDialog;
import com.cydavio.syrjys.personal.adapter.ZzActivity;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Clinic schedule: a half-day in the two-month grid is set to a sitting at one of the doctor's hospitals. */
@RunWith(RobolectricTestRunner.class)
public class ZzActivityTest {

    private static final String HOSPITALS = "appDoctor/queryInfirmaryByDoctorId.action";
    private static final String GRID = "appDoctor/queryDoctorVisitNew.action";
    private static final String SAVE = "appDoctor/editorDoctorZz.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        SPUtils.setSharedBooleanDataNotDel("isklooskza", true);
        // Nine weeks of empty half-days are the default grid; a test can answer GRID again to
        // replace it, as the seven-day test does.
        driver.backend.answer(GRID, "{\"respCode\":1001,\"data\":{\"weekDate\":[" + nineWeeks() + "]}}");
        driver.backend.answer(SAVE, "{\"respCode\":1001}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void aMorningIsSetToASittingAtTheHospital() {
        driver.backend.answer(HOSPITALS, "{\"respCode\":1001,\"data\":[{\"infirmaryId\":\"H1\",\"infirmaryName\":\"协和医院\"}]}");
        // open() needs the HOSPITALS answer already scripted, because the screen requests it on
        // start.
        open();
        assertNotNull(AppDriver.withText(driver.current().findViewById(R.id.rv_list_yy), "协和医院"));

        List<View> mornings = new ArrayList<>();
        // collect walks the view tree depth-first, so the last match is the morning cell laid out
        // furthest along the grid.
        collect(driver.current().findViewById(R.id.rv_list_zz_data), R.id.ll_shang, mornings);
        View last = mornings.get(mornings.size() - 1);
        last.performClick();
        driver.settle(200, 3000);

        // The dialog is taken as the latest one shown, since the cell click is what opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) dialog.findViewById(R.id.yiyuanliebiao)).getChildAt(0)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.zuozhen)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et_input)).setText("50");
        // The first hospital radio, the zuozhen radio and a price of 50 are all set before baocun
        // is pressed.
        dialog.findViewById(R.id.baocun).performClick();
        assertTrue(driver.awaitRequest(SAVE, 10000));

        Map<String, String> sent = Backend.fields(driver.backend.last(SAVE));
        assertEquals("H1", sent.get("infirmaryId"));
        // state and zzState are the values the form sends for the chosen radio; doctorId comes
        // from the stored "id".
        assertEquals("1", sent.get("state"));
        assertEquals("0", sent.get("zzState"));
        assertEquals("50", sent.get("price"));
        assertEquals("D1001", sent.get("doctorId"));
    }

    @Test
    public void withoutHospitalsItOffersToAddOne() {
        driver.backend.answer(HOSPITALS, "{\"respCode\":1001,\"data\":[]}");
        open();

        // An empty hospital list swaps the whole schedule container for the placeholder, whose
        // button then reads "添加".
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.ll_nothing_container).getVisibility());
        assertEquals(View.GONE, driver.current().findViewById(R.id.ll_container).getVisibility());
        assertEquals("添加", ((TextView) driver.current().findViewById(R.id.tv_shezhi)).getText().toString());
    }

    @Test
    public void theSittingLinkIsSharedFromTheTitleBar() {
        driver.backend.answer(HOSPITALS, "{\"respCode\":1001,\"data\":[]}");
        open();

        View share = AppDriver.withText(driver.current().findViewById(R.id.toolbar), "分享");
        // Finding the text is not enough; isShown also requires it and its parents to be visible.
        assertTrue("分享 on the title bar", share != null && share.isShown());
        share.performClick();
        driver.settle(100, 2000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        // Choosing the WeChat target is what leads to the toast below.
        sheet.findViewById(R.id.tv_share_vxin).performClick();
        driver.settle(100, 2000);
        // WeChat is not installed here, so the link goes no further.
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGridWhoseLastWeekEndsInThisMonthIsShown() {
        driver.backend.answer(HOSPITALS, "{\"respCode\":1001,\"data\":[]}");
        // Seven days from the first of this month always end on the 7th, so the whole week lies in
        // this month, whatever month it is.
        driver.backend.answer(GRID, "{\"respCode\":1001,\"data\":{\"weekDate\":[" + days(LocalDate.now().withDayOfMonth(1), 7) + "]}}");
        open();

        RecyclerView grid = driver.current().findViewById(R.id.rv_list_zz_data);
        // Each day in the answer becomes one grid item, so seven days give seven items.
        assertEquals(7, grid.getAdapter().getItemCount());
    }

    private void open() {
        driver.start(new Intent(driver.app, ZzActivity.class));
        // Both requests must be recorded, in either order, before the screen is treated as loaded.
        assertTrue(driver.runUntil(() -> driver.backend.last(HOSPITALS) != null && driver.backend.last(GRID) != null, 10000));
        driver.settle(300, 5000);
    }

    /** Nine weeks of empty half-days from this week's Sunday, as the server hands them out. */
    private static String nineWeeks() {
        LocalDate day = LocalDate.now();
        // If today is already Sunday the loop does not run; on a Wednesday it steps back three
        // days.
        while (day.getDayOfWeek() != DayOfWeek.SUNDAY) {
            day = day.minusDays(1);
        }
        // 63 days is nine full weeks, from Sunday through the Saturday eight weeks later.
        return days(day, 63);
    }

    /** This many days of empty half-days from the given one. */
    private static String days(LocalDate day, int count) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++, day = day.plusDays(1)) {
            // A comma goes before every entry but the first, so the string fits between the
            // brackets of a JSON array.
            if (i > 0) {
                out.append(',');
            }
            // dateStr is the ISO form of the date, such as 2024-03-05. The week value maps Monday
            // through Saturday to 1..6 and Sunday to 7 % 7 = 0.
            out.append("{\"dateStr\":\"").append(day).append("\",\"week\":").append(day.getDayOfWeek().getValue() % 7);
            for (String half : new String[]{"morning", "afternoon", "night"}) {
                // Each half-day gets an id made of its name and the day index, such as "morning0",
                // with an empty state and a price of "0".
                out.append(",\"").append(half).append("\":{\"id\":\"").append(half).append(i).append("\",\"state\":\"\",\"price\":\"0\"}");
            }
            out.append('}');
        }
        return out.toString();
    }

    /**
     * Pre-order walk: a matching view is added before its children are searched, and searching
     * continues below a match.
     */
    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }
}
