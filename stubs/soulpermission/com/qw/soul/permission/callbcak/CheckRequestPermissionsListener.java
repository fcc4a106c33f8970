/*
 * Stand-in for the SoulPermission library (com.qw.soul.permission): told that all the permissions
 * are granted, or which of them were refused.
 */
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionsListener {
    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] refusedPermissions);
}
