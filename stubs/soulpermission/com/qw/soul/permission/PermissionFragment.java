/*
 * Stand-in for the SoulPermission library (com.qw.soul.permission): a fragment with no view that
 * SoulPermission adds to the current activity to ask Android for permissions and hear the answer.
 */
package com.qw.soul.permission;

import android.app.Fragment;
import android.os.Bundle;

public class PermissionFragment extends Fragment {
    interface Answer {
        void onAnswer(String[] permissions, int[] grantResults);
    }

    private static final int REQUEST_CODE = 0x5150;
    private String[] permissions;
    private Answer answer;

    static PermissionFragment create(String[] permissions, Answer answer) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.answer = answer;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // re-created by the system without a pending question
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (answer != null) {
            answer.onAnswer(permissions, grantResults);
        }
    }
}
