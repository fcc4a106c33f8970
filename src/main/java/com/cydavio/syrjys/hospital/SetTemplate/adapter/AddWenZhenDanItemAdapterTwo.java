/*
 * Binds each option of a question to an editable row that always keeps a blank row at the end of
 * the list. convert detaches the watcher saved in the input's tag, writes the option name, then
 * attaches a fresh watcher. That watcher strips spaces, shows the clear icon only while the input
 * has text, appends an empty option when the last row gets text, and copies non-empty text into
 * data. The clear icon removes the option from the adapter's own data and reports the removal.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddWenZhenDanItemAdapterTwo extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean.OptionsBean> {
    private Context context;
    private List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data;

    public AddWenZhenDanItemAdapterTwo(int layoutResId, @Nullable List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MuBan_Details_Bean.TestOptionBean.OptionsBean Bean) {

        EditText edit_add_item = baseViewHolder.getView(R.id.edit_add_item);
        ImageView img_clear_item = baseViewHolder.getView(R.id.img_clear_item);
        // The character filter runs before the 30-character cap, so rejected text never counts
        // toward the limit.
        edit_add_item.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(30)});


        // Removing the earlier watcher before setText means neither the name written next nor a
        // recycled row triggers an old watcher.
        Object oldWatcher = edit_add_item.getTag(R.id.edit_add_item);
        if (oldWatcher instanceof TextWatcher) {
            edit_add_item.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        edit_add_item.setText(Bean.getOptionName());
        // The lambda resolves to the private removeItem method below, which edits the adapter's
        // own data.
        img_clear_item.setOnClickListener(view -> removeItem(baseViewHolder, Bean));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trace: pasting "x y z" at start 0 gives three parts joined into xyz; setText
                // triggers a nested onTextChanged that finds no space, and the cursor goes to 0.
                if (s.toString().contains(" ")) {
                    //用空格分开
                    String[] str = s.toString().split(" ");
                    //定义空String
                    String str1 = "";
                    //遍历放入
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    //覆盖
                    edit_add_item.setText(str1);
                    //光标
                    edit_add_item.setSelection(start);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    img_clear_item.setVisibility(View.VISIBLE);
                    //向下一个item添加数据
                    if (baseViewHolder.getAdapterPosition() - 1 == data.size() - 1) {
                        MuBan_Details_Bean.TestOptionBean.OptionsBean testOptionBean = new MuBan_Details_Bean.TestOptionBean.OptionsBean();

                        data.add(testOptionBean);
                        notifyItemInserted(getItemCount());
                    }
                } else {
                    img_clear_item.setVisibility(View.GONE);
                }
                // Empty text is not written back, so clearing a row keeps its previous name in
                // data.
                if (!"".equals(editable.toString())) {
                    data.get(baseViewHolder.getAdapterPosition() - 1).setOptionName(editable.toString());
                }
            }
        };
        edit_add_item.setTag(R.id.edit_add_item, watcher);
        edit_add_item.addTextChangedListener(watcher);
        // Saves the trimmed shown text to the bean each time the row is bound.
        Bean.setOptionName(edit_add_item.getText().toString().trim());

    }

    //添加特殊字符判断！！！！！！

    InputFilter inputFilter = new InputFilter() {

        // Matches two surrogate-pair ranges, one Basic Multilingual Plane range, and the
        // characters [, ], % and +.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[\\[\\]%+]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);

            // One match anywhere in the inserted text drops all of it and shows a toast; null
            // keeps the input unchanged.
            if (emojiMatcher.find()) {

                ToastUitl.showShort("不支持输入特殊字符");
                return "";
            }
            return null;
        }

    };
    removeItem removeItem;

    public void setRemoveItem(removeItem removeItem) {
        this.removeItem = removeItem;
    }

    public interface removeItem {
        void removeItem(BaseViewHolder viewHolder_i, MuBan_Details_Bean.TestOptionBean.OptionsBean bean);
    }

    private void removeItem(BaseViewHolder holder, MuBan_Details_Bean.TestOptionBean.OptionsBean Bean) {
        // Removes the first element equal to Bean, then reports the holder's current adapter
        // position so the row is taken out of the list.
        getData().remove(Bean);
        notifyItemRemoved(holder.getAdapterPosition());
    }
}
