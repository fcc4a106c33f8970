/*
 * Shows the reasons from setData as check rows and keeps each choice on its own bean. A bind
 * copies the bean's select flag into the row, and a tap on the row or its check box changes that
 * flag and rebinds only that row. The last row always has the other-reason text box, and its text
 * is kept in qitaYuanYin rather than in a bean. Callers read the outcome through getDatas and
 * getQitaYuanYin.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.bean.InvalidReasonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons for voiding a prescription, each with a check box; any number may be checked. An
 * "其他" row is added after the server's reasons: checked, it shows a text box whose text is the
 * other reason.
 */
public class ZuofeiAdapter extends RecyclerView.Adapter<ZuofeiAdapter.ViewHolder> {
    private final Context mContext;
    private List<InvalidReasonBean> datas = new ArrayList<>();
    /**
     * Kept outside the views because a recycled row loses its EditText text; rebinding the last
     * row writes it back.
     */
    private String qitaYuanYin = "";

    public ZuofeiAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<InvalidReasonBean> list) {
        // A fresh list is built on each call, so the added row never changes the caller's list;
        // for example, 3 server reasons give 4 rows, with the other row at index 3.
        datas = new ArrayList<>();
        if (list != null) {
            datas.addAll(list);
        }
        InvalidReasonBean other = new InvalidReasonBean();
        other.setSelect(false);
        other.setContent("其他");
        datas.add(other);
        qitaYuanYin = "";
    }

    public List<InvalidReasonBean> getDatas() {
        return datas;
    }

    /**
     * Returns the text even if the other row was later unchecked; only setData clears it.
     */
    public String getQitaYuanYin() {
        return qitaYuanYin;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_zuofei_reason, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final InvalidReasonBean bean = datas.get(position);
        // The other row is found by position, not by content, so it has to stay last.
        final boolean isOther = position == datas.size() - 1;
        holder.tvContent.setText(bean.getContent());
        holder.checkBox.setChecked(bean.isSelect());
        holder.etOther.setVisibility(isOther && bean.isSelect() ? View.VISIBLE : View.GONE);
        // Rewrites the text only when it differs, because setText fires the watcher and would
        // replace what the user is typing.
        if (isOther && !qitaYuanYin.equals(holder.etOther.getText().toString())) {
            holder.etOther.setText(qitaYuanYin);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setSelect(!bean.isSelect());
                // Uses getAdapterPosition, not the position from the bind, because the row may
                // have moved since it was bound.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check box has already toggled itself, so its state is copied instead of
                // flipping the flag a second time.
                bean.setSelect(holder.checkBox.isChecked());
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView tvContent;
        EditText etOther;

        ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_reason);
            tvContent = itemView.findViewById(R.id.tv_reason);
            etOther = itemView.findViewById(R.id.et_other_reason);
            etOther.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each holder adds its watcher once, when it is created, so this position
                    // check keeps text from a holder now bound to another row out of qitaYuanYin.
                    if (getAdapterPosition() == datas.size() - 1) {
                        qitaYuanYin = s.toString();
                    }
                }
            });
        }
    }
}
