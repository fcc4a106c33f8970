/*
 * Exercises SPUtils against the Robolectric application's storage. Unset keys read as null, 0 and
 * false. A stored id and token feed the parameters that ParamsSignUtils signs. removeAllDatas
 * clears the ordinary values, while the NotDel store keeps its own.
 */
package com.cydavio.mylibrary.commonutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cydavio.mylibrary.baseapp.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** The app's key-value store, as the request signature and the log-out wipe use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SPUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unsetValuesReadAsNullZeroAndFalse() {
        assertNull(SPUtils.getSharedStringData(context, "jgBasicPrice"));
        assertEquals(0, SPUtils.getSharedIntData(context, "tencentImSdkAppId"));
        assertFalse(SPUtils.getSharedBooleanData(context, "Is_Force_Offline_Failed"));
    }

    @Test
    public void theSignedRequestCarriesTheStoredDoctorAndToken() {
        SPUtils.setSharedStringData(context, "id", "D1001");
        SPUtils.setSharedStringData(context, "token", "T1001&E1001");

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", "D1001");
        Map<String, String> signed = ParamsSignUtils.getParamsSign(params);

        assertEquals("D1001", signed.get("phYsId"));
        // The stored token has two parts joined by '&', and only the part before the '&' is sent
        // as _token.
        assertEquals("T1001", signed.get("_token"));
        // Only the length of the sign is checked, not its value.
        assertEquals(32, signed.get("sign").length());
    }

    @Test
    public void logOutWipesTheStoreButKeepsTheNotDelFlags() {
        SPUtils.setSharedStringData(context, "id", "D1001");
        SPUtils.setSharedIntData(context, "renzhengtype", 1);
        // Written without a context, to a store that removeAllDatas leaves untouched.
        SPUtils.setSharedBooleanDataNotDel("isklooskza", true);

        SPUtils.removeAllDatas(context);

        assertNull(SPUtils.getSharedStringData(context, "id"));
        assertEquals(0, SPUtils.getSharedIntData(context, "renzhengtype"));
        assertTrue(SPUtils.getSharedBooleanDataNotDel("isklooskza"));
    }
}
