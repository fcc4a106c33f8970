/*
 * Shows goods categories in a left list, the goods of the chosen category in a right list, and a
 * banner above them. initView sets up the two adapters and reads the preselected category id from
 * the launching intent; initData then loads the categories, marks one as selected and loads its
 * goods through getRightListDatas, and separately fetches the banner images for initBanner.
 * Tapping a category comes back through leftItemClickListener, which moves the selection flags and
 * reloads the right list. The banner auto-scrolls only between onStart and onStop.
 */
package com.cydavio.syrjys.goods.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.adapter.GoodsLeftAdapter;
import com.cydavio.syrjys.goods.adapter.GoodsRightAdapter;
import com.cydavio.syrjys.goods.bean.GoodsRightBean;
import com.cydavio.syrjys.main.LocalImageHolderView1;
import com.cydavio.syrjys.main.bean.ShoppingMainBannerBean;
import com.cydavio.syrjys.main.bean.ShoppingMainTypeBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des：商品列表页面
 */

public class GoodsTypeActivity extends BaseActivity implements GoodsLeftAdapter.OnLeftItemClickListener {
    @BindView(R.id.banner_view)
    ConvenientBanner bannerView;
    @BindView(R.id.goods_left_listView)
    RecyclerView goodsLeftListView;

    @BindView(R.id.goods_titleBar)
    NormalTitleBar titleBar;
    @BindView(R.id.goods_city)
    TextView goodsCity;

    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.goods_right_listView)
    RecyclerView goodsRightListView;
    private GoodsLeftAdapter leftAdapter;
    private GoodsRightAdapter rightAdapter;
    /**
     * Set from the intent in initView and may become null there; it is only tested with
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    private String id = "";

    @Override
    public void initView() {
        // The city shown comes from shared preferences under the key userCity, not from any
        // request on this screen.
        goodsCity.setText(SPUtils.getSharedStringData(mContext, "userCity"));
        id = getIntent().getStringExtra("id");
        titleBar.setTitleText("商品分类");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both adapters start with no data and are filled later by the request callbacks.
        leftAdapter = new GoodsLeftAdapter(R.layout.goods_left_item, null);
        leftAdapter.setLeftItemListener(this);
        goodsLeftListView.setAdapter(leftAdapter);
        rightAdapter = new GoodsRightAdapter(R.layout.goods_right_item, null);
        goodsRightListView.setAdapter(rightAdapter);
        goodsLeftListView.setLayoutManager(new LinearLayoutManager(mContext));
        goodsRightListView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initData() {
        // Fetches the category list with only the signed base parameters.
        Map<String, String> map = ParamsSignUtils.getParamsSign();
        PostRequest paramsPost = OkGo.<BaseResponse<ShoppingMainTypeBean>>post(AppConstant.URL.GOODS_QUERY_GOODS_TYPE)
                .params(map);
        // The request is tagged with this activity, so it can be cancelled by that tag.
        paramsPost.tag(this).execute(new JsonCallback<BaseResponse<ShoppingMainTypeBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ShoppingMainTypeBean>> response) {
                List<ShoppingMainTypeBean.GoodsTypesBean> goodsTypesBeans = response.body().data.getGoodsTypes();
                // With no categories nothing is selected and no goods request is made, but the
                // adapter still receives the list.
                if (goodsTypesBeans != null && goodsTypesBeans.size() > 0) {
                    // A non-empty id selects the matching category; if no id matches, nothing is
                    // selected and the right list stays empty.
                    if (!TextUtils.isEmpty(id)) {
                        for (int i = 0; i < goodsTypesBeans.size(); i++) {
                            ShoppingMainTypeBean.GoodsTypesBean goodsTypesBean = goodsTypesBeans.get(i);
                            // setSelect and setBottonSelect are set to 1 on the selected item, the
                            // same flags leftItemClickListener manages.
                            if (goodsTypesBean.getId().equals(id)) {
                                goodsTypesBean.setSelect(1);
                                goodsTypesBean.setBottonSelect(1);
                                getRightListDatas(goodsTypesBean);
                                break;
                            }
                        }
                    } else {
                        // Without an id the first category is preselected.
                        ShoppingMainTypeBean.GoodsTypesBean goodsTypesBean = goodsTypesBeans.get(0);
                        goodsTypesBean.setSelect(1);
                        goodsTypesBean.setBottonSelect(1);
                        getRightListDatas(goodsTypesBean);
                    }
                }

                // The flags are set before the adapter gets the list, so the first draw already
                // shows the selection.
                leftAdapter.setNewData(goodsTypesBeans);
            }
        });
        // Runs right after the category request is sent, so both requests are in flight together.
        getBannerData();
    }

    /**
     * Loads the goods for one category; a later call simply replaces the right list when its
     * response arrives.
     */
    private void getRightListDatas(ShoppingMainTypeBean.GoodsTypesBean goodsTypesBean) {
        Map<String, String> paramsData = new HashMap<>();
        paramsData.put("typeId", goodsTypesBean.getId());
        Map<String, String> map = ParamsSignUtils.getParamsSign(paramsData);
        PostRequest paramsPost = OkGo.<BaseResponse<List<GoodsRightBean>>>post(AppConstant.URL.GOODS_QUERY_GOODS_TYPE_BY_TYPEID)
                .params(map).params(paramsData);
        paramsPost.tag(this).execute(new JsonCallback<BaseResponse<List<GoodsRightBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<GoodsRightBean>>> response) {
                List<GoodsRightBean> list = response.body().data;
                // An empty or null list hides the right list and shows the empty-data layout
                // instead; the old right list data is not cleared.
                if (list != null && list.size() > 0) {
                    goodsRightListView.setVisibility(View.VISIBLE);
                    llEmptyData.setVisibility(View.GONE);
                    rightAdapter.setNewData(list);
                } else {
                    goodsRightListView.setVisibility(View.GONE);
                    llEmptyData.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    /**
     * 获取首页轮播图
     */
    private void getBannerData() {
        Map<String, String> paramsData = new HashMap<>();
        // The banner request sends type 3 along with the signed parameters.
        paramsData.put("type", "3");
        Map<String, String> map = ParamsSignUtils.getParamsSign(paramsData);
        PostRequest paramsPost = OkGo.<BaseResponse<List<ShoppingMainBannerBean>>>post(AppConstant.URL.HOSPITAL_HOME_BANNER)
                .params(map).params(paramsData);
        // Unlike the other two requests, this one uses DialogCallback, which is built with the
        // context.
        paramsPost.tag(this).execute(new DialogCallback<BaseResponse<List<ShoppingMainBannerBean>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<List<ShoppingMainBannerBean>>> response) {
                List<ShoppingMainBannerBean> bannerBeans = response.body().data;
                initBanner(bannerBeans);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods;
    }


    /**
     * Selection is matched by reference, so only the exact object from leftAdapter's list is
     * selected. Example with three items and item 1 tapped: item 0 is reset to 0/0, then item 1
     * gets select 1 and bottonSelect 1 and sets item 0's bottonSelect back to 1, and item 2 is
     * reset; the result is item 0 (0,1), item 1 (1,1), item 2 (0,0).
     */
    @Override
    public void leftItemClickListener(ShoppingMainTypeBean.GoodsTypesBean goodsTypesBeans) {
        List<ShoppingMainTypeBean.GoodsTypesBean> list = leftAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (goodsTypesBeans == list.get(i)) {
                goodsTypesBeans.setSelect(1);
                goodsTypesBeans.setBottonSelect(1);
                // This works only because item i-1 was already reset earlier in the loop; setting
                // it before reaching it would be overwritten.
                if (i > 0) {
                    list.get(i - 1).setBottonSelect(1);
                }
                // A goods request is made for every tap, including a tap on the category that is
                // already selected.
                getRightListDatas(goodsTypesBeans);
            } else {
                list.get(i).setSelect(0);
                list.get(i).setBottonSelect(0);
            }
        }
        // The whole list is redrawn because up to three items change their flags.
        leftAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turns the banner page every 3000 ms while the activity is visible.
        bannerView.startTurning(3000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops auto-turning when the activity is no longer visible; onStart starts it again.
        bannerView.stopTurning();
    }

    private void initBanner(List<ShoppingMainBannerBean> images) {
        // A null list is treated as empty, and an empty list hides the banner.
        if (images == null) {
            images = new ArrayList<>();
        }
        if (images.size() == 0) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
        }
        bannerView.setPages(new CBViewHolderCreator<LocalImageHolderView1>() {

            @Override
            public LocalImageHolderView1 createHolder() {
                return new LocalImageHolderView1();
            }
        }, images)
                .setPageIndicator(new int[]{R.drawable.indicator_noselect, R.drawable.indicator_select})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Keeps every banner page loaded; for an empty list the limit is 0, which ViewPager raises
        // to its default of 1.
        bannerView.getCbLoopViewPager().setOffscreenPageLimit(images.size());
        bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

    }

    /**
     * The only bound click leads to SearchActivity.
     */
    @OnClick({R.id.goods_searchText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_searchText:
                startActivity(SearchActivity.class);
                break;
        }
    }
}
