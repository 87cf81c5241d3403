// The maker's calendar library (com.oxandon.calendar), written here from its callers.
package com.oxandon.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oxandon.calendar.protocol.OnCalendarSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One item per month. A first tap chooses a single date, a tap on a later (or the same) date closes the range,
 * a tap before the first date starts again from there; the next tap after a range starts a new one.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MonthHolder> {

    /**
     * Opaque ARGB colours: start and end cells are filled with the first, days strictly between
     * them with the second, and days outside the valid bounds get the third as their text colour.
     */
    private static final int COLOR_SELECTED = 0xFF2196F3;
    private static final int COLOR_INTERVAL = 0xFFBBDEFB;
    private static final int COLOR_DISABLED = 0xFFCCCCCC;

    /**
     * Each entry is the first day of a month at local midnight, so the equality checks in
     * getTargetDatePosition match it exactly.
     */
    private final List<Date> months = new ArrayList<>();
    private Date validFrom;
    private Date validTo;
    private String startNote = "";
    private String endNote = "";
    /**
     * Both are kept at local midnight so that date.equals in bindDay matches the day cells; end is
     * null while the range is open and is never set before start.
     */
    private Date start;
    private Date end;
    private OnCalendarSelectListener listener;

    /**
     * the months from start's to end's
     */
    public void show(Date start, Date end) {
        // Builds one entry per month from start's month to end's, inclusive: a start in
        // mid-November and an end in early January give November, December and January, three
        // items. The list stays empty when end's month precedes start's.
        months.clear();
        Calendar month = monthOf(start);
        Date last = monthOf(end).getTime();
        while (!month.getTime().after(last)) {
            months.add(month.getTime());
            month.add(Calendar.MONTH, 1);
        }
        notifyDataSetChanged();
    }

    /**
     * only the days from..to ("yyyy-MM-dd", null for no bound) can be chosen
     */
    public void valid(String from, String to) {
        // An empty or unparseable bound also becomes null, meaning no bound. A parsed bound falls
        // at local midnight, so comparing it with the day cells includes the boundary days.
        validFrom = parse(from);
        validTo = parse(to);
        notifyDataSetChanged();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /**
     * the notes shown under the first and the last date of the range
     */
    public void intervalNotes(String startNote, String endNote) {
        // Null is stored as "", which bindDay treats as no note.
        this.startNote = startNote == null ? "" : startNote;
        this.endNote = endNote == null ? "" : endNote;
        notifyDataSetChanged();
    }

    public void select(Date startDate, Date endDate) {
        // Dates are cut to midnight. An end before the start, or an end given without a start, is
        // dropped, which leaves the range open.
        start = startDate == null ? null : dayOf(startDate);
        end = endDate == null || start == null || endDate.before(start) ? null : dayOf(endDate);
        notifyDataSetChanged();
        // The listener is told just as it is after a tap, but nothing is reported when no start
        // was given.
        if (listener != null && start != null) {
            if (end == null) {
                listener.onCalendarSingleSelect(start);
            } else {
                listener.onCalendarBothSelect(start, end);
            }
        }
    }

    /**
     * the position of date's month, -1 when it is not shown
     */
    public int getTargetDatePosition(Date date) {
        if (date == null) {
            return -1;
        }
        // monthOf yields the same first-of-month midnight values that show() stores, so indexOf's
        // Date.equals can find the month; a date outside the shown span gives -1.
        return months.indexOf(monthOf(date).getTime());
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MonthHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        // The calendar begins on the month's first day at midnight and is then moved cell by cell
        // through DAY_OF_MONTH.
        Calendar day = Calendar.getInstance();
        day.setTime(months.get(position));
        holder.title.setText(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月");
        // The number of blank cells before day 1, with Sunday as column 0. A month that starts on
        // a Wednesday gives 4 - 1 = 3, so cell 3 shows "1".
        int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < holder.cells.length; i++) {
            TextView cell = holder.cells[i];
            int number = i - offset + 1;
            // A row stays visible when its first cell comes before offset + days. With offset 6
            // and 31 days the limit is 37, so row 5 (cells 35..41) shows; with offset 0 and 28
            // days rows 4 and 5 are hidden.
            holder.rows[i / 7].setVisibility(i / 7 * 7 < offset + days ? View.VISIBLE : View.GONE);
            // Holders are recycled, so cells outside the month must be fully reset.
            // setOnClickListener(null) does not clear clickability on its own, which is why
            // setClickable(false) follows.
            if (number < 1 || number > days) {
                cell.setText("");
                cell.setBackgroundColor(Color.TRANSPARENT);
                cell.setOnClickListener(null);
                cell.setClickable(false);
                continue;
            }
            // getTime() makes a new Date for each cell, so each click listener captures its own
            // day.
            day.set(Calendar.DAY_OF_MONTH, number);
            bindDay(cell, day.getTime(), number);
        }
    }

    /**
     * Paints one day from the shared selection state and wires its tap. A day outside the valid
     * bounds gets no click, but it is still painted as selected if it is start or end.
     */
    private void bindDay(TextView cell, final Date date, int number) {
        // Both bounds are inclusive because a day equal to a bound is neither before nor after it.
        boolean enabled = (validFrom == null || !date.before(validFrom)) && (validTo == null || !date.after(validTo));
        boolean isStart = date.equals(start);
        boolean isEnd = date.equals(end);
        // When start and end fall on the same day, only the start note is shown.
        String note = isStart ? startNote : isEnd ? endNote : "";
        cell.setText(note.isEmpty() ? String.valueOf(number) : number + "\n" + note);
        if (isStart || isEnd) {
            cell.setBackgroundColor(COLOR_SELECTED);
            cell.setTextColor(Color.WHITE);
        } else if (start != null && end != null && date.after(start) && date.before(end)) {
            cell.setBackgroundColor(COLOR_INTERVAL);
            cell.setTextColor(Color.BLACK);
        } else {
            cell.setBackgroundColor(Color.TRANSPARENT);
            cell.setTextColor(enabled ? Color.BLACK : COLOR_DISABLED);
        }
        if (enabled) {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClick(date);
                }
            });
        } else {
            cell.setOnClickListener(null);
            cell.setClickable(false);
        }
    }

    private void onDayClick(@NonNull Date date) {
        // Starts a new range when nothing is chosen, when a range is already closed, or when the
        // tapped day is earlier than the start; otherwise the tap closes the range. With a start
        // on the 10th, a tap on the 5th restarts at the 5th, a tap on the 12th then closes 5–12,
        // and a tap on the 20th opens a new range.
        if (start == null || end != null || date.before(start)) {
            start = date;
            end = null;
            if (listener != null) {
                listener.onCalendarSingleSelect(date);
            }
        } else {
            end = date;
            if (listener != null) {
                listener.onCalendarBothSelect(start, end);
            }
        }
        // Every month is rebound, because the interval shading can span several items.
        notifyDataSetChanged();
    }

    /**
     * Returns the first day of the date's month at local midnight.
     */
    private static Calendar monthOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dayOf(date));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    private static Date dayOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static Date parse(String day) {
        if (day == null || day.isEmpty()) {
            return null;
        }
        try {
            // A new formatter is made on each call, and any ParseException becomes null, which
            // means no bound.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(day);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * a month: its title over six rows of seven days, Sunday first
     */
    public static class MonthHolder extends RecyclerView.ViewHolder {
        /**
         * cells are indexed row * 7 + column. 42 cells cover any month, since the largest need is
         * offset 6 + 31 days = 37.
         */
        final TextView title;
        final LinearLayout[] rows = new LinearLayout[6];
        final TextView[] cells = new TextView[42];

        MonthHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout month = (LinearLayout) itemView;
            month.setOrientation(LinearLayout.VERTICAL);
            // A RecyclerView item view needs RecyclerView.LayoutParams; the month takes the full
            // width and wraps its height.
            month.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            float density = context.getResources().getDisplayMetrics().density;
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(16);
            title.setTextColor(Color.BLACK);
            int padding = (int) (10 * density);
            title.setPadding(0, padding, 0, padding);
            month.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 48 dp in pixels; each cell also gets width 0 and weight 1 below, so the seven
            // columns share the row equally.
            int height = (int) (48 * density);
            for (int r = 0; r < rows.length; r++) {
                rows[r] = new LinearLayout(context);
                for (int c = 0; c < 7; c++) {
                    TextView cell = new TextView(context);
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextSize(14);
                    cells[r * 7 + c] = cell;
                    rows[r].addView(cell, new LinearLayout.LayoutParams(0, height, 1f));
                }
                month.addView(rows[r], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
