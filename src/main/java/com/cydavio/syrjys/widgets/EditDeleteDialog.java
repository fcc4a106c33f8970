/*
 * Provides a FullScreenDialog whose view wires three rows through closeThen. Edit and delete
 * dismiss the sheet and then call the matching listener method, cancel only dismisses, and a tap
 * on the root closes the sheet when that is allowed. The listener is read when the view is
 * created, so it must be set through the Builder before showing.
 */
package com.cydavio.syrjys.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydavio.syrjys.R;

/**
 * A sheet at the bottom of the screen offering to edit or delete an item (or cancel); the
 * listener hears which, then the sheet closes.
 */
public class EditDeleteDialog extends FullScreenDialog {

    public interface OnItemClickListener {
        void onEdit();

        void onDelete();
    }

    private OnItemClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.edit_delete_dialog_layout, container, false);
        closeOnOutside(rootView);
        // With no listener, the rows still close the sheet.
        closeThen(rootView, R.id.tv_edit, listener == null ? null : listener::onEdit);
        closeThen(rootView, R.id.tv_delete, listener == null ? null : listener::onDelete);
        closeThen(rootView, R.id.tv_cancel, null);
        return rootView;
    }

    public static class Builder {
        private final EditDeleteDialog dialog = new EditDeleteDialog();

        public Builder setItemClickListener(OnItemClickListener listener) {
            dialog.listener = listener;
            return this;
        }

        public EditDeleteDialog build() {
            return dialog;
        }
    }
}
