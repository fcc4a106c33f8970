/*
 * Shows the questions of a template questionnaire for editing. Each row has a Q number, an HTML
 * title with a type hint and a required tag, an inner list of options, and edit, delete, up and
 * down controls. Row positions run one ahead of indexes in data, so bindings read data at position
 * minus one. Edit and delete go to the EditItem host, while up and down swap entries in data
 * directly and redraw every row. Each bind builds a new inner adapter over the question's own
 * option list.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <desc>
 * 问诊单详情Adapter
 * </desc>
 */

public class WenZhenDanListAdapter extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean> {
    /**
     * Host callbacks for the edit and delete buttons; it must be set before either is tapped.
     */
    private EditItem editItem;
    /**
     * The same list handed to the base adapter, so swaps and setOptions calls here change what the
     * adapter shows.
     */
    List<MuBan_Details_Bean.TestOptionBean> data;

    Context mContext;
    private String mType;

    public WenZhenDanListAdapter(int layout, List<MuBan_Details_Bean.TestOptionBean> data, Context context, String mType) {
        super(layout, data);
        this.mContext = context;
        this.data = data;
        this.mType = mType;
    }

    /**
     * Option letters for inner rows, picked by inner position: 26 entries, so positions 0 to 25
     * give A to Z.
     */
    String[] strings = {"A:", "B:", "C:", "D:", "E:", "F:", "G:", "H:", "I:", "J:", "K:", "L:", "M:", "N:", "O:", "P:", "Q:", "R:", "S:", "T:", "U:", "V:", "W:", "X:", "Y:", "Z:"};

    public void setEditItem(EditItem editItem) {
        this.editItem = editItem;
    }


    @Override
    protected void convert(BaseViewHolder holder, MuBan_Details_Bean.TestOptionBean testOptionBean) {
        TextView tv_title = holder.getView(R.id.wenzhen__detail_name);
        // TextView also runs its filters on setText, so they are cleared here before the styled
        // title is set. They are put back at the end of the bind, so the 30-character limit left
        // from a recycled row cannot cut the title.
        tv_title.setFilters(new InputFilter[0]);
        TextView bumView = holder.getView(R.id.wenzhendan_bum);
        TextView deletButton = holder.getView(R.id.tv_delete_wenzhendan);
        RelativeLayout deleteRelativeLayout = holder.getView(R.id.rl_delete_wenzhendan);
        RelativeLayout upRelativeLayout = holder.getView(R.id.rl_up_wenzhendan);
        RelativeLayout downRelativeLayout = holder.getView(R.id.rl_down_wenzhendan);

        RelativeLayout editRelativeLayout = holder.getView(R.id.rl_edit_wenzhendan);

        TextView upButton = holder.getView(R.id.tv_up_wenzhendan);
        TextView downButton = holder.getView(R.id.tv_down_wenzhendan);
        RecyclerView rv_list = holder.getView(R.id.wenzhendan_list_list);
        TextView edit = holder.getView(R.id.tv_edit_wenzhendan);
        int type = testOptionBean.getOptionType();


        //编辑
        editRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it follows moves made after binding; it is
                // the row position, one above the question's index in data.
                editItem.editItem(holder.getAdapterPosition(), testOptionBean);
            }
        });

        //提示语
        String fontText;
        // The option type picks the grey hint after the title: 1 single choice, 2 multiple choice,
        // 3 short answer.
        switch (testOptionBean.getOptionType()) {
            case 1:
                fontText = "   (单选)";
                break;
            case 2:
                fontText = "   (多选)";
                break;
            case 3:
                fontText = "   (简述)";
                break;
            default:
                fontText = null;
                break;
        }
        if (testOptionBean.getTitleName() != null) {
            //标题颜色,提示字体大小，必填提示
            String originText = "<strong><font color=" + "'" + "#333333" + "'" + ">" + testOptionBean.getTitleName() + "</font></strong>" + "<font color='#999999' size='14'>" + fontText + "</font>";
            String tipText;
            // isMandatory 1 adds a grey required tag after the hint. For example, a required type
            // 2 question shows its bold dark title, then the multiple-choice hint, then the
            // required tag.
            if (testOptionBean.getIsMandatory() == 1) {//必填
                tipText = "<font color='#999999' size='14'>(必填)</font>";
                tv_title.setText(Html.fromHtml(originText + tipText));
            } else {
                tv_title.setText(Html.fromHtml(originText));
            }

        } else {
            tv_title.setText("");
        }


        // Both branches show Q plus the row position, so with the one-place offset the first
        // question reads Q1.
        if (holder.getLayoutPosition() > 8) {
            bumView.setText("Q" + holder.getAdapterPosition());
        } else {
            bumView.setText("Q" + holder.getAdapterPosition());
        }


        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        //删除当前项
        deleteRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editItem.deleteItem(holder.getAdapterPosition(), testOptionBean);
            }
        });
        //上移
        upRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row position minus one is the data index, and index 0 is never moved. For
                // example, row 3 is index 2 and swaps with index 1.
                int now = holder.getLayoutPosition() - 1;

                if (now > 0) {
                    Collections.swap(data, now, now - 1);
                    // Redraws every row, so Q numbers and click listeners follow the new order.
                    notifyDataSetChanged();
                }
            }
        });
        //下移
        downRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int now = holder.getLayoutPosition() - 1;

                // getItemCount includes the offset row. If it is data size plus one, the last
                // index stays in place: with 5 questions the count is 6, so only indexes 0 to 3
                // move down.
                if (now < getItemCount() - 2) {
                    Collections.swap(data, now, now + 1);
                    notifyDataSetChanged();
                }
            }
        });


        List<MuBan_Details_Bean.TestOptionBean.OptionsBean> dataItem = testOptionBean.getOptions();
        // A missing option list is replaced by an empty one stored back on the question. The inner
        // adapter and the bean then share one list, so rows added later land in the bean.
        if (dataItem == null) {
            dataItem = new ArrayList<>();
            data.get(holder.getAdapterPosition() - 1).setOptions(dataItem);
        }

        // All three inner adapters wrap the same list, and only the one matching the type is
        // attached; types other than 1, 2 and 3 attach none here.
        ListAdapterD danlistAdapterD = new ListAdapterD(R.layout.wenzhen_danxuan_adapter_item, dataItem);
        ListAdapterF danlistAdapterF = new ListAdapterF(R.layout.wenzhen_danxuan_adapter_item, dataItem);
        ListAdapterJ danlistAdapterJ = new ListAdapterJ(R.layout.wenzhen_jianshu_adapter_item, dataItem);
        if (type == 1) {
            upButton.setVisibility(View.VISIBLE);
            downButton.setVisibility(View.VISIBLE);
            rv_list.setAdapter(danlistAdapterD);
        } else if (type == 2) {
            upButton.setVisibility(View.VISIBLE);
            downButton.setVisibility(View.VISIBLE);
            rv_list.setAdapter(danlistAdapterF);
        } else if (type == 3) {
            upButton.setVisibility(View.VISIBLE);
            downButton.setVisibility(View.VISIBLE);
            rv_list.setAdapter(danlistAdapterJ);
            int num = holder.getAdapterPosition() - 1;
            // question is read again from data at position minus one. In either branch, one blank
            // option is added only while the inner adapter has no rows, which gives a short-answer
            // question one input line.
            List<MuBan_Details_Bean.TestOptionBean.OptionsBean> question = data.get(num).getOptions();
            if (question != null && question.size() > 0) {
                if (danlistAdapterJ.getItemCount() <= 0) {
                    //列表为空时，添加一行作为用户输入
                    List<MuBan_Details_Bean.TestOptionBean.OptionsBean> arrayList = new ArrayList<>();
                    MuBan_Details_Bean.TestOptionBean.OptionsBean optionsBean = new MuBan_Details_Bean.TestOptionBean.OptionsBean();
                    arrayList.add(optionsBean);
                    danlistAdapterJ.addData(arrayList);
                }

            } else {
                if (danlistAdapterJ.getItemCount() <= 0) {
                    //当选项为空，添加一行作为用户输入
                    List<MuBan_Details_Bean.TestOptionBean.OptionsBean> arrayList = new ArrayList<>();
                    MuBan_Details_Bean.TestOptionBean.OptionsBean optionsBean = new MuBan_Details_Bean.TestOptionBean.OptionsBean();
                    arrayList.add(optionsBean);
                    danlistAdapterJ.addData(arrayList);
                }

            }
        }
        // Nested scrolling is turned off, so the inner list moves with the outer list.
        rv_list.setNestedScrollingEnabled(false);
        // The filters go back on only after the title is set: the pattern filter first, then a
        // 30-character limit.
        InputFilter[] filters2 = new InputFilter[]{inputFilter, new InputFilter.LengthFilter(30)};
        tv_title.setFilters(filters2);


    }


    //单选
    class ListAdapterD extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean.OptionsBean> {

        List<MuBan_Details_Bean.TestOptionBean.OptionsBean> datalist;

        public ListAdapterD(int layoutResId, List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
            datalist = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, MuBan_Details_Bean.TestOptionBean.OptionsBean item) {

            TextView tvtitleName = helper.getView(R.id.tv_title_name);
            TextView tv = helper.getView(R.id.tv);
            // The filters are set before setText, so they also act on the name shown. A name with
            // a matched character is blanked and a toast appears, and a longer name is cut to 30
            // characters.
            InputFilter[] filters1 = new InputFilter[]{inputFilter, new InputFilter.LengthFilter(30)};
            tvtitleName.setFilters(filters1);
            // The inner adapter position picks the letter; for example, position 2 gives C:.
            tv.setText(strings[helper.getAdapterPosition()]);

            tvtitleName.setText(item.getOptionName());

        }
    }

    //简述
    class ListAdapterJ extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean.OptionsBean> {


        List<MuBan_Details_Bean.TestOptionBean.OptionsBean> datalist;

        public ListAdapterJ(int layoutResId, List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
            datalist = data;
        }

        /**
         * Short-answer rows bind nothing, so each option shows its layout as inflated.
         */
        @Override
        public void convert(BaseViewHolder helper, MuBan_Details_Bean.TestOptionBean.OptionsBean item) {

        }
    }


    //多选
    class ListAdapterF extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean.OptionsBean> {


        List<MuBan_Details_Bean.TestOptionBean.OptionsBean> datalist;

        public ListAdapterF(int layoutResId, List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
            datalist = data;
        }

        @Override
        public void convert(BaseViewHolder helper, MuBan_Details_Bean.TestOptionBean.OptionsBean item) {

            TextView tvtitleName = helper.getView(R.id.tv_title_name);
            tvtitleName.setText(item.getOptionName());

            TextView tv = helper.getView(R.id.tv);
            tv.setText(strings[helper.getAdapterPosition()]);

        }
    }

    /**
     * Host callbacks for the row buttons. Both receive the row position read at tap time and the
     * question bean.
     */
    public interface EditItem {
        //编辑
        void editItem(int position, MuBan_Details_Bean.TestOptionBean testOptionBean);

        //删除
        void deleteItem(int position, MuBan_Details_Bean.TestOptionBean testOptionBean);
    }

    /**
     * 为当前项追加一个选项，最多26个
     */
    private void addData(BaseViewHolder helper) {

        List<MuBan_Details_Bean.TestOptionBean.OptionsBean> list = new ArrayList<>();
        final MuBan_Details_Bean.TestOptionBean.OptionsBean optionsBean = new MuBan_Details_Bean.TestOptionBean.OptionsBean();

        list.add(optionsBean);
        int adapterPosition = helper.getAdapterPosition();
        List<MuBan_Details_Bean.TestOptionBean.OptionsBean> question = data.get(adapterPosition).getOptions();

        // The cap of 26 matches the letter table. A null list is replaced by a new one that holds
        // only the new option. For example, 25 options become 26, and a further call adds nothing.
        if (question == null || question.size() < 26) {
            if (question != null) {
                question.add(optionsBean);
            } else {
                data.get(helper.getAdapterPosition()).setOptions(list);

            }
        }

    }


    /**
     * Rejects the whole inserted text when any character in it matches the pattern, and shows a
     * short toast. Returning null keeps the input as typed.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]|[\\[\\]%+]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUitl.showShort("不支持输入特殊字符");
                return "";
            }
            return null;
        }
    };


    /**
     * Drops input that is exactly one space or one newline; longer input passes unchanged even if
     * it contains them.
     */
    private InputFilter filter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            } else {

                return null;
            }
        }
    };
}
