/*
 * requestPermission answers at once when nothing is missing. Otherwise it attaches a headless
 * RequestFragment, hands it the listener, permissions and tip texts through its fields, and has
 * the fragment issue the request, so the result comes back to that fragment. The fragment reports
 * exactly once and removes itself; when the user refuses and the tip is on, the report waits until
 * a dialog button is pressed.
 */
package com.cydavio.mylibrary.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Run-time permissions: hasPermission checks, requestPermission asks the user for what is still
 * missing and tells the listener whether all was granted. When the user refuses and showTip is
 * set, a dialog (the TipInfo texts) explains why and offers the app's settings page.
 */
public class PermissionsUtil {

    private static final String FRAGMENT_TAG = "PermissionsUtil.request";
    /**
     * Matched only by RequestFragment, which ignores results that carry any other code.
     */
    private static final int REQUEST_CODE = 0x50;

    /**
     * The texts of the dialog shown after a refusal: title, message, cancel and settings button.
     */
    public static class TipInfo implements Serializable {
        public String title;
        public String content;
        public String cancel;
        public String ensure;

        public TipInfo(String title, String content, String cancel, String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }
    }

    /**
     * An empty list counts as granted; one missing permission is enough for false.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, PermissionListener listener, String[] permissions) {
        // Defaults to showing the tip, with the built-in texts.
        requestPermission(activity, listener, permissions, true, null);
    }

    public static void requestPermission(Activity activity, PermissionListener listener, String[] permissions,
                                         boolean showTip, TipInfo tip) {
        // Before Android 6.0 permissions are granted at install, so the listener is told granted
        // without asking.
        if (hasPermission(activity, permissions) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.permissionGranted(permissions);
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            // no fragment host to hear the answer: ask, and report what holds now
            activity.requestPermissions(permissions, REQUEST_CODE);
            listener.permissionDenied(permissions);
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        fragment.permissions = permissions;
        fragment.showTip = showTip;
        fragment.tip = tip != null ? tip
                : new TipInfo("提示", "当前应用缺少必要权限，请点击\"设置\"-\"权限\"打开所需权限。", "取消", "设置");
        // The commit must happen now: a fragment that is not yet attached cannot call
        // requestPermissions on the next line. The AllowingStateLoss form lets this run even after
        // the activity has saved its state.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * Hears the answer to one request, then removes itself.
     */
    public static class RequestFragment extends Fragment {
        /**
         * Set directly rather than through arguments, so a fragment the system recreates has a
         * null listener, and the check in onRequestPermissionsResult drops its result.
         */
        PermissionListener listener;
        String[] permissions;
        boolean showTip;
        TipInfo tip;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                // A request that is cut short returns empty arrays, and any permission without a
                // result is counted as denied.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                }
            }
            // Taken before the removal, because the dialog's buttons run after the fragment is
            // gone, when getActivity no longer returns it.
            final Activity activity = getActivity();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                // The granted path reports the full requested list; the denied paths report only
                // the refused permissions.
                listener.permissionGranted(permissions);
                return;
            }
            final String[] deniedArray = denied.toArray(new String[0]);
            if (!showTip || activity == null) {
                listener.permissionDenied(deniedArray);
                return;
            }
            final PermissionListener callback = listener;
            // The dialog is not cancelable, so back or a tap outside cannot close it; it closes
            // only through one of the two buttons, and each of them reports the denial.
            new AlertDialog.Builder(activity)
                    .setTitle(tip.title)
                    .setMessage(tip.content)
                    .setNegativeButton(tip.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.permissionDenied(deniedArray);
                        }
                    })
                    .setPositiveButton(tip.ensure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            activity.startActivity(intent);
                            // The settings page is only opened. Whatever the user changes there,
                            // this request still ends as denied, and the caller must ask again on
                            // return.
                            callback.permissionDenied(deniedArray);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }
}
