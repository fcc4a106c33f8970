/*
 * Binds each question bean to a row that shows a number, an HTML-styled title and a nested list of
 * its options. convert picks the nested adapter by option type: 1 single choice, 2 multiple
 * choice, 3 short answer, and any other type the image-placeholder adapter. That placeholder's
 * look depends on the state string set through setState. isVisibility appends blank beans for face
 * and tongue photos and stores their titles in extraTitles, which convert reads when a bean has no
 * title of its own. The inner adapters share the outer INDEX_STRING labels and state.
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
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing IM_WenZhenDan lets callers append the photo rows through isVisibility.
 */
public class IM_WenZhenDanListAdapter extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean> implements IM_WenZhenDan {
    Context mContext;
    List<MuBan_Details_Bean.TestOptionBean> data;
    RecyclerView recylerview;
    ListAdapterG adapterG;
    /**
     * Read by ListAdapterG on every bind: "1" gives the blank placeholder look, and any other
     * value, null included, gives the add-images prompt.
     */
    private String state;
    TextView wenzhendan_title;
    /**
     * Keyed by object identity, so each appended photo bean keeps its own title whatever the bean
     * type's equals does; entries are only ever added here, never removed.
     */
    private final Map<MuBan_Details_Bean.TestOptionBean, String> extraTitles = new IdentityHashMap<>();

    /**
     * Option labels by position inside a nested list: position 0 shows A: and position 25 shows
     * Z:, so the 26 entries cover lists of up to 26 options.
     */
    private String[] INDEX_STRING = new String[]{"A:", "B:", "C:", "D:", "E:", "F:", "G:", "H:", "I:", "J:", "K:", "L:",
            "M:", "N:", "O:", "P:", "Q:", "R:", "S:", "T:", "U:", "V:", "W:", "X:", "Y:", "Z:"};
    TextView im_wenzhendan_type;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public IM_WenZhenDanListAdapter(int layout, List<MuBan_Details_Bean.TestOptionBean> data, Context mContext) {
        super(layout, data);
        this.mContext = mContext;
        this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, MuBan_Details_Bean.TestOptionBean item) {
        // Stays null for option types other than 1, 2 and 3.
        String type_n = null;
        //type=1单选，2多选，3简述
        switch (item.getOptionType()) {
            case 1:
                type_n = "   (单选)";
                break;
            case 2:
                type_n = "   (多选)";
                break;
            case 3:
                type_n = "   (简述)";
                break;
            default:
        }
        int isMandatory = item.getIsMandatory();// 1必填

        // These fields are overwritten on every bind, so they always point at the views of the
        // most recently bound row.
        wenzhendan_title = helper.getView(R.id.im_wenzhendan_title);
        recylerview = helper.getView(R.id.im_wenzhendan_list_list);
        TextView im_wenzhendan_bum = helper.getView(R.id.im_wenzhendan_bum);
        // Each bind installs a fresh layout manager and, below, a fresh adapter, so a recycled row
        // never keeps the previous question's options.
        recylerview.setLayoutManager(new LinearLayoutManager(mContext));
        recylerview.setHasFixedSize(true);
        // With nested scrolling off, the inner list does not scroll on its own inside the outer
        // list.
        recylerview.setNestedScrollingEnabled(false);

        if (item.getTitleName() != null) {

            // The name is bold dark grey and the type tag follows in lighter grey; a single-choice
            // question named X reads X then the single-choice tag.
            String sacredText = "<strong><font color='#333333'>" + item.getTitleName() + "</font></strong>"
                    + "<font color='#999999' size='14'>" + type_n + "</font>";
            // The required marker is added only when isMandatory is exactly 1; 0 or any other
            // value shows none.
            if (isMandatory == 1)
                sacredText += "<font color='#999999' size='14'>" + "(必填)" + "</font>";

            wenzhendan_title.setText(Html.fromHtml(sacredText));
        } else {
            // Untitled beans appended by isVisibility show their photo title; any other untitled
            // bean shows an empty title.
            wenzhendan_title.setText(extraTitles.containsKey(item) ? extraTitles.get(item) : "");
        }

        //问诊单Q几， 用index控制，序号从1开始
        int index = helper.getAdapterPosition() + 1;
        // getAdapterPosition is zero-based, so the first row shows Q1 and the tenth Q10.
        im_wenzhendan_bum.setText("Q" + index);
        //单选
        ListAdapterD adapterD = new ListAdapterD(R.layout.wenzhen_danxuan_item1, item.getOptions());
        //多选
        ListAdapterF adapterF = new ListAdapterF(R.layout.wenzhen_duoxuan_item1, item.getOptions());
        //简述
        ListAdapterJ adapterJ = new ListAdapterJ(R.layout.wenzhen_jianshu_item, item.getOptions());
        //图片
        adapterG = new ListAdapterG(R.layout.in_wenzhen_zhezhao_item, item.getOptions());
        // All four adapters are built on each bind but only the one matching the option type is
        // attached; the rest are dropped, and adapterG is replaced on every bind.
        switch (item.getOptionType()) {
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

    class ListAdapterD extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean.OptionsBean> {

        public ListAdapterD(int layoutResId, List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MuBan_Details_Bean.TestOptionBean.OptionsBean item) {
            TextView danxuan_daan = helper.getView(R.id.danxuan_daan);
            TextView index = helper.getView(R.id.title);
            // The label comes from the row's position inside this option list, so options are
            // lettered A:, B:, C: in list order.
            index.setText(INDEX_STRING[helper.getAdapterPosition()]);
            // Not focusable, so the answer text is display-only.
            danxuan_daan.setFocusable(false);
            helper.setText(R.id.danxuan_daan, "" + item.getOptionName());

        }
    }

    class ListAdapterF extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean.OptionsBean> {

        public ListAdapterF(int layoutResId, List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, MuBan_Details_Bean.TestOptionBean.OptionsBean item) {
            TextView title = helper.getView(R.id.title);
            // Same A: to Z: lettering by position as the single-choice list.
            title.setText(INDEX_STRING[helper.getAdapterPosition()]);
            TextView duoxuan_daan = helper.getView(R.id.duoxuan_daan);
            duoxuan_daan.setFocusable(false);
            helper.setText(R.id.duoxuan_daan, item.getOptionName());

        }
    }

    class ListAdapterJ extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean.OptionsBean> {

        public ListAdapterJ(int layoutResId, List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, MuBan_Details_Bean.TestOptionBean.OptionsBean item) {
            TextView shuoyishuo = helper.getView(R.id.shuoyishuo);
        }
    }


    class ListAdapterG extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean.OptionsBean> {

        public ListAdapterG(int layoutResId, List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, MuBan_Details_Bean.TestOptionBean.OptionsBean item) {
            if ("1".equals(state)) {//详情增加的空白占位图，如果1就没有图标和文字
                helper.setText(R.id.muban_jiahao, "");
                helper.getView(R.id.muban_jiahao).setBackgroundResource(R.drawable.wzdnoimages);
            } else {
                // Any state other than "1" shows the prompt to add related images over the other
                // drawable.
                helper.setText(R.id.muban_jiahao, "添加相关图片");
                helper.getView(R.id.muban_jiahao).setBackgroundResource(R.drawable.im_wenzhendan_zhijiao);
            }
        }


    }

    /**
     * faceFlag "1" appends a face-photo row and tongueFlag "1" appends a tongue-photo row.
     * faceFlag is handled first, so with both set the face row comes first. Any other string adds
     * nothing, and a null argument throws in the switch.
     */
    @Override
    public void isVisibility(String tongueFlag, String faceFlag) {

        boolean addFace = false;
        switch (faceFlag) {
            case "1":
                addFace = true;
                break;
            case "2":
                addFace = false;
                break;
        }

        if (addFace) {
            MuBan_Details_Bean.TestOptionBean bean = new MuBan_Details_Bean.TestOptionBean();
            // Index data.size() appends at the end. The title is shown on the new row.
            extraTitles.put(bean, "面照");
            add(data.size(), bean);
        }

        boolean addTongue = false;
        switch (tongueFlag) {
            case "1":
                addTongue = true;
                break;
            case "2":
                addTongue = false;
                break;
        }
        if (addTongue) {
            MuBan_Details_Bean.TestOptionBean bean = new MuBan_Details_Bean.TestOptionBean();
            // The title is stored before add, so it is already in the map when the new row is
            // bound.
            extraTitles.put(bean, "舌照");
            add(data.size(), bean);
        }
    }
}
