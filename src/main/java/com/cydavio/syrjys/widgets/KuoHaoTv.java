/*
 * Shows a string wrapped in parentheses; after layout it shortens the inner text with an ellipsis
 * until the result fits the view's width minus its padding.
 */
package com.cydavio.syrjys.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class KuoHaoTv extends AppCompatTextView {

    private Drawable drawable_l, drawable_R;
    public KuoHaoTv(Context context) {
        super(context);
        init();
    }

    public KuoHaoTv(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KuoHaoTv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    public void setBracketText(final String text){
        if(this.getVisibility() == GONE){
            setVisibility(VISIBLE);
        }
        // The full text is set first, and the shortening is posted so that it runs once the view
        // has a measured width; before layout getWidth is zero.
        this.setText("("+text+")");
        post(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(text)){
                    if(isOverFlowed("("+text+")")){
                        // Finds the shortest prefix i for which "(prefix...)" overflows, then
                        // keeps one character less; for example, if "(abc...)" is the first to
                        // overflow, "(ab...)" is shown. If no prefix overflows, the full text
                        // stays.
                        for (int i = 1; i < text.length(); i++) {
                            if(isOverFlowed("("+text.substring(0,i)+"...)")){
                                if(i>0){
                                    setText("("+text.substring(0,i-1)+"...)");
                                }else{
                                    setText("(...)");
                                }
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    private boolean isOverFlowed(String content){
        // Compares the rendered width from the view's current paint against the space inside the
        // padding.
        return this.getPaint().measureText(content)+0>getAvailableWidth();
    }

    private int getAvailableWidth() {
        return this.getWidth()-this.getPaddingLeft()-this.getPaddingRight();
    }


}
