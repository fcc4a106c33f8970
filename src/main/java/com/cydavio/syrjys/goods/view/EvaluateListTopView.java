/*
 * A header for an evaluation list with four tabs (all, good, middle, bad), count labels beside
 * them and a separate rate label. Index i in layouts, textViews, textViewsValues and levelArr
 * always refers to the same tab. setEvaluateNum fills the count labels and setHpl fills the rate
 * label. A tap on a tab recolours every tab and passes that tab's level string to the registered
 * SendLevelStrListener.
 */
package com.cydavio.syrjys.goods.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.bean.GoodsEvaluateNumBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluateListTopView extends FrameLayout implements View.OnClickListener {
  /**
   * Tab captions, indexed like layouts; onClick recolours them by index.
   */
  private List<TextView> textViews = new ArrayList<>();
  private List<TextView> textViewsValues = new ArrayList<>();
  private List<LinearLayout> layouts = new ArrayList<LinearLayout>();
  private LinearLayout allLayout, goodLayout, middleLayout, badLayout;
  private TextView allText, goodsText, middleText, badText;
  private TextView allTextValue, goodsTextValue, middleTextValue, badTextValue, rateTextValue;
  // level value reported for each tab, in the same order as layouts
  private String[] levelArr = new String[]{"", "1", "2", "3"};

  public EvaluateListTopView(Context context) {
    this(context, null);
  }

  public EvaluateListTopView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EvaluateListTopView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Passing this as the root attaches the inflated layout to this FrameLayout and returns it, so
    // rootView is this view.
    View rootView = LayoutInflater.from(context).inflate(R.layout.evaluate_list_top_view, this);
    allLayout = rootView.findViewById(R.id.evaluate_list_top_all_layout);
    goodLayout = rootView.findViewById(R.id.evaluate_list_top_good_layout);
    middleLayout = rootView.findViewById(R.id.evaluate_list_top_middle_layout);
    badLayout = rootView.findViewById(R.id.evaluate_list_top_bad_layout);
    // All four tabs share this view's onClick, which tells them apart by id.
    allLayout.setOnClickListener(this);
    goodLayout.setOnClickListener(this);
    middleLayout.setOnClickListener(this);
    badLayout.setOnClickListener(this);
    // The order of these adds fixes each tab's index, and levelArr relies on it; reordering them
    // would report the wrong level.
    layouts.add(allLayout);
    layouts.add(goodLayout);
    layouts.add(middleLayout);
    layouts.add(badLayout);
    allText = rootView.findViewById(R.id.evaluate_list_top_all_text);
    goodsText = rootView.findViewById(R.id.evaluate_list_top_good_text);
    middleText = rootView.findViewById(R.id.evaluate_list_top_middle_text);
    badText = rootView.findViewById(R.id.evaluate_list_top_bad_text);
    textViews.add(allText);
    textViews.add(goodsText);
    textViews.add(middleText);
    textViews.add(badText);
    allTextValue = rootView.findViewById(R.id.evaluate_list_top_all_text_value);
    goodsTextValue = rootView.findViewById(R.id.evaluate_list_top_good_text_value);
    middleTextValue = rootView.findViewById(R.id.evaluate_list_top_middle_text_value);
    badTextValue = rootView.findViewById(R.id.evaluate_list_top_bad_text_value);
    // The rate label is kept out of textViewsValues, so onClick never recolours it.
    rateTextValue = rootView.findViewById(R.id.evaluate_list_top_rate_text_value);
    textViewsValues.add(allTextValue);
    textViewsValues.add(goodsTextValue);
    textViewsValues.add(middleTextValue);
    textViewsValues.add(badTextValue);
  }

  public void setHpl(String hpl) {
    rateTextValue.setText(hpl);
  }

  /**
   * A count that is null or empty shows as blank; otherwise it is shown exactly as given. For
   * example, a good count of null leaves that label blank, and "12" shows as 12.
   */
  public void setEvaluateNum(GoodsEvaluateNumBean goodsEvaluateNumBean) {
    if (TextUtils.isEmpty(goodsEvaluateNumBean.getQb())) {
      allTextValue.setText("");
    } else {
      allTextValue.setText(goodsEvaluateNumBean.getQb());
    }
    if (TextUtils.isEmpty(goodsEvaluateNumBean.getHp())) {
      goodsTextValue.setText("");
    } else {
      goodsTextValue.setText(goodsEvaluateNumBean.getHp());
    }
    if (TextUtils.isEmpty(goodsEvaluateNumBean.getZp())) {
      middleTextValue.setText("");
    } else {
      middleTextValue.setText(goodsEvaluateNumBean.getZp());
    }
    if (TextUtils.isEmpty(goodsEvaluateNumBean.getCp())) {
      badTextValue.setText("");
    } else {
      badTextValue.setText(goodsEvaluateNumBean.getCp());
    }

  }

  @Override
  public void onClick(View v) {
    // highlight the tapped tab, reset the others, and report the tapped tab's level
    for (int i = 0; i < layouts.size(); i++) {
      // Matching is by view id, so the four tab layouts need distinct ids.
      if (layouts.get(i).getId() == v.getId()) {
        textViews.get(i).setTextColor(getResources().getColor(R.color.color_f54842));
        textViewsValues.get(i).setTextColor(getResources().getColor(R.color.color_f54842));
        // Tapping the middle tab gives i = 2: it turns red, the listener receives levelArr[2],
        // which is "2", and the other three tabs turn grey. The listener is called directly, so it
        // must be set before a tab can be tapped.
        sendLevelStrListener.setSendLevelStrListener(levelArr[i]);
      } else {
        textViews.get(i).setTextColor(getResources().getColor(R.color.color_444444));
        textViewsValues.get(i).setTextColor(getResources().getColor(R.color.color_444444));
      }
    }

  }

  /**
   * Callback that receives the level string of the tapped tab.
   */
  public interface SendLevelStrListener {
    void setSendLevelStrListener(String levelStr);
  }

  private SendLevelStrListener sendLevelStrListener;

  /**
   * Replaces any earlier listener; only the latest one is notified.
   */
  public void setSendLevelStrListener(SendLevelStrListener levelStrListener) {
    this.sendLevelStrListener = levelStrListener;
  }
}
