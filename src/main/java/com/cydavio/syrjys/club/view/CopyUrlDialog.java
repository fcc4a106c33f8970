/*
 * Shows a URL in a dialog with cancel and confirm buttons: cancel only closes it, while confirm
 * runs the registered onckick callback and then closes. ButterKnife binds the views and the click
 * handler in onCreate, so they exist only once the dialog is created.
 */
package com.cydavio.syrjys.club.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydavio.syrjys.R;

public class CopyUrlDialog extends Dialog {
    private Context context;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    private String url;
    onckick listener;

    public void setOnClickItemListener(onckick listener) {
        this.listener = listener;

    }

    public interface onckick {
        void onclick();
    }

    public CopyUrlDialog(Context context, String url) {
        super(context, R.style.style_dialog1);
        this.url = url;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copy_url);
        // Binding must follow setContentView, because the bound views come from that layout.
        ButterKnife.bind(this);
        content.setText(url);
    }

    @OnClick({R.id.cancel, R.id.ok1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok1:
                // The listener is called without a null check, so it must be set with
                // setOnClickItemListener first.
                listener.onclick();
                dismiss();
                break;
        }
    }
}
