/*
 * Shows a count between two image buttons inside a frame that inflates its own layout. Clicks go
 * to onClick, which records the pressed button, steps the count through setNum so the text
 * follows, and then hands the view itself and the new count to the listener. ids and goodsBean are
 * only held here, so a listener given the view can read which cart line it belongs to. setMaxNum
 * has to be called before adds can work, since maxNum starts at 0.
 */
package com.cydavio.syrjys.goods.view;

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
import com.cydavio.syrjys.goods.interface_.AddSubStractBtnListtener;

/**
 * 功能：加减数量按钮 (a quantity stepper). The count stays between 1 and maxNum; each change is
 * reported to the listener, and getView() tells which button made it.
 */
public class AddSubtractBtnView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.shopping_add)
    ImageView iv_add;
    @BindView(R.id.shopping_substract)
    ImageView iv_substract;
    @BindView(R.id.shopping_substract_num)
    TextView shopp_num;
    private AddSubStractBtnListtener addSubStractBtnListtener;
    private String ids;
    private ShoppingCarBean.GoodsBean goodsBean;
    /**
     * Starts at 1, the lowest value subtract allows; the constructor shows it.
     */
    private int num = 1;
    private int maxNum;
    /**
     * Set on every press, before the range check, so it names the pressed button even when the
     * count did not move.
     */
    private View view;

    public AddSubtractBtnView(Context context) {
        this(context, null);
    }

    public AddSubtractBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddSubtractBtnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as root attaches the layout to the frame; binding must come first so
        // the three fields are set before the listeners below use them.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.add_substract_btn, this));
        iv_add.setOnClickListener(this);
        iv_substract.setOnClickListener(this);
        shopp_num.setText(num + "");
    }

    /** The button of the last change: the add or the subtract one. */
    public View getView() {
        return view;
    }

    public ImageView getAdd() {
        return iv_add;
    }

    public ImageView getJian() {
        return iv_substract;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public ShoppingCarBean.GoodsBean getGoodsBean() {
        return goodsBean;
    }

    public void setGoodsBean(ShoppingCarBean.GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    public int getNum() {
        return num;
    }

    /** Shows num; the listener is not told. */
    public void setNum(int num) {
        this.num = num;
        shopp_num.setText(num + "");
    }

    public int getMaxNum() {
        return maxNum;
    }

    /** The most the count may reach (stock or an activity's limit). */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setAddSubStractBtnListtener(AddSubStractBtnListtener addSubStractBtnListtener) {
        this.addSubStractBtnListtener = addSubStractBtnListtener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopping_add:
                view = iv_add;
                // With maxNum 3, a press at 2 shows 3 and tells the listener 3; a press at 3 only
                // shows the toast. setNum does no range check, so a count set above maxNum blocks
                // add until it is lowered.
                if (num < maxNum) {
                    setNum(num + 1);
                    if (addSubStractBtnListtener != null) {
                        addSubStractBtnListtener.getNumListtener(this, num);
                    }
                } else {
                    ToastUitl.showShort("超出数量限制");
                }
                break;
            case R.id.shopping_substract:
                view = iv_substract;
                // Subtract stops at 1 without a message, and the listener hears nothing.
                if (num > 1) {
                    setNum(num - 1);
                    if (addSubStractBtnListtener != null) {
                        addSubStractBtnListtener.getNumListtener(this, num);
                    }
                }
                break;
        }
    }
}
