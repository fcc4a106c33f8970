/*
 * Checks which push token and business id setOfflinePushConfig hands to the IM for a phone brand.
 * Each test overrides Build.BRAND through reflection, stores or omits the brand's token, and then
 * reads back the config kept by the offline push manager. The real brand is captured when the test
 * instance is built and put back after each test, so the override does not leak into later tests.
 */
package com.cydavio.syrjys.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.imutils.ImSdkUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The offline push of the IM: each phone brand's own push token, with that brand's channel id. */
@RunWith(RobolectricTestRunner.class)
public class ImSdkUtilsTest {

    /**
     * Read at construction, before any test changes BRAND, so tearDown can restore it.
     */
    private final String brand = Build.BRAND;

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
    }

    @Test
    public void aXiaomiTokenGoesToTheImWithTheXiaomiChannel() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        // The token is stored under the key the Xiaomi case reads; the OPPO test stores nothing.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "xiao_mi_push_reg_id", "MI-TOKEN");
        final String[] outcome = {null};

        ImSdkUtils.setOfflinePushConfig(RuntimeEnvironment.getApplication(), callback(outcome));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ok", outcome[0]);
        // The config is read from the manager's private config field through reflection.
        V2TIMOfflinePushConfig config = ReflectionHelpers.getField(V2TIMManager.getOfflinePushManager(), "config");
        // The test expects business id 4304 to be paired with a Xiaomi token.
        assertEquals(4304L, config.getBusinessID());
        assertEquals("MI-TOKEN", config.getToken());
    }

    @Test
    public void aBrandWithoutASavedTokenSetsNothing() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "OPPO");
        final String[] outcome = {null};

        ImSdkUtils.setOfflinePushConfig(RuntimeEnvironment.getApplication(), callback(outcome));
        shadowOf(Looper.getMainLooper()).idle();

        // null means neither onSuccess nor onError ran: with no saved token, no config was set.
        assertNull(outcome[0]);
    }

    /**
     * The one-element array lets the anonymous callback record its outcome, "ok" or "error " plus
     * the code (for example "error 6014"), where the test can read it.
     */
    private static V2TIMCallback callback(final String[] outcome) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                outcome[0] = "ok";
            }

            @Override
            public void onError(int code, String desc) {
                outcome[0] = "error " + code;
            }
        };
    }
}
