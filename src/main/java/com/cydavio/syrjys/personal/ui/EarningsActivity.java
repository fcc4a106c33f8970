/*
 * Shows an earnings screen with a start and end date filter and a list of entries. onCreate binds
 * views through ButterKnife, makes the system bars transparent, builds one shared date picker and
 * fills the list. onViewClicked points the picker's output at the tapped date row before showing
 * it, and the picker's callback writes the chosen day into that row. The monthly statement button
 * opens MonthlystatementbillActivity.
 */
package com.cydavio.syrjys.personal.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.adapter.MonthDetailsAdapter;
import com.cydavio.syrjys.personal.bean.MonthDetailsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//收入管理
public class EarningsActivity extends AppCompatActivity {


    @BindView(R.id.earnings_monthly_statement)
    Button earningsMonthlyStatement;
    @BindView(R.id.earnings_pre_tax)
    TextView earningsPreTax;
    @BindView(R.id.earnings_pre_tax1)
    TextView earningsPreTax1;
    @BindView(R.id.earnings_today)
    TextView earningsToday;
    @BindView(R.id.earnings_withdrawal)
    Button earningsWithdrawal;
    @BindView(R.id.revenue_earnings_pre_tax)
    TextView revenueEarningsPreTax;
    @BindView(R.id.earnings_start_date)
    TextView earningsStartDate;
    @BindView(R.id.earnings_start_date_rl)
    RelativeLayout earningsStartDateRl;
    @BindView(R.id.earnings_end_date)
    TextView earningsEndDate;
    @BindView(R.id.earnings_end_date_rl)
    RelativeLayout earningsEndDateRl;
    @BindView(R.id.bot)
    ImageView botImage;
    @BindView(R.id.top)
    ImageView topImage;
    @BindView(R.id.earnings_list)
    FillListView earnings_list;
    @BindView(R.id.earnings_type_shaixuan)
    RelativeLayout shaixuan;
    @BindView(R.id.earnings_type)
    TextView earningsType;
    @BindView(R.id.earnings_select)
    TextView earningsSelect;
    @BindView(R.id.earnings_start_date_text)
    TextView earningsStartDateText;
    @BindView(R.id.earnings_end_date_text)
    TextView earningsEndDateText;
    /**
     * Backing data of the list; it is filled once in onCreate and handed to MonthDetailsAdapter.
     */
    List<MonthDetailsBean> list = new ArrayList<>();
    /**
     * A single picker serves both date rows; which row it fills depends on textView and
     * textViewbot.
     */
    TimePickerView pvTime;
    /**
     * Targets of the next picked date, set in onViewClicked just before pvTime.show. The picker
     * opens only from those two branches, so both targets are set before onTimeSelect runs.
     */
    TextView textView;
    TextView textViewbot;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings);
        ButterKnife.bind(this);
        //状态栏透明
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above the layout extends under the status and navigation bars, and
            // both bars are made transparent.
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The picker shows year, month and day only; each pick shows a toast and writes the same
        // formatted text into both target views.
        pvTime = new TimePickerView.Builder(EarningsActivity.this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                Toast.makeText(getApplicationContext(), getTime(date), Toast.LENGTH_LONG).show();
                textView.setText(getTime(date));
                textViewbot.setText(getTime(date));


            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .isCenterLabel(false)
                .build();
        // Adds four entries built in code with identical values; no request is made here.
        MonthDetailsBean monthDetailsBean = new MonthDetailsBean();
        monthDetailsBean.setMoney("+123");
        monthDetailsBean.setName("陈晓");
        monthDetailsBean.setShouyitype("问诊收入");

        monthDetailsBean.setDate("2018.8.2");
        list.add(monthDetailsBean);
        MonthDetailsBean monthDetailsBean1 = new MonthDetailsBean();
        monthDetailsBean1.setMoney("+123");
        monthDetailsBean1.setName("陈晓");
        monthDetailsBean1.setShouyitype("问诊收入");
        monthDetailsBean1.setDate("2018.8.2");
        list.add(monthDetailsBean1);
        MonthDetailsBean monthDetailsBean2 = new MonthDetailsBean();
        monthDetailsBean2.setMoney("+123");
        monthDetailsBean2.setName("陈晓");
        monthDetailsBean2.setShouyitype("问诊收入");
        monthDetailsBean2.setDate("2018.8.2");
        list.add(monthDetailsBean2);
        MonthDetailsBean monthDetailsBean3 = new MonthDetailsBean();
        monthDetailsBean3.setMoney("+123");
        monthDetailsBean3.setName("陈晓");
        monthDetailsBean3.setShouyitype("问诊收入");
        monthDetailsBean3.setDate("2018.8.2");
        list.add(monthDetailsBean3);
        MonthDetailsAdapter monthDetailsAdapter = new MonthDetailsAdapter(this, list, R.layout.item_month_details);

        earnings_list.setAdapter(monthDetailsAdapter);
    }

    /**
     * The type filter and select views are bound here but match no case, so tapping them does
     * nothing.
     */
    @OnClick({R.id.earnings_type_shaixuan, R.id.earnings_start_date_rl, R.id.earnings_end_date_rl, R.id.earnings_select, R.id.earnings_monthly_statement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.earnings_monthly_statement://月账单
                Intent intent = new Intent();
                intent.setClass(EarningsActivity.this, MonthlystatementbillActivity.class);
                startActivity(intent);
                break;

            // The start and end rows differ only in which pair of views receives the date.
            case R.id.earnings_start_date_rl://开始时间
                textView = earningsStartDate;
                textViewbot=earningsStartDateText;
                pvTime.show();
                break;
            case R.id.earnings_end_date_rl://结束时间
                textView = earningsEndDate;
                textViewbot=earningsEndDateText;
                pvTime.show();
                break;

        }
    }


    /**
     * Formats a date as year.month.day, with month and day zero-padded to two digits, in the
     * default locale.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }
}
