/*
 * Builds the app-update prompt as a non-dismissable dialog. Before showing it, the caller sets the
 * message (setmTitle), the type (setmUpdataType) and the listener; onCreateDialog reads all three
 * when it builds the view. Type 1 hides the cancel controls, so only the upgrade button remains.
 * In every type, outside touches and the back key are ignored, and button presses go only to the
 * listener, which decides what happens to the dialog.
 */
package com.cydavio.syrjys.main.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.cydavio.syrjys.R;

//app版本升级时的dialog
public class VersionUpdateFragment extends AppCompatDialogFragment implements View.OnClickListener{

    /**
     * onClick calls this directly, so set it before the dialog is shown.
     */
    private onClickForVresionUpdata listener;
    private LinearLayout mVersionUpdataLlCancle;
    private LinearLayout mVersionUpdataLl;
    private TextView mVersionUpdataTextTv;
    private Button mVersionUpdataCacleBtn;
    private Button mVersionUpdataOkBtn;
    private String mTitle = "";
    /**
     * 0 by default; 1 hides both cancel controls, and any other value shows them.
     */
    private int mUpdataType = 0;
    private ImageButton mVersionUpdataNoCancleImgbtn;

    public int getmUpdataType() {
        return mUpdataType;
    }

    public void setmUpdataType(int mUpdataType) {
        this.mUpdataType = mUpdataType;
    }

    public onClickForVresionUpdata getListener() {
        return listener;
    }

    public void setListener(onClickForVresionUpdata listener) {
        this.listener = listener;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateDialog has already run, so getDialog() is available here to remove the title bar
        // and make the window background transparent, leaving only the layout's own background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//让本fragment对话框无标题栏
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflated with no parent; builder.setView attaches it to the dialog.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_version_update, null);//使用activity的LayoutInflater
        mVersionUpdataLlCancle = (LinearLayout) rootView.findViewById(R.id.version_updata_ll_cancle);
        mVersionUpdataLl = (LinearLayout) rootView.findViewById(R.id.version_updata_ll);
        mVersionUpdataTextTv = (TextView) rootView.findViewById(R.id.version_updata_text_tv);
        mVersionUpdataCacleBtn = (Button) rootView.findViewById(R.id.version_updata_cacle_btn);
        mVersionUpdataOkBtn = (Button) rootView.findViewById(R.id.version_updata_ok_btn);
        mVersionUpdataNoCancleImgbtn = (ImageButton) rootView.findViewById(R.id.version_updata_no_cancle_imgbtn);


        // mTitle is read only here, so calling setmTitle after the dialog is created does not
        // change the shown text.
        mVersionUpdataTextTv.setText(mTitle);
        // Both the cancel row and the close image button are hidden, and the upgrade button gets
        // its own background.
        if (mUpdataType == 1){//强制跟新
            mVersionUpdataLlCancle.setVisibility(View.GONE);
            mVersionUpdataNoCancleImgbtn.setVisibility(View.GONE);
            mVersionUpdataOkBtn.setBackgroundResource(R.drawable.version_updata_nowup_bg1);//马上升级按钮
        }


        mVersionUpdataCacleBtn.setOnClickListener(this);//暂不跟新按钮
        mVersionUpdataOkBtn.setOnClickListener(this);//马上升级按钮
        mVersionUpdataNoCancleImgbtn.setOnClickListener(this);

        builder.setView(rootView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setCanceledOnTouchOutside(false);//点击外部不消失
        dialog.setCancelable(false);//点击物理返回键不消失
        // Returning true for KEYCODE_BACK consumes the key on top of setCancelable(false). Other
        // keys return false and pass through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {//处理返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The cancel button and the close image button both map to cancleDialog. None of the cases
        // dismiss the dialog here.
        switch (v.getId()) {
            case R.id.version_updata_cacle_btn:
                listener.cancleDialog();
                break;
            case R.id.version_updata_no_cancle_imgbtn:
                listener.cancleDialog();
                break;
            case R.id.version_updata_ok_btn:
                listener.okDialog();
                break;
        }
    }


    public interface onClickForVresionUpdata {
        void okDialog();

        void cancleDialog();
    }
}
