/*
 * Binds views from a fragment's layout to the fragment's fields, and releases them again. The
 * constructor looks up each id inside the given source view and assigns the view to the target.
 * unbind nulls those same fields so the fragment no longer refers to the views, and it may run
 * only once.
 */
package com.cydavio.syrjys.prescribe.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.widgets.BulletAsteriskTextView;

public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view found is not of the requested
   * type, so a layout that drops one of these ids fails here rather than at first use.
   */
  public PhotoFragment_ViewBinding(PhotoFragment target, View source) {
    this.target = target;

    target.mPhotoLl = Utils.findRequiredViewAsType(source, R.id.photo_ll, "field 'mPhotoLl'", LinearLayout.class);
    target.rv_photos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rv_photos'", RecyclerView.class);
    target.photoNameTv = Utils.findRequiredViewAsType(source, R.id.photo_name_tv, "field 'photoNameTv'", TextView.class);
    target.photoGenderTv = Utils.findRequiredViewAsType(source, R.id.photo_gender_tv, "field 'photoGenderTv'", TextView.class);
    target.photoAgeTv = Utils.findRequiredViewAsType(source, R.id.photo_age_tv, "field 'photoAgeTv'", TextView.class);
    target.id_tv_service_time = Utils.findRequiredViewAsType(source, R.id.id_tv_service_time, "field 'id_tv_service_time'", BulletAsteriskTextView.class);
    target.photoKaifangBtn = Utils.findRequiredViewAsType(source, R.id.photo_kaifang_btn, "field 'photoKaifangBtn'", Button.class);
  }

  @Override
  public void unbind() {
    PhotoFragment target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoLl = null;
    target.rv_photos = null;
    target.photoNameTv = null;
    target.photoGenderTv = null;
    target.photoAgeTv = null;
    target.id_tv_service_time = null;
    target.photoKaifangBtn = null;
  }
}
