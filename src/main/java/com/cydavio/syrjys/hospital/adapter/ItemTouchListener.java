/*
 * Callback invoked with a conversation whose swipe-revealed menu was tapped.
 */
package com.cydavio.syrjys.hospital.adapter;

import com.cydavio.syrjys.im.model.Conversation;

public interface ItemTouchListener {

    void onRightMenuClick(Conversation conversation);

}
