/*
 * Binds each question of a consultation form as one row: an HTML-styled title with a type label
 * and an optional required marker, a question number, and a nested list whose adapter depends on
 * the option type. Single- and multiple-choice options get letter-prefixed rows, free-text
 * questions a text row, and any other type a picture placeholder whose look follows the state
 * string. isVisibility appends extra rows for face and tongue photos, whose titles are kept in a
 * side map keyed by the row object.
 */
package com.cydavio.syrjys.im.adapters;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 问诊单填写adapter
 */

public class IM_WenZhenDanListWeiTianAdapter extends BaseQuickAdapter<IM_MuBan_Details_List_Bean.TestOptionBean> implements  IM_WenZhenDan{
    /**
     * isVisibility uses this list's size as the insert position, so added rows go after the
     * existing questions.
     */
    List<IM_MuBan_Details_List_Bean.TestOptionBean> data;
    Context mContext;
    /**
     * These view fields hold the views of whichever row was bound last, because convert reassigns
     * them on each call.
     */
    TextView wenzhendan_title;
    RecyclerView recylerview;
    TextView im_wenzhendan_type;
    /**
     * Read when a picture placeholder row is bound: "1" shows the empty-picture look, and anything
     * else, null included, shows the add-picture prompt. Set it before the list is bound or
     * refreshed.
     */
    private String state;
    /**
     * When true, the required marker is left out of titles even for mandatory questions.
     */
    private boolean isNotShowBiTian=false;
    /**
     * Titles for rows added by isVisibility. IdentityHashMap compares keys by reference, so two
     * freshly built, field-for-field identical beans still keep separate titles.
     */
    private final Map<IM_MuBan_Details_List_Bean.TestOptionBean, String> extraTitles = new IdentityHashMap<>();

    public IM_WenZhenDanListWeiTianAdapter(int layoutResId, List<IM_MuBan_Details_List_Bean.TestOptionBean> data,Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
        this.data=data;
    }

    public IM_WenZhenDanListWeiTianAdapter(int layoutResId, List<IM_MuBan_Details_List_Bean.TestOptionBean> data,Context mContext,boolean isNotShowBiTian) {
        super(layoutResId, data);
        this.mContext=mContext;
        this.data=data;
        this.isNotShowBiTian=isNotShowBiTian;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Letter labels for option rows by position: position 0 gets "A:" and 25 gets "Z:". With 26
     * entries, a choice question may show at most 26 options.
     */
    private String[] INDEX_STRING = {"A:", "B:", "C:", "D:", "E:", "F:", "G:", "H:", "I:", "J:", "K:", "L:", "M:", "N:","O:", "P:", "Q:", "R:", "S:", "T:", "U:", "V:", "W:", "X:", "Y:", "Z:"};

    @Override
    protected void convert(BaseViewHolder helper, IM_MuBan_Details_List_Bean.TestOptionBean item) {


        int optionType=item.getOptionType();
        String typeName=null;
        switch(optionType){
            case 1:
                typeName="  (单选)";
                break;
            case 2:
                typeName="  (多选)";
                break;
            case 3:
                typeName="  (简述)";
                break;
        }

      int isMandatory=  item.getIsMandatory();



        wenzhendan_title=  helper.getView(R.id.im_wenzhendan_title);
        recylerview=  helper.getView(R.id.im_wenzhendan_list_list);
        TextView view=  helper.getView(R.id.im_wenzhendan_bum);
        // The nested list gets a vertical layout and has nested scrolling turned off, so it does
        // not scroll on its own inside the outer list.
        recylerview.setLayoutManager(new LinearLayoutManager(mContext));
        recylerview.setHasFixedSize(true);
        recylerview.setNestedScrollingEnabled(false);
        // Rows without a title name, such as those added by isVisibility, take their title from
        // extraTitles, or an empty title when none was stored.
        if (item.getTitleName() != null) {

            // Example: title name "Sleep" with type 2, isMandatory 1 and the marker allowed gives
            // the bold dark title, then the grey type-2 label, then the grey required label.
            String string="<strong><font color='#333333'>" + (item.getTitleName()) +
                    "</font></strong><font color='#999999' size='14'>" + typeName+"</font>";

            if ((item.getIsMandatory()==1)&&!isNotShowBiTian)
            {
                string+="<font color='#999999' size='14'>(必填)</font>";
            }

            wenzhendan_title.setText(Html.fromHtml(string));



        }
        else
            wenzhendan_title.setText(extraTitles.containsKey(item) ? extraTitles.get(item) : "");



        // The question number is the adapter position plus one: position 0 shows "Q1" and position
        // 10 shows "Q11".
        if (helper.getAdapterPosition() > 8) {
            view.setText("Q" + (helper.getAdapterPosition() +1));

        } else {

            view.setText("Q" + (helper.getAdapterPosition() +1));
        }
        // All four option adapters are built on every bind, but only the one matching optionType
        // is attached. Anything other than 1 to 3 gets the picture placeholder adapter, which is
        // also kept in adapterG.
        ListAdapterD   adapterD=new ListAdapterD(R.layout.wenzhen_danxuan_item1,item.getOptions());
        ListAdapterF   adapterF=new ListAdapterF(R.layout.wenzhen_duoxuan_item1,item.getOptions());
        ListAdapterJ adapterJ = new ListAdapterJ(R.layout.wenzhen_jianshu_item, item.getOptions());
        adapterG = new ListAdapterG(R.layout.in_wenzhen_zhezhao_item, item.getOptions());
       switch(optionType){
               case 1:
           recylerview.setAdapter(adapterD);
               break;
           case 2:
           recylerview.setAdapter(adapterF);
               break;
           case 3:
               recylerview.setAdapter(adapterJ);
               break;
           default:
               recylerview.setAdapter(adapterG);
               break;
       }


    }

    @Override
    public void isVisibility(String tongueFlag, String faceFlag) {
        // Both arguments must be non-null, because a switch on a null String throws. faceFlag is
        // handled before tongueFlag, so when both are "1" the face row is appended before the
        // tongue row. Each title is shown on the row that is appended for it.
        switch (faceFlag) {
            case "1":

                IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean = new IM_MuBan_Details_List_Bean.TestOptionBean();

                extraTitles.put(testOptionBean, "面照");
                // Each call appends new rows, so calling it twice with "1" adds the face row
                // twice.
                add(data.size(), testOptionBean);

                break;

        }
        switch (tongueFlag) {
            case "1":

                IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean = new IM_MuBan_Details_List_Bean.TestOptionBean();

                extraTitles.put(testOptionBean, "舌照");
                add(data.size(), testOptionBean);

                break;

        }


    }
    /**
     * Placeholder adapter from the latest convert call; it is replaced on every bind.
     */
    ListAdapterG  adapterG;

    class ListAdapterG extends BaseQuickAdapter<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> {

        public ListAdapterG(int layoutResId, List<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean item) {
            // state is read at bind time, so changing it shows only after the rows are bound
            // again.
            if ("1".equals(state)) {
                helper.setText(R.id.muban_jiahao, "");
                helper.getView(R.id.muban_jiahao).setBackgroundResource(R.drawable.wzdnoimages);
            } else {
                helper.setText(R.id.muban_jiahao, "添加相关图片");
                helper.getView(R.id.muban_jiahao).setBackgroundResource(R.drawable.im_wenzhendan_zhijiao);
            }
        }
    }

    class ListAdapterJ extends BaseQuickAdapter<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> {

        public ListAdapterJ(int layoutResId, List<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean item) {
            TextView shuoyishuo = helper.getView(R.id.shuoyishuo);
        }
    }


    class ListAdapterF extends BaseQuickAdapter<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> {

        public ListAdapterF(int layoutResId, List<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean item) {

            TextView duoxuan = helper.getView(R.id.title);
            // The letter comes from this option's position in the nested list, so the first option
            // is labelled "A:".
            duoxuan.setText(INDEX_STRING[helper.getAdapterPosition()]);

            TextView duoxuan_daan = helper.getView(R.id.duoxuan_daan);
            duoxuan_daan.setFocusable(false);
            helper.setText(R.id.duoxuan_daan, item.getOptionName());
        }
    }


    class ListAdapterD extends BaseQuickAdapter<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> {

        public ListAdapterD(int layoutResId, List<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean item) {
            TextView danxuan = helper.getView(R.id.danxuan_daan);

            TextView danxuan_type = helper.getView(R.id.title);
            // The label is picked by position as in ListAdapterF, so single-choice options share
            // the same A-to-Z limit.
            danxuan_type.setText(INDEX_STRING[helper.getAdapterPosition()]);

            danxuan.setFocusable(false);
            helper.setText(R.id.danxuan_daan, item.getOptionName() + "");


        }


    }


}
