/*
 * Opens SkinPackagePicker on the login screen, finds its wheel in the latest dialog's view tree
 * and checks that the wheel lists every cargo_package entry. Choosing index 2 and pressing 确定
 * closes the picker and hands that package to the listener once. Showing the picker again and
 * pressing 取消 closes it without another listener call.
 */
package com.valtaro.skin.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.valtaro.shipper.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The package picker that publishing a goods shows: the wheel lists the cargo_package array and the submit hands the
 * chosen package to the listener; cancel hands nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinPackagePickerTest {

    @Test
    public void submitHandsBackTheChosenPackageAndCancelNothing() {
        Activity host = AppRun.loginScreen();
        String[] packages = host.getResources().getStringArray(R.array.cargo_package);
        List<String> picked = new ArrayList<>();
        SkinPackagePicker picker = new SkinPackagePicker(host);
        picker.setOnPickListener(picked::add);
        // The wait comes before show so that the wheel already has its items when it is counted.
        settle(300); // the list is read off the main thread

        picker.show();
        WheelView wheel = find(ShadowDialog.getLatestDialog(), WheelView.class);
        assertEquals(packages.length, wheel.getAdapter().getItemsCount());
        // Index 2 assumes that cargo_package has at least three entries.
        wheel.setCurrentItem(2);
        press(ShadowDialog.getLatestDialog(), "确定");
        assertFalse(picker.isShow());
        assertEquals(Collections.singletonList(packages[2]), picked);

        picker.show();
        assertTrue(picker.isShow());
        press(ShadowDialog.getLatestDialog(), "取消");
        assertFalse(picker.isShow());
        // Still one entry: cancel did not reach the listener.
        assertEquals(1, picked.size());
    }

    private static void press(Dialog dialog, String text) {
        find(dialog, TextView.class, text).performClick();
    }

    private static <T extends View> T find(Dialog dialog, Class<T> cls) {
        return find(dialog, cls, null);
    }

    /**
     * Walks the decor view breadth-first, using the list as a queue, and returns the first view of
     * the class. A non-null text also requires equal TextView text, so text is only passed with
     * TextView classes, as press does.
     */
    private static <T extends View> T find(Dialog dialog, Class<T> cls, String text) {
        List<View> views = new ArrayList<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (cls.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
                return cls.cast(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        // No match fails the test with the class name and the wanted text.
        throw new AssertionError("no " + cls.getSimpleName() + " " + text);
    }
}
