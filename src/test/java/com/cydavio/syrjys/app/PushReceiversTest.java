/*
 * Feeds each vendor's receiver a push built by hand and reads what followed from the shared
 * driver: the next activity the application was asked to start, requests the backend recorded, the
 * top activity, or values in shared preferences. Each test gets a fresh signed-in driver in setUp,
 * which tearDown closes, so pushes and stubbed answers do not carry over. The receivers are
 * created directly and called with the application context, with no broadcast delivery involved.
 */
package com.cydavio.syrjys.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.login.ui.SplashActivity;
import com.cydavio.syrjys.main.Shell;
import com.cydavio.syrjys.personal.ui.Open_SecretActivity;
import com.huawei.hms.support.api.push.PushReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What each push receiver does with a push: mark it read, and on a tap open the screen its type names. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    /**
     * The chat screen is compared by class name string, as the receivers set it on the intent's
     * component.
     */
    private static final String CHAT = "com.cydavio.syrjys.im.ui.IMChatActivity";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /**
     * Each call takes the next intent from the application's started-activity queue, so two calls
     * in one test read two successive starts.
     */
    private Intent opened() {
        return shadowOf(driver.app).getNextStartedActivity();
    }

    @Test
    public void anOpenedJPushIsMarkedReadAndOpensThePatientsChat() {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // The extra is JSON whose data field is itself a JSON string, hence the double escaping;
        // id feeds the read mark and patientId the chat intent.
        push.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"docpaysuczxtl\",\"data\":\"{\\\"id\\\":\\\"M1\\\",\\\"patientId\\\":\\\"P9\\\"}\"}");
        new JPushReceiver().onReceive(driver.app, push);

        Intent chat = opened();
        assertEquals(CHAT, chat.getComponent().getClassName());
        assertEquals("P9", chat.getStringExtra("patientId"));
        // The read mark leaves as a request and is awaited, while the chat intent was already
        // checked straight after onReceive.
        assertTrue(driver.awaitRequest("appDoctor/updateSendMode.action", 10000));
        assertEquals("M1", Backend.fields(driver.backend.last("appDoctor/updateSendMode.action")).get("models"));
    }

    @Test
    public void anOpenedMonthlyBillJPushWithoutDataOpensTheSecretLockBeforeTheEarnings() {
        // Secret mode is on in this stubbed setting, and the test expects the lock screen first,
        // carrying in its type extra the screen to open after it.
        driver.backend.answer("appDoctor/queryDoctorSetById.action", Shell.ok("{\"isSecret\":1,\"secretPassword\":\"123456\"}"));
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"docmonthbill\"}");
        new JPushReceiver().onReceive(driver.app, push);

        assertTrue(driver.runUntil(() -> driver.current() instanceof Open_SecretActivity, 10000));
        assertEquals("EarningsWebActivity", driver.current().getIntent().getStringExtra("type"));
    }

    @Test
    public void aTappedXiaomiPushOpensItsScreenOrTheSplashWithoutAType() {
        // Both values are stored first because the certified type opens the stored page with the
        // doctor's id appended as a query parameter.
        SPUtils.setSharedStringData(driver.app, "jumpHtml", "1");
        SPUtils.setSharedStringData(driver.app, "serverSet", "https://h5.example/serverSet.html");
        MiPushMessage certified = new MiPushMessage();
        certified.getExtra().put("type", "docauthsuc");
        new XiaoMiPushReceiver().onNotificationMessageClicked(driver.app, certified);
        Intent set = opened();
        assertEquals(AdwareWebActivity2.class.getName(), set.getComponent().getClassName());
        assertEquals("https://h5.example/serverSet.html?doctorId=D1001", set.getStringExtra("url"));

        new XiaoMiPushReceiver().onNotificationMessageClicked(driver.app, new MiPushMessage());
        assertEquals(SplashActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void huaweiStoresItsTokenAndATappedPushOpensThePatientsChat() {
        HuaWeiPushEventReceiver receiver = new HuaWeiPushEventReceiver();
        receiver.onToken(driver.app, "HW-TOKEN", new Bundle());
        assertEquals("HW-TOKEN", SPUtils.getSharedStringData(driver.app, "hua_wei_token"));

        Bundle extras = new Bundle();
        // Huawei's payload is a JSON array whose first element holds the type and whose second
        // holds the data object, unlike the JPush shape above.
        extras.putString("pushMsg", "[{\"type\":\"docpaysuczxtl\"},{\"data\":{\"patientId\":\"P3\"}}]");
        receiver.onEvent(driver.app, PushReceiver.Event.NOTIFICATION_OPENED, extras);
        Intent chat = opened();
        assertEquals(CHAT, chat.getComponent().getClassName());
        assertEquals("P3", chat.getStringExtra("patientId"));
    }
}
