/*
 * Shows a sort bar with default, purchase-count, price and filter entries, and reports each tap to
 * a SendOrderStrListener as an order string plus a hide flag. The constructor inflates the layout,
 * looks up the views and registers this view as click listener on all four entries. The first
 * three entries sit at matching indexes in two parallel lists, so onClick can colour the tapped
 * entry's text and grey the others using one index. Price and count each keep a direction flag
 * that flips on every tap of that entry and is reset when any other entry is chosen.
 */
package com.cydavio.syrjys.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydavio.syrjys.R;

import java.util.ArrayList;
import java.util.List;

public class SearchView extends FrameLayout implements View.OnClickListener {


    private LinearLayout searchViewDefaultLayout;
    private LinearLayout searchViewNumLayout;
    private LinearLayout searchViewPriceLayout;
    private LinearLayout searchViewScreenLayout;
    private TextView searchViewDefaultText;
    private TextView searchViewNumText;
    private TextView searchViewPriceText;
    private TextView searchViewScreenText;
    private ImageView searchViewPriceArrows;
    /**
     * Texts of the default, count and price entries, in the same order as layouts; onClick pairs
     * the two lists by index, so they must be filled in step.
     */
    private List<TextView> textViews = new ArrayList<>();
    private List<LinearLayout> layouts = new ArrayList<>();
    /**
     * 0 makes the next price tap send descending order, 1 makes it send ascending.
     */
    private int priceArrows = 0;//0向上ArrowsTop或未选,1向下ArrowsBottom
    /**
     * Same toggle for the purchase-count entry.
     */
    private int xlArrows = 0;//0向上ArrowsTop或未选,1向下ArrowsBottom
    private ImageView searchViewxlArrows;
    /**
     * Must be set through setSendOrderStrListener before the first tap, because onClick calls it
     * without a null check.
     */
    private SendOrderStrListener sendOrderStrListener;
    private Context context;

    public SearchView(@NonNull Context context) {
        this(context, null);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.search_view, this);
        searchViewDefaultLayout = root.findViewById(R.id.search_view_default_layout);
        searchViewNumLayout = root.findViewById(R.id.search_view_num_layout);
        searchViewPriceLayout = root.findViewById(R.id.search_view_price_layout);
        searchViewPriceArrows = root.findViewById(R.id.search_view_price_arrows);
        searchViewxlArrows = root.findViewById(R.id.search_view_xl_arrows);
        searchViewScreenLayout = root.findViewById(R.id.search_view_screen_layout);

        searchViewDefaultLayout.setOnClickListener(this);
        searchViewNumLayout.setOnClickListener(this);
        searchViewPriceLayout.setOnClickListener(this);
        searchViewScreenLayout.setOnClickListener(this);

        // The filter layout is kept out of layouts and handled in its own onClick branch, so the
        // loop only walks the three sort entries.
        layouts.add(searchViewDefaultLayout);
        layouts.add(searchViewNumLayout);
        layouts.add(searchViewPriceLayout);


        searchViewDefaultText = root.findViewById(R.id.search_view_default_text);
        searchViewNumText = root.findViewById(R.id.search_view_num_text);
        searchViewPriceText = root.findViewById(R.id.search_view_price_text);
        searchViewScreenText = root.findViewById(R.id.search_view_screen_text);


        textViews.add(searchViewDefaultText);
        textViews.add(searchViewNumText);
        textViews.add(searchViewPriceText);


        searchViewPriceArrows = root.findViewById(R.id.search_view_price_arrows);

    }

    /**
     * 排序: "" 默认    pasc 资源价格由低到高   pdesc资源价格由高到低  sasc 购买量由低到高  sdesc 资源购买量由高到低
     */
    @Override
    public void onClick(View view) {

        // The filter entry sends the literal 筛选 with isHide true, greys the three sort texts and
        // resets both arrows and flags, so the next price or count tap starts from descending
        // again.
        if (view.getId() == R.id.search_view_screen_layout) {
            searchViewScreenText.setTextColor(getResources().getColor(R.color.color_f54842));
            sendOrderStrListener.sendOrderListener("筛选", true);
            searchViewNumText.setTextColor(getResources().getColor(R.color.color_444444));
            searchViewPriceText.setTextColor(getResources().getColor(R.color.color_444444));
            searchViewDefaultText.setTextColor(getResources().getColor(R.color.color_444444));

            searchViewxlArrows.setImageResource(R.drawable.arrows_top_down);
            searchViewPriceArrows.setImageResource(R.drawable.arrows_top_down);

            xlArrows = 0;
            priceArrows = 0;
        } else {
            searchViewScreenText.setTextColor(getResources().getColor(R.color.color_444444));
            // Walks the three sort entries by index: the tapped one gets the highlight colour and
            // its own action, and every other one is greyed.
            for (int i = 0; i < layouts.size(); i++) {
                if (layouts.get(i).getId() == view.getId()) {
                    textViews.get(i).setTextColor(getResources().getColor(R.color.color_f54842));
                    if (layouts.get(i).getId() == R.id.search_view_price_layout) {
                        // With priceArrows 0 a tap shows the down arrow, stores 1 and sends pdesc;
                        // the next tap shows the up arrow, stores 0 and sends pasc.
                        if (priceArrows == 0) {
                            searchViewPriceArrows.setImageResource(R.drawable.arrows_bootom);
                            priceArrows = 1;
                            sendOrderStrListener.sendOrderListener("pdesc", false);

                        } else {
                            searchViewPriceArrows.setImageResource(R.drawable.arrows_top);
                            priceArrows = 0;
                            sendOrderStrListener.sendOrderListener("pasc", false);

                        }
                        // Choosing price resets the count arrow and flag, so a later count tap
                        // starts with sdesc.
                        searchViewxlArrows.setImageResource(R.drawable.arrows_top_down);
                        xlArrows = 0;
                    } else if (layouts.get(i).getId() == R.id.search_view_num_layout) {
                        if (xlArrows == 0) {
                            searchViewxlArrows.setImageResource(R.drawable.arrows_bootom);
                            xlArrows = 1;
                            sendOrderStrListener.sendOrderListener("sdesc", false);
                        } else {
                            searchViewxlArrows.setImageResource(R.drawable.arrows_top);
                            xlArrows = 0;
                            sendOrderStrListener.sendOrderListener("sasc", false);
                        }
                        searchViewPriceArrows.setImageResource(R.drawable.arrows_top_down);
                        priceArrows = 0;
                    } else if (layouts.get(i).getId() == R.id.search_view_default_layout) {
                        // Default sends an empty order string and resets both toggles, so price
                        // and count both start from descending afterwards.
                        sendOrderStrListener.sendOrderListener("", false);
                        searchViewPriceArrows.setImageResource(R.drawable.arrows_top_down);
                        priceArrows = 0;
                        searchViewxlArrows.setImageResource(R.drawable.arrows_top_down);
                        xlArrows = 0;
                    }
                } else {
                    textViews.get(i).setTextColor(getResources().getColor(R.color.color_444444));
                }
            }
        }

    }

    /**
     * Only one receiver is kept; a later call replaces the earlier one.
     */
    public void setSendOrderStrListener(SendOrderStrListener sendOrderStrListener) {
        this.sendOrderStrListener = sendOrderStrListener;
    }

    public interface SendOrderStrListener {
        /**
         * orderStr is one of the sort keys or 筛选; isHide is true only for the filter entry.
         */
        void sendOrderListener(String orderStr, boolean isHide);
    }
}
