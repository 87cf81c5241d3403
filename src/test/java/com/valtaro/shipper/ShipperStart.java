package com.valtaro.shipper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -q test -Dtest=ShipperStart; the normal test run leaves it out): starts the app as
 * a phone's launcher would, against the stand-in server, lets the splash move on, and prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipperStart {

    @Test
    public void start() {
        Activity screen = AppRun.launch();
        // Gives the splash time to start its next screen before the loop looks for one.
        AppRun.settle(3000);
        Intent started;
        // Follows each started activity in turn until none is pending, so the screen printed is
        // the last one started.
        while ((started = shadowOf(screen).getNextStartedActivity()) != null) {
            screen = AppRun.start(started);
            AppRun.settle(1000);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // getGlobalVisibleRect is false for hidden or off-screen views, so they and their whole
        // subtree print nothing.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
