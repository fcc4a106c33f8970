/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview): a picker of up to three
 * linked option wheels. The second wheel lists options2Items.get(first), the third
 * options3Items.get(first).get(second); turning a wheel refills the ones after it. Submit (or
 * returnData) hands the three indices to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    OptionsPickerView(Builder builder) {
        super(builder.context, builder.decorView, builder.layoutRes, builder.customListener,
                "取消", "确定", 3, builder.textColorCenter, builder.contentTextSize);
        this.listener = builder.listener;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels.get(0).setItems(options1Items);
        wheels.get(0).setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
            }
        });
        if (wheels.size() > 1) {
            wheels.get(1).setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fillThird();
                }
            });
        }
        fillSecond();
    }

    private void fillSecond() {
        if (wheels.size() < 2) {
            return;
        }
        int first = wheels.get(0).getValue();
        boolean shown = options2Items != null && first < options2Items.size();
        wheels.get(1).setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheels.get(1).setItems(shown ? options2Items.get(first) : null);
        fillThird();
    }

    private void fillThird() {
        if (wheels.size() < 3) {
            return;
        }
        int first = wheels.get(0).getValue();
        int second = wheels.get(1).getValue();
        boolean shown = options3Items != null && first < options3Items.size()
                && second < options3Items.get(first).size();
        wheels.get(2).setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        wheels.get(2).setItems(shown ? options3Items.get(first).get(second) : null);
    }

    /** Hands the wheels' current indices to the listener. */
    public void returnData() {
        onSubmit(null);
    }

    @Override
    void onSubmit(View clickView) {
        if (listener != null) {
            listener.onOptionsSelect(value(0), value(1), value(2), clickView);
        }
    }

    private int value(int wheel) {
        return wheel < wheels.size() ? wheels.get(wheel).getValue() : 0;
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private ViewGroup decorView;
        private int layoutRes;
        private CustomListener customListener;
        private int textColorCenter;
        private int contentTextSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** A layout shown instead of the button bar; customListener wires its views. */
        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        /** The wheels draw no divider of their own kind; kept for the callers. */
        public Builder setDividerType(WheelView.DividerType dividerType) {
            return this;
        }

        /** The wheels keep NumberPicker's own spacing; kept for the callers. */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** Text size of the wheels, in sp. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /** The wheels show no unit labels; kept for the callers. */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
