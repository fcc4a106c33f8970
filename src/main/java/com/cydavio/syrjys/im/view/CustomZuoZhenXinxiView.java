/*
 * A LinearLayout that inflates custom_zuo_zhen_xin_xi_view, shows the ZhuoZhenBean list from its
 * constructor as a horizontal row of items, and clips itself to rounded corners. The inner Adapter
 * reads the outer list field on every count and bind, with one item_zuo_zhen_xinxi_layout per
 * entry. Taps on tv_cha_kan go to the OnClick callback when set, otherwise to performClick.
 */
package com.cydavio.syrjys.im.view;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.bean.ZhuoZhenBean;

import java.util.ArrayList;
import java.util.List;

public class CustomZuoZhenXinxiView extends LinearLayout {

    private RecyclerView mRvList;
    private TextView mTvChaKan;
    /**
     * Never null once constructed; a non-null list is held by reference, not copied.
     */
    private List<ZhuoZhenBean> list;

    public CustomZuoZhenXinxiView(Context context, List<ZhuoZhenBean> list) {
        super(context);
        // Null becomes an empty list, so getItemCount returns 0 instead of throwing.
        this.list = list == null ? new ArrayList<>() : list;
        initView(context);
    }

    public CustomZuoZhenXinxiView(Context context, @Nullable AttributeSet attrs, List<ZhuoZhenBean> list) {
        super(context, attrs);
        this.list = list == null ? new ArrayList<>() : list;
        initView(context);
    }

    public CustomZuoZhenXinxiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, List<ZhuoZhenBean> list) {
        super(context, attrs, defStyleAttr);
        this.list = list == null ? new ArrayList<>() : list;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_zuo_zhen_xin_xi_view, this);
        mTvChaKan = findViewById(R.id.tv_cha_kan);
        mTvChaKan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClick != null) {
                    onClick.onClick();
                } else {
                    performClick();
                }
            }
        });

        mRvList = findViewById(R.id.rv_list);
        // No item animator, so updates appear without change animations.
        mRvList.setItemAnimator(null);
        // Horizontal and not reversed, so the first entry sits at the start of the row.
        mRvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRvList.setAdapter(new Adapter());

        setClipViewCornerRadius(Utils.dp2px(getContext(), 4f));

    }

    public void setClipViewCornerRadius(final int radius) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's current size each time the outline is computed, so the rounding
                // follows layout changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zuo_zhen_xinxi_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ZhuoZhenBean bean = list.get(position);
            holder.mTvWeeks.setText(bean.getWeeks());
            // Appending "" hands setText a String, e.g. a day of 5 shows as "5"; if getDay returns
            // an int, passing it alone would pick setText(int), which looks up a string resource
            // instead.
            holder.mTvDays.setText(bean.getDay() + "");
            holder.mTvSiting.setText(bean.getSiting());
            // Only type 1 leaves the three texts enabled; any other value, e.g. 0 or 2, disables
            // all three, so the item is drawn in the views' disabled state.
            holder.mTvWeeks.setEnabled(bean.getType() == 1);
            holder.mTvDays.setEnabled(bean.getType() == 1);
            holder.mTvSiting.setEnabled(bean.getType() == 1);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {

            private TextView mTvWeeks;
            private TextView mTvDays;
            private TextView mTvSiting;

            public Holder(@NonNull View itemView) {
                super(itemView);
                mTvWeeks = itemView.findViewById(R.id.tv_weeks);
                mTvDays = itemView.findViewById(R.id.tv_days);
                mTvSiting = itemView.findViewById(R.id.tv_sss);
            }
        }
    }

    private OnClick onClick;

    /**
     * Read on each tap, so it may be set any time after construction; leaving it null falls back
     * to performClick.
     */
    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void onClick();
    }
}
