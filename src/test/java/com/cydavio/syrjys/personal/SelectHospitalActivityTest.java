/*
 * Drives the hospital picker over a scripted backend, with the doctor's id and last location saved
 * beforehand. setUp stores those values and starts the screen. Each search answer must be scripted
 * before the search is typed, since the request is sent on the tap. The tests then check three
 * things: the request's name field, the order of the rows against the stored position, and what
 * the tapped row leaves in shared preferences.
 */
package com.cydavio.syrjys.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.personal.ui.SelectHospitalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Pick a hospital: a search lists the matches nearest first, and the one tapped is handed back. */
@RunWith(RobolectricTestRunner.class)
public class SelectHospitalActivityTest {

    /**
     * This path both scripts the backend's answer and looks up the request the screen sent.
     */
    private static final String SEARCH = "appDoctor/queryInfirmaryList.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        // The constructor is called only for its effect on the app's base addresses; the object
        // itself is dropped.
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
        // where the doctor was last located
        SPUtils.setSharedStringData(driver.app, "Latitude", "39.90");
        SPUtils.setSharedStringData(driver.app, "Longitude", "116.40");
        Intent intent = new Intent(driver.app, SelectHospitalActivity.class);
        // The type extra is passed as the string "1", the same form the activity receives from its
        // callers.
        intent.putExtra("type", "1");
        driver.start(intent);
        driver.settle(200, 3000);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theNearestMatchIsFirstAndTheTappedOneIsHandedBack() {
        // The server lists H2 first, but H2 sits 0.60 degrees north of the stored 39.90/116.40,
        // while H1 is only 0.01 off in each coordinate. Row 0 can therefore be H1 only if the
        // screen reorders by distance rather than keeping the server's order.
        driver.backend.answer(SEARCH, "{\"respCode\":1001,\"data\":["
                + "{\"infirmaryId\":\"H2\",\"infirmaryName\":\"远郊医院\",\"latitude\":\"40.50\",\"longitude\":\"116.40\"},"
                + "{\"infirmaryId\":\"H1\",\"infirmaryName\":\"协和医院\",\"latitude\":\"39.91\",\"longitude\":\"116.41\"}]}");
        driver.type(R.id.et_input, "医院");
        driver.click(R.id.tv_right_text);
        // The request must be recorded within the bound, or the test fails here rather than on a
        // missing row.
        assertTrue(driver.awaitRequest(SEARCH, 10000));
        driver.settle(200, 3000);
        // The typed text reaches the server as the form field "name".
        assertEquals("医院", Backend.fields(driver.backend.last(SEARCH)).get("name"));

        ListView list = driver.current().findViewById(R.id.lv_select_hospital);
        // getView(0, null, list) builds a fresh row for position 0, which is then reported to the
        // list as clicked.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        driver.settle(200, 3000);

        assertEquals("协和医院", SPUtils.getSharedStringData(driver.app, "cerinfirmary"));
        assertEquals("H1", SPUtils.getSharedStringData(driver.app, "cerinfirmaryid"));
        // The chosen name is also appended to the stored search history, so a substring check is
        // enough.
        assertTrue(SPUtils.getSharedStringData(driver.app, "hospitalSearch").contains("协和医院"));
    }

    @Test
    public void anEmptySearchIsRefused() {
        driver.type(R.id.et_input, "");
        driver.click(R.id.tv_right_text);
        driver.settle(200, 2000);

        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // No request was recorded, so the empty text is refused before anything is sent.
        assertNull(driver.backend.last(SEARCH));
    }
}
