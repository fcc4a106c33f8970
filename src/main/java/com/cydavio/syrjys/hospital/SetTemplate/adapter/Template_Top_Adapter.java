/*
 * Fills a ListView or GridView from a list of template beans, where the last bean is never
 * displayed and its row is an add button. Every other row shows the template name and a default
 * marker. Tapping a row stores the bean's default state in the isDefault field, then opens one of
 * two action sheets chosen by getIsDoctor. Each sheet action checks for a network connection and
 * then forwards the bean to OnClickHotItemListener.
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
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_List_Bean;

import java.util.ArrayList;
import java.util.List;

public class Template_Top_Adapter extends BaseAdapter {
    /**
     * The last element only marks the position of the add row; its name and flags are never shown.
     */
    List<MuBan_List_Bean.InterrogationBean> bean = new ArrayList<>();
    public OnClickHotItemListener listener;
    protected LayoutInflater inflater;
    private Context mContext;
    /**
     * Written on each row tap, then read by showDialog or showDialog1 to pick the label of the
     * last action.
     */
    private boolean isDefault;
    View view;
    String doctorId;

    public interface OnClickHotItemListener {
        void onItemClick(View view, MuBan_List_Bean.InterrogationBean bean);

        void DeleteClick(View view, MuBan_List_Bean.InterrogationBean bean);

        void DefaultClick(View view, MuBan_List_Bean.InterrogationBean bean);

        void FuZhiClick(View view, MuBan_List_Bean.InterrogationBean bean);

        void AddItemClick(View view);

        void ChaKanClick1(View view, MuBan_List_Bean.InterrogationBean bean);
    }

    public void setOnClickItemListener(OnClickHotItemListener listener) {
        this.listener = listener;
    }

    public Template_Top_Adapter(Context mContext, List<MuBan_List_Bean.InterrogationBean> bean) {
        this.bean = bean;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The count includes the add row, so an empty list shows nothing, not even the add button.
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not a bean; callers index bean with it.
        return position;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so no listener or visibility
        // state carries over between rows.
        view = LayoutInflater.from(mContext).inflate(R.layout.template_muban_item, null);
        RelativeLayout wenzhenfang = view.findViewById(R.id.wenzhenfang);
        RelativeLayout jiahao = view.findViewById(R.id.jiahao);
        TextView muban_name = view.findViewById(R.id.muban_name);
        TextView muban_default = view.findViewById(R.id.muban_default);
        ImageView muban_default1 = view.findViewById(R.id.muban_default1);
        ImageButton add = view.findViewById(R.id.kaifangmuban_add);
        // For example, with three beans, rows 0 and 1 show templates and row 2 shows the add
        // button.
        if (position == bean.size() - 1) {
            jiahao.setVisibility(View.VISIBLE);
            wenzhenfang.setVisibility(View.GONE);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        ToastUitl.showShort("网络拥堵，请稍后再试");
                        return;
                    }
                    // Reached only when a network is available; a listener must be set by then.
                    listener.AddItemClick(view);
                }
            });
        } else {
            doctorId = SPUtils.getSharedStringData(mContext, "id");

            jiahao.setVisibility(View.GONE);
            wenzhenfang.setVisibility(View.VISIBLE);
            muban_name.setText("" + bean.get(position).getTestName());

            // 1 shows both default markers and 2 hides them; other values leave the markers as the
            // layout inflates them.
            int isDefault = bean.get(position).getIsDefault();
            switch (isDefault) {
                case 1:
                    muban_default1.setVisibility(View.VISIBLE);
                    muban_default.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    muban_default1.setVisibility(View.GONE);
                    muban_default.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            wenzhenfang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        ToastUitl.showShort("网络拥堵，请稍后再试");
                        return;
                    }
                    // The label-picking state has to be set before showing the sheet, because the
                    // dialog methods read the field rather than the bean.
                    int isDoctor = bean.get(position).getIsDoctor();
                    switch (isDoctor) {//isDoctor为1：为医生自己，2为别人的
                        case 1:
                            if (bean.get(position).getIsDefault() == 1) {//isDefault为1：为默认，2为不是默认
                                Template_Top_Adapter.this.isDefault = true;
                            } else {
                                Template_Top_Adapter.this.isDefault = false;
                            }
                            showDialog(bean.get(position));
                            break;
                        case 2:
                            if (bean.get(position).getIsDefault() == 1) {//isDefault为1：为默认，2为不是默认
                                Template_Top_Adapter.this.isDefault = true;
                            } else {
                                Template_Top_Adapter.this.isDefault = false;
                            }
                            showDialog1(bean.get(position));
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        return view;
    }

    /**
     * Sheet positions map to callbacks: 0 ChaKanClick1, 1 onItemClick, 2 FuZhiClick, 3
     * DeleteClick, 4 DefaultClick. Only the label of item 4 depends on isDefault, so the labels
     * and the checks below must stay in the same order.
     */
    public void showDialog(final MuBan_List_Bean.InterrogationBean listBean) {
        String[] item;
        if (isDefault) {
            item = new String[]{"查看", "编辑", "复制", "删除", "取消自动发送"};
        } else {
            item = new String[]{"查看", "编辑", "复制", "删除", "设为自动发送"};
        }
        // The title is hidden and no anchor view is passed.
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, item, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a network the toast shows, and the sheet stays open because hide is
                // never reached.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                if (position == 0) {
                    listener.ChaKanClick1(view, listBean);
                    dialog.hide();
                }
                if (position == 1) {
                    listener.onItemClick(view, listBean);
                    dialog.hide();
                }
                if (position == 2) {
                    listener.FuZhiClick(view, listBean);
                    dialog.hide();
                }
                if (position == 3) {
                    listener.DeleteClick(view, listBean);
                    dialog.hide();
                }
                if (position == 4) {
                    listener.DefaultClick(view, listBean);
                    dialog.hide();
                }
            }
        });
    }

    /**
     * Shorter sheet with no edit or delete: position 0 calls ChaKanClick1, 1 calls FuZhiClick and
     * 2 calls DefaultClick, and the label of item 2 depends on isDefault.
     */
    public void showDialog1(final MuBan_List_Bean.InterrogationBean listBean) {
        String[] item;
        if (isDefault) {
            item = new String[]{"查看", "复制", "取消自动发送"};
        } else {
            item = new String[]{"查看", "复制", "设为自动发送"};
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, item, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                if (position == 0) {
                    listener.ChaKanClick1(view, listBean);
                    dialog.hide();
                }
                if (position == 1) {
                    listener.FuZhiClick(view, listBean);
                    dialog.hide();
                }
                if (position == 2) {
                    listener.DefaultClick(view, listBean);
                    dialog.hide();
                }
            }
        });

    }
}
