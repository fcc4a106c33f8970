/*
 * Shows a list of saved prescriptions. Each row gives the name, the drugs and weights joined into
 * one line, either a time or a use count, and a check box that toggles the row's selected flag.
 * The owner sets the type, the sort rule and an IsSelect callback. Each toggle writes the flag
 * into the data item and then calls that callback so the owner can react. When type is "3", a
 * product-category label is also shown; it is looked up from a list cached in shared preferences
 * at construction.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.ChangYongFang_Bean;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;

import java.util.List;

public class ChangYongFang_Adapter extends BaseQuickAdapter<ChangYongFang_Bean> {
    private IsSelect isSelect;
    private String type;
    List<AllHealthProductsBean> allHealthProductsBeanList;//所有分库
    /**
     * Sort rule: "0" shows each row's time, and any other value shows its use count unless type is
     * "3".
     */
    private String rules = "0";//排序方式

    public ChangYongFang_Adapter(int layoutResId, @Nullable List<ChangYongFang_Bean> data, Context context) {
        super(layoutResId, data);
        // The product list is read once, here. If the stored string is empty the list stays null,
        // and category labels come out empty.
        String allHealthProductsStr = SPUtils.getSharedStringData(context, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(allHealthProductsStr))
            allHealthProductsBeanList = GsonUtils.parseDataArray(allHealthProductsStr, AllHealthProductsBean[].class);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsSelect(IsSelect isSelect) {
        this.isSelect = isSelect;
    }

    public interface IsSelect {
        void upDataEdtext();
    }

    //排序
    public void setRules(String rules) {
        this.rules = rules;
    }

    @Override
    protected void convert(BaseViewHolder holder, ChangYongFang_Bean item) {
        holder.setText(R.id.changyongfang_name, item.getName());

        if ("3".equals(type)) {
            holder.setText(R.id.tv_drug_type, getAgentTypeName(item.getAgentType()));
            holder.getView(R.id.tv_drug_type).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_drug_type).setVisibility(View.GONE);
        }

        String yaopinname = "";
        // Each drug adds its name, its weight and a fixed suffix. For example, drugs X weighing 3
        // and Y weighing 5 give X3克丶Y5克丶, ending in the separator.
        for (int i = 0; i < item.getDrug().size(); i++) {
            yaopinname = yaopinname + item.getDrug().get(i).getName() + item.getDrug().get(i).getWeight() + "克丶";
        }

        if (TextUtils.equals("0", rules)) {
            holder.setText(R.id.yaofang_time, TimeUtil.getCustomTiemTwo(item.getTime(), TimeUtil.dateFormatYMDHMS));
        } else if ("3".equals(type)) {
            holder.setText(R.id.yaofang_time, TimeUtil.getCustomTiemTwo(item.getTime(), TimeUtil.dateFormatYMDHMS));
        } else {
            // A zero count is plain text. Otherwise the count is wrapped in a font color, so 4
            // shows as 使用4次 with the 4 colored.
            if (item.getUseCount() == 0) {
                holder.setText(R.id.yaofang_time, "使用" + item.getUseCount() + "次");
            } else {
                Spanned spanned = Html.fromHtml("使用<font color = '#BD6E18'>" + item.getUseCount() + "</font>次" + "");
                holder.setText(R.id.yaofang_time, spanned);
            }
        }
        holder.setText(R.id.yaopin_name, yaopinname);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.changyongfang_check);
        checkBox.setChecked(item.isSelect());

        //切换当前条目的选中状态
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item is found by the holder's current position, and both branches flip the
                // flag, so each tap inverts it before the box is synced. setIsSelect must have
                // been called first, as the callback runs without a null check.
                if (getData().get(holder.getPosition()).isSelect()) {
                    getData().get(holder.getPosition()).setSelect(!getData().get(holder.getPosition()).isSelect());
                } else {
                    getData().get(holder.getPosition()).setSelect(!getData().get(holder.getPosition()).isSelect());
                }

                checkBox.setChecked(getData().get(holder.getPosition()).isSelect());
                isSelect.upDataEdtext();
            }
        });


        // Tapping anywhere on the row does the same toggle as tapping the check box.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getData().get(holder.getPosition()).isSelect()) {
                    getData().get(holder.getPosition()).setSelect(!getData().get(holder.getPosition()).isSelect());
                } else {
                    getData().get(holder.getPosition()).setSelect(!getData().get(holder.getPosition()).isSelect());
                }

                checkBox.setChecked(getData().get(holder.getPosition()).isSelect());
                isSelect.upDataEdtext();
            }
        });
    }

    /**
     * Gives an empty label when no product list was cached.
     */
    private String getAgentTypeName(int type) {
        if (allHealthProductsBeanList != null) {
            return PrescribeOnlineBasicBean.getDrugTypeNameByType(type, allHealthProductsBeanList);
        }
        return "";
    }


}
