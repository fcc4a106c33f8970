/*
 * Shows a dialog where the user picks one packaging type and any number of excipients, or ticks a
 * box for no excipient, from the lists in a DrugHelpBean. The constructor stores the preselection,
 * and initView builds two three-column grids whose adapters toggle the beans' checked flags
 * directly. initCheckedStatus then applies the preselection. Every change in either grid or the
 * no-excipient box calls refreshFinishBtStatus. On finish, doFinish reads the checked flags back,
 * joins codes and names, and hands them with the row position to the registered listener.
 */
package com.cydavio.syrjys.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.prescribe.bean.DrugHelpBean;

import java.util.ArrayList;
import java.util.List;

public class BaoZhuangAndFuLiaoDialog1 extends BaseChooseDialog implements View.OnClickListener {

    private RecyclerView mRvPackageTypeList, mRvFuliaoList;//包装类型。药物调试剂
    private BaoZhuangAdapter baoZhuangAdapter;
    private FuLiaoAdapter fuLiaoAdapter;
    private DrugHelpBean drugHelpBean;
    private CheckBox cb_nothing_fuliao;
    private TextView mTvFinish;
    /**
     * HelpId of the packaging to preselect, compared with equals against each pack bean.
     */
    private String pack = "";
    /**
     * Comma-separated excipient helpIds to preselect; set to null once the no-excipient box is
     * ticked.
     */
    private String excipient = "";
    /**
     * "0" means no excipient and "1" means excipients are used; sent to the listener as it stands
     * at finish time.
     */
    private String excipientPresence = "";
    /**
     * Opaque row index passed back unchanged to the listener.
     */
    private int position;

    public BaoZhuangAndFuLiaoDialog1(@NonNull Context context, int position, DrugHelpBean drugHelpBean, String pack, String excipient, String excipientPresence) {
        super(context, R.style.style_dialog1);
        // The layout must be set before initView, because every findViewById there reads from it.
        setContentView(R.layout.dialog_bao_zhuang_fuliao_layout1);
        this.drugHelpBean = drugHelpBean;
        this.pack = pack;
        this.excipient = excipient;
        this.excipientPresence = excipientPresence;
        this.position = position;
        initView();
    }

    private void initView() {
        cb_nothing_fuliao = (CheckBox) findViewById(R.id.cb_nothing_fuliao);
        mTvFinish = (TextView) findViewById(R.id.tv_finish);
        mTvFinish.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        baoZhuangAdapter = new BaoZhuangAdapter(drugHelpBean.getPack());
        mRvPackageTypeList = findViewById(R.id.rv_package_type_list);
        mRvPackageTypeList.setLayoutManager(new GridLayoutManager(context, 3));
        mRvPackageTypeList.setAdapter(baoZhuangAdapter);

        fuLiaoAdapter = new FuLiaoAdapter(drugHelpBean.getExcipient());
        mRvFuliaoList = findViewById(R.id.rv_fuliao_list);
        mRvFuliaoList.setLayoutManager(new GridLayoutManager(context, 3));
        mRvFuliaoList.setAdapter(fuLiaoAdapter);

        // The box's listener is attached before initCheckedStatus runs, so when that method checks
        // the box the listener fires and clears the excipients.
        cb_nothing_fuliao.setText("不添加任何辅料");
        cb_nothing_fuliao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//选择不添加辅料
                    //清除选择的辅料
                    fuLiaoAdapter.clearDataStatus();
                    // Dropping the preselection string matters: the excipient bind methods first
                    // check it with contains, so a stale value could re-tick rows.
                    excipient = null;
                    excipientPresence = "0";
                } else {
                    excipientPresence = "1";
                }
                // Rebinds every excipient row so they pick up the cleared flags and become
                // disabled, or enabled again, via cb_nothing_fuliao.isChecked().
                fuLiaoAdapter.notifyDataSetChanged();
                refreshFinishBtStatus();
            }
        });

        initCheckedStatus();
    }

    /**
     * Packaging is single-choice: only the bean whose helpId equals pack stays checked, and none
     * if nothing matches. With excipientPresence "0", the box is checked and its listener unticks
     * every excipient. Otherwise excipient is split on ",". For example "12,15" ticks the beans
     * with helpId 12 and 15 and clears the rest, overriding the first-item default set by the
     * FuLiaoAdapter constructor.
     */
    private void initCheckedStatus() {
        for (DrugHelpBean.PackExcipientBean packBean : drugHelpBean.getPack()
        ) {
            packBean.setChecked(false);
            if (packBean.getHelpId().equals(pack)) {
                packBean.setChecked(true);
            }
        }

        baoZhuangAdapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(excipientPresence) && "0".equals(excipientPresence)) {//不加辅料
            cb_nothing_fuliao.setChecked(true);

        } else {
            String[] fuliaoCode = {};
            if (!TextUtils.isEmpty(excipient)) {
                fuliaoCode = excipient.split(",");
            }

            for (DrugHelpBean.PackExcipientBean fuliaoBean : drugHelpBean.getExcipient()
            ) {
                fuliaoBean.setChecked(false);
                for (String code : fuliaoCode
                ) {
                    if (fuliaoBean.getHelpId().equals(code)) {
                        fuliaoBean.setChecked(true);
                    }
                }
            }

            //没有需要选中辅料的，默认选中第一个
            if (TextUtils.isEmpty(excipient) && drugHelpBean.getExcipient() != null && drugHelpBean.getExcipient().size() > 0) {
                drugHelpBean.getExcipient().get(0).setChecked(true);
            }
            fuLiaoAdapter.notifyDataSetChanged();
        }

        refreshFinishBtStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                doFinish();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Does nothing, and leaves the dialog open, while no listener is registered. Only the first
     * checked pack is taken. Checked excipient codes are joined with "," and names with "、". The
     * last separator is then cut, so codes 3 and 7 build "3,7," and become "3,7". With no
     * excipient checked, both strings are "".
     */
    private void doFinish() {
        if (baoZhuangFuLiaoListener != null) {
            String packCode = "";
            String packName = "";
            for (DrugHelpBean.PackExcipientBean packBean : drugHelpBean.getPack()
            ) {
                if (packBean.isChecked()) {
                    packCode = packBean.getHelpId();
                    packName = packBean.getName();
                    break;
                }
            }

            StringBuilder excipientCodeSerBuilder = new StringBuilder();
            StringBuilder excipientNameSerBuilder = new StringBuilder();
            for (DrugHelpBean.PackExcipientBean packBean : drugHelpBean.getExcipient()
            ) {
                if (packBean.isChecked()) {
                    excipientCodeSerBuilder.append(packBean.getHelpId()).append(",");
                    excipientNameSerBuilder.append(packBean.getName()).append("、");
                }
            }

            String excipientCode = excipientCodeSerBuilder.length() > 0 ? excipientCodeSerBuilder.substring(0, excipientCodeSerBuilder.length() - 1) : "";
            String excipientName = excipientNameSerBuilder.length() > 0 ? excipientNameSerBuilder.substring(0, excipientNameSerBuilder.length() - 1) : "";
            baoZhuangFuLiaoListener.onBaoZhuangFuLiaoChanged(position, packCode, packName, excipientCode, excipientName, excipientPresence);
            dismiss();
        }
    }

    /**
     * 刷新完成按钮的状态
     */
    private void refreshFinishBtStatus() {
        boolean isPackChecked = false;
        for (DrugHelpBean.PackExcipientBean bean : drugHelpBean.getPack()) {
            isPackChecked |= bean.isChecked();//pack其中一个只要是选中的。true
        }

        if (!isPackChecked) {
            mTvFinish.setEnabled(false);
            return;
        }

        if (cb_nothing_fuliao.isChecked()) {
            mTvFinish.setEnabled(true);
            return;
        }

        boolean isFuliaoChecked = false;
        for (DrugHelpBean.PackExcipientBean bean : drugHelpBean.getExcipient()) {
            isFuliaoChecked |= bean.isChecked();
        }

        if (isFuliaoChecked) {
            mTvFinish.setEnabled(true);
        } else {
            mTvFinish.setEnabled(false);
        }
    }

    private BaoZhuangFuLiaoListener baoZhuangFuLiaoListener;

    public void setBaoZhuangFuLiaoListener(BaoZhuangFuLiaoListener searchGuideListener) {
        this.baoZhuangFuLiaoListener = searchGuideListener;
    }

    /**
     * Grid of packaging options that behaves like a radio group over the shared pack beans.
     */
    class BaoZhuangAdapter extends RecyclerView.Adapter<BaseViewHolder> implements CompoundButton.OnCheckedChangeListener {
        private List<DrugHelpBean.PackExcipientBean> list;

        public BaoZhuangAdapter(List<DrugHelpBean.PackExcipientBean> list) {
            this.list = list == null ? new ArrayList<DrugHelpBean.PackExcipientBean>() : list;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_baozhuang_fuliao_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            DrugHelpBean.PackExcipientBean bean = list.get(position);
            // The listener is removed before setChecked so that binding a recycled view does not
            // fire onCheckedChanged and overwrite another bean's flag.
            holder.checkBox.setOnCheckedChangeListener(null);
            if (bean.isChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // The tag carries the bean so the shared listener knows which item changed.
            holder.checkBox.setTag(bean);
            holder.checkBox.setText(bean.getName());
            holder.checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            DrugHelpBean.PackExcipientBean bean = (DrugHelpBean.PackExcipientBean) buttonView.getTag();
            // Unchecking the only checked pack leaves none selected, which disables the finish
            // button.
            bean.setChecked(isChecked);
            if (isChecked) {
                //清除其他选中的
                for (DrugHelpBean.PackExcipientBean tBean : list) {
                    if (tBean != bean) {
                        tBean.setChecked(false);
                    }
                }
                // Rebinds every row so the other packs show as unchecked.
                notifyDataSetChanged();
            }

            refreshFinishBtStatus();
        }
    }

    /**
     * Multi-select grid of excipients. The first item (view type 0) uses its own layout with three
     * linked checkboxes, and every other item uses the plain row.
     */
    class FuLiaoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener {
        private List<DrugHelpBean.PackExcipientBean> list;

        public FuLiaoAdapter(List<DrugHelpBean.PackExcipientBean> list) {
            this.list = list == null ? new ArrayList<DrugHelpBean.PackExcipientBean>() : list;
            // Ticks the first excipient as a default; initCheckedStatus later resets all flags
            // from the preselection.
            if (this.list.size() > 0) {//默认选中第一条数据
                this.list.get(0).setChecked(true);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewType == 0 ? new MoRengViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fuliao_moren_layout, parent, false)) :
                    new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_baozhuang_fuliao_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DrugHelpBean.PackExcipientBean bean = list.get(position);
            switch (getItemViewType(position)) {
                case 0:
                    bindMoRengViewHolder((MoRengViewHolder) holder, position, bean);
                    break;
                case 1:
                    bindBaseViewHolder((BaseViewHolder) holder, position, bean);
                    break;
            }
        }

        /**
         * The two earlier branches can tick the row, but the following if/else sets the shown
         * state from bean.isChecked() in every case. Rows are disabled while the no-excipient box
         * is ticked, and the listener and tag are put on mCbBg, the view that takes the row's
         * click.
         */
        private void bindMoRengViewHolder(MoRengViewHolder holder, int position, DrugHelpBean.PackExcipientBean bean) {
            holder.mCbBg.setOnCheckedChangeListener(null);
            if (!TextUtils.isEmpty(excipient)) {//用于进来的时候查找展示
                // contains is a substring test on the raw comma string, not a match against the
                // split codes.
                if (excipient.contains(bean.getHelpId())) {
                    holder.setChecked(true);
                }
            } else {
                if (position == 0 && bean.isChecked()) {
                    holder.setChecked(true);
                }
            }

            if (bean.isChecked()) {
                holder.setChecked(true);
            } else {
                holder.setChecked(false);
            }


            if (cb_nothing_fuliao.isChecked()) {
                holder.setEnabled(false);
            } else {
                holder.setEnabled(true);
            }

            holder.mCbBg.setTag(bean);
            holder.mCbData.setText(bean.getName());
            holder.mCbBg.setOnCheckedChangeListener(this);
        }

        /**
         * Same binding steps as bindMoRengViewHolder, but on the single checkbox of a plain row.
         */
        private void bindBaseViewHolder(BaseViewHolder holder, int position, DrugHelpBean.PackExcipientBean bean) {
            holder.checkBox.setOnCheckedChangeListener(null);
            if (!TextUtils.isEmpty(excipient)) {
                if (excipient.contains(bean.getHelpId())) {
                    holder.checkBox.setChecked(true);
                }
            } else {
                if (position == 0 && bean.isChecked()) {
                    holder.checkBox.setChecked(true);
                }
            }

            if (bean.isChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            if (cb_nothing_fuliao.isChecked()) {
                holder.checkBox.setEnabled(false);
            } else {
                holder.checkBox.setEnabled(true);
            }

            holder.checkBox.setTag(bean);
            holder.checkBox.setText(bean.getName());
            holder.checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Only clears the flags; the caller must call notifyDataSetChanged to redraw.
         */
        public void clearDataStatus() {
            for (DrugHelpBean.PackExcipientBean bean : list
            ) {
                bean.setChecked(false);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            DrugHelpBean.PackExcipientBean bean = (DrugHelpBean.PackExcipientBean) buttonView.getTag();
            bean.setChecked(isChecked);
            refreshFinishBtStatus();
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        /**
         * Row for the first excipient with three checkboxes (background, default marker and name)
         * kept in the same checked and enabled state.
         */
        class MoRengViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private CheckBox mCbBg;
            private CheckBox mCbMoren;
            private CheckBox mCbData;

            public MoRengViewHolder(@NonNull View itemView) {
                super(itemView);
                mCbBg = (CheckBox) itemView.findViewById(R.id.cb_bg);
                //cb_bg代表了这行的点击事件
                mCbBg.setOnClickListener(this);
                mCbMoren = (CheckBox) itemView.findViewById(R.id.cb_moren);
                mCbData = (CheckBox) itemView.findViewById(R.id.cb_data);
            }

            public void setChecked(boolean checked) {
                if (mCbBg != null && mCbMoren != null && mCbData != null) {
                    mCbBg.setChecked(checked);
                    mCbMoren.setChecked(checked);
                    mCbData.setChecked(checked);
                }
            }

            public void setEnabled(boolean enabled) {
                if (mCbBg != null && mCbMoren != null && mCbData != null) {
                    mCbBg.setEnabled(enabled);
                    mCbMoren.setEnabled(enabled);
                    mCbData.setEnabled(enabled);
                }
            }

            /**
             * Runs after the click has already toggled mCbBg; the two performClick calls toggle
             * the other boxes so all three stay in step.
             */
            @Override
            public void onClick(View v) {
                mCbMoren.performClick();
                mCbData.performClick();
            }
        }
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_data);

        }
    }


    /**
     * Receives the dialog's result; excipientPresence is "1" after the no-excipient box is
     * unticked.
     */
    public interface BaoZhuangFuLiaoListener {
        /**
         * @param packCode
         * @param excipientCode
         * @param excipientPresence
         * 0 代表不添加辅料
         */
        void onBaoZhuangFuLiaoChanged(int position, String packCode, String packName, String excipientCode, String excipientName, String excipientPresence);
    }

}
