/*
 * Goods card: every constructor chains to the three-argument one, which inflates
 * custom_message_view_goods into this FrameLayout and finds the image, name and price views.
 * setDatas loads the image through the activity AppManager reports as current and writes the name
 * and a prefixed price.
 */
package com.cydavio.syrjys.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;

public class CustomMessageGoodsView extends FrameLayout {
    ImageView imageIV;
    TextView nameTV;
    TextView priceTV;

    public CustomMessageGoodsView(Context context) {
        this(context, null);
    }

    public CustomMessageGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMessageGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.custom_message_view_goods, this);
        initViews();
    }

    void initViews() {
        imageIV = (ImageView) findViewById(R.id.custom_message_goods_image_iv);
        nameTV = (TextView) findViewById(R.id.custom_message_goods_name_tv);
        priceTV = (TextView) findViewById(R.id.custom_message_goods_price_tv);
    }

    public void setDatas(String imageUrl, String name, String price) {
        // The image loads against the current activity, with R.drawable.default_png passed as the
        // resource argument.
        ImageLoaderUtils.display(AppManager.getAppManager().currentActivity(), imageIV, imageUrl,
                R.drawable.default_png);
        nameTV.setText(name);
        // The price is shown after a currency sign and a space; for example, "12.50" shows as "￥
        // 12.50", and a null price shows as "￥ null".
        priceTV.setText("￥ " + price);
    }


}
