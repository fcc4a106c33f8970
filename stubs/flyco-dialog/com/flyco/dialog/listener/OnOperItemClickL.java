/*
 * Stand-in for the FlycoDialog library (com.flyco.dialog): the click listener of an item of an
 * ActionSheetDialog, called with the item list, the item view and its position.
 */
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
