/*
 * Starts on the bill page, follows its card link into the card screen, and then drives that
 * screen's JavaScript bridge as the page would. setUp reaches the card screen, empties the queue
 * of started activities and keeps the bridge found under AndroidDocInvite. The tests report which
 * page has started, ask the bridge for a photo, and check whether the camera screen opens. They
 * also check the upload request and the script call that hands the picture URL back to the page.
 */
package com.cydavio.syrjys.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.personal.interface_.AndroidJs;
import com.google.android.cameraview.TakePicturectivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding a bank card: the bill page's card link opens the card page, whose photo request is answered with the uploaded picture. */
@RunWith(RobolectricTestRunner.class)
public class BindBandCardActivityTest {

    private static final String UPLOAD = "appDoctor/uploadImgs.action";
    /**
     * The card link carries the doctor id in its query string and sits under the app's web base
     * address.
     */
    private static final String CARD_PAGE = Shell.WEB + "weixin/myself/binding_card_new.html?doctorId=D1001";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppDriver driver;
    private Activity card;
    private WebView web;
    private AndroidJs bridge;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        Activity bills = driver.start(new Intent(driver.app, EarningsWebActivity.class));
        WebView billPage = bills.findViewById(R.id.web_view);
        // Returning true means the bill page's client took over the link instead of letting the
        // WebView load it.
        assertTrue(shadowOf(billPage).getWebViewClient().shouldOverrideUrlLoading(billPage, CARD_PAGE));
        assertTrue(driver.runUntil(() -> driver.current() instanceof BindBandCardActivity, 5000));
        card = driver.current();
        // Each call removes one queued start, so the loop ends once the queue is empty. Later
        // checks then see only starts made by the test itself.
        while (shadowOf(card).getNextStartedActivityForResult() != null) {
            // the screens started so far are not this test's concern
        }
        web = card.findViewById(R.id.web_view);
        bridge = (AndroidJs) shadowOf(web).getJavascriptInterface("AndroidDocInvite");
        // The camera permission is granted before any test asks for a photo.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theCardPhotoIsUploadedAndHandedToThePage() throws Exception {
        driver.backend.answer(UPLOAD, Shell.ok("{\"result\":\"https://h5.doctor.example/card.jpg\"}"));
        // Reporting the card page as started is what lets the bridge accept the request; the next
        // test reports another site's page instead and no camera opens.
        shadowOf(web).getWebViewClient().onPageStarted(web, CARD_PAGE, null);
        bridge.cameraPictures("1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(TakePicturectivity.class.getName(), camera.getComponent().getClassName());

        String photo = folder.newFile("card.jpg").getPath();
        // The result mimics the camera screen's own: a path to an existing file and the side "1".
        shadowOf(card).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("filePath", photo).putExtra("type", "1"));
        assertTrue(driver.awaitRequest(UPLOAD, 10000));
        driver.settle(100, 2000);
        // The body is read from a clone, so the recorded request's buffer is not consumed.
        assertTrue(driver.backend.last(UPLOAD).getBody().clone().readUtf8().contains("applyDoctor"));
        // The uploaded URL and the side are handed to the page as a JSON argument to
        // reloadCardPictures.
        assertEquals("javascript:reloadCardPictures('{\"cardType\":\"1\",\"url\":\"https://h5.doctor.example/card.jpg\"}')",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPageFromAnotherSiteCannotAskForThePhoto() {
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/x.html", null);
        bridge.cameraPictures("1");
        shadowOf(Looper.getMainLooper()).idle();

        // Null means nothing was started for a result, so the camera never opened.
        assertNull(shadowOf(card).getNextStartedActivityForResult());
    }
}
