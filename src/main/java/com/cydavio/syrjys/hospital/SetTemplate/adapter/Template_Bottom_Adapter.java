/*
 * Renders a list of follow-up (复诊) templates in which the last list entry is drawn as an add
 * button instead of a template row, and turns taps into calls on a ButtomOnClickItemListener.
 * Tapping a row's menu button copies that row's default flag into the shared isDefault field. It
 * then opens one of two action sheets, chosen by the bean's isDoctor value, and the last label in
 * that sheet depends on the field. Every action, including add, is passed to the listener, so
 * setOnClickItemListener must be called before any tap or the call throws NullPointerException.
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

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_List_Bean;

import java.util.ArrayList;
import java.util.List;

public class Template_Bottom_Adapter extends BaseAdapter {

    /**
     * Kept by reference from the constructor. Its size includes the trailing entry used for the
     * add row, so a list of size 3 shows two template rows and one add row.
     */
    List<MuBan_List_Bean.VisitBean> bean = new ArrayList<>();
    private Context mContext;
    public ButtomOnClickItemListener listener;
    String doctorId;
    /**
     * Written by the row click handler just before showDialog or showDialog1 runs, and read by
     * them to choose the last menu label. It only reflects the most recently tapped row.
     */
    private boolean isDefault;//是否为默认模板

    public Template_Bottom_Adapter(Context mContext, List<MuBan_List_Bean.VisitBean> bean) {
        this.bean = bean;
        this.mContext = mContext;
    }

    public void setOnClickItemListener(ButtomOnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and the recycled view is ignored, so each listener
        // set below belongs to this row alone and captures its position i.
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.template_muban_item, null);

        RelativeLayout rl_wenzhenfang = view1.findViewById(R.id.wenzhenfang);//问诊单模板
        RelativeLayout jiahao = view1.findViewById(R.id.jiahao1);

        TextView name = (TextView) view1.findViewById(R.id.muban_name);
        TextView tv_default = (TextView) view1.findViewById(R.id.muban_default);
        ImageView btn_default = (ImageView) view1.findViewById(R.id.muban_default1);//默认

        ImageButton kaifang = (ImageButton) view1.findViewById(R.id.kaifangmuban);//条目弹框按钮
        ImageButton kaifang_jiahao = (ImageButton) view1.findViewById(R.id.kaifangmuban_add1);

        // The last position becomes the add row. For a list of size 3, position 2 shows the add
        // button and hides the template block, and that entry's own name and flags are never
        // drawn. An empty list gives getCount 0, so no row is built at all.
        if (i == bean.size() - 1) {
            // 最后一项显示添加按钮
            jiahao.setVisibility(View.VISIBLE);
            rl_wenzhenfang.setVisibility(View.GONE);
            kaifang_jiahao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.AddFuZhenItemClick(view);
                }
            });

        } else {

            doctorId = SPUtils.getSharedStringData(mContext, "id");
            jiahao.setVisibility(View.GONE);
            rl_wenzhenfang.setVisibility(View.VISIBLE);

            name.setText(bean.get(i).getTestName() + "");
            int isDefault = bean.get(i).getIsDefault();
            // A value of 1 shows both the default badge and its label, and 2 hides them. Any other
            // value leaves both as the layout inflated them.
            switch (isDefault) {
                case 1://默认
                    btn_default.setVisibility(View.VISIBLE);
                    tv_default.setVisibility(View.VISIBLE);
                    break;
                case 2://不默认
                    btn_default.setVisibility(View.GONE);
                    tv_default.setVisibility(View.GONE);
                    break;
            }

            /**
             * 开方按钮
             */
            kaifang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // isDoctor chooses the menu. A value of 1 opens the full menu, and 2, which
                    // the comment below marks as another doctor's template, opens the reduced one.
                    // Any other value opens nothing.
                    int isDoctor = bean.get(i).getIsDoctor();
                    switch (isDoctor) {
                        case 1:
                            if (bean.get(i).getIsDefault() == 1) {

                                // The flag is stored before the dialog is built because showDialog
                                // and showDialog1 read this field, not the bean.
                                Template_Bottom_Adapter.this.isDefault = true;
                            } else {

                                Template_Bottom_Adapter.this.isDefault = false;

                            }
                            showDialog(bean.get(i));
                            break;
                        case 2://别人的诊单
                            if (bean.get(i).getIsDefault() == 1) {

                                Template_Bottom_Adapter.this.isDefault = true;

                            } else {

                                Template_Bottom_Adapter.this.isDefault = false;
                            }
                            showDialog1(bean.get(i));
                            break;
                    }


                }
            });
        }
        return view1;
    }

    /**
     * 弹框
     *
     * @param listBeans
     */
    public void showDialog(MuBan_List_Bean.VisitBean listBeans) {
        // The order of this array fixes the positions handled below: view 0, edit 1, copy 2,
        // delete 3 and the auto-send toggle 4. Only the label at position 4 changes with
        // isDefault.
        String items[] = null;
        if (isDefault == true) {

            items = new String[]{"查看", "编辑", "复制", "删除", "取消自动发送"};

        } else {

            items = new String[]{"查看", "编辑", "复制", "删除", "设为自动发送"};
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, items, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, final int position, long id) {

                //查看
                if (position == 0) {
                    listener.ChaKanClick(view, listBeans);
                    dialog.hide();
                }
                //编辑
                if (position == 1) {
                    listener.onFuZhenItemClick(view, listBeans);
                    dialog.hide();
                }
                //复制
                if (position == 2) {
                    listener.FuZhiFuZhenClick(view, listBeans);
                    dialog.hide();
                }
                //删除
                if (position == 3) {
                    // Delete is not sent at once. A confirmation dialog asks first, and only its
                    // confirm button reaches the listener, while cancel closes both dialogs.
                    final NormalDialog dialog1 = DialogUtils.showDialog(mContext, "  ", "是否确定要删除复诊单模板");
                    dialog1.setOnBtnClickL(
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    //取消点击
                                    dialog1.hide();
                                    dialog.hide();

                                }
                            },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    //确定点击
                                    listener.DeleteFuZhenClick(view, listBeans, position);
                                    dialog1.hide();
                                    dialog.hide();
                                }
                            });
                }
                //默认
                if (position == 4) {
                    // Both the set and the cancel label end up here. The call carries no label, so
                    // which way to toggle can only be worked out from the bean.
                    listener.DefaultFuZhenClick(view, listBeans);
                    dialog.hide();
                }
            }

        });

    }


    /**
     * 弹框
     *
     * @param listBean
     */
    public void showDialog1(MuBan_List_Bean.VisitBean listBean) {

        // This is the reduced menu, with no edit or delete, so the positions shift: view 0, copy 1
        // and the auto-send toggle 2.
        String items[] = null;
        if (isDefault == true) {
//            取消自动发送
            items = new String[]{"查看", "复制", "取消自动发送"};
        } else {
//            设为自动发送
            items = new String[]{"查看", "复制", "设为自动发送"};
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, items, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, final int position, long id) {

                //查看
                if (position == 0) {
                    listener.ChaKanClick(view, listBean);
                    dialog.hide();
                }

                //复制
                if (position == 1) {
                    listener.FuZhiFuZhenClick(view, listBean);
                    dialog.hide();
                }
                //默认
                if (position == 2) {
                    listener.DefaultFuZhenClick(view, listBean);
                    dialog.hide();
                }
            }
        });
    }

    /**
     * Receives every action from the rows and menus. Each method except AddFuZhenItemClick gets
     * the tapped template's bean.
     */
    public interface ButtomOnClickItemListener {
        void onFuZhenItemClick(View view, MuBan_List_Bean.VisitBean listBeans);

        void DefaultFuZhenClick(View view, MuBan_List_Bean.VisitBean listBeans);

        void DeleteFuZhenClick(View view, MuBan_List_Bean.VisitBean listBeans, int position);

        void AddFuZhenItemClick(View view);

        void ChaKanClick(View view, MuBan_List_Bean.VisitBean listBeans);

        void FuZhiFuZhenClick(View view, MuBan_List_Bean.VisitBean listBeans);
    }
}
