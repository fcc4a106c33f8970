/*
 * A FrameLayout quantity stepper that inflates has_add_substract_btn into itself, binds the add,
 * subtract and count views with ButterKnife, and keeps the current count in num. Tapping add
 * raises num while it is below maxNum, and tapping subtract lowers it while it is above 1. Each
 * such change updates the text and passes this view and the new count to the registered listener.
 * setNum and setTextNum change the display without notifying, and hide the subtract button and
 * count at 0. maxNum starts at 0, so setMaxNum must be called before add can raise the count.
 */
package com.cydavio.syrjys.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.bean.ShoppingCarBean;

/**
 * 功能：带减号的加号按钮
 */

public class HasAddSubtractBtnView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.has_add)
    ImageView iv_add;
    @BindView(R.id.has_substract)
    ImageView iv_substract;
    @BindView(R.id.has_substract_num)
    TextView shopp_num;
    private HasAddSubStractBtnListtener addSubStractBtnListtener;
    /**
     * ids and goodsBean are only stored and returned here; a listener receives this view and can
     * read them back.
     */
    private String ids;
    private ShoppingCarBean.GoodsBean goodsBean;
    private int num;
    /**
     * Set in onClick to the tapped button, add or subtract, before the listener runs, so getView
     * tells the listener which side changed num.
     */
    private View view;
    private int maxNum;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setGoodsBean(ShoppingCarBean.GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    public ShoppingCarBean.GoodsBean getGoodsBean() {
        return goodsBean;
    }

    public int getNum() {
        return num;
    }

    /**
     * Does not call the listener, unlike taps.
     */
    public void setNum(int num) {
        this.num = num;
        setTextNum(num);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setSubVisable(int visible) {
        iv_substract.setVisibility(visible);
        shopp_num.setVisibility(visible);
    }

    public void setAddSubStractBtnListtener(final HasAddSubStractBtnListtener addSubStractBtnListtener) {
        this.addSubStractBtnListtener = addSubStractBtnListtener;
    }

    public HasAddSubtractBtnView(Context context) {
        this(context, null);
    }

    public HasAddSubtractBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HasAddSubtractBtnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as root attaches the layout and returns this, so binding finds the
        // child ids inside this view; it must run before the next lines use the bound fields.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.has_add_substract_btn, this));

        iv_add.setOnClickListener(this);
        iv_substract.setOnClickListener(this);
        shopp_num.setText("0");
        // Parses the "0" just set, so num starts at 0.
        num = Integer.parseInt(shopp_num.getText().toString());
        iv_substract.setVisibility(GONE);
        shopp_num.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.has_add:     //加数量+1
                setView(iv_add);
                // Example: with maxNum 3 and num 3, the toast shows and num stays 3; with maxNum
                // left at 0, the first tap already shows the toast.
                if (num < maxNum) {
                    num += 1;
                    shopp_num.setText(num + "");
                    if (null != addSubStractBtnListtener) {
                        addSubStractBtnListtener.getNumListtener(this, num);
                    }
                } else {
                    ToastUitl.showShort("超出数量限制");
                }
                // Runs on every add tap, including when the limit toast was shown.
                iv_substract.setVisibility(View.VISIBLE);
                shopp_num.setVisibility(View.VISIBLE);
                break;
            case R.id.has_substract:    //减数量-1
                setView(iv_substract);
                // From 1, a subtract tap does nothing, so taps keep the count at 1 or more; 0
                // comes only from setNum or setTextNum.
                if (num > 1) {
                    num -= 1;
                    shopp_num.setText(num + "");
                    if (null != addSubStractBtnListtener) {
                        addSubStractBtnListtener.getNumListtener(this, num);
                    }
                    if (num == 0) {
                        iv_substract.setVisibility(GONE);
                        shopp_num.setVisibility(GONE);
                    }
                }
                break;
        }
    }

    /**
     * 设置数量
     *
     * @param num
     */
    public void setTextNum(int num) {
        shopp_num.setText(num + "");
        // The subtract button and count stay hidden while the count is 0 and appear for any other
        // value.
        if (num == 0) {
            iv_substract.setVisibility(GONE);
            shopp_num.setVisibility(GONE);
        } else {
            iv_substract.setVisibility(View.VISIBLE);
            shopp_num.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加减按键数量点击监听
     */
    public interface HasAddSubStractBtnListtener {
        void getNumListtener(HasAddSubtractBtnView view, int num);
    }
}
