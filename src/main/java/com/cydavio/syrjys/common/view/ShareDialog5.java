/*
 * Shows a bottom-anchored sharing dialog from share_dialog_view5 and reports taps through
 * OnClickMode as integer codes. The constructor inflates the layout, and ButterKnife.bind makes
 * ShareDialog5_ViewBinding route the four ids to onViewClicked, which closes the dialog before
 * calling the listener. onCreate sets the bottom position, animation and full width when the
 * dialog is first shown.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydavio.syrjys.R;

public class ShareDialog5 extends Dialog {
    private Context mContext;
    private OnClickMode onClickMode;
    /**
     * When true, the R.id.tv_stroe_photo entry is hidden; it must be set before setStyle, and the
     * one-argument constructor leaves it false.
     */
    private boolean noPhoto;

public ShareDialog5(Context context) {
        super(context, R.style.style_dialog);
        mContext = context;
        setStyle();
    }

    public ShareDialog5(Context context,boolean noPhoto) {
        super(context, R.style.style_dialog);
        mContext = context;
        this.noPhoto = noPhoto;
        setStyle();
    }

    private void setStyle() {
        // Inflates with no parent, and the result becomes the dialog's whole content further down.
        View vParent = getLayoutInflater().inflate(R.layout.share_dialog_view5, null);   //获得自定义的布局。
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Builds ShareDialog5_ViewBinding with vParent as its source, which throws if any of the
        // four bound ids is absent from share_dialog_view5; hiding one with GONE afterwards keeps
        // it bound.
        ButterKnife.bind(this,vParent);
        if (noPhoto) {
            vParent.findViewById(R.id.tv_stroe_photo).setVisibility(View.GONE);
        }
        // requestWindowFeature above must precede this call, or Android throws.
        super.setContentView(vParent);
    }

    /**
     * Width becomes the display width in pixels on first show.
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
     * Codes are 0 for R.id.tv_share_vxin, 1 for R.id.tv_share_vxin_cricle and 2 for R.id.qx;
     * R.id.tv_stroe_photo only dismisses.
     */
    @OnClick({R.id.tv_share_vxin, R.id.tv_share_vxin_cricle, R.id.tv_stroe_photo, R.id.qx})
    public void onViewClicked(View view) {
        dismiss();
        switch (view.getId()) {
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
            case R.id.tv_stroe_photo:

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

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setOnClickListener(OnClickMode onClickMode) {
        this.onClickMode = onClickMode;
    }

}
