/*
 * Shows a swipeable full-screen preview of the ImageItem list passed in the launching Intent,
 * starting at a given position, with an optional title and an optional delete button. After a
 * confirm dialog, a deletion removes the item from the same list the ViewPager adapter pages
 * through, and the "n/total" label follows the selected page. Back navigation, from either the
 * back icon or the system back key, goes through doBack. doBack returns the shortened list as the
 * activity result only when something was deleted, so callers using Photo_Preview_Request get the
 * remaining images under "imageList".
 */
package com.cydavio.syrjys.prescribe.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.prescribe.view.BaseConfirmDialogFragment;
import com.lzy.imagepicker.adapter.ImagePageAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used by both startActivityForResult helpers; callers match it in
     * onActivityResult to read the returned "imageList".
     */
    public static final int Photo_Preview_Request = 9001;

    private ImagePageAdapter mAdapter;
    private List<ImageItem> imageItemList;

    /**
     * Index of the page currently shown; it starts from the "position" extra, is updated on each
     * page selection, and is the index the delete action removes.
     */
    private int currentPosition;

    private TextView tv_title, tv_index_show;
    private ImageView iv_del;
    private ViewPagerFixed mViewpager;

    /**
     * List size at launch, taken before any deletion; doBack compares it with the current size to
     * decide whether to return a result.
     */
    private int originalImageCount;

    /**
     * images must actually be an ArrayList, since it is cast to one to be stored as a Parcelable
     * list extra.
     */
    public static void startActivityForResult(Fragment fragment,List<ImageItem> images,int position, String title) {
        Intent intent = new Intent(fragment.getContext(), PhotoPreViewActivity.class);
        intent.putExtra("imageList", (ArrayList<? extends Parcelable>) images);
        intent.putExtra("position", position);
        intent.putExtra("title", title);
        fragment.startActivityForResult(intent, Photo_Preview_Request);
    }

    public static void startActivityForResult(Activity activity,List<ImageItem> images,int position, String title) {
        Intent intent = new Intent(activity, PhotoPreViewActivity.class);
        intent.putExtra("imageList", (ArrayList<? extends Parcelable>) images);
        intent.putExtra("position", position);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, Photo_Preview_Request);
    }

    /**
     * Launches with plain startActivity, so no result is delivered back; isHideDel true hides the
     * delete button.
     */
    public static void startActivity(Context context,List<ImageItem> images,int position, String title, boolean isHideDel) {
        Intent intent = new Intent(context, PhotoPreViewActivity.class);
        intent.putExtra("imageList", (ArrayList<? extends Parcelable>) images);
        intent.putExtra("position", position);
        intent.putExtra("title", title);
        intent.putExtra("isHideDel", isHideDel);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_pre_view;
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        iv_del = findViewById(R.id.iv_del);
        iv_del.setOnClickListener(this);
        mViewpager = findViewById(R.id.viewpager);
        tv_index_show = findViewById(R.id.tv_index_show);
    }

    @Override
    public void initData() {
        // The launch must supply "imageList", because its size is read below; a missing title
        // hides the title view and a missing position opens the first page.
        imageItemList = getIntent().getParcelableArrayListExtra("imageList");
        currentPosition = getIntent().getIntExtra("position", 0);
        boolean isHideDel = getIntent().getBooleanExtra("isHideDel", false);
        String title = getIntent().getStringExtra("title");

        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        if (isHideDel) {
            iv_del.setVisibility(View.GONE);
        } else {
            iv_del.setVisibility(View.VISIBLE);
        }

        originalImageCount = imageItemList.size();

        // The label is one-based, so position 0 of 3 images shows "1/3".
        setIndexShow(currentPosition,imageItemList.size());
        // The adapter gets this same list object, so removals in delImage appear once
        // notifyDataSetChanged is called.
        mAdapter = new ImagePageAdapter(this, (ArrayList<ImageItem>) imageItemList);
        mViewpager.setAdapter(mAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                setIndexShow(position,imageItemList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps straight to the starting page without a scroll animation.
        mViewpager.setCurrentItem(currentPosition, false);
    }

    private void setIndexShow(int current, int total) {
        tv_index_show.setText((current + 1) + "/" + total);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            doBack();
        } else if (id == R.id.iv_del) {
            // The index is captured when the button is clicked, and that index is removed if the
            // dialog is confirmed.
            showConfirmDelDialog(currentPosition);
        }
    }

    /**
     * System back also goes through doBack, so a deletion result is set before finishing.
     */
    @Override
    public void onBackPressed() {
        doBack();
    }

    //UI选择删除弹窗
    private void showConfirmDelDialog(final int currentPosition) {
        BaseConfirmDialogFragment confirmDialog = new BaseConfirmDialogFragment();
        // The dialog wording uses the first title and message pair only when the screen title
        // equals the fixed preview title; any other title, including an empty one, gets the second
        // pair.
        String title = tv_title.getText().toString().equals("图片预览") ? "删除图片" : "删除处方";
        String content = tv_title.getText().toString().equals("图片预览") ? "确定要删除这张图片么？" : "确定要删除这张处方么？";
        confirmDialog.setBaseData(title, content, "取消", "确认");
        confirmDialog.setBaseConfirmListener(new BaseConfirmDialogFragment.BaseConfirmListener() {
            @Override
            public void onChangeConfirm() {
                delImage(currentPosition);
            }

            @Override
            public void onChangeCancel() { }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        confirmDialog.show(fragmentTransaction, "del_chufang");
    }

    /**
     * If the list did not shrink, no result is set, so the caller sees the default canceled
     * result.
     */
    private void doBack() {
        if (originalImageCount > imageItemList.size()) {
            Intent intent = new Intent();
            intent.putExtra("imageList", (ArrayList<? extends Parcelable>) imageItemList);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Deleting the last image calls doBack, which returns the empty list and finishes. Otherwise
     * the label is rebuilt from the ViewPager's current item and the new total; for example,
     * deleting one of 3 images makes the label read "x/2".
     */
    private void delImage(int currentPosition) {
        imageItemList.remove(currentPosition);
        if (imageItemList.size() <= 0) {
            doBack();
        }
        setIndexShow(mViewpager.getCurrentItem(),imageItemList.size());
        mAdapter.notifyDataSetChanged();
    }

}
