/*
 * Shows a full-width dialog pinned to the bottom of the window that lists strings as tappable
 * rows; tapping a row reports its index to a listener and closes the dialog. The caller sets the
 * optional mode flag with isWenZhenDan and then calls init. init shows the dialog, builds one
 * TextView per string into the layout found during onCreate, and wires each row to the shared
 * listener. In that mode the rows use the alternate text color, and one more row that only
 * dismisses is appended.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.decoration.ScreenUtils;

public class BottomListDialog extends Dialog {
    private String[] mStringItems;
    private LinearLayout linearlayout;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Read only while init builds rows, so it must be set before init to take effect.
     */
    private boolean wenzhendan = false;
    public BottomListDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    public BottomListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_list_dialog_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window win = this.getWindow();
        if (win != null) {
            win.setGravity(Gravity.BOTTOM);
        }
        // MATCH_PARENT width with bottom gravity stretches the dialog along the bottom edge, and
        // the height follows the rows that init adds later.
        WindowManager.LayoutParams wlp = win.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;    //dialog高度为wrap_content

        win.setAttributes(wlp);
        initView();
    }

    private void initView() {
        linearlayout = (LinearLayout) findViewById(R.id.ll_layout);
    }

    public void isWenZhenDan(boolean wenzhendan){
        this.wenzhendan = wenzhendan;
    }
    public void init(String[] Items, final OnItemClickListener onItemClickListener) {
        // show() must come first: on the first call it runs onCreate, which inflates the layout
        // and assigns linearlayout, so adding rows before it would hit a null layout.
        show();
        mStringItems = Items;
        mOnItemClickListener = onItemClickListener;
        // Rows are appended in array order after whatever the layout already holds, so row i shows
        // Items[i]; an empty array adds no item rows.
        for (int i = 0; i < mStringItems.length; i++) {
            final TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A raw 2 px margin, not converted from dp, leaves a thin gap below each row.
            params.bottomMargin = 2;
            textView.setLayoutParams(params);
            textView.setHeight(ScreenUtils.dp2px(mContext, 50));
            textView.setText(mStringItems[i]);
            textView.setTextSize(17);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            if(wenzhendan){
                textView.setTextColor(mContext.getResources().getColor(R.color.color_da0428));
            }
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));

            // A per-iteration copy for the click handler, so the third row reports onClick(2) and
            // not the value left when the loop ends.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, while the dialog is still showing.
                    mOnItemClickListener.onClick(finalI);
                    dismiss();
                }
            });
            linearlayout.addView(textView);
        }

        // This row is sized and colored like an item row, but with the default text color, and it
        // never calls the listener.
        if(wenzhendan){
            final TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 2;
            textView.setLayoutParams(params);
            textView.setHeight(ScreenUtils.dp2px(mContext, 50));
            textView.setText("取消");
            textView.setTextSize(17);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            linearlayout.addView(textView);
        }
    }

    public interface OnItemClickListener {
        public void onClick(int i);
    }

}
