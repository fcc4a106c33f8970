/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker): asks Android for permissions from an
 * activity through a fragment with no view, and tells the listener what the user answered. When
 * something was refused and showTip is set, a dialog with the TipInfo texts first offers the app's
 * settings page.
 */
package com.lzy.imagepicker.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class ImagePermissionsUtil {
    private static final int REQUEST_CODE = 0x4950;

    /** The texts of the dialog shown after a refusal: title, message, cancel and settings button. */
    public static class TipInfo {
        final String title;
        final String content;
        final String cancel;
        final String ensure;

        public TipInfo(String title, String content, String cancel, String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }
    }

    public static void requestPermission(Activity activity, ImagePermissionListener listener, String[] permissions,
                                         boolean showTip, TipInfo tipInfo) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.permissionGranted(permissions);
            return;
        }
        AskFragment fragment = new AskFragment();
        fragment.permissions = permissions;
        fragment.listener = listener;
        fragment.tipInfo = showTip ? tipInfo : null;
        activity.getFragmentManager().beginTransaction().add(fragment, "image_permission").commitAllowingStateLoss();
    }

    /** Asks once, as it is created, and removes itself when the answer comes. */
    public static class AskFragment extends Fragment {
        String[] permissions;
        ImagePermissionListener listener;
        TipInfo tipInfo;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            final Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(asked[i]);
                }
            }
            if (refused.isEmpty()) {
                listener.permissionGranted(asked);
                return;
            }
            final String[] denied = refused.toArray(new String[0]);
            if (tipInfo == null || activity == null) {
                listener.permissionDenied(denied);
                return;
            }
            final ImagePermissionListener callback = listener;
            new AlertDialog.Builder(activity)
                    .setTitle(tipInfo.title)
                    .setMessage(tipInfo.content)
                    .setCancelable(false)
                    .setNegativeButton(tipInfo.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.permissionDenied(denied);
                        }
                    })
                    .setPositiveButton(tipInfo.ensure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + activity.getPackageName())));
                            callback.permissionDenied(denied);
                        }
                    })
                    .show();
        }
    }
}
