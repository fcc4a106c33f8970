/*
 * Lists one header row followed by one row per TestOptionBean, for adding a single-choice
 * question. Position 0 always gets the header type and inflates the header layout; every later
 * position p shows data item p - 1, so the count is data.size() + 1. Binding the header copies the
 * text of its counter input into the title of the first data item when the list is not empty.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;
import com.cydavio.syrjys.view.InputWithCounterView;

import java.util.ArrayList;
import java.util.List;

public class AddWenZhenDanDanXuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference from the caller, so the title written during header binding lands in the
     * caller's list.
     */
    ArrayList<MuBan_Details_Bean.TestOptionBean> data;
    /**
     * View-type codes returned by getItemViewType and tested in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private int ONE_TYPE = 1;
    private int TWO_TYPE = 2;


    public AddWenZhenDanDanXuanAdapter(Context context, ArrayList<MuBan_Details_Bean.TestOptionBean> data) {
        this.mContext = context;
        this.data = data;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == ONE_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_header_add_webzhendan, viewGroup, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_wen_zhen_dan_dan_xuan_adapter, null);
            return new ViewHolderTwo(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder.getItemViewType() == ONE_TYPE) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tv.setText("新增单选题");
            // With an empty list only the header row exists, so there is no item to receive the
            // title.
            if (!data.isEmpty()) {
                data.get(0).setTitleName(holder.addWenzhendanEdit.getContent());
            }

        } else {
            ViewHolderTwo holder = (ViewHolderTwo) viewHolder;
            // Shifts by one for the header: adapter position 1 reads data.get(0), position 2 reads
            // data.get(1).
            MuBan_Details_Bean.TestOptionBean Bean = data.get(i - 1);
            holder.recycler.setLayoutManager(new LinearLayoutManager(mContext));
            //选项
            List<MuBan_Details_Bean.TestOptionBean.OptionsBean> options = Bean.getOptions();
            new Adapter(options);

        }


    }

    public String getContent(String s) {
        return s;
    }


    @Override
    public int getItemCount() {
        // One extra row for the header; an empty list still shows the header alone.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ONE_TYPE;
        } else {
            return TWO_TYPE;
        }

    }


    /**
     * Header row holder; its fields are filled by ButterKnife.bind through the generated binding
     * class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv;
        @BindView(R.id.add_wenzhendan_edit)
        InputWithCounterView addWenzhendanEdit;

        @BindView(R.id.check_add_wenzhendan)
        CheckBox checkAddWenzhendan;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewHolderTwo extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler)
        RecyclerView recycler;

        public ViewHolderTwo(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        List<MuBan_Details_Bean.TestOptionBean.OptionsBean> options;

        public Adapter(List<MuBan_Details_Bean.TestOptionBean.OptionsBean> options) {
            this.options = options;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String optionName = options.get(position).getOptionName();
        }

        @Override
        public int getItemCount() {
            return 0;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }


}
