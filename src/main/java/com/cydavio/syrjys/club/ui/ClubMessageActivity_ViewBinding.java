/*
 * Binds ClubMessageActivity's five view fields by resource id and sends clicks on the send button
 * to the activity's no-argument onViewClicked(). Only that button gets an extra reference, so
 * unbind() can detach its listener after clearing the fields. A second unbind() throws.
 */
package com.cydavio.syrjys.club.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class ClubMessageActivity_ViewBinding implements Unbinder {
  private ClubMessageActivity target;

  private View messageStartView;

  /**
   * Searches the activity window's decor view, so the layout must already be set.
   */
  public ClubMessageActivity_ViewBinding(ClubMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClubMessageActivity_ViewBinding(final ClubMessageActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.club_msg_recycview, "field 'recyclerView'", RecyclerView.class);
    target.clubMainTitle = Utils.findRequiredViewAsType(source, R.id.club_message_title, "field 'clubMainTitle'", NormalTitleBar.class);
    target.messageReplyMessageEt = Utils.findRequiredViewAsType(source, R.id.message_reply_message_et, "field 'messageReplyMessageEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.message_start_btn, "field 'messageStartBtn' and method 'onViewClicked'");
    target.messageStartBtn = Utils.castView(view, R.id.message_start_btn, "field 'messageStartBtn'", Button.class);
    messageStartView = view;
    // The clicked view is not passed on, because the activity's handler takes no arguments.
    // Debouncing drops taps that arrive before the previous click is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.club_message_ok_ll, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClubMessageActivity target = this.target;
    // The target field doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.clubMainTitle = null;
    target.messageReplyMessageEt = null;
    target.messageStartBtn = null;
    target.llLayout = null;

    // Removing the listener frees the anonymous listener's captured reference to the activity.
    messageStartView.setOnClickListener(null);
    messageStartView = null;
  }
}
