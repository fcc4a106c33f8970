/*
 * Drives the photo preview screen through one delete. It builds the launch intent with two photos
 * and position 1, checks the counter, confirms the delete dialog, then presses back and reads the
 * list the screen hands back. The main looper is idled after each click so that posted work, such
 * as showing the dialog, runs before the asserts read it.
 */
package com.cydavio.syrjys.prescribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cydavio.syrjys.R;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Previewing the photos picked for a prescription and deleting one, as the photo tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreViewActivityTest {

    /**
     * Builds an ImageItem with only its path set, since the path is all the asserts read back.
     */
    private static ImageItem photo(String path) {
        ImageItem item = new ImageItem();
        item.path = path;
        return item;
    }

    @Test
    public void deletingAPhotoReturnsTheShorterList() {
        ArrayList<ImageItem> photos = new ArrayList<>();
        photos.add(photo("/sdcard/rx1.jpg"));
        photos.add(photo("/sdcard/rx2.jpg"));
        // The intent PhotoPreViewActivity.startActivityForResult builds for the photo tab.
        Intent intent = new Intent().putParcelableArrayListExtra("imageList", photos)
                .putExtra("position", 1).putExtra("title", "图片预览");
        intent.setClassName("com.cydavio.syrjys", PhotoPreViewActivity.class.getName());
        // setup() takes the activity through create, start and resume, so its views and counter
        // are ready to read.
        PhotoPreViewActivity activity = Robolectric.buildActivity(PhotoPreViewActivity.class, intent).setup().get();
        TextView index = activity.findViewById(R.id.tv_index_show);
        // Position 1 is zero-based, so the second of two photos shows as 2/2.
        assertEquals("2/2", index.getText().toString());

        activity.findViewById(R.id.iv_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by the tag the screen shows it under, and is null if the click has
        // not shown it yet.
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("del_chufang");
        TextView title = confirm.getDialog().findViewById(R.id.tv_title);
        assertEquals("删除图片", title.getText().toString());
        confirm.getDialog().findViewById(R.id.bt_change_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the second photo leaves one, shown as 1/1.
        assertEquals("1/1", index.getText().toString());

        activity.findViewById(R.id.iv_back).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Only /sdcard/rx1.jpg remains, so the deleted item was the one at the opening position.
        List<ImageItem> left = shadow.getResultIntent().getParcelableArrayListExtra("imageList");
        assertEquals(1, left.size());
        assertEquals("/sdcard/rx1.jpg", left.get(0).path);
    }
}
