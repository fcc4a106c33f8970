/*
 * Lists interrogation entries for choosing one to send automatically. A header row sits at
 * position 0, with one row per entry after it, so an entry's index is its position minus one. The
 * entry with isDefault 1 is shown in a selected style with a grey current-choice marker, and the
 * others show as plain names. Tapping an entry name opens auto-send for that entry. The header's
 * close button either closes the default entry's auto-send or closes the window.
 * setAutoSendListener must be called before any tap.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_List_Bean;
import com.cydavio.syrjys.im.utils.HtmlTagHandler;

import java.util.List;

/**
 * <desc>
 * 问诊单开方选择外部适配器
 * </desc>
 */

public class WenZhenDanPopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backs rows 1 onward and must not be null, because getItemCount reads its size.
     */
    private List<MuBan_List_Bean.InterrogationBean> list;
    private Context context;
    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private int TYPE_HEADER = 1;
    private int TYPE_CENTER = 2;

    public WenZhenDanPopAdapter(Context context, List<MuBan_List_Bean.InterrogationBean> list) {
        this.context = context;
        this.list = list;
    }

    private AutoSendListener autoSendListener;

    public void setAutoSendListener(AutoSendListener autoSendListener) {
        this.autoSendListener = autoSendListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the header layout; any other type inflates an entry row.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.wenzhen_pop_header_item, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.wenzhen_pop_item, parent, false);
            return new ViewHolderTwo(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Sends closeAutoSend for the first entry with isDefault 1; if there is none, calls
            // closeWindow. One tap fires exactly one callback.
            viewHolder.tvClose.setOnClickListener(view -> {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsDefault() ==1){
                        autoSendListener.closeAutoSend(list.get(i));
                        return;
                    }
                }
                autoSendListener.closeWindow();
            });
        } else if (holder.getItemViewType() == TYPE_CENTER) {
            ViewHolderTwo viewHolder = (ViewHolderTwo) holder;
            // position - 1 maps the row to its entry; for example, row 1 shows list entry 0.
            if (list.get(position - 1).getIsDefault() == 1) {
                viewHolder.tvSelectName.setVisibility(View.VISIBLE);
                viewHolder.tvName.setVisibility(View.GONE);
                // For label "1", the selected text is cut to the bare title whenever the name
                // contains it. The marker uses the custom myfont tag, so HtmlTagHandler can apply
                // the colour and a pixel size from sp2px of 15.
                if (list.get(position - 1).getLabelName() != null && list.get(position - 1).getLabelName().equals("1")) {
                    String tag = "myfont";
                    String name = !list.get(position - 1).getTestName().contains("智能问诊单") ? list.get(position - 1).getTestName() : "智能问诊单";
                    String notice = name + "<myfont color='#999999' size=" + Utils.sp2px(context, 15f) + " >(当前已选)</myfont>";
                    HtmlTagHandler myTagHandler = new HtmlTagHandler(tag);
                    viewHolder.tvSelectName.setText(Html.fromHtml(notice, null, myTagHandler));
                } else {
                    String tag = "myfont";
                    String notice = list.get(position - 1).getTestName() + "<myfont color='#999999' size=" + Utils.sp2px(context, 15f) + " >(当前已选)</myfont>";
                    HtmlTagHandler myTagHandler = new HtmlTagHandler(tag);
                    viewHolder.tvSelectName.setText(Html.fromHtml(notice, null, myTagHandler));
                }
            } else {
                viewHolder.tvSelectName.setVisibility(View.GONE);
                viewHolder.tvName.setVisibility(View.VISIBLE);
                if (list.get(position - 1).getLabelName() != null && list.get(position - 1).getLabelName().equals("1")) {
                    // An unselected label "1" name is shortened only when it contains the title
                    // followed by a hyphen.
                    String name = !list.get(position - 1).getTestName().contains("智能问诊单-") ? list.get(position - 1).getTestName() : "智能问诊单";
                    viewHolder.tvName.setText(name);
                } else {
                    viewHolder.tvName.setText(list.get(position - 1).getTestName());
                }
            }
            // Only tvName gets a click listener here, and it is hidden for the default entry. The
            // position used is the one captured at bind time.
            viewHolder.tvName.setOnClickListener(view -> {
                autoSendListener.openAutoSend(list.get(position - 1));

            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row holds the header, so an empty list still shows it.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_CENTER;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_close)
        TextView tvClose;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Entry holder with the plain-name and selected-name views; onBindViewHolder makes only one of
     * them visible per row.
     */
    public class ViewHolderTwo extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_select_name)
        TextView tvSelectName;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //回调接口
    public interface AutoSendListener {
        void openAutoSend(MuBan_List_Bean.InterrogationBean interrogationBean);

        /**
         * Called from the header close button with the first entry whose isDefault is 1.
         */
        void closeAutoSend(MuBan_List_Bean.InterrogationBean interrogationBean);
        /**
         * Called from the header close button when no entry has isDefault 1.
         */
        void closeWindow();
    }
}
