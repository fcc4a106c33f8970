/*
 * Shows a full-width popup listing drug types from a list of AgentType beans. Each row shows the
 * type name, a wrapping set of label chips, and a checked marker when its type id equals
 * checkedDrugType. The constructor binds DrugTypeAdapter to the list, then shows the window and
 * plays an entry animation from the bottom. Tapping a row, or lifting a finger on its chips, turns
 * the row's type id into an integer code for the listener and dismisses. YiTiaoGou is the chip
 * adapter nested in each row and takes its colour from that row's checked state. Background taps
 * only notify the listener, while toDismissFilterWindow plays an exit animation and then
 * dismisses.
 */
package com.cydavio.syrjys.prescribe.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseDrugTypePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * ll_content_container is the animated panel, and rv_drug_list holds one row per AgentType.
     */
    private LinearLayout ll_content_container;
    private RecyclerView rv_drug_list;
    private DrugTypeWindowListener mDrugTypeWindowListener;
    private Activity activity;

    public ChooseDrugTypePopupWindow(final Activity activity, View parent, int apaceTop,final String checkedDrugType, List<QueryYztAppSetBean.AgentType> list, final DrugTypeWindowListener listener) {
        // The height is screen height minus apaceTop, so the window shown at that offset reaches
        // the screen bottom. For example, an 1800px screen with apaceTop 200 gives 1600px.
        super(LayoutInflater.from(activity).inflate(R.layout.dialog_choose_drug_type_layout, null, false), ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenSize(activity).y - apaceTop);
        this.activity = activity;
        mDrugTypeWindowListener = listener;


        ll_content_container = (LinearLayout) getContentView().findViewById(R.id.ll_content_container);
        rv_drug_list = (RecyclerView) getContentView().findViewById(R.id.rv_drug_list);
        rv_drug_list.setLayoutManager(new LinearLayoutManager(activity));
        // checkedDrugType is compared with each type's id, not its displayed name.
        rv_drug_list.setAdapter(new DrugTypeAdapter(list, checkedDrugType));

        // 点击背景回调
        getContentView().findViewById(R.id.dialog_container).setOnClickListener(this);

        initPopupWindow(parent,apaceTop);
    }



    private void initPopupWindow(View parent,int paceTop) {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.filter_window_alpha_style);
        // Outside taps are not consumed, so only row clicks, toDismissFilterWindow or a direct
        // dismiss close the window.
        setOutsideTouchable(false);
        setFocusable(false);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDrugTypeWindowListener != null) {
                    mDrugTypeWindowListener.onDrugTypeWindowDismiss();
                }
            }
        });

        // Puts the top-left corner at paceTop pixels from the top, consistent with the height
        // passed to the superclass.
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, paceTop);

        //加载进场动画
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.enter_from_bottom_300);
        //设置动画监听
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fires once the panel has finished sliding in.
                mDrugTypeWindowListener.onDrugTypeWindowCreate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_content_container.setAnimation(animation);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_container:
                if (mDrugTypeWindowListener == null) {
                    return;
                }
                // Only notifies the listener; the window stays open until something dismisses it.
                mDrugTypeWindowListener.onClickDrugTypeWindowBg();
                break;
            default:
                break;
        }
    }

    // 出场动画
    public void toDismissFilterWindow() {
        // Clears any running entry animation before the exit animation replaces it.
        ll_content_container.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.exit_from_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window is dismissed only when the slide-out ends, which then triggers
                // onDrugTypeWindowDismiss.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_content_container.setAnimation(animation);
    }






    /**
     * Inner rather than static so its click handler can reach the window's listener and call
     * dismiss.
     */
    class DrugTypeAdapter extends RecyclerView.Adapter<DrugTypeAdapter.TypeViewHolder> implements View.OnClickListener {

        private List<QueryYztAppSetBean.AgentType> list;
        private Context context;
        private String checkedDrugType;

        public DrugTypeAdapter(List<QueryYztAppSetBean.AgentType> list,String checkedDrugType) {
            // A null list becomes an empty one, so getItemCount returns 0 and no rows appear.
            this.list = list == null ? new ArrayList<QueryYztAppSetBean.AgentType>() : list;
            this.checkedDrugType = checkedDrugType;
        }

        @NonNull
        @Override
        public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // context is stored before the holder is built because TypeViewHolder's constructor,
            // which runs inside this call, uses it to create the flex layout manager. Holders must
            // therefore be created through this method.
            context = parent.getContext();
            return new TypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug_type_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
            QueryYztAppSetBean.AgentType type = list.get(position);
            // The bean is stored on the row view so the shared onClick can tell which type was
            // tapped.
            holder.itemView.setTag(type);

            // A recycled holder keeps its chip adapter, so only the data is swapped; a new adapter
            // is made on first bind.
            YiTiaoGou yiTiaoGou = (YiTiaoGou) holder.rv_list.getAdapter();
            if(yiTiaoGou == null){
                yiTiaoGou = new YiTiaoGou(type.getLabel());
                holder.rv_list.setAdapter(yiTiaoGou);
            }else{
                yiTiaoGou.setData(type.getLabel());
            }

            // A row is checked only when checkedDrugType is non-empty and equals the type id. Both
            // branches set the marker, background and chip colour, so a recycled row never keeps
            // an old highlight.
            if (!TextUtils.isEmpty(checkedDrugType) && TextUtils.equals(checkedDrugType, type.getTypeId())) {
                holder.tv_checked.setVisibility(View.VISIBLE);
                holder.ll_content_container.setBackgroundResource(R.drawable.shape_2dp_corners_fff5f5);
                yiTiaoGou.setcheck(true);
            } else {
                holder.tv_checked.setVisibility(View.GONE);
                holder.ll_content_container.setBackgroundResource(R.drawable.shape_2dp_corners_f9f9f9);
                yiTiaoGou.setcheck(false);
            }
            // Needed because neither setData nor setcheck refreshes the chip list by itself.
            yiTiaoGou.notifyDataSetChanged();

            // The last row gets a 50dp bottom margin and every other row gets zero. The reset
            // matters because a holder used for the last row may later be bound to another
            // position.
            if(list.size()>0 && position == list.size()-1){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll_content_container.getLayoutParams();
                layoutParams.setMargins(0,0,0, Utils.dp2px(activity,50));
                holder.ll_content_container.setLayoutParams(layoutParams);
            }else{
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll_content_container.getLayoutParams();
                layoutParams.setMargins(0,0,0,0);
                holder.ll_content_container.setLayoutParams(layoutParams);
            }

            holder.mTvDrugTypeName.setText(type.getTypeName());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onClick(View v) {
            // Reads the bean stored on the row in onBindViewHolder.
            QueryYztAppSetBean.AgentType type = (QueryYztAppSetBean.AgentType) v.getTag();
            // With no listener the method returns here and the window stays open.
            if (mDrugTypeWindowListener == null) {
                return;
            }

            // Only ids 1, 2, 3, 8, 10 and 11 are reported, each as the same number. Any other id
            // reports nothing but still dismisses.
            switch (type.getTypeId()) {
                case "1":
                    mDrugTypeWindowListener.onClickDrugType(1);
                    break;
                case "2":
                    mDrugTypeWindowListener.onClickDrugType(2);
                    break;
                case "3":
                    mDrugTypeWindowListener.onClickDrugType(3);
                    break;
                case "8":
                    mDrugTypeWindowListener.onClickDrugType(8);
                    break;
                case "10":
                    mDrugTypeWindowListener.onClickDrugType(10);
                    break;
                case "11":
                    mDrugTypeWindowListener.onClickDrugType(11);
                    break;
                default:
                    break;
            }
            // Plain dismiss without the exit animation; the dismiss listener still fires.
            dismiss();
        }

        class TypeViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvDrugTypeName;
            private TextView tv_checked;
            private LinearLayout ll_content_container;
            private RecyclerView rv_list;

            public TypeViewHolder(View itemView) {
                super(itemView);
                // Every row shares the adapter as its click listener, and the bound bean tells
                // them apart.
                itemView.setOnClickListener(DrugTypeAdapter.this);
                mTvDrugTypeName = itemView.findViewById(R.id.tv_drug_type_name);
                tv_checked = itemView.findViewById(R.id.tv_checked);
                ll_content_container = itemView.findViewById(R.id.ll_content_container);
                rv_list = itemView.findViewById(R.id.rv_list);
                // Relies on the context captured in onCreateViewHolder just before this
                // constructor runs.
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
                //主轴为水平方向，起点在左边
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                //换行
                flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                //沿交叉轴拉伸对齐
                flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
                rv_list.setLayoutManager(flexboxLayoutManager);


                // 标签列表上手指抬起时按点击整个条目处理
                rv_list.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returns false so the chip list still handles the event itself. Any
                        // ACTION_UP on the chips counts as a row tap, including one that ends a
                        // drag.
                        if(event.getAction() == MotionEvent.ACTION_UP){
                            onClick(itemView);
                        }
                        return false;
                    }
                });
            }
        }
    }


    /**
     * Chip adapter for one row's labels. A single check flag colours all its chips and is read at
     * bind time.
     */
    class YiTiaoGou extends RecyclerView.Adapter<YiTiaoGou.Holder>{

        List<String> list ;

        public YiTiaoGou(List<String> list) {
            // Keeps the given list reference rather than a copy.
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yitiaogou_chishi,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.mTvYitiaoGou.setText(list.get(position));

            // Every chip in the row takes the same colour, following the row's checked state.
            if(check){
                // 选中
                holder.mTvYitiaoGou.setBackgroundResource(R.drawable.shape_3dp_corners_f7dddd);
            }else{
                // 未选中
                holder.mTvYitiaoGou.setBackgroundResource(R.drawable.shape_3dp_corners_ebebeb);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Replaces the data without notifying; the caller must call notifyDataSetChanged
         * afterward.
         */
        public void setData(List<String> list){
            this.list = list;
        }

        private boolean check;
        /**
         * Only stores the flag; chips pick it up on their next bind.
         */
        public void setcheck(boolean check){
            this.check = check;
        }

        class Holder extends RecyclerView.ViewHolder{

            private TextView mTvYitiaoGou;

            public Holder(@NonNull View itemView) {
                super(itemView);
                mTvYitiaoGou = itemView.findViewById(R.id.tv_yitiao_gou);
            }
        }

    }



    // 接口
    public interface DrugTypeWindowListener {
        // 创建
        void onDrugTypeWindowCreate();
        // 销毁
        void onDrugTypeWindowDismiss();
        // 选择具体类型后回调，返回具体类型的 code
        void onClickDrugType(int drugTypeCode);
        // 点击Bg关闭
        void onClickDrugTypeWindowBg();
    }


}
