/*
 * Shows a list of interrogation (问诊单) templates for prescribing, with the last list entry drawn as
 * an add button, and forwards taps to an OnClickHotItemListener. Every tap first checks network
 * availability; when none is found, it shows a short toast and does nothing else. Each template
 * row's menu button opens a two-item action sheet, view or delete, and the choice goes to the
 * listener along with that row's bean.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_List_Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊单设置    开方-问诊单 模板
 */
public class Template_KaiFang_Top_Adapter extends BaseAdapter {

    List<MuBan_List_Bean.InterrogationBean> bean = new ArrayList<>();
    private Context mContext;
    public OnClickHotItemListener listener;

    public Template_KaiFang_Top_Adapter(Context mContext, List<MuBan_List_Bean.InterrogationBean> bean) {

        this.bean = bean;
        this.mContext = mContext;
    }

    public void setOnClickItem(OnClickHotItemListener listener) {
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

        // A fresh row is inflated on every call without reusing the recycled view, and the click
        // listeners below capture position i.
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.template_muban_item, null);

        RelativeLayout rl_wenzhenfang = view1.findViewById(R.id.wenzhenfang);//问诊单模板
        RelativeLayout jiahao = view1.findViewById(R.id.jiahao2);

        TextView name = (TextView) view1.findViewById(R.id.muban_name);
        TextView tv_default = (TextView) view1.findViewById(R.id.muban_default);
        ImageView btn_default = (ImageView) view1.findViewById(R.id.muban_default1);

        ImageButton kaifang = (ImageButton) view1.findViewById(R.id.kaifangmuban);//条目弹框按钮
        ImageButton kaifang_jiahao = (ImageButton) view1.findViewById(R.id.kaifangmuban_add2);

        // The final entry is a placeholder slot. With 4 entries, positions 0 to 2 are templates
        // and position 3 is the add button, so that entry's name is never shown.
        if (i == bean.size() - 1) {
            // 最后一项显示添加按钮
            jiahao.setVisibility(View.VISIBLE);
            rl_wenzhenfang.setVisibility(View.GONE);
            kaifang_jiahao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The network check runs at tap time, not when the row is drawn, so a row
                    // built while offline still works once the connection returns.
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        ToastUitl.showShort("网络拥堵，请稍后再试");
                        return;
                    }
                    listener.AddItemClick(view);
                }
            });

        } else {

            jiahao.setVisibility(View.GONE);
            rl_wenzhenfang.setVisibility(View.VISIBLE);
            // A null name and the literal text "null" both show as blank, so an unset name never
            // appears as the word null.
            if (bean.get(i).getTestName() == null || bean.get(i).getTestName().equals("null")) {
                name.setText("");
            } else {
                name.setText(bean.get(i).getTestName() + "");
            }

            int isDefault = bean.get(i).getIsDefault();
            // A value of 1 shows the default badge and label, and 2 hides them. Other values leave
            // the layout's own visibility in place.
            switch (isDefault) {

                case 1:

                    btn_default.setVisibility(View.VISIBLE);
                    tv_default.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    btn_default.setVisibility(View.GONE);
                    tv_default.setVisibility(View.GONE);
                    break;
            }

//         开方按钮
            kaifang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        ToastUitl.showShort("网络拥堵，请稍后再试");
                        return;
                    }
                    showDialog1(bean.get(i));
                }
            });
        }
        return view1;
    }

    /**
     * 弹框
     *
     * @param bean
     */
    public void showDialog1(MuBan_List_Bean.InterrogationBean bean) {

        String items[] = null;

        items = new String[]{"查看", "删除"};

        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, items, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {

            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The network is checked again inside the sheet because it may drop between
                // opening the sheet and choosing an item. On failure the sheet stays open.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                // Index 0 is view and 1 is delete, matching the items array. Delete goes straight
                // to the listener here, with no confirmation step.
                if (position == 0) {
                    listener.onItemClick(view, bean);
                    dialog.dismiss();
                }
                if (position == 1) {
                    listener.DeleteClick(view, bean);
                    dialog.dismiss();
                }
            }
        });
    }

    public interface OnClickHotItemListener {
        void onItemClick(View view, MuBan_List_Bean.InterrogationBean bean);

        void DeleteClick(View view, MuBan_List_Bean.InterrogationBean bean);

        void AddItemClick(View view);
    }
}
