/*
 * Checks the camera screen on its own, outside the card page that normally opens it. The test
 * registers a back camera with Robolectric, launches the screen with side "1" and presses the
 * shutter. It then expects the screen to finish with RESULT_OK, returning the side unchanged and a
 * path to a file that exists.
 */
package com.cydavio.syrjys.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.cydavio.syrjys.R;
import com.google.android.cameraview.TakePicturectivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

/** The ID-card camera that the bank-card page opens: the photo taken comes back as a file with its side. */
@RunWith(RobolectricTestRunner.class)
public class TakePicturectivityTest {

    @Test
    public void thePhotoTakenIsHandedBackWithItsSide() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Without a registered camera the screen would have nothing to open, so one back-facing
        // camera is added at index 0.
        ShadowCamera.addCameraInfo(0, info);
        Intent intent = new Intent();
        intent.putExtra("type", "1");
        // The component is named under the app's package; setup() runs the activity through
        // create, start and resume.
        ActivityController<TakePicturectivity> controller = Robolectric.buildActivity(TakePicturectivity.class,
                intent.setClassName("com.cydavio.syrjys", TakePicturectivity.class.getName())).setup();
        TakePicturectivity activity = controller.get();

        activity.findViewById(R.id.camera_take).performClick();
        // Idling the main looper runs the work that the shutter click posted, including finishing
        // the activity.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("1", result.getStringExtra("type"));
        // The path must name a real file, not just a non-empty string.
        assertTrue(new File(result.getStringExtra("filePath")).isFile());
    }
}
