/*
 * Shows a dialog that lists special decoction options in a three-column grid, marks the option
 * currently set on a drug as checked, and reports the tapped option to a listener. All setup
 * happens in the constructor. Tapping the background or the cancel icon only dismisses, while
 * tapping an item notifies the listener and then dismisses.
 */
package com.cydavio.syrjys.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.QuerySpecialDecoctingBean;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SpecialJianZhuExplainDialog extends BaseChooseDialog implements View.OnClickListener {
    /**
     * Holds the current selection and is read on every bind, so it must be non-null.
     */
    private DrugBean drugBean;
    private List<QuerySpecialDecoctingBean> list = new ArrayList<>();
    private ImageView mTvCancle;
    private RecyclerView rv_list;
    private SpecialJianZhu listener;

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public SpecialJianZhuExplainDialog(Context context,
                                       DrugBean drugBean, List<QuerySpecialDecoctingBean> list,
                                       SpecialJianZhu listener) {
        super(context, R.style.style_dialog1);
        setContentView(R.layout.special_jianzhu_dialog_layout);
        this.listener = listener;
        this.drugBean = drugBean;
        // A null list is replaced by the empty default, so the adapter always gets a list.
        if (list != null) this.list = list;
        RelativeLayout root = findViewById(R.id.rl_bg);
        // Passes the root layout and the ARGB value 0x66000000, a translucent black, to the base
        // class's background setup.
        initBackgroundAnimation(root, 0x66000000);
        root.setOnClickListener(this);
        mTvCancle = findViewById(R.id.tv_cancle);
        mTvCancle.setOnClickListener(this);

        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new GridLayoutManager(context, 3));
        // Grid of three columns with 6dp between cells and no spacing on the outer edges.
        rv_list.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dp2px(getContext(), 6), false));
        rv_list.setAdapter(new ItemAdapter(R.layout.special_item_layout, this.list));
    }

    class ItemAdapter extends BaseQuickAdapter<QuerySpecialDecoctingBean> {
        public ItemAdapter(int layoutResId, @Nullable List<QuerySpecialDecoctingBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuerySpecialDecoctingBean item) {
            helper.setText(R.id.tv_name, item.getSpecialDecoctionName());
            // The first item is checked when the drug has no decoction name. In every other case,
            // later rows in that state included, an item is checked only when its id equals the
            // drug's id. Each branch sets the state explicitly, so a reused row never keeps an old
            // check.
            if (TextUtils.isEmpty(drugBean.getSpecialDecoctionName()) && helper.getLayoutPosition() == 0) {
                helper.setChecked(R.id.tv_name, true);
            } else {
                if (drugBean.getSpecialDecoctionId() == item.getSpecialDecoctionId()) {
                    helper.setChecked(R.id.tv_name, true);
                } else {
                    helper.setChecked(R.id.tv_name, false);
                }
            }
            // The click is attached to the name_view_tag view. A tap reports this row's item and
            // then closes the dialog.
            helper.setOnClickListener(R.id.name_view_tag, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickItem(item);
                    }
                    dismiss();
                }
            });
        }
    }

    public interface SpecialJianZhu {
        void onClickItem(QuerySpecialDecoctingBean item);
    }
}
