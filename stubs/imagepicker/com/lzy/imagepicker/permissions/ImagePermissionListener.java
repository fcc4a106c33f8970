/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker): told whether the permissions asked
 * for were all granted, or which were refused.
 */
package com.lzy.imagepicker.permissions;

import androidx.annotation.NonNull;

public interface ImagePermissionListener {
    void permissionGranted(@NonNull String[] permission);

    void permissionDenied(@NonNull String[] permission);
}
