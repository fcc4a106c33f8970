/*
 * Shows a non-cancelable prescription preview dialog with a patient line, diagnosis, follow-up
 * days, a total fee with an optional adjustment note, a list of treatment schemes and a list of
 * custom drugs. Callers fill a Builder and call build(), which copies its values into the
 * fragment; onCreateView then binds the views with ButterKnife and initView fills them. initView
 * also reads two JSON strings from SharedPreferences. The first holds the stored health products,
 * used to name scheme types. The second holds the personal profile, whose open state decides
 * whether the right button closes the dialog or leaves closing to its listener. show and dismiss
 * are wrapped so a failing fragment transaction is retried another way.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.utils.NumberFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class OnlinePreview extends DialogFragment {

    /**
     * Set only from the Builder; the left button dismisses after calling it, even when it is null.
     */
    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;
    private TextView tv_left;
    private TextView tv_right;
    private List<SchemeCardBean> list = new ArrayList<>();
    private List<CustomDrug> list2 = new ArrayList<>();
    @BindView(R.id.ddddd)
    TextView tvDingzhiyao;
    @BindView(R.id.rv_list_1)
    RecyclerView rvList1;
    @BindView(R.id.rv_list_2)
    RecyclerView rvList2;
    @BindView(R.id.img_show)
    ImageView img_show;
    @BindView(R.id.img_show_lay)
    LinearLayout img_show_lay;
    @BindView(R.id.bt_lay)
    LinearLayout bt_lay;
    @BindView(R.id.check_tv)
    TextView check_tv;
    /**
     * Filled at the start of initView, before the adapters are attached, and passed to the
     * type-name lookup for each scheme row.
     */
    private List<AllHealthProductsBean> allHealthProductsBeanList;

    private String name = "";
    private String gender = "";
    private String age = "";
    private String zhenduan = "";
    private final String tianshu;
    private final String totalFee;
    /**
     * Parsed as a double in initView; only a positive value adds the note to the total.
     */
    private final String adjustmentFee;
    @BindView(R.id.tv_nameagegenderzhenduan)
    TextView tvNameagegenderzhenduan;
    @BindView(R.id.tv_zhenduan)
    TextView tvZhenduan;
    @BindView(R.id.tv_fuzhen)
    TextView tvFuzhen;
    @BindView(R.id.tv_zongji)
    TextView tvZongji;
    /**
     * Kept so initView can look up the two buttons that ButterKnife does not bind.
     */
    private View rootView;


    /**
     * Used by the fragment manager when it recreates the dialog; starts from the Builder's
     * defaults.
     */
    public OnlinePreview() {
        this(new Builder());
    }

    /**
     * setFangAn supplies both lists, which replace the empty defaults; a list left null shows no
     * rows. tianshu and the two fees stay null unless their setters run.
     */
    public OnlinePreview(Builder builder) {
        this.onLeftClickListener = builder.onLeftClickListener;
        this.onRightClickListener = builder.onRightClickListener;
        this.name = builder.name;
        this.age = builder.age;
        this.gender = builder.gender;
        this.zhenduan = builder.zhenduan;
        this.list = builder.list;
        this.list2 = builder.list2;
        this.tianshu = builder.tianshu;
        this.totalFee = builder.totalFee;
        this.adjustmentFee = builder.adjustmentFee;
    }

    /**
     * Created in onCreateView and released in onDestroyView, so onDestroyView depends on
     * onCreateView having run.
     */
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, so it is set here rather than in
        // onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, since the dialog window hosts the view.
        rootView = inflater.inflate(R.layout.ask_dialog_layout1, null);
        // Binding comes before initView, which reads the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches don't close the dialog; only the buttons or dismiss()
        // do.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    private void initView() {
        //从本地获取所有的保健品
        String AllHealthProductsBeanJson = SPUtils.getSharedStringData(getContext(), "AllHealthProductsBean");
        // An empty or missing stored string gives an empty list and skips the parse.
        if (!TextUtils.isEmpty(AllHealthProductsBeanJson)) {
            allHealthProductsBeanList = GsonUtils.parseDataArray(AllHealthProductsBeanJson, AllHealthProductsBean[].class);
        }else{
            allHealthProductsBeanList = new ArrayList<>();
        }

        rvList1.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList1.setAdapter(new List1Adapter());
        rvList2.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList2.setAdapter(new List2Adapter());

        // The tvDingzhiyao header shows only when list2 has items.
        if (list2 != null && list2.size() > 0) {
            tvDingzhiyao.setVisibility(View.VISIBLE);
        } else {
            tvDingzhiyao.setVisibility(View.GONE);
        }

        // The buttons are looked up by hand, not through ButterKnife.
        tv_left = rootView.findViewById(R.id.btn_left);
        tv_right = rootView.findViewById(R.id.btn_right);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.onClick();
                }
                // The dialog always closes after a left-button tap, once its listener has run.
                dismiss();
            }
        });

        String QUERY_PERSONAL = SPUtils.getSharedStringData(MyApplication.getContext(), "QUERY_PERSONAL");
        // The parsed profile is used here for the label and again in the right button's click
        // handler.
        BusinessCardBean businessCardBean = GsonUtils.parseData(QUERY_PERSONAL, BusinessCardBean.class);

        //修改底部按钮 显示的文字
        if(businessCardBean.getOpenState() == 1){ // 做手指签字
            // With open state 1 the right button reads "confirm signature and send", and the
            // dialog stays open after it is tapped.
            tv_right.setText("确认签字并发送");
        }

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    // The listener gets the button row, the image row, the image, the check text
                    // and the dialog, so it can change them while the dialog stays open and close
                    // the dialog itself.
                    onRightClickListener.onClick(bt_lay, img_show_lay, img_show,check_tv,getDialog());
                }
                //只要不是 1就推出
                if(businessCardBean.getOpenState() != 1){ // 没有做手指签字
                    // For any state other than 1 the button is disabled before dismissing, so a
                    // second tap can't reach the listener again.
                    tv_right.setEnabled(false);
                    dismiss();
                }
            }
        });

        // Gender codes "1" and "0" become the female and male labels, and any other value is shown
        // as given; the parts are joined with two spaces.
        if (TextUtils.equals(gender, "1")) {
            tvNameagegenderzhenduan.setText(name + "  " + "女" + "  " + age);
        } else if (TextUtils.equals(gender, "0")) {
            tvNameagegenderzhenduan.setText(name + "  " + "男" + "  " + age);
        } else {
            tvNameagegenderzhenduan.setText(name + "  " + gender + "  " + age);
        }

        try {
            // A null zhenduan throws on trim, and the catch leaves the view's layout text.
            tvZhenduan.setText(zhenduan.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (tianshu == null) {
            tvFuzhen.setText("未设置");
        } else {
            // With tianshu "7" this reads 7天后复诊, with the 7天后 part in the highlight colour.
            tvFuzhen.setText(Html.fromHtml("<font color='#BD6E18'>" + tianshu + "天后</font>" + "复诊"));
        }

        try {
            // A null totalFee is caught the same way and leaves the view unchanged.
            tvZongji.setText(totalFee.trim() + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A null or non-numeric adjustmentFee throws and is swallowed, so no note is added.
            double fee = Double.parseDouble(adjustmentFee);
            if (fee > 0) {
                // The current text is read back and parsed as HTML with the grey note appended.
                // fee prints as a double, so totalFee "120" and adjustmentFee "5" give
                // 120元(含补调理费5.0元).
                tvZongji.setText(Html.fromHtml(tvZongji.getText() + "<font color='#B0B0B0'>(含补调理费" + fee + "元)</font>"));
            }
        } catch (Exception e) {

        }


    }

    /**
     * Drops the rootView reference, then closes through the dismiss override.
     */
    private void onDismiss() {
        if (rootView != null) {
            rootView = null;
        }
        this.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void dismiss() {
        try {
            // Dismissal that allows state loss is tried first; plain dismiss runs only if it
            // throws.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void dismissDialog() {
        this.dismiss();
    }

    public void show(FragmentManager manager) {
        // Uses the fixed tag "dialog".
        this.show(manager, "dialog");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // If the normal show throws, for example after the host has saved its state, the
            // fragment is added through a transaction committed with state loss allowed.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Binds one row per SchemeCardBean in list: a numbered title and a two-coloured line whose
     * wording depends on the type.
     */
    class List1Adapter extends RecyclerView.Adapter<List1Adapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_preview_fangan, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            SchemeCardBean bean = list.get(position);
            // Titles count from 1, so position 0 becomes scheme 1 as formatted by
            // NumberFormatUtil.
            holder.tv_f.setText("方案" + NumberFormatUtil.formatInteger((position + 1)));
            Spanned html ;
            // Type 3 shows the days of use, daily count and usage. Types 10 and 11 show the daily
            // count and usage. Type 1 shows the dose count, custom dosage and usage. Every other
            // type shows the dose count, a fixed one-dose-per-day text with the daily count, and
            // usage.
            if(bean.getType()==3){
                // &nbsp; is used because HTML collapses plain spaces.
                html = Html.fromHtml("<font color = '#BD6E18'>" + PrescribeOnlineBasicBean.getDrugTypeNameByType(bean.getType(),allHealthProductsBeanList)+"&nbsp;&nbsp;&nbsp;&nbsp;共用"+bean.getUseDay()+"天&nbsp;&nbsp;&nbsp;&nbsp;"+ "</font>" +
                        "<font color = '#333333'>" + "每日"+bean.getUseCount()+"次&nbsp;&nbsp;&nbsp;&nbsp;"+bean.getOutOrIn() + "</font>");
            }else if(bean.getType()==11 || bean.getType()==10){
                html = Html.fromHtml("<font color = '#BD6E18'>" + PrescribeOnlineBasicBean.getDrugTypeNameByType(bean.getType(),allHealthProductsBeanList)+"&nbsp;&nbsp;&nbsp;&nbsp;"+ "</font>" +
                        "<font color = '#333333'>" + "每日"+bean.getUseCount()+"次&nbsp;&nbsp;&nbsp;&nbsp;"+bean.getOutOrIn() + "</font>");
            }else{
                if(bean.getType()==1){
                    html = Html.fromHtml("<font color = '#BD6E18'>" + PrescribeOnlineBasicBean.getDrugTypeNameByType(bean.getType(),allHealthProductsBeanList)+"&nbsp;&nbsp;&nbsp;&nbsp;"+bean.getDose() +"付&nbsp;&nbsp;&nbsp;&nbsp;"+ "</font>" +
                            "<font color = '#333333'>" + bean.getCustomDosage()+"&nbsp;&nbsp;&nbsp;&nbsp;"+ bean.getOutOrIn() + "</font>");
                }else {
                    html = Html.fromHtml("<font color = '#BD6E18'>" + PrescribeOnlineBasicBean.getDrugTypeNameByType(bean.getType(),allHealthProductsBeanList)+"&nbsp;&nbsp;&nbsp;&nbsp;"+bean.getDose() +"付&nbsp;&nbsp;&nbsp;&nbsp;"+ "</font>" +
                            "<font color = '#333333'>" + "每日1付,1付分"+bean.getUseCount()+"次使用&nbsp;&nbsp;&nbsp;&nbsp;"+bean.getOutOrIn() + "</font>");
                }
            }
            holder.mTvJixing.setText(html);
        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        class Holder extends RecyclerView.ViewHolder {
            public TextView tv_f;
            public TextView mTvJixing;

            public Holder(View itemView) {
                super(itemView);
                tv_f = itemView.findViewById(R.id.tv_f);
                mTvJixing = itemView.findViewById(R.id.tv_jixing);
            }
        }
    }

    /**
     * Binds one row per CustomDrug in list2: its name, and its count prefixed by an asterisk, such
     * as *2 for a count of 2.
     */
    class List2Adapter extends RecyclerView.Adapter<List2Adapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_preview_dingzhiyao, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            CustomDrug bean = list2.get(position);
            holder.mTvName.setText(bean.getName());
            holder.mTvCount.setText("*" + bean.getChecknum());
        }

        @Override
        public int getItemCount() {
            return list2 != null ? list2.size() : 0;
        }

        class Holder extends RecyclerView.ViewHolder {

            public TextView mTvName;
            public TextView mTvCount;

            public Holder(View itemView) {
                super(itemView);
                mTvName = itemView.findViewById(R.id.tv_name);
                mTvCount = itemView.findViewById(R.id.tv_count);
            }
        }
    }


    /**
     * Each setter returns the Builder for chaining, and build() copies the values set so far into
     * a new dialog.
     */
    public static class Builder {
        private OnLeftClickListener onLeftClickListener;
        private OnRightClickListener onRightClickListener;
        private String name = "";
        private String gender = "";
        private String age = "";
        private String zhenduan = "";
        private List<SchemeCardBean> list;
        private List<CustomDrug> list2;
        private String tianshu;
        private String totalFee;
        private String adjustmentFee;

        public Builder() {
        }

        public Builder leftClickListener(OnLeftClickListener val) {
            onLeftClickListener = val;
            return this;
        }

        public Builder rightClickListener(OnRightClickListener val) {
            onRightClickListener = val;
            return this;
        }

        public OnlinePreview build() {
            return new OnlinePreview(this);
        }

        /**
         * gender is expected as "0" or "1" for the male and female labels; other strings are shown
         * as they are.
         */
        public Builder setnamegenderagezhenduan(String name, String gender, String age, String zhenduan) {
            this.name = name;
            this.gender = gender;
            this.age = age;
            this.zhenduan = zhenduan;
            return this;
        }

        /**
         * list feeds the scheme rows, and list2 feeds the custom-drug rows and their header.
         */
        public Builder setFangAn(List<SchemeCardBean> list, List<CustomDrug> list2) {
            this.list = list;
            this.list2 = list2;
            return this;
        }

        public Builder settianshu(String tianshu) {
            this.tianshu = tianshu;
            return this;
        }

        /**
         * Both are strings: totalFee is shown with 元 appended, and adjustmentFee is parsed as a
         * number.
         */
        public Builder setfeiyong(String totalFee, String adjustmentFee) {
            this.totalFee = totalFee;
            this.adjustmentFee = adjustmentFee;
            return this;
        }
    }

    /**
     * Runs on a left-button tap, just before the dialog dismisses.
     */
    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick(LinearLayout bt_lay, LinearLayout img_show_lay, ImageView img_show,TextView check_tv, Dialog dialog);
    }
}
