/*
 * Stand-in for the BJCA e-signature SDK (cn.org.bjca.sdk.core.kit.BJCASDK), for the app's YWXUtils
 * to wrap. The signature service is a sign-in-like service that is not rebuilt: each request
 * answers success through its YWXListener, as JSON {"status":"0","message":...}, and carries no
 * data it did not get. What the device itself would hold is kept in SharedPreferences: the
 * certificate that certDown puts here (good for a year from download or update) and the
 * password-free signing that keepPin turns on. Calls that need the certificate answer status "1"
 * without one. Answers come on the main thread.
 */
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import cn.org.bjca.sdk.core.values.EnvType;

public class BJCASDK {

    public static final String STATUS_SUCCESS = "0";
    public static final String STATUS_NO_CERT = "1";
    /** Days before the end of the certificate from which the app should offer an update. */
    public static final int CERT_UPDATE_TIP_DAY = 30;

    private static final long CERT_VALID_DAYS = 365;
    private static final String PREFS = "bjca_sdk_stand_in";
    private static final String KEY_CERT_TIME = "cert_time";
    private static final String KEY_PIN_EXEMPT = "pin_exempt";
    private static final BJCASDK INSTANCE = new BJCASDK();

    private final Handler main = new Handler(Looper.getMainLooper());
    private EnvType envType = EnvType.PUBLIC;

    public static BJCASDK getInstance() {
        return INSTANCE;
    }

    public void setServerUrl(EnvType envType) {
        this.envType = envType;
    }

    public boolean existsCert(Context context) {
        return prefs(context).getLong(KEY_CERT_TIME, 0) > 0;
    }

    public void clearCert(Context context) {
        prefs(context).edit().clear().apply();
    }

    /** Downloads (here: issues) the doctor's certificate for this device. */
    public void certDown(Activity activity, String clientId, String phone, YWXListener listener) {
        prefs(activity).edit().putLong(KEY_CERT_TIME, System.currentTimeMillis()).apply();
        answer(listener, result(STATUS_SUCCESS, "certificate downloaded"));
    }

    /** Renews the certificate and its password. */
    public void certUpdate(Activity activity, String clientId, YWXListener listener) {
        if (needCert(activity, listener)) {
            prefs(activity).edit().putLong(KEY_CERT_TIME, System.currentTimeMillis()).apply();
            answer(listener, result(STATUS_SUCCESS, "certificate updated"));
        }
    }

    public void certResetPin(Context context, String clientId, YWXListener listener) {
        if (needCert(context, listener)) {
            answer(listener, result(STATUS_SUCCESS, "password reset"));
        }
    }

    /** The certificate's state on this device: it fits this device; its end time. */
    public void getUserInfo(Context context, String clientId, YWXListener listener) {
        if (needCert(context, listener)) {
            long end = prefs(context).getLong(KEY_CERT_TIME, 0) + TimeUnit.DAYS.toMillis(CERT_VALID_DAYS);
            JSONObject json = result(STATUS_SUCCESS, "ok");
            try {
                json.put("deviceFit", true);
                json.put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(end)));
                json.put("certUpdateTipDay", CERT_UPDATE_TIP_DAY);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            answer(listener, json);
        }
    }

    /** Signs the given prescriptions (by unique ID) with the certificate. */
    public void sign(Activity activity, String clientId, List<String> uniqueIds, YWXListener listener) {
        if (needCert(activity, listener)) {
            answer(listener, result(STATUS_SUCCESS, "signed"));
        }
    }

    /** Turns on signing without the password for the given number of days. */
    public void keepPin(Context context, String clientId, int days, YWXListener listener) {
        if (needCert(context, listener)) {
            prefs(context).edit().putBoolean(KEY_PIN_EXEMPT, true).apply();
            answer(listener, result(STATUS_SUCCESS, "password-free signing on"));
        }
    }

    public boolean isPinExempt(Context context) {
        return prefs(context).getBoolean(KEY_PIN_EXEMPT, false);
    }

    /** Turns password-free signing off; true when it was on. */
    public boolean clearPin(Context context) {
        boolean wasOn = isPinExempt(context);
        prefs(context).edit().remove(KEY_PIN_EXEMPT).apply();
        return wasOn;
    }

    /** The doctor's handwritten stamp, as Base64; none was ever drawn here, so it is empty. */
    public String getStampPic(Context context) {
        return "";
    }

    private boolean needCert(Context context, YWXListener listener) {
        if (existsCert(context)) {
            return true;
        }
        answer(listener, result(STATUS_NO_CERT, "no certificate on this device"));
        return false;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JSONObject result(String status, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private void answer(YWXListener listener, JSONObject json) {
        if (listener == null) {
            return;
        }
        String text = json.toString();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.callback(text);
            }
        });
    }
}
