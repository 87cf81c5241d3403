/*
 * Walks from the signed-in main screen to the goods search, opens the date field's pop-up and
 * chooses a range from the 1st of the current month to today. The pop-up's sure button first
 * refuses an empty choice with a toast. After both day taps, it finishes the pop-up with the slide
 * animations. The range is then read from the seDate field of the GoodsSearchCndFragment kept from
 * the search screen, since the pop-up is a separate activity.
 */
package com.valtaro.skin.calendar;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oxandon.calendar.view.CalendarView;
import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.goods.view.search.GoodsSearchCndFragment;
import com.valtaro.skin.comm.CommonPopWindowActivity;
import com.valtaro.skin.search.SearchConditionsActivity;
import com.valtaro.skin.widget.SkinEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static com.valtaro.shipper.AppRun.click;
import static com.valtaro.shipper.AppRun.next;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.toastAfter;
import static com.valtaro.shipper.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods search's date field opens CalenderSelectFragment in CommonPopWindowActivity; the range chosen there goes
 * back to the search screen through MvpEvent.singleCast, and the window slides out.
 */
@RunWith(RobolectricTestRunner.class)
public class CalenderSelectFragmentTest {

    @Test
    public void aChosenRangeGoesBackToTheSearchScreen() {
        Activity main = AppRun.signIn("calendaruser");
        click(main, R.id.ll_search_group);
        FragmentActivity search = (FragmentActivity) next(main);
        assertTrue(search instanceof SearchConditionsActivity);
        GoodsSearchCndFragment conditions = shown(search, GoodsSearchCndFragment.class);
        click(search, R.id.seDate);
        FragmentActivity pop = (FragmentActivity) next(search);
        assertTrue(pop instanceof CommonPopWindowActivity);
        shown(pop, CalenderSelectFragment.class);

        // With no day tapped, the sure button shows this toast, and the test goes on in the same
        // pop-up.
        assertEquals("选择的日期不能为空", toastAfter(() -> click(pop, R.id.bt_sure)));
        Calendar today = Calendar.getInstance();
        // Calendar months count from 0, hence the +1. The month has no leading zero, so the fifth
        // month gives yyyy年5月.
        String title = today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月";
        // month() gives null until the current month is among the laid-out children of the
        // calendar body, so the lookup is retried through until.
        ViewGroup month = until(() -> month(((CalendarView) pop.findViewById(R.id.cv_calendar)).bodyView(), title));
        day(month, 1).performClick();
        // One tap only starts the range, so the button bar stays hidden until the second tap
        // closes the range.
        assertEquals(View.GONE, pop.findViewById(R.id.ll_button).getVisibility());
        day(month, today.get(Calendar.DAY_OF_MONTH)).performClick();
        assertEquals(View.VISIBLE, pop.findViewById(R.id.ll_button).getVisibility());
        click(pop, R.id.bt_sure);

        assertTrue(pop.isFinishing());
        assertEquals(R.anim.slide_in_left, shadowOf(pop).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_right, shadowOf(pop).getPendingTransitionExitAnimationResourceId());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-", Locale.getDefault());
        // On a 17th this expects yyyy-MM-01至yyyy-MM-17, with both dates formatted in the default
        // locale.
        String expected = format.format(today.getTime()) + "01至" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(today.getTime());
        SkinEditText date = (SkinEditText) conditions.getView().findViewById(R.id.seDate);
        assertEquals(expected, date.getEtBody().getText().toString());
    }

    /** The shown month of that title ("2024年5月"). */
    private static ViewGroup month(RecyclerView body, String title) {
        // Only the bound children are searched, and child 0 of each month view is its title
        // TextView.
        for (int i = 0; i < body.getChildCount(); i++) {
            ViewGroup month = (ViewGroup) body.getChildAt(i);
            if (title.equals(((TextView) month.getChildAt(0)).getText().toString())) return month;
        }
        return null;
    }

    /** The cell of that day in a month: its rows of seven cells follow the title. */
    private static View day(ViewGroup month, int number) {
        // r starts at 1 to skip the title at index 0.
        for (int r = 1; r < month.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) month.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                // Only the first line of a cell's text is compared, and with equals, so day 1 does
                // not match 10 to 19, and empty padding cells never match.
                if (cell.getText().toString().split("\n")[0].equals(String.valueOf(number))) return cell;
            }
        }
        // Failing here points at the missing day instead of at a later null dereference.
        throw new AssertionError("no day " + number);
    }
}
