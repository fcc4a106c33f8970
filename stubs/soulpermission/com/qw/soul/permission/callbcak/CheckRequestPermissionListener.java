/*
 * Stand-in for the SoulPermission library (com.qw.soul.permission): told whether one permission
 * is granted, after asking the user where it was not yet.
 */
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionListener {
    void onPermissionOk(Permission permission);

    void onPermissionDenied(Permission permission);
}
