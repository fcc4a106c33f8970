/*
 * Shows an editable list of answer choices, capped at maxLength rows. A row whose content is the
 * string "null" is a tap-to-add placeholder, and "" marks a freshly opened, focusable row. Tapping
 * a placeholder turns it into an empty row, and typing appends a new placeholder at the end while
 * there is room. The delete icon empties or removes a row and restores a trailing placeholder.
 * Every edit writes straight into the shared AnswerData list, and most changes rebind all rows
 * through notifyDataSetChanged.
 */
package com.cydavio.syrjys;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class AddAnswerAdapter extends RecyclerView.Adapter<AddAnswerAdapter.ViewHolder> {

    private Context context;
    private List<AnswerData> list;
    private List<String>charList;
    /**
     * Upper bound on the number of rows, placeholder included.
     */
    private int maxLength=5;

    public AddAnswerAdapter(Context context, List<AnswerData> list,List<String>charList) {
        this.context = context;
        this.list = list;
        this.charList=charList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.answer_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Bound rows are kept out of the recycle pool, so a holder's listeners, which capture
        // position i, are not reused for another position.
        viewHolder.setIsRecyclable(false);
        String content = list.get(i).content;
        // Only a row just opened from a placeholder, whose content is "", takes focus.
        viewHolder.answerEt.setFocusedByDefault(list.get(i).content.equals(""));
        viewHolder.answerEt.setFocusable(list.get(i).content.equals(""));
        if (content.equals("null")) {
            viewHolder.answerEt.setVisibility(View.INVISIBLE);
            viewHolder.deleteImage.setVisibility(View.INVISIBLE);

            viewHolder.text.setVisibility(View.VISIBLE);
            // The label is the prompt followed by charList's entry at the same position, so
            // charList needs at least as many entries as list.
            viewHolder.text.setText("点此输入选项"+charList.get(i));
            viewHolder.text.setOnClickListener(v -> {
                list.get(i).content = "";
                notifyDataSetChanged();
            });
        }
        else {

            viewHolder.answerEt.setVisibility(View.VISIBLE);
            viewHolder.deleteImage.setVisibility(View.VISIBLE);
            viewHolder.deleteImage.setOnClickListener(v -> {

                // An empty row reverts to a placeholder, and a filled one is removed.
                if (list.get(i).content.equals("")) {
                    list.get(i).content = "null";
                } else {
                    list.remove(i);
                }
                // Example with maxLength 5: deleting one of five filled rows leaves four, 4 + 1 ==
                // 5 and the last row isn't a placeholder, so one is appended, giving five rows
                // again.
                if ((list.size() + 1)==maxLength&&!list.get(list.size() - 1).content.equals("null")) {

                    list.add(new AnswerData("null"));
                }
                notifyDataSetChanged();
            });
            viewHolder.text.setVisibility(View.GONE);
            viewHolder.answerEt.setText(list.get(i).content);
            viewHolder.answerEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() != 0) {
                        // The first text typed anywhere appends a placeholder if the last row
                        // isn't one and there is room. Only the new row is bound, so the row being
                        // typed in keeps its input.
                        if (!list.get(list.size() - 1).content.equals("null") && list.size() < maxLength) {
                            list.add(new AnswerData("null"));
                            notifyItemInserted(list.size() - 1);
                        }

                    }
                    // Every keystroke writes the row's whole text back into the list.
                    list.get(i).content = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.delete_image)
        ImageView deleteImage;
        @BindView(R.id.answerEt)
        EditText answerEt;
        @BindView(R.id.text)
        TextView text;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
