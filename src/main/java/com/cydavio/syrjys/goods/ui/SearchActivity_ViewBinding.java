/*
 * Connects the search screen's views to the activity. It stores the title bar, two tag flow
 * layouts, the search text box, the list and three linear layouts in the activity's fields, and
 * sends clicks on the cancel button and the delete-history control to the activity's
 * onViewClicked. unbind may run once; it nulls every field and detaches both listeners.
 */
package com.cydavio.syrjys.goods.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View cancelBtnView;

  private View deleteHistoryView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Binds against the decor view, so call it after the activity's content is set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.search_titleBar, "field 'titleBar'", NormalTitleBar.class);
    // Each lookup throws if the id is absent or the view has another class, naming the field in
    // the message.
    target.mFlowLayout1 = Utils.findRequiredViewAsType(source, R.id.id_flowlayout1, "field 'mFlowLayout1'", TagFlowLayout.class);
    target.mFlowLayout2 = Utils.findRequiredViewAsType(source, R.id.id_flowlayout2, "field 'mFlowLayout2'", TagFlowLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_editText, "field 'searchEt'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.search_listView, "field 'listView'", FillListView.class);
    target.searchLinearLayout = Utils.findRequiredViewAsType(source, R.id.search_LinearLayout, "field 'searchLinearLayout'", LinearLayout.class);
    target.historyLl = Utils.findRequiredViewAsType(source, R.id.search_goods_history_layout, "field 'historyLl'", LinearLayout.class);
    target.oftenLl = Utils.findRequiredViewAsType(source, R.id.search_goods_often_layout, "field 'oftenLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_cancleBtn, "method 'onViewClicked'");
    cancelBtnView = view;
    // Debounced like the other click bindings, so rapid repeat taps on cancel reach onViewClicked
    // only after the posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_delete_history, "method 'onViewClicked'");
    deleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind fails here rather than touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mFlowLayout1 = null;
    target.mFlowLayout2 = null;
    target.searchEt = null;
    target.listView = null;
    target.searchLinearLayout = null;
    target.historyLl = null;
    target.oftenLl = null;

    // Both listeners are cleared before their references are dropped so the views stop pointing at
    // the activity.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;
  }
}
