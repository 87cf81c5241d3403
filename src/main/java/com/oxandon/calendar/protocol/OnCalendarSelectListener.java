// The maker's calendar library (com.oxandon.calendar), written here from its callers.
package com.oxandon.calendar.protocol;

import android.support.annotation.NonNull;

import java.util.Date;

public interface OnCalendarSelectListener {

    /**
     * a first date is chosen (the range is open)
     */
    void onCalendarSingleSelect(@NonNull Date date);

    /**
     * a second date, not before the first, closes the range
     */
    void onCalendarBothSelect(@NonNull Date startDate, @NonNull Date endDate);
}
