/*
 * Serves as the base DialogFragment of the builder dialogs. Subclasses inflate their layout in
 * onCreateView and wire it with closeOnOutside and closeThen. This class sizes the window to the
 * screen in onStart, and copies canCloseOutside into the dialog when it is created. So
 * canCloseOutside must be set before show, or the dialog's back and outside behaviour ignores it.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydavio.syrjys.R;

/**
 * The window of the app's small builder dialogs: it covers the screen, its layout dims what lies
 * under the card, and a touch on the dimmed part closes it when closing from outside is allowed.
 * show(FragmentManager) and dismiss() also work after the screen saved its state.
 */
abstract class FullScreenDialog extends DialogFragment {

    /**
     * Read in onCreateDialog and again on every tap on the root.
     */
    boolean canCloseOutside = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Both settings follow the flag, so back presses and outside touches behave the same.
        dialog.setCanceledOnTouchOutside(canCloseOutside);
        setCancelable(canCloseOutside);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The transparent background removes the window's own frame, so the layout alone
            // covers the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Makes a touch on the dimmed root close the dialog, when allowed. */
    void closeOnOutside(View rootView) {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canCloseOutside) {
                    dismiss();
                }
            }
        });
    }

    /** Makes a tap on the view with this id close the dialog, then run action (if any). */
    void closeThen(View rootView, int id, final Runnable action) {
        rootView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested first, and the action then runs within the same click.
                dismiss();
                if (action != null) {
                    action.run();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    public void show(FragmentManager manager) {
        // The class's simple name is the tag, so EditDeleteDialog is shown under
        // "EditDeleteDialog".
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // Adds the fragment directly instead of through DialogFragment.show, so the commit is
        // allowed even after state was saved.
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
