/*
 * Shows the intent's pictures full screen in a ViewPager under an "n/total" label. initData
 * filters the PhotoBean list into urls, dropping null or empty urls, and maps the tapped index
 * onto that filtered list. The adapter then makes one ImageView per url on demand, and a page
 * listener keeps the label in step. initData uses both views that initView looks up.
 */
package com.cydavio.syrjys.order.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.order.bean.PhotoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pictures of a review or a photo strip full screen, one a page. The callers pass the
 * pictures under "list" (PhotoBeans; a url without http(s) is a local file, an empty one the
 * camera tile, which is skipped) and the tapped one's index under "ID". A tap closes it.
 */
public class PhotoActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView indexTv;
    /**
     * Holds the non-empty urls in their original order. A page position is an index into this
     * list, and getCount, instantiateItem and showIndex all read it.
     */
    private final List<String> urls = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.photo_viewpager);
        indexTv = findViewById(R.id.photo_index_tv);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        List<PhotoBean> list = (List<PhotoBean>) getIntent().getSerializableExtra("list");
        // This is an index into the unfiltered list, so it counts the entries the loop below
        // skips. It defaults to 0 when absent.
        int id = getIntent().getIntExtra("ID", 0);
        int current = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String url = list.get(i).getUrl();
                if (url == null || url.isEmpty()) {
                    continue;
                }
                // current ends as the filtered position of the last kept entry at or before id.
                // E.g. urls [a, "", b, c] with id 2: i=0 gives 0, i=1 is skipped, i=2 gives 1 (b's
                // slot), and i=3 is past id, so page 1 opens on b. If id lands on a skipped entry,
                // the nearest earlier kept one opens, or page 0 if there is none.
                if (i <= id) {
                    current = urls.size();
                }
                urls.add(url);
            }
        }
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(current, false);
        // Also called directly, because ViewPager fires onPageSelected only when the item changes,
        // and page 0 is already current.
        showIndex(current);
    }

    private void showIndex(int position) {
        // Blank when there are no pictures; otherwise 1-based, e.g. position 1 of 3 reads "2/3".
        indexTv.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = urls.get(position);
            // Only an http: or https: prefix makes it a remote url. Anything else, such as a local
            // path, goes to the loader as a File.
            Object source = url.startsWith("http:") || url.startsWith("https:") ? url : new File(url);
            ImageLoaderUtils.display(mContext, imageView, source, R.drawable.default_png);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
