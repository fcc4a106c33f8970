/*
 * Opens the confirm dialogs from DialogUtils over a bare Activity and drives their buttons by
 * their visible text. showDialog shows its title and message, and its confirm button runs only the
 * second of the two listeners. showDialog2's cancel button dismisses the dialog. findText walks
 * the dialog's decor view depth-first and returns the first match.
 */
package com.cydavio.mylibrary.baseview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The confirm dialogs that the screens open through DialogUtils, and their buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogUtilsTest {

    /**
     * Matches exact text only, and passes over a TextView that is itself not VISIBLE, so a button
     * the dialog keeps hidden is not the one clicked. It returns null when nothing matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.getVisibility() == View.VISIBLE) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void confirmButtonCallsTheSecondListenerOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NormalDialog dialog = DialogUtils.showDialog(activity, "提示", "是否删除该收货地址");
        final List<String> clicks = new ArrayList<>();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                clicks.add("left");
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                clicks.add("right");
            }
        });
        // Running the queued main-looper work lets the dialog finish showing before its views are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getWindow().getDecorView();

        assertTrue(dialog.isShowing());
        assertNotNull(findText(root, "提示"));
        assertNotNull(findText(root, "是否删除该收货地址"));
        // If the button text is missing, findText returns null and this line fails with a
        // NullPointerException rather than an assertion.
        findText(root, "确定").performClick();
        // The list holds only "right", which proves the left listener did not run.
        assertEquals("[right]", clicks.toString());
    }

    @Test
    public void showDialog2ButtonDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NormalDialog dialog = DialogUtils.showDialog2(activity, "您的账户已停用，请联系客服");
        shadowOf(Looper.getMainLooper()).idle();

        // showDialog2 takes only a message, and its cancel button closes the dialog.
        findText(dialog.getWindow().getDecorView(), "取消").performClick();
        assertFalse(dialog.isShowing());
    }
}
