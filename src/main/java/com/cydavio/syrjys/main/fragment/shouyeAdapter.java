/*
 * Binds each banner bean to an image, showing the zuo view only on the first item and the you view
 * only on the last. Tapping an image checks the network, then hands the bean to MainActivity's
 * onBannerClickToAction with code 10, so mContext must be a MainActivity.
 */
package com.cydavio.syrjys.main.fragment;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.bean.ShoppingMainBannerBean;
import com.cydavio.syrjys.main.ui.MainActivity;

import java.util.List;

public class shouyeAdapter extends BaseQuickAdapter<ShoppingMainBannerBean> {
    public shouyeAdapter(int layoutResId, List<ShoppingMainBannerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShoppingMainBannerBean shoppingMainBannerBean) {
        // Both are reset to GONE first because holders are recycled; with a single item, position
        // 0 is also the last, so both show.
        helper.getView(R.id.zuo).setVisibility(View.GONE);
        helper.getView(R.id.you).setVisibility(View.GONE);
        if (helper.getPosition()==0){
            helper.getView(R.id.zuo).setVisibility(View.VISIBLE);
        }
        if (helper.getPosition()==getData().size()-1){
            helper.getView(R.id.you).setVisibility(View.VISIBLE);
        }
        ImageView imageview =   helper.getView(R.id.imageview);
        ImageLoaderUtils.display(mContext,imageview,shoppingMainBannerBean.getImageUrl());
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network, a toast is shown and the bean is not forwarded.
                if(!NetworkUtil.isNetworkAvailable(mContext)){
                    ToastUitl.showCenter("网络拥堵，请稍后再试");
                    return;
                }
                ((MainActivity)mContext).onBannerClickToAction(shoppingMainBannerBean,10);
            }
        });
    }
}
