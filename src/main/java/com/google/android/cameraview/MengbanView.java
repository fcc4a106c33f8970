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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.syrjys.R;

/**
 * Layout overlay that dims the whole view except the bounds of the frame image iv_xuanzekuang.
 */
public class MengbanView extends RelativeLayout {

    private    ImageView iv_xuanzekuang;
    private String type="1";
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Xfermode mXfermode;
    private PorterDuff.Mode mPorterDuffMode = PorterDuff.Mode.SRC_IN;
    private TextView         tv_string;

    /**
     * "1" (case-insensitive) selects iv_z and the first prompt. Any other non-empty value selects
     * iv_f and the second prompt. An empty or null value is stored but leaves both views
     * unchanged.
     */
    public void set(String type){
        this.type = type;
        if(iv_xuanzekuang!=null&&!TextUtils.isEmpty(type)){
            iv_xuanzekuang.setImageResource("1".equalsIgnoreCase(type)?R.mipmap.iv_z:R.mipmap.iv_f);
        }
        if(tv_string!=null&&!TextUtils.isEmpty(type)){
            tv_string.setText("1".equalsIgnoreCase(this.type)?"请将人物头像放置在以下位置":"请将国徽放置在以下位置");
        }
    }


    public MengbanView(Context context) {
        super(context);
        init(null);
    }

    public MengbanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MengbanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // ViewGroups skip onDraw by default, so without this the dim layer would never be painted.
        setWillNotDraw(false);
        // A vivo X7 gets its own layout, and onDraw paints nothing on that device.
        if(Build.BRAND.equalsIgnoreCase("vivo") && Build.MODEL.equalsIgnoreCase("vivo X7")){
            LayoutInflater.from(getContext()).inflate(R.layout.layout_mengban_x7, this);
        }else {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_mengban, this);

        }
        mXfermode = new PorterDuffXfermode(mPorterDuffMode);
        tv_string=   (TextView)findViewById(R.id.tv_string);
        iv_xuanzekuang= (ImageView) findViewById(R.id.iv_xuanzekuang);
        // type starts as "1", so a new view shows the first variant.
        if(!TextUtils.isEmpty(type)){
            iv_xuanzekuang.setImageResource("1".equalsIgnoreCase(type)?R.mipmap.iv_z:R.mipmap.iv_f);
            tv_string.setText("1".equalsIgnoreCase(type)?"请将人物头像放置在以下位置":"请将国徽放置在以下位置");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(Build.BRAND.equalsIgnoreCase("vivo") && Build.MODEL.equalsIgnoreCase("vivo X7")){

        }else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#cc000000"));
            canvas.drawRect(0,0, getWidth(), getHeight(), paint);
            // With SRC_IN, a transparent source leaves transparent pixels. This cuts a clear hole
            // through the dim fill.
            paint.setColor(Color.TRANSPARENT);            //关键代码
            paint.setXfermode(mXfermode);
            // The hole follows the frame's current layout bounds, which are relative to its
            // parent.
            canvas.drawRect(new Rect(iv_xuanzekuang.getLeft(), iv_xuanzekuang.getTop(), iv_xuanzekuang.getRight(), iv_xuanzekuang.getBottom()), paint);
            // Reset so the next frame's full-size fill is drawn normally.
            paint.setXfermode(null);
        }
    }


    public ImageView getIv_xuanzekuang(){
        return iv_xuanzekuang;
    }

    /**
     * Hiding shows iv_z_f and makes the prompt INVISIBLE, so its space is kept. Showing restores
     * both through set.
     */
    public void setVisibilityKuangView(boolean show){
        if(show) set(type);
        else iv_xuanzekuang.setImageResource(R.mipmap.iv_z_f);
        tv_string.setVisibility(show?View.VISIBLE:View.INVISIBLE);
    }
}
