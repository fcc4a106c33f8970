/*
 * Checks PatientNewAddPresenter against a local Backend, with OkGo's client routed there through
 * backend.redirect(). A fake View records each call into a shared list, together with the thread
 * it ran on and whether ProgressUtils still shows the dialog, and the tests compare that list as a
 * string. Setup must run in order: store the doctor id, save and replace the process-wide
 * AppConstant.URL addresses, start the backend, install the client and create an Activity.
 * Teardown closes the dialog and puts the addresses back. Each test builds the presenter, which
 * fires its request at once, then waits in awaitFinish before asserting.
 */
package com.cydavio.syrjys.hospital.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.contract.PatientNewAddContract;
import com.cydavio.syrjys.main.bean.PatientBean;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The recently-added-patients list is asked for as soon as its presenter is made: a form POST
 * through OkGo, answered on the main thread, with the progress dialog open from the start of the
 * request until its end (onStart, then onSuccess or onError, then onFinish).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PatientNewAddOkGoTest {

    private static final String PATH = "doctor/appRecentlyAddedListById.action";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Backend backend;
    private Activity activity;
    /**
     * Gets one entry per view call, in call order; the error test needs it to stay empty.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The three addresses as they were before setup, in IP, WEB_IP, SHARE_IP order, so tearDown
     * can pass them back to the constructor in the same order.
     */
    private String[] addresses;

    private final PatientNewAddContract.View view = new PatientNewAddContract.View() {
        @Override
        public void setPresenter(PatientNewAddContract.Presenter presenter) {
        }

        @Override
        public void showNoPatientView() {
            record("none");
        }

        @Override
        public void refreshPatientList(List<PatientBean> patientList) {
            record("list " + (patientList == null ? "null" : patientList.size()));
        }

        @Override
        public void inflatePatientCountView(int count) {
            record("count " + count);
        }

        private void record(String call) {
            // What the dialog shows at the call tells whether onFinish already ran.
            calls.add(call + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " worker")
                    + (ProgressUtils.getShowing() ? " loading" : ""));
        }
    };

    @Before
    public void setUp() throws Exception {
        // Stored under the key id; the success test expects this value in both the doctorId and
        // the phYsId fields.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "doc-7");
        // The addresses are process-wide: kept here, put back after the test.
        addresses = new String[]{AppConstant.URL.IP, AppConstant.URL.WEB_IP, AppConstant.URL.SHARE_IP};
        new AppConstant.URL("https://api.example/", "https://web.example/", "https://share.example/");
        backend = new Backend(folder.getRoot()).start();
        // The client must be installed before the presenter is built, because the presenter sends
        // its request from its constructor.
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().addInterceptor(backend.redirect()).build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        ProgressUtils.close();
        new AppConstant.URL(addresses[0], addresses[1], addresses[2]);
        backend.shutdown();
    }

    /** Runs the main looper until the progress dialog closes (the callback's onFinish). */
    private void awaitFinish() throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep each, about five seconds in all. The main
        // looper is idled on each pass so queued callbacks run, and the loop stops early once the
        // dialog is gone.
        for (int i = 0; i < 500 && ProgressUtils.getShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("request did not finish", ProgressUtils.getShowing());
    }

    @Test
    public void listArrivesOnMainThreadBetweenStartAndFinish() throws Exception {
        backend.answer(PATH, "{\"respCode\":1001,\"respMsg\":\"\",\"data\":{\"patients\":"
                + "[{\"patientId\":\"p1\"},{\"patientId\":\"p2\"}]}}");

        new PatientNewAddPresenter(activity, view);
        // This runs before any looper idle, so the dialog must already be open when the
        // constructor returns.
        assertTrue("onStart opens the dialog at once", ProgressUtils.getShowing());
        awaitFinish();

        // The count comes before the list, and both entries carry main and loading: each ran on
        // the main thread while the dialog was still open, so before onFinish.
        assertEquals("[count 2 main loading, list 2 main loading]", calls.toString());
        RecordedRequest request = backend.last(PATH);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        assertEquals("/" + PATH, request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // The body is read back as form fields, so the parameters travel in the POST body and not
        // in the path checked above.
        Map<String, String> fields = Backend.fields(request);
        assertEquals("doc-7", fields.get("doctorId"));
        assertEquals("doc-7", fields.get("phYsId"));
        // Only checks that sign is present and not empty; its value is not compared.
        assertFalse(fields.get("sign").isEmpty());
    }

    @Test
    public void serverErrorReachesNoViewButClosesTheDialog() throws Exception {
        backend.fail(PATH, 500);

        new PatientNewAddPresenter(activity, view);
        assertTrue(ProgressUtils.getShowing());
        awaitFinish();

        // The 500 reply was requested exactly once before the dialog closed.
        assertEquals(1, backend.requests().size());
        // No view method runs on error, so closing the dialog is the only visible effect.
        assertTrue(calls.isEmpty());
    }
}
