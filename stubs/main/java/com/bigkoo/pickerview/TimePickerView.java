// Stand-in for com.bigkoo:pickerview (not served): a bottom dialog of date/time wheels (a WheelTime);
// submit hands the chosen Date and the view given to show(View) to the OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.view.WheelTime;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final PickerDialog dialog;
    private final WheelTime wheelTime;
    private View clickView;

    public TimePickerView(Builder builder) {
        final OnTimeSelectListener listener = builder.listener;
        LinearLayout body = new LinearLayout(builder.context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        wheelTime = createWheelTime(body, builder.type);
        wheelTime.setCyclic(builder.cyclic);
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        wheelTime.setPicker(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND));
        dialog = new PickerDialog(builder.context, null, body, builder.outSideCancelable,
                PickerDialog.DEFAULT_BUTTON_COLOR, PickerDialog.DEFAULT_BUTTON_COLOR, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTimeSelect(wheelTime.getTime(), clickView);
                }
            }
        });
    }

    /**
     * the wheels this picker shows, added to view; a subclass may give its own WheelTime
     */
    protected WheelTime createWheelTime(View view, boolean[] type) {
        return new WheelTime(view, type, Gravity.CENTER, 18);
    }

    public void show(View v) {
        clickView = v;
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean outSideCancelable = true;
        private Calendar date;
        private boolean cyclic;
        private boolean[] type = new boolean[]{true, true, true, false, false, false};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
