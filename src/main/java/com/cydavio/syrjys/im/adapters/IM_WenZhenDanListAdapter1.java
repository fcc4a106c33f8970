/*
 * Shows a filled-in questionnaire read-only, where each row holds either a question bean or a list
 * of picture beans. convert tells the two apart with instanceof and toggles which of the row's two
 * child views is visible. Question rows show a title with a type tag and a nested list chosen by
 * option type: single choice, multiple choice, short answer, or an empty image adapter for other
 * types. The choice lists mirror each option's checked flag and hide their delete controls.
 * Picture rows fill a grid whose taps open a preview dialog. isVisibility appends untitled
 * question beans whose titles come from extraTitles.
 */
package com.cydavio.syrjys.im.adapters;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.fragment.FullyLinearLayoutManager;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean;
import com.cydavio.syrjys.im.view.CustomGridView;
import com.cydavio.syrjys.im.view.PicShowDialog;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Items are typed Object because the list mixes question beans and picture lists.
 */
public class IM_WenZhenDanListAdapter1 extends BaseQuickAdapter<Object> implements IM_WenZhenDan {
    Context mContext;
    List<Object> data;
    RecyclerView recylerview;
    ListAdapterG adapterG;
    private String state;
    TextView wenzhendan_title;
    /**
     * Identity-keyed titles for the rows appended by isVisibility, looked up in convert when a
     * question bean has no title.
     */
    private final Map<IM_MuBan_Details_List_Bean.TestOptionBean, String> extraTitles = new IdentityHashMap<>();

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public IM_WenZhenDanListAdapter1(int layout, List<Object> data, Context mContext) {
        super(layout, data);
        this.mContext = mContext;
        this.data = data;

    }


    @Override
    protected void convert(BaseViewHolder helper, Object onitem) {

        TextView im_wenzhendan_bum = helper.getView(R.id.im_wenzhendan_bum);
        wenzhendan_title = helper.getView(R.id.im_wenzhendan_title);
        // Pads the number to two digits: position 0 shows Q01, position 8 shows Q09, and position
        // 9, the tenth row, shows Q10.
        if (helper.getAdapterPosition() > 8) {
            im_wenzhendan_bum.setText("Q" + (helper.getAdapterPosition() + 1));
        } else {
            im_wenzhendan_bum.setText("Q0" + (helper.getAdapterPosition() + 1));
        }
        // Rows of any other item type get only the number; their title and child visibility stay
        // as an earlier binding left them.
        if (onitem instanceof IM_MuBan_Details_List_Bean.TestOptionBean) {
            // Rows are recycled between question and image-group items, so a question row hides
            // any image grid left visible and shows the option list hidden by an earlier binding.
            helper.getView(R.id.im_wenzhendan_image_gv).setVisibility(View.GONE);
            helper.getView(R.id.im_wenzhendan_list_list).setVisibility(View.VISIBLE);


            IM_MuBan_Details_List_Bean.TestOptionBean item = (IM_MuBan_Details_List_Bean.TestOptionBean) onitem;
            String type_n = null;
            //type=1单选，2多选，3简述
            switch (item.getOptionType()) {
                case 1:
                    type_n = "(单选)";
                    break;
                case 2:
                    type_n = "(多选)";
                    break;
                case 3:
                    type_n = "(简述)";
                    break;
                default:
            }


            recylerview = helper.getView(R.id.im_wenzhendan_list_list);
            // A new layout manager on each bind, like the adapter swap below, so a recycled row
            // starts fresh.
            recylerview.setLayoutManager(new FullyLinearLayoutManager(mContext));

            if (item.getTitleName() != null) {
                // The type tag follows the name with no space: name X with type 2 shows X(多选).
                wenzhendan_title.setText(item.getTitleName() + type_n);
            } else {
                // A null title shows the photo row's title, or else only the type tag.
                wenzhendan_title.setText(extraTitles.containsKey(item) ? extraTitles.get(item) : "" + type_n);
            }

            //单选
            ListAdapterD adapterD = new ListAdapterD(R.layout.wenzhen_danxuan_item, item.getOptions());
            //多选
            ListAdapterF adapterF = new ListAdapterF(R.layout.wenzhen_duoxuan_item, item.getOptions());
            //简述
            ListAdapterJ adapterJ = new ListAdapterJ(R.layout.wenzhen_jianshu_item, item.getOptions());
            //图片
            adapterG = new ListAdapterG(R.layout.in_wenzhen_zhezhao_item, item.getOptions());
            // Only the adapter matching the type is attached; types other than 1, 2 and 3 get the
            // image adapter, which binds nothing.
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
        } else if (onitem instanceof List) {

            //病历和面照集合展示
            List<IM_MuBan_Details_List_Bean.PicPathBean> imagesList = new ArrayList<>();
            // The cast is unchecked, so every element must be a PicPathBean; a wrong element type
            // fails when an element is first used, not here. The copy is what the click listener
            // below reads.
            imagesList.addAll((List<IM_MuBan_Details_List_Bean.PicPathBean>) onitem);
            helper.getView(R.id.im_wenzhendan_list_list).setVisibility(View.GONE);
            helper.getView(R.id.im_wenzhendan_image_gv).setVisibility(View.VISIBLE);
            CustomGridView gridView = helper.getView(R.id.im_wenzhendan_image_gv);

            // Each bind gives the grid a new adapter and, below, a new click listener over this
            // row's own copy.
            gridView.setAdapter(new IM_WenZhenDan_ImagesGV_Adapter(mContext, imagesList, R.layout.item_muban_image_item));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // A tap opens the dialog with a one-item list holding only the tapped image's
                    // URL, at a fixed 200 by 200 size, on the activity AppManager reports as
                    // current.
                    List<ImageItem> selectImages = new ArrayList<>();
                    ImageItem imageBean = new ImageItem();
                    imageBean.path = imagesList.get(position).getPicPathUrl();
                    imageBean.height = 200;
                    imageBean.width = 200;
                    selectImages.add(imageBean);
                    new PicShowDialog(AppManager.getAppManager().currentActivity(), selectImages, position).show();
                }
            });
            // The title follows the first image's type: 1 tongue photo, 2 face photo, 3 other
            // material. An empty list or any other type leaves the title as an earlier binding set
            // it.
            if (imagesList.size() > 0) {
                if (imagesList.get(0).getType() == 1) {
                    wenzhendan_title.setText("舌照");
                } else if (imagesList.get(0).getType() == 2) {
                    wenzhendan_title.setText("面照");
                } else if (imagesList.get(0).getType() == 3) {
                    wenzhendan_title.setText("其他资料");
                }
            }

        }


    }

    class ListAdapterD extends BaseQuickAdapter<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> {

        public ListAdapterD(int layoutResId, List<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean item) {
            TextView danxuan_delete_item = helper.getView(R.id.delete_item);
            EditText danxuan_daan = helper.getView(R.id.danxuan_daan);
            danxuan_daan.setFocusable(false);
            helper.setText(R.id.danxuan_daan, "" + item.getOptionName());

            // The delete control is hidden, so the options can't be removed from this view.
            danxuan_delete_item.setVisibility(View.GONE);

            RadioButton radio = helper.getView(R.id.radio1);
            danxuan_daan.setFocusable(false);
            // A checked value of 1 ticks the radio and 2 clears it; any other value leaves it as a
            // recycled row left it.
            if (item.getChecked() == 1) {
                radio.setChecked(true);
            } else if (item.getChecked() == 2) {
                radio.setChecked(false);
            }

        }
    }

    class ListAdapterF extends BaseQuickAdapter<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> {

        public ListAdapterF(int layoutResId, List<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean item) {

            helper.setText(R.id.duoxuan_daan, item.getOptionName());
            TextView duoxuan_delete = helper.getView(R.id.duoxuan_delete_item);
            EditText duoxuan_daan = helper.getView(R.id.duoxuan_daan);
            CheckBox radio = helper.getView(R.id.radio1);
            duoxuan_daan.setFocusable(false);

            // Same mapping as the single-choice list: 1 ticks, 2 clears, and other values leave
            // the box untouched.
            if (item.getChecked() == 1) {
                radio.setChecked(true);
            } else if (item.getChecked() == 2) {
                radio.setChecked(false);
            }
            duoxuan_delete.setVisibility(View.GONE);
            // The option name is set again after the check state, giving the same text as the
            // first call.
            helper.setText(R.id.duoxuan_daan, item.getOptionName());
        }
    }

    class ListAdapterJ extends BaseQuickAdapter<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> {

        public ListAdapterJ(int layoutResId, List<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean item) {
            TextView shuoyishuo = helper.getView(R.id.shuoyishuo);
            // The literal string "null" is treated like a real null, so both show the placeholder
            // prompt.
            if (item.getOptionName() != null && !(item.getOptionName()).equals("null")) {
                shuoyishuo.setText("" + item.getOptionName());
            } else {
                shuoyishuo.setText("说一说。。。");
            }
        }
    }


    class ListAdapterG extends BaseQuickAdapter<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> {

        public ListAdapterG(int layoutResId, List<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
        }

        /**
         * Binds nothing, so each option row shows its layout as inflated.
         */
        @Override
        public void convert(BaseViewHolder helper, IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean item) {
        }


    }

    /**
     * faceFlag "1" adds a face row and tongueFlag "1" adds a tongue row, face first. Any other string
     * adds nothing, and a null argument throws.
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

            IM_MuBan_Details_List_Bean.TestOptionBean bean = new IM_MuBan_Details_List_Bean.TestOptionBean();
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
            IM_MuBan_Details_List_Bean.TestOptionBean bean = new IM_MuBan_Details_List_Bean.TestOptionBean();
            // The title is stored before add, so it is already in the map when the new row is
            // bound.
            extraTitles.put(bean, "舌照");
            add(data.size(), bean);
        }
    }
}
