/*
 * Dialog with three pickers for year, month and day that never offer a date after today. The
 * constructor records today both as the upper bound (dangnian, dangyue, dangri) and as the
 * starting selection (year, month, day). onCreate fills the pickers and attaches listeners that
 * rebuild the lower pickers whenever a higher one changes. Picking a year or a month resets the
 * later fields to 1 and refills their lists. The confirm button passes a formatted string and the
 * three numbers to OnSelectTime, then closes.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.widget.PickerView1;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @comment:选择时间
 */
public class SelectTimeDialog extends Dialog {
    private TextView btnLeft;
    private TextView btnRight;
    private PickerView1 nian, yue, ri;
    private ArrayList<String> arrayListRi = new ArrayList<>();
    private ArrayList<String> arrayListNian = new ArrayList<>();
    private ArrayList<String> arrayListYue = new ArrayList<>();
    /**
     * dangnian, dangyue and dangri hold today's date as upper bounds; year, month and day hold the
     * current selection, with month counted from 1.
     */
    private int dangnian, year;

    public void setOnSelectTime(OnSelectTime onSelectTime) {
        this.onSelectTime = onSelectTime;
    }

    private int dangyue, month;
    private int dangri, day;

    /**
     * Only the context is passed on; today's date comes from the device calendar, with
     * Calendar.MONTH shifted by one so that January is 1.
     */
    public SelectTimeDialog(Context context, int theme, int start, int end) {
        super(context);
        Calendar c = Calendar.getInstance();
        dangnian = c.get(Calendar.YEAR);
        year = dangnian;
        dangyue = c.get(Calendar.MONTH) + 1;
        month = dangyue;
        dangri = c.get(Calendar.DATE);
        day = dangri;
    }

    /**
     * Receives a display string plus the selected year, month (1 to 12) and day.
     */
    public interface OnSelectTime {
        public void onSelect(String timeString, int year, int month, int day);
    }

    OnSelectTime onSelectTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selecttime);
        nian = (PickerView1) findViewById(R.id.nian);
        yue = (PickerView1) findViewById(R.id.yue);
        ri = (PickerView1) findViewById(R.id.ri);
        btnLeft = (TextView) findViewById(R.id.btn_left);
        btnRight = (TextView) findViewById(R.id.btn_right);
        btnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The left button closes without reporting anything.
                dismiss();

            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Values are not zero-padded, so 7 March 2021 yields "2021-3-7" after the prefix;
                // setOnSelectTime must be called first, because the callback is used without a
                // check.
                onSelectTime.onSelect("添加时间     " + year + "-"
                        + month + "-" + day, year, month, day);
                dismiss();
            }
        });

        arrayListNian = new ArrayList<String>();
        // Lists each year from 1970 through the current one; a current year of 2024 gives 55
        // entries, and the break stops the list at the current year.
        for (int i = 0; i <= dangnian - 1970; i++) {
            arrayListNian.add((1970 + i) + "");
            if ((1970 + i) == dangnian) {
                break;
            }
        }

        nian.setData(arrayListNian);
        nian.setSelected(arrayListNian.size() - 3);

        arrayListYue = new ArrayList<String>();
        // Months run only up to today's month, and the days below only up to today's day, because
        // the first selection is today.
        for (int i = 0; i < dangyue; i++) {
            arrayListYue.add(1 + i + "");
        }
        yue.setData(arrayListYue);

        yue.setSelected(dangyue + 2);
        arrayListRi = new ArrayList<>();
        for (int i = 0; i < dangri; i++) {
            arrayListRi.add((1 + i) + "");
        }
        ri.setData(arrayListRi);
        ri.setSelected(dangri + 2);

        ri.setOnSelectListener(new PickerView1.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // Texts equal to a single space or "-1" are skipped before parsing; any other text
                // is taken as the day number.
                if (!" ".equals(text) && !"-1".equals(text)) {
                    day = Integer.parseInt(text);
                }
            }
        });

        nian.setOnSelectListener(new PickerView1.onSelectListener() {

            @Override
            public void onSelect(String text) {
                if (!" ".equals(text) && !"-1".equals(text)) {
                    year = Integer.parseInt(text);
                    // The month list is rebuilt in place: up to today's month for the current
                    // year, all twelve months for any other year.
                    arrayListYue.clear();
                    if (year == dangnian) {
                        for (int i = 0; i < dangyue; i++) {
                            arrayListYue.add(1 + i + "");
                        }
                        yue.setData(arrayListYue);
                        yue.setSelected(3);
                    } else {
                        for (int i = 0; i < 12; i++) {
                            arrayListYue.add(1 + i + "");
                        }
                        yue.setData(arrayListYue);
                        yue.setSelected(3);
                    }
                    // Days are refilled with 31 entries whatever the month, until a month is
                    // picked; the month and day fields then restart at 1.
                    arrayListRi.clear();

                    for (int i = 0; i < 31; i++) {
                        arrayListRi.add((1 + i) + "");
                    }
                    ri.setData(arrayListRi);
                    ri.setSelected(3);
                    day = 1;
                    month = 1;
                }
            }
        });

        yue.setOnSelectListener(new PickerView1.onSelectListener() {

            @Override
            public void onSelect(String text) {
                if (!" ".equals(text) && !"-1".equals(text)) {
                    month = Integer.parseInt(text);
                    arrayListRi.clear();

                    // For the current year and month, days stop at today, which keeps future dates
                    // out of reach.
                    if (year == dangnian && month == dangyue) {
                        for (int i = 0; i < dangri; i++) {
                            arrayListRi.add((1 + i) + "");
                        }
                        ri.setData(arrayListRi);
                        ri.setSelected(3);
                    } else {
                        // Other months get 31, 28 or 30 days by month number. February gets
                        // 29 in leap years.
                        if ("1".equals(text) || "3".equals(text)
                                || "5".equals(text) || "7".equals(text)
                                || "8".equals(text) || "10".equals(text)
                                || "12".equals(text)) {
                            for (int i = 0; i < 31; i++) {
                                arrayListRi.add((1 + i) + "");
                            }
                            ri.setData(arrayListRi);
                            ri.setSelected(3);
                        } else if ("2".equals(text)) {
                            // Gregorian leap rule: 2024 and 2000 give 29 days, while 1900 gives 28
                            // because it is divisible by 100 but not by 400.
                            int febDays = ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) ? 29 : 28;
                            for (int i = 0; i < febDays; i++) {
                                arrayListRi.add((1 + i) + "");
                            }
                            ri.setData(arrayListRi);
                            ri.setSelected(3);
                        } else {
                            for (int i = 0; i < 30; i++) {
                                arrayListRi.add((1 + i) + "");
                            }
                            ri.setData(arrayListRi);
                            ri.setSelected(3);
                        }
                    }
                    // Any month change sets the stored day to 1 until the day picker reports a new
                    // choice.
                    day = 1;
                }
            }
        });

    }
}
