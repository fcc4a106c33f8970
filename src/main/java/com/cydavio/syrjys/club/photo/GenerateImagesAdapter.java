/*
 * Turns each GenerateImagesBean into one chat row: avatar, name, text and time, plus a bubble
 * whose background side depends on whether the sender matches the stored "id". Inside the bubble,
 * getView builds a fresh view from the MessageBean's msgType. Type 1 gives plain text, 2 a
 * size-limited image, 19 and 20 an article or goods view, the other listed types a
 * CustomMessageView card, and anything else an empty TextView. The sender comparison is made
 * twice, once for the bubble and once for the card's colours, both against the same
 * SharedPreferences value.
 */
package com.cydavio.syrjys.club.photo;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.im.view.CustomMessageArticleView;
import com.cydavio.syrjys.im.view.CustomMessageGoodsView;
import com.cydavio.syrjys.im.view.CustomMessageView;

import java.util.List;

public class GenerateImagesAdapter extends CommonAdaper<GenerateImagesBean> {
    public GenerateImagesAdapter(Context context, List<GenerateImagesBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, GenerateImagesBean generateImagesBean) {
        ImageView headImg = holder.getView(R.id.generate_img_item_heard_img);
        ImageLoaderUtils.displayCircle(context, headImg, generateImagesBean.getHeadImgUrl(), R.drawable.head_doctor_default);
        TextView nameTv = holder.getView(R.id.generate_img_item_name_tv);
        nameTv.setText(generateImagesBean.getName());
        TextView contentTv = holder.getView(R.id.generate_img_item_content_tv);
        contentTv.setText(generateImagesBean.getContent());
        TextView timesTv = holder.getView(R.id.generate_img_item_times_tv);
        timesTv.setText(generateImagesBean.getTime());

        LinearLayout linearLayout = holder.getView(R.id.generate_img_item_content_ll);
        // getFrom_account() must not be null, because equals is called on it. A match means the
        // current user sent the message, and the right-hand bubble is used.
        if (generateImagesBean.getBean().getFrom_account().equals(SPUtils.getSharedStringData(context, "id"))) {
            linearLayout.setBackgroundResource(R.drawable.im_chat_pop_bg_right);
        } else {
            linearLayout.setBackgroundResource(R.drawable.im_chat_pop_bg_left);
        }
        // Clearing first keeps exactly one message view in the bubble. Without it, filling the row
        // again would stack the new view beside the old one.
        linearLayout.removeAllViews();
        linearLayout.addView(getView(generateImagesBean.getBean()));
    }

    /**
     * Builds a new view on every call with the application context, so nothing is cached between
     * rows. The sender and colour setup runs before the switch, but types 1, 2, 19 and 20 return
     * other views and leave that card unused.
     */
    public View getView(MessageBean itemMessageBean) {
        CustomMessageView customMessageView = new CustomMessageView(MyApplication.getContext());

        if (itemMessageBean.getFrom_account().equals(SPUtils.getSharedStringData(context, "id"))) {
            customMessageView.setTopBackground(R.drawable.im_chat_pop_custom_bg_right);
        } else {
            // Cards from the other party get the left background and white title and content text.
            // Own-side cards keep whatever colours the view starts with.
            customMessageView.setTopBackground(R.drawable.im_chat_pop_custom_bg_left);
            customMessageView.setTitleColor(R.color.white);
            customMessageView.setContentColor(R.color.white);
        }
        switch (itemMessageBean.getMsgType()) {
            case 1:
                TextView tv = new TextView(MyApplication.getContext());
                // Text messages are 16sp black, whoever sent them.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setTextColor(MyApplication.getContext().getResources().getColor(R.color.black));
                tv.setText(itemMessageBean.getContent());
                return tv;
            case 12://获取医生开方
                customMessageView.setImageView(R.drawable.im_message_kaifang_red);
                customMessageView.setTitleTV("开方");
                customMessageView.setContentTV("已开药方");
                customMessageView.setBottomTV("查看");
                return customMessageView;
            case 13://获取患者支付完成
                customMessageView.setImageView(R.drawable.im_message_kaifang_white);
                customMessageView.setTitleTV("开方");
                // The amount is "￥ " plus the raw content, so content "30" reads "￥ 30". White
                // content colour is set here for both sides.
                customMessageView.setContentTV("￥ " + itemMessageBean.getContent());
                customMessageView.setContentColor(R.color.white);
                customMessageView.setBottomTV("已付款");
                return customMessageView;
            case 11://获取患者发送复诊数信息
                customMessageView.setImageView(R.drawable.im_message_patient_fuzhen);
                customMessageView.setTitleTV("复诊单");
                customMessageView.setContentTV("已完成");
                customMessageView.setBottomTV("查看");
                return customMessageView;
            case 10://获取医生发送复诊数信息
                customMessageView.setImageView(R.drawable.im_message_doctor_fuzhen);
                customMessageView.setTitleTV("复诊单");
                customMessageView.setContentTV("认真填写便于辨证");
                customMessageView.setBottomTV("查看");
                return customMessageView;
            case 8://获取医生发送问诊问题
                customMessageView.setImageView(R.drawable.im_message_doctor_wenzhen);
                customMessageView.setTitleTV("问诊单");
                customMessageView.setContentTV("认真填写便于辨证");
                customMessageView.setBottomTV("查看");
                return customMessageView;
            case 9://患者已回复医生问诊问题
                customMessageView.setImageView(R.drawable.im_message_patient_wenzhen);
                customMessageView.setTitleTV("问诊单");
                customMessageView.setContentTV("已完成");
                customMessageView.setBottomTV("查看");
                return customMessageView;
            case 7://获取患者发送病证信息
                customMessageView.setImageView(R.drawable.im_message_zhengzhuang_white);
                customMessageView.setTitleTV("症状描述");
                // Content is the number of finished parts out of 3; for example, content "2" gives
                // "完成度：2/3".
                customMessageView.setContentTV("完成度：" + itemMessageBean.getContent() + "/3");
                customMessageView.setBottomTV("查看");
                return customMessageView;
            case 6://获取医生发送病证信息
                customMessageView.setImageView(R.drawable.im_message_zhengzhuang_red);
                customMessageView.setTitleTV("问诊简报");
                customMessageView.setContentTV("认真填写便于辨证");
                customMessageView.setBottomTV("查看");
                return customMessageView;
            case 19:
                CustomMessageArticleView customMessageArticleView = new CustomMessageArticleView(MyApplication.getContext());
                // Arguments go in this order: height, big picture URL, width, original URL joined
                // directly to the shrinking-map URL, then content.
                customMessageArticleView.setDatas(itemMessageBean.getHeight(), itemMessageBean.getBigPictureUrl(),
                        itemMessageBean.getWidth(), itemMessageBean.getOriginalUrl() + itemMessageBean.getShrinkingMapUrl(),
                        itemMessageBean.getContent());
                return customMessageArticleView;
            case 2:
                ImageView imageView = new ImageView(MyApplication.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Both sizes default to 200 px when they cannot be parsed. A bad width throws
                // before height is read, and a bad height resets the already parsed width, so
                // either case ends at 200 by 200.
                int w = 200;
                int h = 200;
                try {
                    w = Integer.parseInt(itemMessageBean.getWidth());
                    h = Integer.parseInt(itemMessageBean.getHeight());
                } catch (Exception e) {
                    w = 200;
                }
                LogUtils.e("imageloaderutils", w + "---" + h);
                // The height-to-width ratio is kept so a narrowed image is not distorted. On a
                // 1080 px wide screen the limit is 360, so a 720 by 480 image (ratio 0.667)
                // becomes 360 by 240, while a 300 by 500 image stays as it is.
                float bi = h * 1.0f / w;
                if (w > Math.round(ImageLoaderUtils.getScreenWidth(MyApplication.getContext()) / 3)) {
                    w = Math.round(ImageLoaderUtils.getScreenWidth(MyApplication.getContext()) / 3);
                    h = Math.round(w * bi);
                }
                imageView.setLayoutParams(new ViewGroup.LayoutParams(w, h));
                // The loader gets the original width and height strings, not the clamped values
                // used for the layout params.
                ImageLoaderUtils.display2(MyApplication.getContext(),
                        imageView, itemMessageBean.getOriginalUrl(), itemMessageBean.getWidth(), itemMessageBean.getHeight());
                return imageView;
            case 22:
                customMessageView.setImageView(R.drawable.renzhengred);
                customMessageView.setTitleTV("认证");
                customMessageView.setContentTV("帮助认证");
                customMessageView.setBottomTV("查看");
                return customMessageView;
            case 16://已支付挂号费
                customMessageView.setImageView(R.drawable.im_message_guahao_gray);
                customMessageView.setTitleTV("已支付挂号费");
                customMessageView.setContentTV("￥ " + itemMessageBean.getContent());
                customMessageView.setBottomTV("已付款");
                return customMessageView;
            case 15://支付挂号费
                customMessageView.setImageView(R.drawable.im_message_guahao_red);
                customMessageView.setTitleTV("支付挂号费");
                customMessageView.setContentTV("￥ " + itemMessageBean.getContent());
                customMessageView.setContentColor(R.color.btn_red);
                customMessageView.setBottomTV("立即支付");
                return customMessageView;
            case 21://获取患者上传的线下坐诊信息
                customMessageView.setImageView(R.drawable.im_message_zuozhen_red);
                // The title is the stored "userName" followed by "医生", read from SharedPreferences
                // each time the card is built.
                customMessageView.setTitleTV(SPUtils.getSharedStringData(MyApplication.getContext(), "userName") + "医生");
                customMessageView.setContentTV("线下坐诊信息");
                customMessageView.setBottomTV("点击查看");
                return customMessageView;
            case 20://获取患者上传的产品信息
                CustomMessageGoodsView customMessageGoodsView = new CustomMessageGoodsView(MyApplication.getContext());
                customMessageGoodsView.setDatas(itemMessageBean.getBigPictureUrl(), itemMessageBean.getContent(), itemMessageBean.getShrinkingMapUrl());
                return customMessageGoodsView;
            default:
                break;
        }
        // Unknown types fall through to an empty TextView, so the bubble still gets a child.
        return new TextView(MyApplication.getContext());
    }

}
