/*
 * Binds the earnings screen's views to fields of an EarningsActivity, sends clicks on five of them
 * to its onViewClicked method, and undoes all of this in unbind. The constructor looks up each
 * view by resource id under the given source view and casts it to the field's type. It also keeps
 * the five clickable views in its own fields so that unbind can later remove their listeners.
 * unbind must run once after construction; a second call throws, because the first call clears the
 * target reference.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.syrjys.R;

public class EarningsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private EarningsActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the
   * four fields below.
   */
  private View view7f090320;

  private View view7f09032a;

  private View view7f090325;

  private View view7f09031c;

  private View view7f090323;

  public EarningsActivity_ViewBinding(EarningsActivity target) {
    // Uses the activity's window decor view as the root, so every id below must exist somewhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public EarningsActivity_ViewBinding(final EarningsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has a different
    // type; the quoted text names the field in that error.
    target.earningsToday = Utils.findRequiredViewAsType(source, R.id.earnings_today, "field 'earningsToday'", TextView.class);
    target.revenueEarningsPreTax = Utils.findRequiredViewAsType(source, R.id.revenue_earnings_pre_tax, "field 'revenueEarningsPreTax'", TextView.class);
    target.earningsPreTax = Utils.findRequiredViewAsType(source, R.id.earnings_pre_tax, "field 'earningsPreTax'", TextView.class);
    target.earningsPreTax1 = Utils.findRequiredViewAsType(source, R.id.earnings_pre_tax1, "field 'earningsPreTax1'", TextView.class);
    // Clickable views are first found untyped, so the same View can be cast into the field and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.earnings_monthly_statement, "field 'earningsMonthlyStatement' and method 'onViewClicked'");
    target.earningsMonthlyStatement = Utils.castView(view, R.id.earnings_monthly_statement, "field 'earningsMonthlyStatement'", Button.class);
    view7f090320 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap calls onViewClicked once; the activity tells the five
    // views apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.earningsWithdrawal = Utils.findRequiredViewAsType(source, R.id.earnings_withdrawal, "field 'earningsWithdrawal'", Button.class);
    target.earningsType = Utils.findRequiredViewAsType(source, R.id.earnings_type, "field 'earningsType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.earnings_type_shaixuan, "field 'shaixuan' and method 'onViewClicked'");
    target.shaixuan = Utils.castView(view, R.id.earnings_type_shaixuan, "field 'shaixuan'", RelativeLayout.class);
    view7f09032a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.earningsStartDate = Utils.findRequiredViewAsType(source, R.id.earnings_start_date, "field 'earningsStartDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.earnings_start_date_rl, "field 'earningsStartDateRl' and method 'onViewClicked'");
    target.earningsStartDateRl = Utils.castView(view, R.id.earnings_start_date_rl, "field 'earningsStartDateRl'", RelativeLayout.class);
    view7f090325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.earningsEndDate = Utils.findRequiredViewAsType(source, R.id.earnings_end_date, "field 'earningsEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.earnings_end_date_rl, "field 'earningsEndDateRl' and method 'onViewClicked'");
    target.earningsEndDateRl = Utils.castView(view, R.id.earnings_end_date_rl, "field 'earningsEndDateRl'", RelativeLayout.class);
    view7f09031c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.earnings_select, "field 'earningsSelect' and method 'onViewClicked'");
    target.earningsSelect = Utils.castView(view, R.id.earnings_select, "field 'earningsSelect'", TextView.class);
    view7f090323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.earningsStartDateText = Utils.findRequiredViewAsType(source, R.id.earnings_start_date_text, "field 'earningsStartDateText'", TextView.class);
    target.earningsEndDateText = Utils.findRequiredViewAsType(source, R.id.earnings_end_date_text, "field 'earningsEndDateText'", TextView.class);
    // The layout must hold a FillListView at this id, or the type check throws.
    target.earnings_list = Utils.findRequiredViewAsType(source, R.id.earnings_list, "field 'earnings_list'", FillListView.class);
    target.topImage = Utils.findRequiredViewAsType(source, R.id.top, "field 'topImage'", ImageView.class);
    target.botImage = Utils.findRequiredViewAsType(source, R.id.bot, "field 'botImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    EarningsActivity target = this.target;
    // Checked first so a second call fails with a clear message instead of calling
    // setOnClickListener on fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references so the views are no longer reachable through it after
    // unbind.
    target.earningsToday = null;
    target.revenueEarningsPreTax = null;
    target.earningsPreTax = null;
    target.earningsPreTax1 = null;
    target.earningsMonthlyStatement = null;
    target.earningsWithdrawal = null;
    target.earningsType = null;
    target.shaixuan = null;
    target.earningsStartDate = null;
    target.earningsStartDateRl = null;
    target.earningsEndDate = null;
    target.earningsEndDateRl = null;
    target.earningsSelect = null;
    target.earningsStartDateText = null;
    target.earningsEndDateText = null;
    target.earnings_list = null;
    target.topImage = null;
    target.botImage = null;

    // The anonymous listeners hold the target activity, so they are removed from the stored views;
    // otherwise the views would keep the activity reachable.
    view7f090320.setOnClickListener(null);
    view7f090320 = null;
    view7f09032a.setOnClickListener(null);
    view7f09032a = null;
    view7f090325.setOnClickListener(null);
    view7f090325 = null;
    view7f09031c.setOnClickListener(null);
    view7f09031c = null;
    view7f090323.setOnClickListener(null);
    view7f090323 = null;
  }
}
