package com.cydavio.mylibrary.permissions;

/**
 * Callback for a permission request; each method receives one group of permission names.
 */
public interface PermissionListener
{
    void permissionGranted(String[] permissions);
    void permissionDenied(String[] permissions);
}
