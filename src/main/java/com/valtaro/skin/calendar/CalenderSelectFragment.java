/*
 * Shows a calendar that ends on the last day of the current month, lets the user pick a start and
 * end date, and sends that range back to the screen that opened it. onCreate reads a scroll flag
 * and any earlier range from the routing bundle. onViewCreated sets up the calendar, can reselect
 * and scroll to that range, and wires the confirm button. The two select callbacks keep
 * mCalendarEntity in step with what the calendar shows: one tap clears it and hides the button
 * row, and a second tap fills both dates and shows the row. Confirm only sends a range that has
 * both dates set.
 */
package com.valtaro.skin.calendar;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.oxandon.calendar.adapter.CalendarAdapter;
import com.oxandon.calendar.protocol.OnCalendarSelectListener;
import com.oxandon.calendar.utils.DateUtils;
import com.oxandon.calendar.utils.TimeUtil;
import com.oxandon.calendar.view.CalendarView;
import com.oxandon.mvp.env.MvpEvent;
import com.valtaro.skin.R;
import com.valtaro.skin.comm.ISkinLabel;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;

import java.util.Date;

public class CalenderSelectFragment extends SkinFragment implements OnCalendarSelectListener {

    private LinearLayout mLlBtn;
    boolean isScrollToBottom = false;
    private CalendarEntity mCalendarEntity;

    @Override
    public String getName() {
        return "时间选择";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = routing().bundle();
        // Bundle.getBoolean gives false when the key is absent, so by default the view does not
        // scroll.
        isScrollToBottom = bundle.getBoolean(ISkinLabel.TYPE_BOOLEAN_FLAG);
        // This is null when the caller passed no earlier range, and then isCalendarHasValue
        // reports false.
        mCalendarEntity = bundle.getParcelable(ISkinLabel.OBJ_PARCELABLE1);
    }

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setHead(true).setBack(true).setXml(R.layout.calender_date_select_layout);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        View mView = getLayout();
        mLlBtn = (LinearLayout) mView.findViewById(R.id.ll_button);
        CalendarView calendarView = (CalendarView) mView.findViewById(R.id.cv_calendar);
        Date currentDate = new Date(System.currentTimeMillis());
        Date monthLastDay = DateUtils.getLastDayFromMonth(currentDate);
        Date startDate = DateUtils.getDayYearAgo(monthLastDay);
        // The listener and the start and end notes are set on the adapter before show() builds the
        // months.
        calendarView.getAdapter().valid(null, TimeUtil.dateText(currentDate.getTime(), "yyyy-MM-dd"));
        calendarView.getAdapter().setOnCalendarSelectListener(this);
        calendarView.getAdapter().intervalNotes("开始", "结束");
        calendarView.show(startDate, monthLastDay);
        if (isScrollToBottom) {
            RecyclerView recyclerView = calendarView.bodyView();
            CalendarAdapter adapter = calendarView.getAdapter();
            int targetPosition;
            // With a complete earlier range, that range is selected again and the list jumps to
            // the row of its start date. Otherwise it jumps to the adapter's last item.
            if (isCalendarHasValue()) {
                adapter.select(mCalendarEntity.getStartDate(), mCalendarEntity.getEndDate());
                targetPosition = adapter.getTargetDatePosition(mCalendarEntity.getStartDate());
                Log.d("debug", "=======targetPosition========" + targetPosition);
            } else {
                targetPosition = adapter.getItemCount() - 1;
            }
            recyclerView.scrollToPosition(targetPosition);
        }

        Button bt_sure = (Button) mView.findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a range with both dates set is sent. Otherwise a toast appears and the
                // screen stays open.
                if (isCalendarHasValue()) {
                    //业务数据回传
                    MvpEvent.singleCast(routing().request(), mCalendarEntity);
                    getActivity().finish();
                } else {
                    getHintView().showToast("选择的日期不能为空", -1);
                }
            }
        });
    }

    /**
     * True only when the entity exists and both its dates are non-null.
     */
    public boolean isCalendarHasValue() {
        if (mCalendarEntity == null) {
            return false;
        } else if (mCalendarEntity.getStartDate() != null && mCalendarEntity.getEndDate() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCalendarSingleSelect(@NonNull Date date) {
        // A single tap starts a new range, so both dates are cleared. A confirm before the second
        // tap then shows the toast instead of sending half a range.
        mLlBtn.setVisibility(View.GONE);
        if (mCalendarEntity == null) {
            mCalendarEntity = new CalendarEntity();
        }
        mCalendarEntity.setStartDate(null);
        mCalendarEntity.setEndDate(null);
    }

    @Override
    public void onCalendarBothSelect(@NonNull Date startDate, @NonNull Date endDate) {
        // Both ends are now chosen, so the button row is shown and the entity holds the full range
        // for confirm.
        mLlBtn.setVisibility(View.VISIBLE);
        if (mCalendarEntity == null) {
            mCalendarEntity = new CalendarEntity();
        }
        mCalendarEntity.setStartDate(startDate);
        mCalendarEntity.setEndDate(endDate);
    }
}
