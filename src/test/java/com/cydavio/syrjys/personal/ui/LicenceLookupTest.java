/*
 * One Robolectric test opens certification step 2 and follows the online licence lookup into
 * LicenceQueryWebActivity. From that screen's title bar it goes on into LicenceQueryHelpActivity.
 * The driver is created inside the test and closed by tearDown.
 */
package com.cydavio.syrjys.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.Shell;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Certification step 2: the licence is not at hand, so the doctor looks it up online and reads how to. */
@RunWith(RobolectricTestRunner.class)
public class LicenceLookupTest {

    private AppDriver driver;

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theOnlineLookupOpensAndItsHelpOpensOnTheRegisterPage() throws Exception {
        driver = Shell.start(true);
        driver.start(new Intent(driver.app, CertificateActivity.class).putExtra("type", 0));
        driver.settle(200, 5000);
        driver.click(R.id.youjumpijump);
        // youjumpijump opens the lookup in its own web screen.
        assertTrue(driver.runUntil(() -> driver.current() instanceof LicenceQueryWebActivity, 5000));

        WebView web = driver.current().findViewById(R.id.agreementWebview);
        // The lookup page is loaded with doctorId D1001 as its query parameter.
        assertEquals("http://zgcx.nhc.gov.cn:9090/doctor?doctorId=D1001", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the title callback is fired by hand before the
        // title bar's right button is checked.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "医生执业注册信息查询");
        NormalTitleBar bar = driver.current().findViewById(R.id.title_bar);
        assertEquals("查询说明", bar.getTvRight().getText().toString());
        bar.getTvRight().performClick();
        // The right button 查询说明 opens LicenceQueryHelpActivity.
        assertTrue(driver.runUntil(() -> driver.current() instanceof LicenceQueryHelpActivity, 5000));
    }
}
