/*
 * Binds each stored phrase to a row of the chat screen's phrase list and wires that row to the
 * owning IMChatActivity. Tapping the row appends the phrase to the chat input, the delete button
 * asks the activity to delete it by id, and the edit button opens a PhraseEditorDialog. The delete
 * and edit buttons show only while chatInput is in phrase-edit mode.
 */
package com.cydavio.syrjys.im.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.im.bean.PhraseBean;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.tencent.qcloud.ui.PhraseEditorDialog;

import java.util.List;

/**
 * 聊天界面常用语列表的适配器
 */

public class ImChatPhraseAdapter extends CommonAdaper<PhraseBean> {

    public ImChatPhraseAdapter(IMChatActivity context, List<PhraseBean> datas, int layoutId) {
        super(context, datas, layoutId);
        // Kept as IMChatActivity rather than a plain Context, because rows reach into its
        // chatInput and deletePhrase.
        mActivity = context;
    }

    IMChatActivity mActivity;
    @Override
    public void convert(ViewHolder holder, final PhraseBean item) {
        TextView contentTV = holder.getView(R.id.item_im_chat_phrase_content_tv);
        Button deleteBtn = holder.getView(R.id.item_im_chat_phrase_delete_btn);
        Button editBtn = holder.getView(R.id.item_im_chat_phrase_edit_btn);
        contentTV.setText(item.getContent());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends to whatever is already typed rather than replacing it, e.g. typed text
                // "ok" plus phrase "thanks" gives "okthanks".
                mActivity.chatInput.setText(mActivity.chatInput.getText().toString() + item.getContent());
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.deletePhrase(item.getId());
            }
        });
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives the phrase's id and current text, the activity twice, and a
                // fixed title.
                PhraseEditorDialog dialog = new PhraseEditorDialog(mActivity, item.getId(), item.getContent(), mActivity, "编辑常用语");
                dialog.show();
            }
        });
        // The mode is read only when a row is bound, so toggling isPhraseEdit shows or hides the
        // buttons only after the list rebinds. INVISIBLE keeps the buttons' space, so the row
        // layout is the same in both modes.
        if (mActivity.chatInput.isPhraseEdit) {
            deleteBtn.setVisibility(View.VISIBLE);
            editBtn.setVisibility(View.VISIBLE);
        } else {
            deleteBtn.setVisibility(View.INVISIBLE);
            editBtn.setVisibility(View.INVISIBLE);
        }
    }
}
