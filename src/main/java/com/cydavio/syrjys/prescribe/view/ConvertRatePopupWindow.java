/*
 * A full-width bottom popup that lists the drugs whose conversion rate has changed. The
 * constructor keeps only entries with getIsNewConvertRate() above zero, binds them to the adapter,
 * and shows the window at once through initPopupWindow. Each row shows the drug name, its type
 * name and the ratio of the old rate to the new one, rounded to two decimals. The listener hears
 * onDrugTypeWindowCreate after the slide-in ends, onClickIKnow when the confirm button is tapped,
 * and onDrugTypeWindowDismiss on every dismissal.
 */
package com.cydavio.syrjys.prescribe.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConvertRatePopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private DrugTypeWindowListener mDrugTypeWindowListener;
    private LinearLayout ll_content_container;
    private RecyclerView rv_drug_list;

    public ConvertRatePopupWindow(Activity activity, View anchorView, int yOffset, List<DrugBean> dataList, DrugTypeWindowListener listener) {
        // Fills the full width and runs from yOffset to the bottom of the screen: a 1920 px screen
        // with yOffset 300 gives a 1620 px tall window.
        super(LayoutInflater.from(activity).inflate(R.layout.dialog_convert_rate_layout, null, false), -1, Utils.getScreenSize(activity).y - yOffset);
        this.activity = activity;
        mDrugTypeWindowListener = listener;
        ll_content_container = getContentView().findViewById(R.id.ll_content_container);
        getContentView().findViewById(R.id.close_dialog_tv).setOnClickListener(this);
        getContentView().findViewById(R.id.i_know_tv).setOnClickListener(this);
        rv_drug_list = getContentView().findViewById(R.id.rv_drug_list);
        rv_drug_list.setLayoutManager(new LinearLayoutManager(this.activity));
        List<DrugBean> newData = new ArrayList<>();
        // dataList is iterated without a null check, so callers must pass a list, which may be
        // empty.
        for (DrugBean bean : dataList) {
            // An entry is shown only when its flag is strictly positive; zero or negative values
            // drop it.
            if (bean.getIsNewConvertRate() > 0) {
                newData.add(bean);
            }
        }
        rv_drug_list.setAdapter(new DrugTypeAdapter(newData));
        // The container covers the popup area, so a tap on it closes the window even though
        // outside touches are disabled.
        getContentView().findViewById(R.id.dialog_container).setOnClickListener(this);
        initPopupWindow(anchorView, yOffset);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_dialog_tv:
            case R.id.dialog_container:
                dismiss();
                break;
            case R.id.i_know_tv:
                if (null != mDrugTypeWindowListener) {
                    mDrugTypeWindowListener.onClickIKnow();
                }
                dismiss();
                break;
        }
    }


    /**
     * Plays the exit animation on the content and calls dismiss only when it ends.
     */
    public void toDismissFilterWindow() {
        ll_content_container.clearAnimation();
        Animation outTranslateAnimation = AnimationUtils.loadAnimation(activity, R.anim.exit_from_bottom);
        outTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_content_container.setAnimation(outTranslateAnimation);
    }


    private void initPopupWindow(View anchorView, int yOffset) {
        //1.背景透明
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        //2.使用style样式里面定义的window动画
        setAnimationStyle(R.style.filter_window_alpha_style);
        //3.设置外部不可点击
        setOutsideTouchable(false);
        //4.设置不可获取焦点
        setFocusable(false);
        //5.设置dismiss事件
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (null != mDrugTypeWindowListener) {
                    mDrugTypeWindowListener.onDrugTypeWindowDismiss();
                }
            }
        });
        //6.首次弹出的时候的位置
        showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, yOffset);
        //7.背景内容滑动动画
        Animation translateAnimation = AnimationUtils.loadAnimation(activity, R.anim.enter_from_bottom_300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The create callback waits for the slide-in to finish, not for showAtLocation.
                if (null != mDrugTypeWindowListener) {
                    mDrugTypeWindowListener.onDrugTypeWindowCreate();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ll_content_container.setAnimation(translateAnimation);
    }

    //用来监听点击事件
    public interface DrugTypeWindowListener {

        void onDrugTypeWindowCreate();

        /**
         * PopWindow消失时的回调
         */
        void onDrugTypeWindowDismiss();

        void onClickIKnow();
    }

    class DrugTypeAdapter extends RecyclerView.Adapter<DrugTypeAdapter.TypeViewHolder> {

        private List<DrugBean> list;
        private Context context;

        /**
         * A null list is replaced with an empty one, so getItemCount and binding never see null.
         */
        public DrugTypeAdapter(List<DrugBean> list) {
            if (list == null) {
                list = new ArrayList<>();
            }
            this.list = list;
        }


        @NonNull
        @Override
        public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            context = viewGroup.getContext();
            return new TypeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.convert_item_layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TypeViewHolder holder, int i) {
            DrugBean drugBean = list.get(i);
            holder.drug_name_tv.getPaint().setFakeBoldText(true);
            holder.drug_name_tv.setText(drugBean.getName());
            // The type list is read from the JSON cached in SharedPreferences under
            // "AllHealthProductsBean" and parsed again on every bind. The label reads as the type
            // name followed by "量为原来的", which the ratio text then completes.
            holder.check_type_tv.setText(PrescribeOnlineBasicBean.getDrugTypeNameByType(drugBean.getType(),
                    GsonUtils.parseDataArray(SPUtils.getSharedStringData(MyApplication.getContext(), "AllHealthProductsBean"),
                            AllHealthProductsBean[].class)
            ) + "量为原来的");

            // The ratio is the old rate divided by the new one; with rates 4 and 2 the quotient is
            // 2.
            BigDecimal bigDecimal = new BigDecimal(drugBean.getOldConvertRate() / drugBean.getNewConvertRate());
            // Rounds half-up to two places, and doubleValue then drops trailing zeros, so 2.00
            // prints as "2.0倍".
            holder.convert_rate_tv.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "倍");
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class TypeViewHolder extends RecyclerView.ViewHolder {

            TextView check_type_tv;
            TextView convert_rate_tv;
            TextView drug_name_tv;

            public TypeViewHolder(@NonNull View itemView) {
                super(itemView);
                check_type_tv = itemView.findViewById(R.id.check_type_tv);
                convert_rate_tv = itemView.findViewById(R.id.convert_rate_tv);
                drug_name_tv = itemView.findViewById(R.id.drug_name_tv);
            }
        }
    }
}
