/*
 * Shows a full-screen dialog listing the chosen drugs with their price, weight and line amount,
 * plus a total and a note that depends on the preparation type. The constructor copies the Builder
 * values and keeps only drugs that are present, have a name and whose drug type state is not 1.
 * initView folds every kept drug into one decimal total through BigDecimalUtils, rounds it to two
 * places and fills the list through ListAdapter, which repeats the per-line figures. For types 10
 * and 11, both the total and each row also multiply by dafenTimes. The dialog closes on a tap on
 * card_view, a single tap on the list, or a drag that pushes past the list's top or bottom edge.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.prescribe.bean.DrugBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PriceMingXiDialog extends DialogFragment {

    private View rootView;
    private TextView tv_price;
    private RecyclerView rv_list;
    private TextView tv_note;
    private RelativeLayout card_view;


    /**
     * The filtered list, read by both initView and ListAdapter. It is filled once in the
     * constructor.
     */
    private List<DrugBean> mCheckedDrugList = new ArrayList<>();
    private int type;
    private int dafenTimes;
    private String typeName;

    /**
     * Used by the fragment manager when it recreates the dialog; starts from the Builder's
     * defaults.
     */
    public PriceMingXiDialog() {
        this(new Builder());
    }

    public PriceMingXiDialog(Builder builder) {
        // A null list, including the no-argument constructor's empty Builder, leaves type,
        // dafenTimes and typeName at their defaults and the list empty.
        if (builder.mCheckedDrugList == null) return;
        type = builder.type;
        dafenTimes = builder.dafenTimes;
        typeName = builder.typeName;
        this.mCheckedDrugList.addAll(builder.mCheckedDrugList);
        if (mCheckedDrugList.size() > 0) {
            for (Iterator<DrugBean> iterator = mCheckedDrugList.iterator(); iterator.hasNext(); ) {
                DrugBean drugBean = iterator.next();
                // The empty branch keeps a matching drug. Removal goes through the iterator so the
                // list can shrink during the loop without a ConcurrentModificationException.
                if (drugBean.hasThisDrug && !TextUtils.isEmpty(drugBean.getName()) && drugBean.getDrugTypeState() != 1) {
                } else {
                    iterator.remove();
                }
            }
        }
    }

    public static class Builder {

        private int type;
        private int dafenTimes;
        private String typeName;
        private List<DrugBean> mCheckedDrugList;

        public Builder setList(List<DrugBean> checkedDrugList) {
            this.mCheckedDrugList = checkedDrugList;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setTypeName(String typeName) {
            this.typeName = typeName;
            return this;
        }

        public PriceMingXiDialog build() {
            return new PriceMingXiDialog(this);
        }

        public Builder setDafenTimes(int dafenTimes) {
            this.dafenTimes = dafenTimes;
            return this;
        }
    }


    public interface OnRightClickListener {
        void onClick();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.style_dialog1);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Done in onStart because the dialog's window exists by then. Both dimensions fill
                // the screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.price_dialog_layout, container);
        initView();
        return rootView;
    }

    private void initView() {
        card_view = (RelativeLayout) rootView.findViewById(R.id.card_view);
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        tv_price = (TextView) rootView.findViewById(R.id.tv_price);
        tv_note = (TextView) rootView.findViewById(R.id.tv_note);
        rv_list = (RecyclerView) rootView.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        ListAdapter listAdapter = new ListAdapter();
        rv_list.setAdapter(listAdapter);


        // Types 8, 2, 1 and 3 get the first note text, and every other type gets the second. Both
        // begin with typeName.
        if (type == 8 || type == 2 || type == 1 || type == 3) {
            tv_note.setText(typeName + "剂型为单付价，填写付数后在明细中查看价格");
        } else {
            tv_note.setText(typeName + "剂型为药总价");
        }

        // The total starts from the decimal string "0", so an empty list shows a zero total.
        String price = "0";
        try {
            // Types 11 and 10 scale each drug's weight by dafenTimes before applying the price.
            // All other types use the weight alone.
            if (type == 11 || type == 10) {
                for (int j = 0; j < mCheckedDrugList.size(); j++) {
                    DrugBean drugBean = mCheckedDrugList.get(j);
                    String changePrice = drugBean.getChangePrice();
                    price = BigDecimalUtils.jia(price, BigDecimalUtils.cheng(changePrice, BigDecimalUtils.cheng(drugBean.getWeight() + "", dafenTimes + "")));
                }
            } else {
                for (int j = 0; j < mCheckedDrugList.size(); j++) {
                    DrugBean drugBean = mCheckedDrugList.get(j);
                    String changePrice = drugBean.getChangePrice();
                    price = BigDecimalUtils.jia(price, BigDecimalUtils.cheng(changePrice, drugBean.getWeight() + ""));
                }
            }
        } catch (Exception e) {
            // An exception stops the loop, and the total keeps the value reached up to the failing
            // drug.
            e.printStackTrace();
        }

        // Rounded half up to two places, then turned into a double for display. That drops
        // trailing zeros: a total of 12.345 shows "¥12.35", 12.30 shows "¥12.3" and 5 shows
        // "¥5.0".
        Double aDouble = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tv_price.setText("¥" + aDouble);

        // The detector decides between a tap, which closes at once, and a drag, which only sets
        // isClose for the touch listener to act on.
        GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                //点击的时候别调用  onScroll
                PriceMingXiDialog.this.dismiss();
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                try {
                    // Direction 1 tests whether the list can still scroll toward its end, and -1
                    // whether it can scroll toward its start.
                    boolean canScrollDown = rv_list.canScrollVertically(1);
                    boolean canScrollUp = rv_list.canScrollVertically(-1);

                    // e1 is the gesture's first down event, so a positive difference means the
                    // finger has moved down overall. A downward drag while the list is already at
                    // its top marks the dialog for closing, and so does an upward drag at its
                    // bottom.
                    if (e2.getY() - e1.getY() > 0) {   //上一个触摸点到下一个触摸点的距离
                        //向下滑动
                        if (!canScrollUp) {
                            isClose = true;
                        }
                    } else if (e2.getY() - e1.getY() < 0) {   //上一个触摸点到下一个触摸点的距离
                        //向上滑动
                        if (!canScrollDown) {
                            isClose = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });

        // Every list touch is fed to the detector. Returning false lets the RecyclerView still
        // handle the event and scroll normally.
        rv_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // The close waits for the finger to lift, and the flag is reset first so a later
                // gesture starts clear.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isClose) {
                        isClose = false;
                        //放下事件关闭  如果不增加isClose的判断,点击关闭时也会调用, 因为onTouch会调用2次
                        PriceMingXiDialog.this.dismiss();
                    }
                }
                return false;
            }
        });
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Shared between the detector's onScroll, which sets it, and the touch listener, which reads
     * and clears it on ACTION_UP.
     */
    private boolean isClose = false;


    /**
     * Drops the root view reference before dismissing. Used by the card_view tap.
     */
    private void onDismiss() {
        if (rootView != null) {
            rootView = null;
        }

        PriceMingXiDialog.this.dismiss();
    }


    @Override
    public void dismiss() {

        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }


    public void show(FragmentManager manager) {
        show(manager, "dialog");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Binds one row per entry of the filtered list, using the same type and dafenTimes rules as
     * the total in initView.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHole> {

        public ListAdapter() {

        }

        @Override
        public ViewHole onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ViewHole(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_price_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHole holder, int position) {

            try {
                // Positions index the filtered list, so row order matches the order kept by the
                // constructor.
                DrugBean drugBean = mCheckedDrugList.get(position);
                holder.mTvName.setText(drugBean.getName());
                holder.mTvPrice.setText(drugBean.getChangePrice());
                BigDecimal weight;
                // For types 11 and 10, the shown weight and the line amount both use the weight
                // times dafenTimes. A row with weight 10 and dafenTimes 3 is therefore priced on
                // 30.
                if (type == 11 || type == 10) {
                    holder.mTvWeight.setText(drugBean.getWeight() * dafenTimes + "g");
                    weight = new BigDecimal(BigDecimalUtils.cheng(drugBean.getChangePrice(), (drugBean.getWeight() * dafenTimes) + ""));
                } else {
                    holder.mTvWeight.setText(drugBean.getWeight() + "g");
                    weight = new BigDecimal(BigDecimalUtils.cheng(drugBean.getChangePrice(), drugBean.getWeight() + ""));
                }
                // Same two-place half-up rounding as the total, so each row matches the figures
                // that went into it.
                Double aDouble = weight.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.mTvQian.setText(aDouble + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return mCheckedDrugList.size();
        }

        class ViewHole extends RecyclerView.ViewHolder {
            private TextView mTvQian;
            private TextView mTvWeight;
            private TextView mTvPrice;
            private TextView mTvName;

            public ViewHole(View itemView) {
                super(itemView);
                initView(itemView);
            }

            private void initView(View view) {
                mTvName = (TextView) view.findViewById(R.id.tv_name);
                mTvPrice = (TextView) view.findViewById(R.id.tv_price);
                mTvWeight = (TextView) view.findViewById(R.id.tv_weight);
                mTvQian = (TextView) view.findViewById(R.id.tv_qian);

            }
        }
    }
}
