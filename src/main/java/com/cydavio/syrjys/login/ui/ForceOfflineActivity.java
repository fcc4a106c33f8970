/*
 * Shows a notice that cannot be dismissed after a forced logout, and offers a static routine that
 * wipes local session state. forceOfflineClearData cancels notifications, clears all shared
 * preferences, cancels every OkGo request, then sets the Is_Force_Offline_Failed flag. The
 * screen's button removes that flag and closes.
 */
package com.cydavio.syrjys.login.ui;

import android.app.NotificationManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.lzy.okgo.OkGo;

public class ForceOfflineActivity extends BaseActivity {

  public static void forceOfflineClearData() {
    NotificationManager notificationManager = (NotificationManager) MyApplication.getContext().getSystemService(NOTIFICATION_SERVICE);
    notificationManager.cancelAll();
    SPUtils.removeAllDatas(BaseApplication.getAppContext());
    OkGo.getInstance().cancelAll();
    // Set after removeAllDatas, since the wipe would otherwise erase it.
    SPUtils.setSharedBooleanData(MyApplication.getContext(), "Is_Force_Offline_Failed", true);
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_activity;
  }

  @Override
  public void initView() {
    // With the empty onBackPressed, this leaves the button as the only way to close the screen.
    setFinishOnTouchOutside(false);
    Button phoneStartBtn = findViewById(R.id.phone_start_btn);
    TextView phoneMsg = findViewById(R.id.phone_message);
    String tipsMsg = getIntent().getStringExtra("loginTips");
    phoneMsg.setText(tipsMsg);
    phoneStartBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        SPUtils.removeShareBooleanData(BaseApplication.getAppContext(), "Is_Force_Offline_Failed");
        finish();
      }
    });
  }

  @Override
  public void initData() {

  }

  @Override
  public void onBackPressed() {
    // do nothing
  }
}
