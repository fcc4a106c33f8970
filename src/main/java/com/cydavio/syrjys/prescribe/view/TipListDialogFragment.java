/*
 * Serves as the base of the prescription tip dialogs. Subclasses supply the title, message and
 * button texts through the abstract methods, and onCreateDialog reads them once into the shared
 * confirm layout inside an AlertDialog. Both buttons route to onClick, which picks the cancel or
 * confirm hook by the clicked view's id and then dismisses the dialog. Because the texts are read
 * only at creation, subclass setters have to run before the dialog is shown.
 */
package com.cydavio.syrjys.prescribe.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.cydavio.syrjys.R;

import java.util.List;

/**
 * The drug tip dialogs of the prescription screens (repeated, conflicting, excess, lacking or
 * special drugs): a title, the drugs one a line, and one or two buttons, on the layout of
 * BaseConfirmDialogFragment. Only a button closes it; each button's listener runs first.
 */
abstract class TipListDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    /** Joins the entries one a line. */
    static String lines(List<String> list) {
        // A null list gives an empty string, and ["甘草","黄芪"] gives "甘草\n黄芪".
        return list == null ? "" : TextUtils.join("\n", list);
    }

    abstract String title();

    abstract String message();

    /** The left button's text; null hides the button. */
    abstract String cancelText();

    abstract String confirmText();

    void onCancelClick(View view) {
    }

    void onConfirmClick(View view) {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back presses and outside touches cannot close the dialog, so every exit goes through
        // onClick.
        setCancelable(false);
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_confirm_base, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title());
        ((TextView) view.findViewById(R.id.tv_message)).setText(message());
        Button cancel = view.findViewById(R.id.bt_change_cancel);
        Button confirm = view.findViewById(R.id.bt_change_confirm);
        // cancelText() is read twice here, so it must return the same value on each call.
        if (cancelText() == null) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setText(cancelText());
        }
        confirm.setText(confirmText());
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        AlertDialog dialog = new AlertDialog.Builder(requireActivity()).setView(view).create();
        // Clears the default window background so that only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Any view other than the cancel button counts as confirm.
        if (view.getId() == R.id.bt_change_cancel) {
            onCancelClick(view);
        } else {
            onConfirmClick(view);
        }
        // The hook runs before dismissal, and this check skips dismissing when the dialog is gone
        // or no longer showing. Allowing state loss lets the dialog close after the host has saved
        // its state.
        if (getDialog() != null && getDialog().isShowing()) {
            dismissAllowingStateLoss();
        }
    }
}
