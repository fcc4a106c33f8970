/*
 * Shows one row per ingredient-application bean: its content, type name, monthly count, apply time
 * and a status line built from its state. State 4 shows a red rejection notice followed by the
 * reason in grey. States 1 and 2 show fixed messages in brown, and any other state leaves that
 * line blank. Each row's image stores its bean as a tag. Tapping the image shows a confirmation
 * dialog on the host activity's fragment manager.
 */
package com.cydavio.syrjys.club;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.ui.queryIngredientsBean;
import com.cydavio.syrjys.widgets.AskDialog;

import java.util.List;

public class IngedAdaper extends RecyclerView.Adapter<IngedAdaper.Holdew> {
    /**
     * Must be a BaseActivity, because the image click handler casts it to reach the fragment
     * manager.
     */
    Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    List<queryIngredientsBean> list;

    public IngedAdaper(Context context, List<queryIngredientsBean> list) {
        this.context = context;
        this.list = list;

    }


    @Override
    public Holdew onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // give the view a second parent.
        return new Holdew(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lvbinyu_dashabi, parent, false));
    }

    @Override
    public void onBindViewHolder(Holdew holder, int position) {
        // Any exception while binding, such as a null bean, is printed. Views not reached yet keep
        // the text from the item this recycled holder showed before.
        try {
            queryIngredientsBean itemData = list.get(position);
            // The click listener is created once per holder in initView, so the bean for the
            // position now bound is passed through the tag rather than captured.
            holder.mIvShenghaiziMeipiyan.setTag(itemData);
            holder.mDatiangouLbyName.setText(itemData.getContent());
            holder.mDatiangouLbyJijixing.setText(itemData.getTypeName());
            // Concatenating with an empty string turns the count into text, e.g. 3 becomes "3".
            holder.mDatiangouLbyPppCishu.setText(itemData.getMonthCount() + "");
            String cishu = "";
            // The reject reason is spliced into the HTML as is, inside parentheses after the red
            // notice.
            if (itemData.getState()==4){
                holder.mDatiangouLbyJijiduanWhy.setText(Html.fromHtml("<font color='#DA0428'>申请未通过</font><font color='#A7A6AE'>（原因："+itemData.getRejectReason()+"）</font>"));
            }else{
                // Only states 1 and 2 set a message; any other state keeps the empty string, so
                // the brown font tag renders nothing.
                if (itemData.getState()==1){
                    cishu="已受理，同意添加";
                }else if (itemData.getState()==2){
                    cishu="未受理，请耐心等待";
                }
                holder.mDatiangouLbyJijiduanWhy.setText(Html.fromHtml("<font color='#98704A'>"+cishu+"</font>"));
            }
            holder.mTvShijian.setText(itemData.getApplyTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Looks up each row view once, when the holder is created, so binding only sets values.
     */
    class Holdew extends RecyclerView.ViewHolder {
        private TextView mDatiangouLbyName;    //name
        private TextView mDatiangouLbyJijixing;
        private TextView mDatiangouLbyPppCishu;
        private TextView mDatiangouLbyJijiduanWhy;
        private TextView mTvShijian;
        private ImageView mIvShenghaiziMeipiyan;

        public Holdew(View itemView) {
            super(itemView);

            // Runs after super so that itemView is already set for the lookups.
            initView();
        }

        private void initView() {
            mDatiangouLbyName = (TextView) itemView.findViewById(R.id.datiangou_lby_name);
            mDatiangouLbyJijixing = (TextView) itemView.findViewById(R.id.datiangou_lby_jijixing);
            mDatiangouLbyPppCishu = (TextView) itemView.findViewById(R.id.datiangou_lby_ppp_cishu);
            mDatiangouLbyJijiduanWhy = (TextView) itemView.findViewById(R.id.datiangou_lby_jijiduan_why);
            mTvShijian = (TextView) itemView.findViewById(R.id.tv_shijian);
            mIvShenghaiziMeipiyan = (ImageView) itemView.findViewById(R.id.iv_shenghaizi_meipiyan);
            // Reads the bean from the view's tag at click time, so it matches whatever row the
            // recycled holder now shows.
            mIvShenghaiziMeipiyan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    queryIngredientsBean t = (queryIngredientsBean) v.getTag();

                    AskDialog askDialog = new AskDialog.Builder()
                            .title("联系人不会删除，仅删除该分组标签，请确认")
                            .leftBtnText("取消")
                            .rightBtnText("确认删除")
                            .setLine_IsShow(false)
                            .rightClickListener(new AskDialog.OnRightClickListener() {
                                @Override
                                public void onClick() {

                                }
                            }).build();

                    // Throws ClassCastException if the adapter was built with a context that is
                    // not a BaseActivity.
                    askDialog.show(((BaseActivity) context).getSupportFragmentManager());

                }
            });
        }
    }

}
