/*
 * Shows a dialog where the user picks exactly one packaging option and any number of excipients,
 * or ticks a box meaning no excipient, then reports the choice for the given list position to a
 * listener. The constructor stores the incoming selection (pack id, comma-separated excipient ids,
 * presence flag) before initView builds two three-column grids over the DrugHelpBean's pack and
 * excipient lists. The beans' checked flags are the shared state: initCheckedStatus seeds them
 * from the incoming ids, the adapters and the "none" checkbox change them, refreshFinishBtStatus
 * reads them to enable Finish, and doFinish turns them into the result.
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

public class BaoZhuangAndFuLiaoDialog extends BaseChooseDialog implements View.OnClickListener {

    private CheckBox cb_nothing_fuliao;
    private RecyclerView mRvPackageTypeList;
    private RecyclerView mRvFuliaoList;
    private TextView mTvFinish;
    private DrugHelpBean drugHelpBean;
    /**
     * Id of the pack chosen before the dialog opened; matched against each pack bean's help id in
     * initCheckedStatus.
     */
    private String pack;
    /**
     * Comma-separated ids of the excipients chosen before opening, for example "3,7"; set to null
     * when the "none" box is ticked.
     */
    private String excipient;
    //辅料是否存在，"0" 表示不添加任何辅料
    private String excipientPresence;
    private FuLiaoAdapter fuLiaoAdapter;
    private BaoZhuangAdapter baoZhuangAdapter;
    private BaoZhuangFuLiaoListener baoZhuangFuLiaoListener;
    /**
     * List position supplied by the caller; passed back unchanged to the listener so it can tell
     * which item the choice belongs to.
     */
    private int position;

    public BaoZhuangAndFuLiaoDialog(@NonNull Context context, int position, DrugHelpBean drugHelpBean, String pack, String excipient, String excipientPresence) {
        // The layout must be set before initView, because initView looks up every view with
        // findViewById.
        super(context, R.style.style_dialog1);
        setContentView(R.layout.dialog_bao_zhuang_fuliao_layout);
        this.drugHelpBean = drugHelpBean;
        this.pack = pack;
        this.excipient = excipient;
        this.excipientPresence = excipientPresence;
        this.position = position;
        // Runs last because initCheckedStatus reads the pack, excipient and presence values stored
        // just above.
        initView();
    }

    private void initView() {
        cb_nothing_fuliao = findViewById(R.id.cb_nothing_fuliao);
        mTvFinish = findViewById(R.id.tv_finish);
        mTvFinish.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        List<DrugHelpBean.PackExcipientBean> pack = drugHelpBean.getPack();
        baoZhuangAdapter = new BaoZhuangAdapter(pack);
        mRvPackageTypeList = findViewById(R.id.rv_package_type_list);
        GridLayoutManager baoZhuanglayoutManager = new GridLayoutManager(context, 3);
        mRvPackageTypeList.setLayoutManager(baoZhuanglayoutManager);
        mRvPackageTypeList.setAdapter(baoZhuangAdapter);
        List<DrugHelpBean.PackExcipientBean> fuliao = drugHelpBean.getExcipient();
        fuLiaoAdapter = new FuLiaoAdapter(fuliao);
        mRvFuliaoList = findViewById(R.id.rv_fuliao_list);
        GridLayoutManager fuLiaoManager = new GridLayoutManager(context, 3);
        mRvFuliaoList.setLayoutManager(fuLiaoManager);
        mRvFuliaoList.setAdapter(fuLiaoAdapter);
        cb_nothing_fuliao.setText("不添加任何辅料");
        // Ticking clears every excipient flag and the excipient string and sets presence to "0".
        // Unticking only sets presence to "1" and restores no excipient, so Finish stays disabled
        // until one is picked. The excipient grid is rebound because its rows read this box to
        // decide whether they are enabled.
        cb_nothing_fuliao.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                fuLiaoAdapter.clearDataStatus();
                excipient = null;
                excipientPresence = "0";
            } else {
                excipientPresence = "1";
            }
            fuLiaoAdapter.notifyDataSetChanged();
            refreshFinishBtStatus();
        });

        initCheckedStatus();
    }

    /**
     * Copies the incoming selection onto the bean flags, then updates the Finish button; it must
     * run after both adapters exist, because it notifies them.
     */
    private void initCheckedStatus() {
        List<DrugHelpBean.PackExcipientBean> pack = drugHelpBean.getPack();
        for (DrugHelpBean.PackExcipientBean p : pack) {
            p.setChecked(false);
            // A null or unmatched incoming pack id leaves every pack unchecked, which keeps Finish
            // disabled.
            if (p.getHelpId().equals(this.pack)) {
                p.setChecked(true);
            }
        }
        baoZhuangAdapter.notifyDataSetChanged();

        // Ticking the box here, when that changes its state, goes through the listener from
        // initView, which clears the excipient flags.
        if (!TextUtils.isEmpty(excipientPresence) && "0".equals(excipientPresence)) {
            cb_nothing_fuliao.setChecked(true);
        } else {
            // Example: excipient "3,7" splits into {"3","7"} and every excipient bean whose help
            // id equals one of them is checked; an empty or null string leaves the array empty, so
            // none are.
            String[] set = new String[]{};
            if (!TextUtils.isEmpty(excipient)) {
                set = excipient.split(",");
            }
            List<DrugHelpBean.PackExcipientBean> fuliao = drugHelpBean.getExcipient();
            for (DrugHelpBean.PackExcipientBean f : fuliao) {
                f.setChecked(false);
                for (String s : set) {
                    if (f.getHelpId().equals(s)) {
                        f.setChecked(true);
                    }
                }
            }
            // With no incoming excipient ids, the first excipient becomes the default choice, the
            // same one the adapter constructor pre-checks.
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
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_finish:
                //回传选择结果并关闭弹窗
                doFinish();
                break;
            default:
                break;
        }
    }

    /**
     * Without a listener this returns at once and the dialog stays open. The pack id and name come
     * from the first checked pack; the pack adapter keeps at most one checked.
     */
    private void doFinish() {
        if (baoZhuangFuLiaoListener == null) {
            return;
        }
        String baoZhuangId = "", baoZhuangName = "";
        for (DrugHelpBean.PackExcipientBean pack : drugHelpBean.getPack()) {
            if (pack.isChecked()) {
                baoZhuangId = pack.getHelpId();
                baoZhuangName = pack.getName();
                break;
            }
        }
        StringBuilder fuliaoIds = new StringBuilder();
        StringBuilder fuliaoNames = new StringBuilder();

        // Example: checked excipients with ids 3 and 7 named A and B give "3,7" and "A、B" once the
        // trailing separator is removed below; with none checked both strings stay empty.
        for (DrugHelpBean.PackExcipientBean excipientBean : drugHelpBean.getExcipient()) {
            if (excipientBean.isChecked()) {
                fuliaoIds.append(excipientBean.getHelpId()).append(",");
                fuliaoNames.append(excipientBean.getName()).append("、");
            }
        }
        if (fuliaoIds.length() > 0) {
            fuliaoIds = new StringBuilder(fuliaoIds.substring(0, fuliaoIds.length() - 1));
        }
        if (fuliaoNames.length() > 0) {
            fuliaoNames = new StringBuilder(fuliaoNames.substring(0, fuliaoNames.length() - 1));
        }
        // excipientPresence is passed as it stands, so it can still be the value given to the
        // constructor if the "none" box was never toggled.
        baoZhuangFuLiaoListener.onBaoZhuangFuLiaoChanged(position, baoZhuangId, baoZhuangName, fuliaoIds.toString(), fuliaoNames.toString(), excipientPresence);
        dismiss();
    }

    /**
     * Finish is enabled only when a pack is checked and either the "none" box is ticked or at
     * least one excipient is checked.
     */
    private void refreshFinishBtStatus() {
        List<DrugHelpBean.PackExcipientBean> pack = drugHelpBean.getPack();
        boolean b = false;
        for (DrugHelpBean.PackExcipientBean p : pack) {
            b |= p.isChecked();
        }
        if (!b) {
            mTvFinish.setEnabled(false);
            return;
        }
        if (cb_nothing_fuliao.isChecked()) {
            mTvFinish.setEnabled(true);
            return;
        }
        b = false;
        List<DrugHelpBean.PackExcipientBean> fuliao = drugHelpBean.getExcipient();
        for (DrugHelpBean.PackExcipientBean f : fuliao) {
            b |= f.isChecked();
        }
        if (!b) {
            mTvFinish.setEnabled(false);
        } else {
            mTvFinish.setEnabled(true);
        }
    }

    /**
     * Holds the single cb_data checkbox that every pack row, and every excipient row after the
     * first, uses.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_data);
        }
    }

    /**
     * Row holder for the first excipient, which has three stacked checkboxes that are always set
     * and enabled together.
     */
    class MoRengViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CheckBox mCbBg;
        private CheckBox mCbMoren;
        private CheckBox mCbData;

        public MoRengViewHolder(@NonNull View itemView) {
            super(itemView);
            mCbBg = itemView.findViewById(R.id.cb_bg);
            mCbBg.setOnClickListener(this);
            mCbMoren = itemView.findViewById(R.id.cb_moren);
            mCbData = itemView.findViewById(R.id.cb_data);
        }

        public void setChecked(boolean checked) {
            // Does nothing if the inflated layout lacks any of the three checkboxes.
            if (mCbBg == null || mCbMoren == null || mCbData == null) {
                return;
            }
            mCbBg.setChecked(checked);
            mCbMoren.setChecked(checked);
            mCbData.setChecked(checked);
        }

        public void setEnabled(boolean enabled) {
            if (mCbBg == null || mCbMoren == null || mCbData == null) {
                return;
            }
            mCbBg.setEnabled(enabled);
            mCbMoren.setEnabled(enabled);
            mCbData.setEnabled(enabled);
        }

        @Override
        public void onClick(View v) {
            mCbMoren.performClick();
            mCbData.performClick();
        }
    }

    /**
     * Pack grid with single choice: checking one pack unchecks every other.
     */
    class BaoZhuangAdapter extends RecyclerView.Adapter<BaseViewHolder> implements CompoundButton.OnCheckedChangeListener {

        private List<DrugHelpBean.PackExcipientBean> list;

        public BaoZhuangAdapter(List<DrugHelpBean.PackExcipientBean> list) {
            if (list == null) {
                list = new ArrayList<>();
            }
            this.list = list;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_baozhuang_fuliao_layout, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            DrugHelpBean.PackExcipientBean bean = list.get(position);
            // The listener is removed before setChecked so that rebinding a recycled row does not
            // write its state back into a bean through onCheckedChanged.
            holder.checkBox.setOnCheckedChangeListener(null);
            if (bean.isChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // The bean is kept on the checkbox so onCheckedChanged can tell which item changed.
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
            bean.setChecked(isChecked);
            // Only a check rebinds the grid, so other rows show as unchecked; unchecking the only
            // checked pack leaves none, which disables Finish.
            if (isChecked) {
                for (DrugHelpBean.PackExcipientBean pack : list) {
                    if (pack != bean) {
                        pack.setChecked(false);
                    }
                }
                notifyDataSetChanged();
            }
            refreshFinishBtStatus();
        }
    }

    class FuLiaoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener {

        private List<DrugHelpBean.PackExcipientBean> list;

        /**
         * A null list becomes an empty one. Pre-checking the first excipient gives a default
         * choice; initCheckedStatus runs afterwards and may override it.
         */
        public FuLiaoAdapter(List<DrugHelpBean.PackExcipientBean> list) {
            if (list == null) {
                list = new ArrayList<>();
            }
            this.list = list;
            if (list.size() > 0) {
                list.get(0).setChecked(true);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            View view;
            // View type 0 is given only to position 0 by getItemViewType, so only the first
            // excipient uses the separate row layout.
            if (viewType == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.item_fuliao_moren_layout, parent, false);
                viewHolder = new MoRengViewHolder(view);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_baozhuang_fuliao_layout, parent, false);
                viewHolder = new BaseViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DrugHelpBean.PackExcipientBean bean = list.get(position);
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 0:
                    bindMoRengViewHolder((MoRengViewHolder) holder, position, bean);
                    break;
                case 1:
                    bindBaseViewHolder((BaseViewHolder) holder, position, bean);
                    break;
                default:
                    break;
            }
        }

        private void bindMoRengViewHolder(MoRengViewHolder holder, int position, DrugHelpBean.PackExcipientBean bean) {
            holder.mCbBg.setOnCheckedChangeListener(null);
            if (!TextUtils.isEmpty(excipient)) {
                if (excipient.contains(bean.getHelpId())) {
                    holder.setChecked(true);
                }
            } else {
                if (position == 0 && bean.isChecked()) {
                    holder.setChecked(true);
                }
            }

            // The bean's flag decides the checked state that is finally shown.
            if (bean.isChecked()) {
                holder.setChecked(true);
            } else {
                holder.setChecked(false);
            }

            // While the "none" box is ticked, every excipient row is disabled, so no excipient can
            // be picked alongside it.
            if (cb_nothing_fuliao.isChecked()) {
                holder.setEnabled(false);
            } else {
                holder.setEnabled(true);
            }

            holder.mCbBg.setTag(bean);
            holder.mCbData.setText(bean.getName());

            // Only the background box gets the listener, because its click drives the other two
            // boxes of this row.
            holder.mCbBg.setOnCheckedChangeListener(this);
        }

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
         * Clears only the flags; the caller has to notify the adapter for the rows to show it.
         */
        public void clearDataStatus() {
            for (DrugHelpBean.PackExcipientBean e : list) {
                e.setChecked(false);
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
    }

    /**
     * Must be set before Finish is pressed, otherwise doFinish returns without reporting or
     * closing.
     */
    public void setBaoZhuangFuLiaoListener(BaoZhuangFuLiaoListener baoZhuangFuLiaoListener) {
        this.baoZhuangFuLiaoListener = baoZhuangFuLiaoListener;
    }

    public interface BaoZhuangFuLiaoListener {
        /**
         * fuliaoId is comma-joined, fuliaoName is joined with "、", and excipientPresence is "0"
         * when the "none" box was ticked and "1" once it was unticked.
         */
        void onBaoZhuangFuLiaoChanged(int position, String baoZhuangId, String baoZhuangName, String fuliaoId, String fuliaoName, String excipientPresence);
    }
}
