package com.cydavio.syrjys.main.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.syrjys.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识圈的宿主页（旧版的知识圈 tab，现主页用 H5ClubFragment）：各圈子列表页为它的分页，
 * 列表为空时调 SwitchTo 切到别的分页（如 1 热门）
 */
public class ClubNewFragment extends BaseFragment {

    private ViewPager viewPager;
    private final List<Fragment> pages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_new;
    }

    @Override
    public void initView() {
        viewPager = rootView.findViewById(R.id.club_new_viewpager);
    }

    @Override
    public void initData() {
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }

    /**
     * 切到第 position 个分页；没有该页时不动
     */
    public void SwitchTo(int position) {
        if (viewPager != null && position >= 0 && position < pages.size()) {
            viewPager.setCurrentItem(position);
        }
    }
}
