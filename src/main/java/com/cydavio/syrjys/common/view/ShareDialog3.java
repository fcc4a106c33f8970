/*
 * Shows a full-width, bottom-anchored dialog from share_dialog_view3 with four tappable entries,
 * each reported to OnClickMode as an integer code after the dialog closes. The constructor sets
 * the content and size and wires the listeners, and onCreate applies gravity, animation and width
 * when the dialog is first shown.
 */
package com.cydavio.syrjys.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cydavio.syrjys.R;

public class ShareDialog3 extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnClickMode onClickMode;

    /**
     * setContentView must come before setStyle, since setStyle finds its views in the dialog
     * content and would get null, then throw, without it; setLayout fills the width and wraps the
     * height.
     */
    public ShareDialog3(Context context) {
        super(context, R.style.style_dialog1);
        setContentView(R.layout.share_dialog_view3);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mContext = context;
        setStyle();
    }

    /**
     * Each of the four ids must exist in share_dialog_view3, or findViewById returns null and
     * setOnClickListener throws.
     */
    private void setStyle() {
        (findViewById(R.id.tv_share_vxin)).setOnClickListener(this);
        (findViewById(R.id.tv_my_patient)).setOnClickListener(this);
        (findViewById(R.id.tv_share_vxin_cricle)).setOnClickListener(this);
        (findViewById(R.id.qx)).setOnClickListener(this);
    }

    /**
     * Width becomes the display width in pixels, matching the MATCH_PARENT set in the constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = win.getWindowManager();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialog_animation);
        Display d = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = d.getWidth(); // 宽度设置为屏幕的1.0
        win.setAttributes(lp);
    }

    /**
     * The codes differ from ShareDialog's: R.id.tv_my_patient gives 0, R.id.tv_share_vxin 1,
     * R.id.tv_share_vxin_cricle 2 and R.id.qx 3, so a listener written for one dialog cannot be
     * reused unchanged on the other.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_share_vxin:
                if (onClickMode != null) {
                    onClickMode.click(1);
                }
                break;
            case R.id.tv_share_vxin_cricle:
                if (onClickMode != null) {
                    onClickMode.click(2);
                }
                break;
            case R.id.tv_my_patient:
                if (onClickMode != null) {
                    onClickMode.click(0);
                }
                break;
            case R.id.qx:
                if (onClickMode != null) {
                    onClickMode.click(3);
                }
                break;
        }
    }

    public interface OnClickMode{
        void click(int position);
    }

    public void setOnClickListener(OnClickMode onClickMode) {
        this.onClickMode = onClickMode;
    }
}
