/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview): a date/time picker whose
 * wheels are year, month, day, hour, minute and second, each shown or not as setType says; it
 * starts at the present moment, keeps the day within the chosen month, and submit hands the
 * chosen Date to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;

    TimePickerView(Builder builder) {
        super(builder.context, null, 0, null, builder.cancelText, builder.submitText, 6, 0, 0);
        this.listener = builder.listener;
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // The year wheel spans a hundred years either side of the present year; the library's time
        // picker defaults to the years 1900 to 2100.
        wheels.get(0).setRange(year - 100, year + 100);
        wheels.get(1).setRange(1, 12);
        wheels.get(3).setRange(0, 23);
        wheels.get(4).setRange(0, 59);
        wheels.get(5).setRange(0, 59);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(now.get(Calendar.MONTH) + 1);
        fitDays();
        wheels.get(2).setValue(now.get(Calendar.DAY_OF_MONTH));
        wheels.get(3).setValue(now.get(Calendar.HOUR_OF_DAY));
        wheels.get(4).setValue(now.get(Calendar.MINUTE));
        wheels.get(5).setValue(now.get(Calendar.SECOND));
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        wheels.get(0).setOnValueChangedListener(monthChanged);
        wheels.get(1).setOnValueChangedListener(monthChanged);
        for (int i = 0; i < 6; i++) {
            wheels.get(i).setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
        }
    }

    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels.get(0).getValue(), wheels.get(1).getValue() - 1, 1);
        WheelView day = wheels.get(2);
        int chosen = day.getValue();
        day.setRange(1, month.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setValue(Math.max(1, Math.min(chosen, day.getMaxValue())));
    }

    @Override
    void onSubmit(View clickView) {
        if (listener == null) {
            return;
        }
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(wheels.get(0).getValue(), wheels.get(1).getValue() - 1, wheels.get(2).getValue(),
                wheels.get(3).getValue(), wheels.get(4).getValue(), wheels.get(5).getValue());
        listener.onTimeSelect(chosen.getTime(), clickView);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText = "取消";
        private String submitText = "确定";

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which wheels show: year, month, day, hours, minutes, seconds. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        /** The wheels show no unit labels; kept for the callers. */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
