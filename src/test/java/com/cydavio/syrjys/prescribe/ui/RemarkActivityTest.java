/*
 * Opens the remark screen with an existing remark against a fake backend listing one entry in
 * itermList and one in RemarkList. setUp waits for the list request so each test starts with the
 * items shown. One test taps a quick item and saves, checking the joined remark returned. The
 * other adds a quick item through the dialog and checks the fields sent to EDIT.
 */
package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.view.InputWithCounterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Writing the remark of an online prescription, as the prescription's note field opens it. */
@RunWith(RobolectricTestRunner.class)
public class RemarkActivityTest {

    private static final String ITEMS = "appDoctor/ViewDoctorIterms.action";
    private static final String EDIT = "appDoctor/editDoctorIterms.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private RemarkActivity screen;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        // The first section's inner list is expected to show two items, so the test can click its
        // second.
        driver.backend.answer(ITEMS, "{\"respCode\":1001,\"data\":{\"itermList\":[{\"id\":\"I1\",\"content\":\"加急\"}],"
                + "\"RemarkList\":[{\"id\":\"R1\",\"content\":\"代煎\"}]}}");
        driver.backend.answer(EDIT, "{\"respCode\":1001,\"data\":{}}");
        // The intent RemarkActivity.startActivityForResult builds for the prescription's note.
        screen = (RemarkActivity) driver.start(new Intent(driver.app, RemarkActivity.class).putExtra("remark", "忌辛辣"));
        assertTrue(driver.awaitRequest(ITEMS, 10000));
        driver.settle(200, 5000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void quickItemsFillTheRemarkThatIsReturned() {
        // Both the outer list and each section use the id rv_list, so the inner one is found from
        // the outer list's first child.
        RecyclerView section = ((RecyclerView) screen.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.rv_list);
        assertEquals(2, section.getAdapter().getItemCount());
        section.getChildAt(1).performClick();
        driver.click(R.id.tv_save);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The picked item's text is appended to the remark the screen was opened with, with no
        // separator: 忌辛辣 then 代煎.
        assertEquals("忌辛辣代煎", shadowOf(screen).getResultIntent().getStringExtra("remark"));
    }

    @Test
    public void addsAQuickItem() {
        driver.click(R.id.tv_add_changyong_options);
        // The add dialog is shown under the tag dialog.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        // Falls back to the window's decor view when the fragment has no view of its own, so the
        // lookup works whichever way the dialog builds its content.
        View root = dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
        ((InputWithCounterView) root.findViewById(R.id.icv_view)).setContent("睡前服");
        root.findViewById(R.id.tv_save).performClick();
        assertTrue(driver.awaitRequest(EDIT, 10000));
        Map<String, String> sent = Backend.fields(driver.backend.last(EDIT));
        assertEquals("睡前服", sent.get("content"));
        // For an added item, matter and type are both sent as 1.
        assertEquals("1", sent.get("matter"));
        assertEquals("1", sent.get("type"));
    }
}
