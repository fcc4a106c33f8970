/*
 * Lets the user pick one specification of a custom drug from a flow-wrapped list of checkboxes,
 * then reports the choice back. The constructor inflates the layout and fills the header from the
 * drug and its currently checked specification. The adapter then marks the bean whose id equals
 * the drug's check id. Checkbox clicks keep at most one bean checked, refresh the header image and
 * price, and rebind the list, which enables the finish button only while some bean is checked.
 * Finishing copies the checked bean's id into the drug, hands the drug to the listener and
 * dismisses.
 */
package com.cydavio.syrjys.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;

import java.util.ArrayList;
import java.util.List;

public class DingZhiYaoGuiGeDialog extends BaseChooseDialog implements View.OnClickListener {

    private RecyclerView rv_list;
    private TextView mTvFinish;
    private ImageView mIvImage;
    private TextView mTvName;
    private TextView mTvYishouCount;
    private TextView mTvPrice;
    private TextView mTvCheckCount;
    private CustomDrug customDrug;
    private Context context;
    private DingZhiYaoGuiGeListener dingZhiYaoGuiGeListener;

    /**
     * The content view must be set before initView looks up its views, and initView reads the
     * drug, context and listener fields, so it runs only after they are assigned.
     */
    public DingZhiYaoGuiGeDialog(@NonNull Context context,  CustomDrug customDrug, DingZhiYaoGuiGeListener dingZhiYaoGuiGeListener) {
        super(context, R.style.style_dialog1);
        setContentView(R.layout.dialog_ding_zhi_yao_layout);
        this.customDrug = customDrug;
        this.context = context;
        this.dingZhiYaoGuiGeListener = dingZhiYaoGuiGeListener;
        initView();
    }

    private void initView() {

        mTvFinish =  findViewById(R.id.tv_finish);
        mTvFinish.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new FlowLayoutManager(context, false));
        rv_list.setItemAnimator(null);
        mIvImage = findViewById(R.id.iv_image);
        mTvName = findViewById(R.id.tv_name);
        mTvYishouCount = findViewById(R.id.tv_yishou_count);
        mTvPrice = findViewById(R.id.tv_price);
        mTvCheckCount = findViewById(R.id.tv_check_count);

        mTvName.setText(customDrug.getName());
        mTvCheckCount.setText("已选： "+customDrug.getChecknum()+"件");
        // Must not be null here: its image and price fill the header before any specification is
        // clicked.
        CustomDrug.SpecificationListBean specificationListBean = customDrug.getCheckSpecification();
        ImageLoaderUtils.display(context,mIvImage,specificationListBean.getHealthProImg());
        mTvPrice.setText("¥"+specificationListBean.getPrice());
        rv_list.setAdapter(new GuiGeAdapter(customDrug.getSpecificationList(),customDrug.getCheckid()));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_finish:
                doFinish();
                break;
        }
    }

    /**
     * Takes the first bean flagged checked, which the adapter's single-selection rule leaves as
     * the only one. If none is flagged, the drug's check id stays as it was, though the finish
     * button is disabled in that state.
     */
    private void doFinish() {
        for (CustomDrug.SpecificationListBean specificationListBean : customDrug.getSpecificationList()) {
            if(specificationListBean.isChecked()){
                customDrug.setCheckid(specificationListBean.getId());
                break;
            }
        }
        if(dingZhiYaoGuiGeListener!=null){
            dingZhiYaoGuiGeListener.onDingZhiYaoGuiGeChanged(customDrug);
        }
        dismiss();
    }


    class GuiGeAdapter extends RecyclerView.Adapter<GuiGeAdapter.GuiGeViewHolder> implements View.OnClickListener{

        private List<CustomDrug.SpecificationListBean> listBeans;

        /**
         * Syncs each bean's checked flag to checkId: with ids A, B, C and checkId B, only B ends
         * up checked. With an empty checkId or an empty list, the flags are left as the beans
         * already hold them.
         */
        public GuiGeAdapter(List<CustomDrug.SpecificationListBean> listBeans,String checkId) {
            if (listBeans == null) {
                listBeans = new ArrayList<>();
            }
            this.listBeans = listBeans;
            if(this.listBeans.size()>0 && !TextUtils.isEmpty(checkId)){
                for (CustomDrug.SpecificationListBean vbean : this.listBeans) {
                    if(TextUtils.equals(checkId,vbean.getId())){
                        vbean.setChecked(true);
                    }else{
                        vbean.setChecked(false);
                    }
                }
            }
        }

        @NonNull
        @Override
        public GuiGeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GuiGeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ding_zhi_yao_guige_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GuiGeViewHolder holder, int position) {
            CustomDrug.SpecificationListBean listBean = listBeans.get(position);
            holder.cb_guige.setTag(listBean);
            holder.cb_guige.setText(listBean.getHealthProName());
            holder.cb_guige.setChecked(listBean.isChecked());

            // Recomputed on every bind: the finish button is enabled when at least one bean is
            // checked, so unchecking the only checked box disables it once notifyDataSetChanged
            // rebinds.
            boolean hasCheck = false;
            for (CustomDrug.SpecificationListBean vbean : listBeans) {
                hasCheck = hasCheck | vbean.isChecked();
            }
            mTvFinish.setEnabled(hasCheck);
        }

        @Override
        public int getItemCount() {
            return listBeans.size();
        }

        @Override
        public void onClick(View v) {
            // The view is a row checkbox whose tag, set at bind time, is its bean. The checkbox
            // has already toggled when this runs, so isChecked is the new state.
            CheckBox checkBox = (CheckBox) v;
            boolean isCheck = checkBox.isChecked();
            CustomDrug.SpecificationListBean guigeBean = (CustomDrug.SpecificationListBean) v.getTag();

            changeGuiGeStatus(guigeBean,isCheck);

            notifyDataSetChanged();
            // Unchecking leaves the header showing the last checked bean's image and price.
            if(isCheck){
                ImageLoaderUtils.display(context,mIvImage,guigeBean.getHealthProImg());
                mTvPrice.setText("¥"+guigeBean.getPrice());
            }
        }

        /**
         * Enforces single selection: clicking C while B is checked sets C and clears A and B,
         * while clicking the checked C again clears every bean.
         */
        private void changeGuiGeStatus(CustomDrug.SpecificationListBean checkBean, boolean isCheck) {
            checkBean.setChecked(isCheck);
            for (CustomDrug.SpecificationListBean vbean : listBeans) {
                if(vbean!=checkBean){
                    vbean.setChecked(false);
                }
            }
        }

        class GuiGeViewHolder extends RecyclerView.ViewHolder {

            public CheckBox cb_guige;

            public GuiGeViewHolder(@NonNull View itemView) {
                super(itemView);
                cb_guige = itemView.findViewById(R.id.cb_guige);
                cb_guige.setOnClickListener(GuiGeAdapter.this);
            }

        }
    }

    public interface DingZhiYaoGuiGeListener {
        void onDingZhiYaoGuiGeChanged(CustomDrug customDrug);
    }

}
