/*
 * Connects each view in the article screen's layout to a field of ClubArticleActivity, and routes
 * clicks on six of those views to the activity's onViewClicked(View). The constructor looks up
 * every view by resource id under a root view and casts it to the field's declared type. The
 * butterknife Utils helpers throw when an id is missing or the type does not match, and the
 * description string they receive names the field in that message. For the six clickable views it
 * also keeps its own reference, so the listener can be removed later. unbind() reverses the work:
 * it clears every activity field, detaches the six click listeners, drops its own references, and
 * may run only once.
 */
package com.cydavio.syrjys.club.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class ClubArticleActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this object fills. unbind() sets it to null, and that null is how a
   * second unbind() is detected.
   */
  private ClubArticleActivity target;

  /**
   * A reference is kept only for views that get a click listener, so that unbind() can clear that
   * listener. The other bound views need no reference here.
   */
  private View yesFoucsView;

  private View giveLikeView;

  private View colltionView;

  private View shareView;

  private View aricelStartView;

  private View alterView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * window. The content view must already be set, or the lookups below throw.
   */
  public ClubArticleActivity_ViewBinding(ClubArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in the order written below. If a view is missing or has the wrong type, the exception
   * stops the work part-way, so earlier fields are set and later ones stay null.
   */
  public ClubArticleActivity_ViewBinding(final ClubArticleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View, so the same reference can be cast into the field and
    // also stored for listener removal. Views without a click handler use findRequiredViewAsType,
    // which does the lookup and cast in one step.
    view = Utils.findRequiredView(source, R.id.aricel_yesfoucs_tv, "field 'yesFoucs' and method 'onViewClicked'");
    target.yesFoucs = Utils.castView(view, R.id.aricel_yesfoucs_tv, "field 'yesFoucs'", TextView.class);
    yesFoucsView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
    // with the previous one, so rapid taps reach onViewClicked once. The clicked view is passed
    // on, so the activity can tell the six sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.club_arice_detail_morejilu, "field 'moreTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.club_ariticle_scrollview, "field 'scrollView'", ScrollView.class);
    target.titiImg = Utils.findRequiredViewAsType(source, R.id.aricel_details_title_image, "field 'titiImg'", ImageView.class);
    target.activityDetailsTitleBar = Utils.findRequiredViewAsType(source, R.id.club_articl_titleBar, "field 'activityDetailsTitleBar'", NormalTitleBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.aricle_title_tv, "field 'titleTv'", TextView.class);
    target.donNameTv = Utils.findRequiredViewAsType(source, R.id.aricle_doctor_name_tv, "field 'donNameTv'", TextView.class);
    target.docHeardImg = Utils.findRequiredViewAsType(source, R.id.aricle_header_img, "field 'docHeardImg'", ImageView.class);
    target.hosNameTv = Utils.findRequiredViewAsType(source, R.id.aricle_hospital_title_tv, "field 'hosNameTv'", TextView.class);
    target.docTitleTv = Utils.findRequiredViewAsType(source, R.id.aricle_doctor_title_tv, "field 'docTitleTv'", TextView.class);
    target.realseTimeTv = Utils.findRequiredViewAsType(source, R.id.aricle_realsetime_tv, "field 'realseTimeTv'", TextView.class);
    target.readNumTv = Utils.findRequiredViewAsType(source, R.id.aricle_readnum_tv, "field 'readNumTv'", TextView.class);
    target.commentsTv = Utils.findRequiredViewAsType(source, R.id.aricel_comments_tv, "field 'commentsTv'", TextView.class);
    target.aricelDetailsWebView = Utils.findRequiredViewAsType(source, R.id.aricle_details_webView, "field 'aricelDetailsWebView'", WebView.class);
    target.fillGridView = Utils.findRequiredViewAsType(source, R.id.aricel_details_goods_gridView, "field 'fillGridView'", FillGridView.class);
    target.goodsTv = Utils.findRequiredViewAsType(source, R.id.aricle_goods_tv, "field 'goodsTv'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.aricel_detalis_evl_layout, "field 'linearLayout'", LinearLayout.class);
    target.replyListView = Utils.findRequiredViewAsType(source, R.id.aricel_details_evl_fillListView1, "field 'replyListView'", FillListView.class);
    target.reltiveLayout = Utils.findRequiredViewAsType(source, R.id.aricle_details_evl_more_layout, "field 'reltiveLayout'", RelativeLayout.class);
    target.LookMoreTv = Utils.findRequiredViewAsType(source, R.id.aricle_details_evl_more, "field 'LookMoreTv'", TextView.class);
    target.noEvlTv = Utils.findRequiredViewAsType(source, R.id.aricle_details_evl_no, "field 'noEvlTv'", TextView.class);
    target.ariclReativeLayout = Utils.findRequiredViewAsType(source, R.id.aricle_relativeLayout, "field 'ariclReativeLayout'", RelativeLayout.class);
    // giveLikeTv and colltionTv are CheckBoxes. A CheckBox toggles its own checked state during
    // the click, before this listener runs, so onViewClicked already sees the new state.
    view = Utils.findRequiredView(source, R.id.aricle_givelike_tv, "field 'giveLikeTv' and method 'onViewClicked'");
    target.giveLikeTv = Utils.castView(view, R.id.aricle_givelike_tv, "field 'giveLikeTv'", CheckBox.class);
    giveLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aricle_colltion_tv, "field 'colltionTv' and method 'onViewClicked'");
    target.colltionTv = Utils.castView(view, R.id.aricle_colltion_tv, "field 'colltionTv'", CheckBox.class);
    colltionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aricle_share_tv, "field 'shareTv' and method 'onViewClicked'");
    target.shareTv = Utils.castView(view, R.id.aricle_share_tv, "field 'shareTv'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.replyEt = Utils.findRequiredViewAsType(source, R.id.aricle_reply_message_et, "field 'replyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aricel_start_btn, "field 'aricelStartBtn' and method 'onViewClicked'");
    target.aricelStartBtn = Utils.castView(view, R.id.aricel_start_btn, "field 'aricelStartBtn'", Button.class);
    aricelStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.syrjTv = Utils.findRequiredViewAsType(source, R.id.club_aritclesyrjyc, "field 'syrjTv'", TextView.class);
    target.alterLv = Utils.findRequiredViewAsType(source, R.id.club_arice_detail_pakealter_lv, "field 'alterLv'", FillListView.class);
    view = Utils.findRequiredView(source, R.id.club_arice_detail_alter, "field 'alterTv' and method 'onViewClicked'");
    target.alterTv = Utils.castView(view, R.id.club_arice_detail_alter, "field 'alterTv'", TextView.class);
    alterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last lookup. A missing video player id therefore surfaces only after all the other
    // fields and listeners are in place.
    target.jzVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.aricel_details_image_jk, "field 'jzVideoPlayerStandard'", JZVideoPlayerStandard.class);
  }

  @Override
  public void unbind() {
    ClubArticleActivity target = this.target;
    // A null target means unbind() has already run. A second call throws here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so the guard above trips on any later call, even if this one
    // fails part-way.
    this.target = null;

    // Nulling each view field drops the activity's references to the view tree. Any activity code
    // that reads these fields after unbinding gets null.
    target.yesFoucs = null;
    target.moreTv = null;
    target.scrollView = null;
    target.titiImg = null;
    target.activityDetailsTitleBar = null;
    target.titleTv = null;
    target.donNameTv = null;
    target.docHeardImg = null;
    target.hosNameTv = null;
    target.docTitleTv = null;
    target.realseTimeTv = null;
    target.readNumTv = null;
    target.commentsTv = null;
    target.aricelDetailsWebView = null;
    target.fillGridView = null;
    target.goodsTv = null;
    target.linearLayout = null;
    target.replyListView = null;
    target.reltiveLayout = null;
    target.LookMoreTv = null;
    target.noEvlTv = null;
    target.ariclReativeLayout = null;
    target.giveLikeTv = null;
    target.colltionTv = null;
    target.shareTv = null;
    target.replyEt = null;
    target.aricelStartBtn = null;
    target.syrjTv = null;
    target.alterLv = null;
    target.alterTv = null;
    target.jzVideoPlayerStandard = null;

    // Each anonymous listener captured target. Removing the listeners breaks the link from the
    // views back to the activity.
    yesFoucsView.setOnClickListener(null);
    yesFoucsView = null;
    giveLikeView.setOnClickListener(null);
    giveLikeView = null;
    colltionView.setOnClickListener(null);
    colltionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    aricelStartView.setOnClickListener(null);
    aricelStartView = null;
    alterView.setOnClickListener(null);
    alterView = null;
  }
}
