/*
 * Binds each option of a question to an editable row and keeps the option's name in step with what
 * the user types. convert rebinds a possibly recycled row: it sets the input filters, detaches the
 * watcher an earlier bind stored in the view's tag, writes the option name, then attaches a new
 * watcher and stores it in the tag. The watcher strips spaces as they are typed and copies
 * non-empty text into the data list. The clear icon hands the row and its option to a removeItem
 * callback supplied by the caller.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddWenZhenDanItemAdapter extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean.OptionsBean> {
    private Context context;
    private List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data;

    public AddWenZhenDanItemAdapter(int layoutResId, @Nullable List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MuBan_Details_Bean.TestOptionBean.OptionsBean Bean) {

        EditText edit_add_item = baseViewHolder.getView(R.id.edit_add_item);
        // Filters run in array order: the character filter can reject the inserted text before the
        // 30-character cap is applied.
        edit_add_item.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(30)});


        // Detaching the previous watcher first means setText below fires no watcher, and a
        // recycled row never carries more than one.
        Object oldWatcher = edit_add_item.getTag(R.id.edit_add_item);
        if (oldWatcher instanceof TextWatcher) {
            edit_add_item.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        edit_add_item.setText(Bean.getOptionName());
        // removeItem must be set through setRemoveItem before a clear tap, because it is called
        // without a null check.
        baseViewHolder.getView(R.id.img_clear_item).setOnClickListener(view -> removeItem.removeItem(baseViewHolder, Bean));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trace: typing a space after ab gives "ab "; split and join give ab, setText
                // replaces the text, the nested onTextChanged call finds no space, and the cursor
                // goes to start, which is 2.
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
                // Empty text is not written back, so clearing the field keeps the last non-empty
                // name; the index subtracts one, assuming exactly one row comes before the data
                // rows.
                if (!"".equals(editable.toString())) {
                    data.get(baseViewHolder.getAdapterPosition() - 1).setOptionName(editable.toString());
                }
            }
        };
        edit_add_item.addTextChangedListener(watcher);
        edit_add_item.setTag(R.id.edit_add_item, watcher);
        // Stores the trimmed shown text back into the bean, so a name with leading or trailing
        // spaces is saved trimmed at bind time.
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

            // Only the inserted text is scanned: one match drops the whole insertion by returning
            // an empty string and shows a toast, while null keeps the input as typed.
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


}
