/*
 * Shows a full-width, bottom-anchored dialog from share_dialog_view4 with two entries and a
 * dismiss entry. The two entry labels can be replaced from a string array, and each tap closes the
 * dialog and passes a code to OnClickMode. The constructor sets content and size and applies
 * labels and listeners, then onCreate positions and animates the window on first show.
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
import android.widget.TextView;

import com.cydavio.syrjys.R;

public class ShareDialog4 extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnClickMode onClickMode;
    /**
     * Optional labels: index 0 goes to R.id.tv_share_vxin and index 1 to
     * R.id.tv_share_vxin_cricle; later entries are ignored.
     */
    private String[] texts;

public ShareDialog4(Context context) {
        super(context, R.style.style_dialog1);
        setContentView(R.layout.share_dialog_view4);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mContext = context;
        setStyle();
    }

    /**
     * texts must be assigned before setStyle runs, because setStyle reads it once and the labels
     * are not refreshed afterwards.
     */
    public ShareDialog4(Context context,String[] txt) {
        super(context, R.style.style_dialog1);
        setContentView(R.layout.share_dialog_view4);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mContext = context;
        texts = txt;
        setStyle();
    }

    /**
     * 设置不同意见栏应显示的文字
     */

    private void setStyle() {
        // The cast requires both entry ids to be TextViews in share_dialog_view4, or it throws
        // ClassCastException.
        TextView vxin = (TextView) (findViewById(R.id.tv_share_vxin));
        vxin.setOnClickListener(this);
        TextView cricle = (TextView) (findViewById(R.id.tv_share_vxin_cricle));
        cricle.setOnClickListener(this);
        findViewById(R.id.qx).setOnClickListener(this);
        // Null or empty keeps the layout's own labels; for {"A"} only the first entry becomes "A"
        // and the second keeps its layout text, and for {"A","B","C"} "C" is never used.
        if(texts!=null&&texts.length>0){
            vxin.setText(texts[0]);
            if (texts.length > 1) {
                cricle.setText(texts[1]);
            }
        }
    }

    /**
     * Width becomes the display width in pixels, and the window sits on the bottom edge with
     * dialog_animation.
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
     * Codes are 0 for R.id.tv_share_vxin, 1 for R.id.tv_share_vxin_cricle and 2 for R.id.qx,
     * reported only if a listener was set.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_share_vxin:
                if (onClickMode != null) {
                    onClickMode.click(0);
                }
                break;
            case R.id.tv_share_vxin_cricle:
                if (onClickMode != null) {
                    onClickMode.click(1);
                }
                break;
            case R.id.qx:
                if (onClickMode != null) {
                    onClickMode.click(2);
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
