package com.cydavio.syrjys.club.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.PublishedArticlesActivity;
import com.cydavio.syrjys.club.bean.CloseBean;
import com.cydavio.syrjys.club.view.CopyUrlDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 * 复制粘贴网址
 */
public class CopyUrlActivity extends BaseActivity implements CopyUrlDialog.onckick {


    @BindView(R.id.confirm_order_titleBar)
    NormalTitleBar confirmOrderTitleBar;
    @BindView(R.id.et_url)
    EditText etUrl;
    @BindView(R.id.submit)
    TextView submit;


    @Override
    public int getLayoutId() {
        return R.layout.activity_copy_url;
    }

    @Override
    public void initView() {
        confirmOrderTitleBar.setTitleText("复制粘贴网址");
        confirmOrderTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input shows a toast and stops; any non-empty text is passed on unchanged,
                // with no check that it is a URL.
                if (TextUtils.isEmpty(etUrl.getText().toString())) {
                    ToastUitl.show("请输入连接", 1);
                    return;
                }
                // PublishedArticlesActivity gets an empty title, a title hint, EDITOR_PARAM 1 and
                // the entered text under "url".
                Intent intent = new Intent(mContext, PublishedArticlesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("TITLE_PARAM", "");//标题的文字
                bundle.putString("TITLE_PLACEHOLDER_PARAM", "请输入标题");//编辑框的提示词
                bundle.putInt("EDITOR_PARAM", 1);
                bundle.putString("url", etUrl.getText().toString());

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
    }

    //关闭
    @Subscribe
    public void closeCurrentPage(CloseBean bean) {
        // Any posted CloseBean closes this page, whatever its contents.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initData, so the bus keeps no reference to the finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Last clipboard text offered in the dialog; it is compared on each resume so that the same
     * text is not offered twice.
     */
    private String url;

    @Override
    protected void onResume() {//获取剪切板管理器
        super.onResume();


        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Null clipboard text becomes "", which contains no address, so nothing is shown.
        String s = cmb.getText() != null ? cmb.getText().toString() : "";//获得剪切板中的文本
        if (TextUtils.equals(s, url)) {
            return;
        }

        if (s.contains("http://") || s.contains("https://")) {
            url = s;
            CopyUrlDialog dialog = new CopyUrlDialog(this, s);
            dialog.setOnClickItemListener(this);
            dialog.show();
        }

    }


    @Override
    public void onclick() {
        // url stays null until some clipboard text has been offered.
        if (url != null) {
            etUrl.setText("" + url);
        }
    }
}
