/*
 * Binds the activity's views and back-button click, ButterKnife style: the constructor looks up
 * each required view under the source view, which is the window's decor view by default, and
 * assigns it to the matching activity field. The back button is routed to onViewClicked. unbind
 * clears those fields and the listener, and may run only once.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.cydavio.syrjys.R;

public class YaoFangMuBan_Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private YaoFangMuBan_Activity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View yaofangSetBackView;

  public YaoFangMuBan_Activity_ViewBinding(YaoFangMuBan_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YaoFangMuBan_Activity_ViewBinding(final YaoFangMuBan_Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, so a layout without the
    // button fails here instead of later.
    view = Utils.findRequiredView(source, R.id.yaofang_set_back, "field 'yaofangSetBack' and method 'onViewClicked'");
    target.yaofangSetBack = Utils.castView(view, R.id.yaofang_set_back, "field 'yaofangSetBack'", ImageButton.class);
    yaofangSetBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.yaofang_activity_tab, "field 'tabLayout'", CommonTabLayout.class);
    target.yaoFangMuBanActivity = Utils.findRequiredViewAsType(source, R.id.yao_fang_mu_ban_activity, "field 'yaoFangMuBanActivity'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.changyongfang_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.changyongfang_refreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.jingdianfangSearchEdit = Utils.findRequiredViewAsType(source, R.id.jingdianfang_search_edit, "field 'jingdianfangSearchEdit'", EditText.class);
    target.jingdianfangSearch = Utils.findRequiredViewAsType(source, R.id.jingdianfang_search, "field 'jingdianfangSearch'", RelativeLayout.class);
    target.jingdianfangQubianji = Utils.findRequiredViewAsType(source, R.id.jingdianfang_qubianji, "field 'jingdianfangQubianji'", TextView.class);
  }

  @Override
  public void unbind() {
    YaoFangMuBan_Activity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yaofangSetBack = null;
    target.tabLayout = null;
    target.yaoFangMuBanActivity = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.jingdianfangSearchEdit = null;
    target.jingdianfangSearch = null;
    target.jingdianfangQubianji = null;

    // Removes the listener so the view no longer holds a reference back to the activity.
    yaofangSetBackView.setOnClickListener(null);
    yaofangSetBackView = null;
  }
}
