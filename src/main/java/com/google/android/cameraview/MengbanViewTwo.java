package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.lzy.imagepicker.util.Utils;

/**
 * Same dim-with-hole overlay, but with a fixed head_window frame and a fixed three-line prompt.
 */
public class MengbanViewTwo extends RelativeLayout {

    private    ImageView iv_xuanzekuang;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Xfermode mXfermode;
    private PorterDuff.Mode mPorterDuffMode = PorterDuff.Mode.SRC_IN;
    private TextView         tv_string;

    public MengbanViewTwo(Context context) {
        super(context);
        init(null);
    }

    public MengbanViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MengbanViewTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setWillNotDraw(false);
        if(Build.BRAND.equalsIgnoreCase("vivo") && Build.MODEL.equalsIgnoreCase("vivo X7")){
            LayoutInflater.from(getContext()).inflate(R.layout.layout_mengban_x7, this);
        }else {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_mengban, this);
        }
        mXfermode = new PorterDuffXfermode(mPorterDuffMode);
        tv_string=   (TextView)findViewById(R.id.tv_string);
        iv_xuanzekuang= (ImageView) findViewById(R.id.iv_xuanzekuang);
        iv_xuanzekuang.setImageResource(R.mipmap.head_window);
        // Both branches add 31dp below the frame: on a vivo X7 as the height of ssss, elsewhere as
        // the frame's bottom margin. Both casts need RelativeLayout parents.
        if(Build.BRAND.equalsIgnoreCase("vivo") && Build.MODEL.equalsIgnoreCase("vivo X7")){
            View v = findViewById(R.id.ssss);
            RelativeLayout.LayoutParams  l = (RelativeLayout.LayoutParams)v.getLayoutParams();
            l.height = Utils.dp2px(getContext(),31);
            v.setLayoutParams(l);
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_xuanzekuang.getLayoutParams();
            layoutParams.bottomMargin = Utils.dp2px(getContext(),31);
            iv_xuanzekuang.setLayoutParams(layoutParams);
        }
        // The size is in sp.
        tv_string.setTextSize(15);
        tv_string.setText("· 上传本人清晰正面照或半身照(胸部以上)\n· 建议穿白大褂\n· 头像将展示在您的个人主页");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.BRAND.equalsIgnoreCase("vivo") && Build.MODEL.equalsIgnoreCase("vivo X7")) {

        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#cc000000"));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            // The transparent SRC_IN draw clears the frame area out of the dim fill.
            paint.setColor(Color.TRANSPARENT);            //关键代码
            paint.setXfermode(mXfermode);
            canvas.drawRect(new Rect(iv_xuanzekuang.getLeft(), iv_xuanzekuang.getTop(), iv_xuanzekuang.getRight(), iv_xuanzekuang.getBottom()), paint);
            paint.setXfermode(null);

        }
    }


    public ImageView getIv_xuanzekuang(){
        return iv_xuanzekuang;
    }

    /**
     * show only toggles the prompt. The frame image is always reset to head_window.
     */
    public void setVisibilityKuangView(boolean show){

        iv_xuanzekuang.setImageResource(R.mipmap.head_window);
        tv_string.setVisibility(show?View.VISIBLE:View.INVISIBLE);
    }
}
