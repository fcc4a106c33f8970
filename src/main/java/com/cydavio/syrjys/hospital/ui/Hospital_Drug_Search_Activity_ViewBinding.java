/*
 * Binds the search screen's edit text, cancel text, list, refresh layout and root layout from a
 * root view, and sends clicks on the cancel text to onViewClicked. unbind nulls those fields,
 * detaches the click listener, and throws if it is called a second time.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class Hospital_Drug_Search_Activity_ViewBinding implements Unbinder {
  private Hospital_Drug_Search_Activity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View drugSearchQuxiaoView;

  @UiThread
  public Hospital_Drug_Search_Activity_ViewBinding(Hospital_Drug_Search_Activity target) {
    // With one argument, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Hospital_Drug_Search_Activity_ViewBinding(final Hospital_Drug_Search_Activity target,
      View source) {
    this.target = target;

    View view;
    target.drugSearchEdittext = Utils.findRequiredViewAsType(source, R.id.drug_search_edittext, "field 'drugSearchEdittext'", EditText.class);
    // The description names both the field and the method, so a missing view reports every use of
    // it.
    view = Utils.findRequiredView(source, R.id.drug_search_quxiao, "field 'drugSearchQuxiao' and method 'onViewClicked'");
    target.drugSearchQuxiao = Utils.castView(view, R.id.drug_search_quxiao, "field 'drugSearchQuxiao'", TextView.class);
    drugSearchQuxiaoView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after one it has
    // just handled, so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hospital_drug_search_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.hospital_drug_search_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.hospitalDrugSearchAvtivity = Utils.findRequiredViewAsType(source, R.id.hospital_drug_search_avtivity, "field 'hospitalDrugSearchAvtivity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_Drug_Search_Activity target = this.target;
    // target being null means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drugSearchEdittext = null;
    target.drugSearchQuxiao = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.hospitalDrugSearchAvtivity = null;

    // Detaching the listener drops the view's reference to the activity held by the anonymous
    // listener.
    drugSearchQuxiaoView.setOnClickListener(null);
    drugSearchQuxiaoView = null;
  }
}
