/*
 * Pull-down header for the message history list that swaps the library header's refresh wording
 * for loading wording. The static block overwrites the superclass's static text fields when this
 * class is first initialized. As a result, any code reading those fields afterwards sees the new
 * text, not only this subclass.
 */
package com.cydavio.syrjys.im.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ImMessageHistoryListClassicsHeader extends ClassicsHeader {

    static {
        REFRESH_HEADER_PULLDOWN = "下拉可以加载";
        REFRESH_HEADER_REFRESHING = "加载中...";
        REFRESH_HEADER_LOADING = "正在加载...";
        REFRESH_HEADER_RELEASE = "释放立即加载";
        REFRESH_HEADER_FINISH = "加载完成";
        REFRESH_HEADER_FAILED = "加载失败";
    }


    public ImMessageHistoryListClassicsHeader(Context context) {
        super(context);
    }

    public ImMessageHistoryListClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImMessageHistoryListClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImMessageHistoryListClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


}
