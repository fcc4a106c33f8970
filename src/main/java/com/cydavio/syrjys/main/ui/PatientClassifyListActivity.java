/*
 * Shows five fragment pages in a ViewPager, with five radio buttons in a horizontal scroll strip
 * acting as their tabs. The pager and the radio group stay in step both ways: selecting a page
 * checks its button, and checking a button moves the pager, enlarges that button's text and, for
 * the first or last tab, scrolls the strip to that end. The fromType extra picks the starting tab,
 * and a rightward swipe on the first page or the back image closes the screen. initView must run
 * before initData, since initData uses the views it looks up.
 */
package com.cydavio.syrjys.main.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.fragment.StayKaiFangFragment;
import com.cydavio.syrjys.main.fragment.StayPayDrugFragment;
import com.cydavio.syrjys.main.fragment.StayReplyFragment;
import com.cydavio.syrjys.main.fragment.StaySuiFangFragment;
import com.cydavio.syrjys.main.fragment.StayWellMaterialFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:患者列表分类
 */
public class PatientClassifyListActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager view_pager_and_fragment;
    private RadioGroup rg_tab;
    private RadioButton rb_dhf;
    private RadioButton rb_dkf;
    private RadioButton rb_dsf;
    private RadioButton rb_dgy;
    private RadioButton rb_dwszl;
    private HorizontalScrollView h_srcoll_tag;

    /**
     * description：界面跳转
     *
     * @param activity
     */
    public static void startActivity(FragmentActivity activity, int fromType) {
        Intent intent = new Intent(activity, PatientClassifyListActivity.class);
        intent.putExtra("fromType", fromType);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        findViewById(R.id.image_left).setOnClickListener(this);
        view_pager_and_fragment = (ViewPager) findViewById(R.id.view_pager_and_fragment);
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        rb_dhf = (RadioButton) findViewById(R.id.rb_dhf);
        rb_dkf = (RadioButton) findViewById(R.id.rb_dkf);
        rb_dsf = (RadioButton) findViewById(R.id.rb_dsf);
        rb_dgy = (RadioButton) findViewById(R.id.rb_dgy);
        rb_dwszl = (RadioButton) findViewById(R.id.rb_dwszl);
        h_srcoll_tag = (HorizontalScrollView) findViewById(R.id.h_srcoll_tag);
    }

    @Override
    public void initData() {

        // Checking a button here also fires the group listener below, which sets the pager to the
        // same index and updates text sizes, so swipes get the same styling as taps.
        view_pager_and_fragment.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rb_dhf.setChecked(true);
                        break;
                    case 1:
                        rb_dkf.setChecked(true);
                        break;
                    case 2:
                        rb_dsf.setChecked(true);
                        break;
                    case 3:
                        rb_dgy.setChecked(true);
                        break;
                    case 4:
                        rb_dwszl.setChecked(true);
                        break;
                }
            }
        });

        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Each case moves the pager without a scroll animation, sets the checked button's
                // text to 18 and the others to 16 (sp, the TextView default unit); each
                // setCurrentItem index must match the fragment order in flist.
                switch (id) {
                    case R.id.rb_dhf:
                        view_pager_and_fragment.setCurrentItem(0, false);
                        rb_dhf.setTextSize(18);
                        rb_dkf.setTextSize(16);
                        rb_dsf.setTextSize(16);
                        rb_dgy.setTextSize(16);
                        rb_dwszl.setTextSize(16);

                        // Posted so the scroll runs after the layout pass caused by the text size
                        // change; the first tab pins the strip to its left end.
                        h_srcoll_tag.post(new Runnable() {
                            @Override
                            public void run() {
                                h_srcoll_tag.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                            }
                        });
                        break;
                    case R.id.rb_dkf:
                        view_pager_and_fragment.setCurrentItem(1, false);
                        rb_dhf.setTextSize(16);
                        rb_dkf.setTextSize(18);
                        rb_dsf.setTextSize(16);
                        rb_dgy.setTextSize(16);
                        rb_dwszl.setTextSize(16);
                        break;
                    case R.id.rb_dsf:
                        view_pager_and_fragment.setCurrentItem(2, false);
                        rb_dhf.setTextSize(16);
                        rb_dkf.setTextSize(16);
                        rb_dsf.setTextSize(18);
                        rb_dgy.setTextSize(16);
                        rb_dwszl.setTextSize(16);
                        break;
                    case R.id.rb_dgy:
                        view_pager_and_fragment.setCurrentItem(3, false);
                        rb_dhf.setTextSize(16);
                        rb_dkf.setTextSize(16);
                        rb_dsf.setTextSize(16);
                        rb_dgy.setTextSize(18);
                        rb_dwszl.setTextSize(16);
                        break;
                    case R.id.rb_dwszl:
                        view_pager_and_fragment.setCurrentItem(4, false);
                        rb_dhf.setTextSize(16);
                        rb_dkf.setTextSize(16);
                        rb_dsf.setTextSize(16);
                        rb_dgy.setTextSize(16);
                        rb_dwszl.setTextSize(18);
                        // The last tab pins the strip to its right end; the three middle tabs
                        // leave the strip where it is.
                        h_srcoll_tag.post(new Runnable() {
                            @Override
                            public void run() {
                                h_srcoll_tag.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                        break;
                }
            }
        });

        // This order fixes the page indices 0 to 4 used by both listeners and by fromType.
        List<Fragment> flist = new ArrayList<>();
        flist.add(new StayReplyFragment());
        flist.add(new StayKaiFangFragment());
        flist.add(new StaySuiFangFragment());
        flist.add(new StayPayDrugFragment());
        flist.add(new StayWellMaterialFragment());

        // A limit equal to the page count keeps all five pages attached while the screen is open,
        // so switching tabs does not rebuild their views.
        view_pager_and_fragment.setOffscreenPageLimit(flist.size());
        view_pager_and_fragment.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), flist));
        //默认选中待回复界面
        int type = getIntent().getIntExtra("fromType", 0);
        // Checking through the group rather than the pager fires the group listener, so the start
        // page, text sizes and strip scroll are all set by one path.
        switch (type) {
            case 0:
                rg_tab.check(R.id.rb_dhf);
                break;
            case 1:
                rg_tab.check(R.id.rb_dkf);
                break;
            case 2:
                rg_tab.check(R.id.rb_dsf);
                break;
            case 3:
                rg_tab.check(R.id.rb_dgy);
                break;
            case 4:
                rg_tab.check(R.id.rb_dwszl);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_classify_list;
    }

    /**
     * X position in pixels of the last ACTION_DOWN that landed while page 0 was showing; read by
     * the swipe check below.
     */
    float x;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (view_pager_and_fragment.getCurrentItem() == 0) {
                    x = event.getX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (view_pager_and_fragment.getCurrentItem() == 0) {
                    if ((event.getX() - x) > 100) {
                        finish();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                finish();
                break;
        }
    }

    /* ViewPager适配器 */
    private class MyViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the pre-built fragments; getItem hands out these instances by position, and
         * FragmentPagerAdapter calls it only when the fragment manager has no fragment for that
         * position yet.
         */
        private List<Fragment> fList;

        public MyViewPagerAdapter(FragmentManager fm, List<Fragment> flist) {
            super(fm);
            this.fList = flist;
        }

        @Override
        public Fragment getItem(int position) {
            return fList.get(position);
        }

        @Override
        public int getCount() {
            return fList.size();
        }
    }
}
