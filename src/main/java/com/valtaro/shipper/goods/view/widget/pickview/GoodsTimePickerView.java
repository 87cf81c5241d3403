/*
 * Time picker that keeps TimePickerView's behaviour but supplies a GoodsWheelTime for its wheels.
 * Its Builder overrides the chained setters only to return the narrower Builder type, so a chain
 * can end in build() and get a GoodsTimePickerView.
 */
package com.valtaro.shipper.goods.view.widget.pickview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.view.WheelTime;

import java.util.Calendar;

/**
 * 装货时间选择: 分钟只有 0 和 30 两档(GoodsWheelTime)
 */
public class GoodsTimePickerView extends TimePickerView {

    public GoodsTimePickerView(Builder builder) {
        super(builder);
    }

    @Override
    protected WheelTime createWheelTime(View view, boolean[] type) {
        // The hook through which this picker gets its wheels; view and type pass through
        // unchanged, with centred gravity and the value 18 given as is.
        return new GoodsWheelTime(view, type, Gravity.CENTER, 18);
    }

    public static class Builder extends TimePickerView.Builder {

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context, listener);
        }

        /**
         * Setters not overridden here return TimePickerView.Builder, so a chain that calls one
         * last sees build() typed as TimePickerView.
         */
        @Override
        public Builder setOutSideCancelable(boolean cancelable) {
            super.setOutSideCancelable(cancelable);
            return this;
        }

        @Override
        public Builder setDate(Calendar date) {
            super.setDate(date);
            return this;
        }

        @Override
        public Builder isCyclic(boolean cyclic) {
            super.isCyclic(cyclic);
            return this;
        }

        @Override
        public Builder setType(boolean[] type) {
            super.setType(type);
            return this;
        }

        @Override
        public GoodsTimePickerView build() {
            // Hands this builder and everything set on it to the picker's constructor.
            return new GoodsTimePickerView(this);
        }
    }
}
