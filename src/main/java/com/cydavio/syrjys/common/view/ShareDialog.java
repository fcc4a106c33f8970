/*
 * Shows a bottom-anchored sharing dialog built from share_dialog_view and reports which entry was
 * tapped through OnClickMode as an integer code. The constructor inflates the layout, binds clicks
 * with ButterKnife and sets the content. onCreate then places the window at the bottom, full
 * width, with an animation. Every tap closes the dialog before any callback runs.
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

public class ShareDialog extends Dialog {
    private Context mContext;
    private OnClickMode onClickMode;
    /**
     * When true, setStyle hides the R.id.tv_stroe_photo entry; the two-argument constructor must
     * assign it before calling setStyle, and the one-argument constructor leaves it false so the
     * entry stays visible.
     */
    private boolean noPhoto;

public ShareDialog(Context context) {
        super(context, R.style.style_dialog);
        mContext = context;
        setStyle();
    }

    public ShareDialog(Context context,boolean noPhoto) {
        super(context, R.style.style_dialog);
        mContext = context;
        this.noPhoto = noPhoto;
        setStyle();
    }

    private void setStyle() {
        // Android throws if requestWindowFeature is called after content is set, so setContentView
        // must stay last here.
        View vParent = getLayoutInflater().inflate(R.layout.share_dialog_view, null);   //获得自定义的布局。
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The click bindings look up their ids in the inflated tree rather than in the window, so
        // binding works before the content is attached.
        ButterKnife.bind(this,vParent);
        if (noPhoto) {
            vParent.findViewById(R.id.tv_stroe_photo).setVisibility(View.GONE);
        }
        super.setContentView(vParent);
    }

    /**
     * Runs once, when the dialog is first shown; it stretches the window width to the display's
     * width in pixels.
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
     * Callback codes are 0 for R.id.tv_share_vxin, 1 for R.id.tv_share_vxin_cricle and 2 for
     * R.id.qx; R.id.tv_stroe_photo only dismisses, and with no listener set every tap only
     * dismisses.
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
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnClickListener(OnClickMode onClickMode) {
        this.onClickMode = onClickMode;
    }

}
