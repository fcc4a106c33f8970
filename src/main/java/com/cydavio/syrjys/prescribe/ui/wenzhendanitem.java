/*
 * Compound view that renders one questionnaire entry from a ZishuBean.SpecialListsBean: its test
 * name and time, one numbered row per question, and up to three image sections. Every constructor
 * stores the context and calls init, which inflates the layout into this view and binds its
 * children; setData then fills them. Each image section is gated by a flag equal to 1, and any
 * other value hides its whole container. When a section is shown, a non-empty picture list gets a
 * four-column WenZhenDanAdapter grid, while an empty list reveals the section's empty-state label.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.R;

import java.util.ArrayList;
import java.util.List;

public class wenzhendanitem extends FrameLayout {

    /**
     * Kept for inflating question rows and building grid layout managers after construction.
     */
    private Context mCon;
    private LinearLayout wzdItem;
    private TextView testname;
    private TextView time;
    private RecyclerView shezhao;
    private RecyclerView mianzhao;
    private RecyclerView qitaziliao;
    /**
     * Outer containers of the three image sections, hidden when the matching flag is not 1.
     */
    private LinearLayout llShezhao;
    private LinearLayout llMianzhao;
    private LinearLayout llQitaziliao;
    /**
     * Empty-state labels, made visible only when a section is shown but has no pictures.
     */
    private TextView shezhaoweishangchuan;
    private TextView miaozhaoweishangchuan;
    private TextView qitaziliaoweishangchuan;

    public wenzhendanitem(Context context) {
        super(context);
        mCon = context;
        init();
    }

    public wenzhendanitem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCon = context;
        init();
    }

    public wenzhendanitem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCon = context;
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below search them.
        LayoutInflater.from(mCon).inflate(R.layout.wenzhendanitem, this);
        shezhao = (RecyclerView) findViewById(R.id.shezhao);
        mianzhao = (RecyclerView) findViewById(R.id.mianzhao);
        qitaziliao = (RecyclerView) findViewById(R.id.qitaziliao);
        wzdItem = (LinearLayout) findViewById(R.id.wzd_item);
        testname = (TextView) findViewById(R.id.testname);
        time = (TextView) findViewById(R.id.time);
        shezhaoweishangchuan = (TextView) findViewById(R.id.shezhaoweishangchuan);
        miaozhaoweishangchuan = (TextView) findViewById(R.id.miaozhaoweishangchuan);
        qitaziliaoweishangchuan = (TextView) findViewById(R.id.qitaziliaoweishangchuan);
        llShezhao = (LinearLayout) findViewById(R.id.ll_shezhao);
        llMianzhao = (LinearLayout) findViewById(R.id.ll_mianzhao);
        llQitaziliao = (LinearLayout) findViewById(R.id.ll_qitaziliao);

    }


    /**
     * Relies on init having bound the views, which each constructor ensures. Question rows are
     * added to wzdItem without clearing it, so a second call appends another full set after the
     * first.
     */
    public void setData(ZishuBean.SpecialListsBean effectiveListsBean) {
        testname.setText(effectiveListsBean.getTestName());

        time.setText(effectiveListsBean.getWritTime());

        // The flags are read up front; only the value 1 shows a section.
        int isTongue = effectiveListsBean.getIsTongue();
        int isSurface = effectiveListsBean.getIsSurface();


        // Other-materials section: each picture maps to its url and create time, e.g. two entries
        // give a two-item grid, and zero entries show qitaziliaoweishangchuan instead.
        if (effectiveListsBean.getIsOther() == 1) {
            List<DangAnImageBean> data2 = new ArrayList<>();
            for (int j = 0; j < effectiveListsBean.getOther().size(); j++) {
                DangAnImageBean dangAnImageBean = new DangAnImageBean();
                dangAnImageBean.url = effectiveListsBean.getOther().get(j).getPicPathUrl();
                dangAnImageBean.time = effectiveListsBean.getOther().get(j).getCreateTime();
                data2.add(dangAnImageBean);
            }
            if (data2.size() > 0) {
                WenZhenDanAdapter wenZhenDanAdapter = new WenZhenDanAdapter(data2);
                qitaziliao.setLayoutManager(new GridLayoutManager(mCon, 4, RecyclerView.VERTICAL, false));
                qitaziliao.setAdapter(wenZhenDanAdapter);
            } else {
                qitaziliaoweishangchuan.setVisibility(VISIBLE);

            }
        } else {
            llQitaziliao.setVisibility(View.GONE);
        }


        for (int i = 0; i < effectiveListsBean.getTestOption().size(); i++) {
            // Each question gets a fresh row view, inflated without a parent and added to wzdItem
            // at the end of the loop.
            View wzdItem1 = LayoutInflater.from(mCon).inflate(R.layout.wzditem, null);
            TextView title = (TextView) wzdItem1.findViewById(R.id.title);
            TextView context = (TextView) wzdItem1.findViewById(R.id.context);
            TextView weitianxie = (TextView) wzdItem1.findViewById(R.id.weitianxie);
            TextView titleNumber = (TextView) wzdItem1.findViewById(R.id.title123);
            ZishuBean.SpecialListsBean.TestOptionBean bean = effectiveListsBean.getTestOption().get(i);
            // Numbering starts at 1, so the third question shows "3. ".
            titleNumber.setText((i + 1) + ". ");
            title.setText(bean.getTitleName());
            // Option type 3 uses the first option's name as the answer text, and leaves the text
            // unset when that name is empty.
            if (3.0 == bean.getOptionType()) {
                if (!TextUtils.isEmpty(bean.getOptions().get(0).getOptionName())) {
                    context.setText(bean.getOptions().get(0).getOptionName());
                }
            } else {

                // Other types list each option with checked == 1, each followed by a space:
                // checked A and C with unchecked B give "A C ".
                StringBuilder sb = new StringBuilder();
                for (int k = 0; k < bean.getOptions().size(); k++) {
                    ZishuBean.SpecialListsBean.TestOptionBean.OptionsBean optionsBean = bean.getOptions().get(k);
                    if (optionsBean.getChecked() == 1) {
                        sb.append(optionsBean.getOptionName() + " ");
                    }
                }
                if (!TextUtils.isEmpty(sb.toString())) {
                    context.setText(sb.toString());
                }
            }
            // An empty answer shows the weitianxie label and makes the answer INVISIBLE, which
            // unlike GONE keeps its space in the row.
            if (context.getText().length() == 0) {
                weitianxie.setVisibility(VISIBLE);
                context.setVisibility(INVISIBLE);
            }
            wzdItem.addView(wzdItem1);
        }


        // Surface pictures fill the mianzhao grid under the same rules as the other-materials
        // section.
        if (isSurface == 1) {

            List<DangAnImageBean> data2 = new ArrayList<>();
            for (int i = 0; i < effectiveListsBean.getSurface().size(); i++) {
                DangAnImageBean dangAnImageBean = new DangAnImageBean();
                dangAnImageBean.url = effectiveListsBean.getSurface().get(i).getPicPathUrl();
                dangAnImageBean.time = effectiveListsBean.getSurface().get(i).getCreateTime();
                data2.add(dangAnImageBean);
            }

            if (data2.size() > 0) {
                WenZhenDanAdapter wenZhenDanAdapter = new WenZhenDanAdapter(data2);
                mianzhao.setLayoutManager(new GridLayoutManager(mCon, 4, RecyclerView.VERTICAL, false));
                mianzhao.setAdapter(wenZhenDanAdapter);
            } else {
                miaozhaoweishangchuan.setVisibility(VISIBLE);

            }
            if (wzdItem.getChildCount() == 0) {
                if (llQitaziliao.getVisibility() == GONE) {


                } else {

                }
            }

        } else {
            llMianzhao.setVisibility(View.GONE);
        }


        // Tongue pictures fill the shezhao grid the same way; this section is handled last.
        if (isTongue == 1) {
            List<DangAnImageBean> data2 = new ArrayList<>();
            for (int i = 0; i < effectiveListsBean.getTongue().size(); i++) {
                DangAnImageBean dangAnImageBean = new DangAnImageBean();
                dangAnImageBean.url = effectiveListsBean.getTongue().get(i).getPicPathUrl();
                dangAnImageBean.time = effectiveListsBean.getTongue().get(i).getCreateTime();
                data2.add(dangAnImageBean);
            }
            if (data2.size() > 0) {
                WenZhenDanAdapter wenZhenDanAdapter = new WenZhenDanAdapter(data2);
                shezhao.setLayoutManager(new GridLayoutManager(mCon, 4, RecyclerView.VERTICAL, false));
                shezhao.setAdapter(wenZhenDanAdapter);
            } else {
                shezhaoweishangchuan.setVisibility(VISIBLE);

            }


            if (wzdItem.getChildCount() == 0) {
                if (llQitaziliao.getVisibility() == GONE) {
                    if (llMianzhao.getVisibility() == GONE) {


                    } else {


                    }

                } else {

                }

            }
        } else {
            llShezhao.setVisibility(View.GONE);
        }

    }
}
