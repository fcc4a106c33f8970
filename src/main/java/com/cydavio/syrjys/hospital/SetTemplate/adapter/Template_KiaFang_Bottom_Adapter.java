/*
 * Shows a list of follow-up templates for prescribing in which every entry, including the last, is
 * drawn as a template row with no add button. The menu button on each row checks network
 * availability and then passes that row's bean to onjingdianItemClick. It opens no menu of its
 * own.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_List_Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊单设置   开方-复诊 模板
 *
 */
public class Template_KiaFang_Bottom_Adapter extends BaseAdapter {

    List<MuBan_List_Bean.VisitBean> bean = new ArrayList<>();
    private Context mContext;

    public OnClickItemListener listener;

    public Template_KiaFang_Bottom_Adapter(Context mContext, List<MuBan_List_Bean.VisitBean> bean) {

        this.bean = bean;

        this.mContext = mContext;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {

        this.listener = listener;

    }

    @Override
    public int getCount() {

        return bean.size();

    }

    @Override
    public Object getItem(int i) {

        return bean.get(i);

    }

    @Override
    public long getItemId(int i) {

        return i;

    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        View view1 = LayoutInflater.from(mContext).inflate(R.layout.template_muban_item, null);
        TextView name = (TextView) view1.findViewById(R.id.muban_name);
        TextView tv_default = (TextView) view1.findViewById(R.id.muban_default);
        ImageView btn_default = (ImageView) view1.findViewById(R.id.muban_default1);
        ImageButton kaifang = (ImageButton) view1.findViewById(R.id.kaifangmuban);
        // This add block is hidden for every row, so a list of 3 shows 3 templates and no add
        // button.
        RelativeLayout jiahao = view1.findViewById(R.id.jiahao);

        // A null name shows as blank. Any other value, including the text "null", is shown as it
        // is.
        if (bean.get(i).getTestName() != null) {

            name.setText(bean.get(i).getTestName());

        } else {

            name.setText("");
        }

        jiahao.setVisibility(View.GONE);
        int isDefault = bean.get(i).getIsDefault();
        // A value of 1 shows the default badge and label, and 2 hides them. Any other value leaves
        // both as inflated.
        switch (isDefault) {

            case 1:

                tv_default.setVisibility(View.VISIBLE);
                btn_default.setVisibility(View.VISIBLE);
                break;

            case 2:
                tv_default.setVisibility(View.GONE);
                btn_default.setVisibility(View.GONE);
                break;
        }
        int isDoctor = bean.get(i).getIsDoctor();

        kaifang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When no network is found, only a short toast appears and the listener is not
                // called.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                // bean.get(i) is read at tap time, so if the list changes without a redraw, the
                // call receives whatever entry now sits at position i.
                listener.onjingdianItemClick(view, bean.get(i));

            }
        });

        return view1;
    }

    public interface OnClickItemListener {

        void onjingdianItemClick(View view, MuBan_List_Bean.VisitBean bean);
    }
}
