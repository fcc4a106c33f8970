/*
 * Binds the logistics screen's title bar and web view to a LogisticsInformationActivity and clears
 * them on unbind; no click handlers are attached.
 */
package com.cydavio.syrjys.goods.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class LogisticsInformationActivity_ViewBinding implements Unbinder {
    private LogisticsInformationActivity target;

    /**
     * Looks up views from the decor view, which needs the content view already set.
     */
    public LogisticsInformationActivity_ViewBinding(LogisticsInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LogisticsInformationActivity_ViewBinding(LogisticsInformationActivity target, View source) {
        this.target = target;

        target.logisicsInformationBar = Utils.findRequiredViewAsType(source, R.id.logisics_information_bar, "field 'logisicsInformationBar'", NormalTitleBar.class);
        target.logisicsInformationWebview = Utils.findRequiredViewAsType(source, R.id.logisics_information_webview, "field 'logisicsInformationWebview'", WebView.class);
    }

    @Override
    public void unbind() {
        LogisticsInformationActivity target = this.target;
        // Setting target to null makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logisicsInformationBar = null;
        target.logisicsInformationWebview = null;
    }
}
