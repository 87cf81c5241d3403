/*
 * Checks notification and location access for a FoundActivity and guides the user to system
 * settings when access is missing. checkLocation goes through three steps: if location services
 * are off, it shows an alert that opens location settings; if the permission is missing, it
 * requests it; if it is granted, it starts location. The static needRestartFlag makes it call
 * start only once per recovery from a failed check. onCheckLocationResult either asks for the
 * permission again or, when Android will not show a rationale, sends the user to the app's
 * settings page.
 */
package com.valtaro.foundation.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.foundation.comm.FoundActivity;

public class LocationUtils {
    /**
     * The request code used here when the location permission is asked for again.
     */
    public static final int REQUEST_CODE = 5;

    /**
     * Shared by every activity that uses this class: each failed check sets it, and the next
     * successful check clears it and calls location.start().
     */
    private static boolean needRestartFlag = true;

    public static boolean checkNotification(FoundActivity activity) {
        // Returns true at once when notifications are enabled; otherwise it shows an alert whose
        // button opens this app's settings page and returns false.
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return true;
        }
        AlertTemple alertTemple = new AlertTemple();
        alertTemple.setTitle("请打开通知权限");
        alertTemple.setMessage("本APP的通知权限未打开，会影响到APP的功能使用，请点击设置去打开。");
        alertTemple.setNegativeText("");
        alertTemple.setPositiveText("设置");
        alertTemple.setPositiveClick(view -> showApplicationDetailsSetting(activity));
        activity.getHintView().showAlert(alertTemple, false);
        return false;
    }

    public static boolean checkLocation(FoundActivity activity, FoundLocation location) {
        if (!PermissionCompat.isLocationAble(activity)) {
            needRestartFlag = true;
            AlertTemple alertTemple = new AlertTemple();
            alertTemple.setTitle("请打开定位");
            alertTemple.setMessage("本APP的定位未打开，无法使用定位功能，请点击设置去打开。");
            alertTemple.setNegativeText("");
            alertTemple.setPositiveText("设置");
            alertTemple.setPositiveClick(view -> showLocationSourceSetting(activity));
            activity.getHintView().showAlert(alertTemple, false);
            return false;
        }
        // A missing permission triggers a request and returns false; the result is expected to
        // come back through onCheckLocationResult.
        if (!PermissionCompat.hasLocationPermission(activity)) {
            needRestartFlag = true;
            PermissionCompat.requestLocation(activity);
        } else {
            // Repeated successful checks return true without starting location again until a
            // failure sets the flag.
            if (needRestartFlag) {
                needRestartFlag = false;
                location.start();
            }
            return true;
        }
        return false;
    }

    public static void onCheckLocationResult(FoundActivity activity) {
        // shouldShowRequestPermissionRationale returns false after a denial with "don't ask
        // again", so the only route left is the app settings page.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, PermissionCompat.PS_LOCATION[0])) {
            AlertTemple alertTemple = new AlertTemple();
            alertTemple.setTitle("请打开定位权限");
            alertTemple.setMessage("本APP的定位权限未打开，会影响到APP的功能使用，请点击设置去打开。");
            alertTemple.setNegativeText("");
            alertTemple.setPositiveText("设置");
            alertTemple.setPositiveClick(view -> showApplicationDetailsSetting(activity));
            activity.getHintView().showAlert(alertTemple, false);
        } else {
            ActivityCompat.requestPermissions(activity, PermissionCompat.PS_LOCATION, REQUEST_CODE);
        }
    }


    /**
     * Opens the system details page for this package, where the user can grant permissions.
     */
    private static void showApplicationDetailsSetting(Activity context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * Opens the system location settings so that location services can be switched on.
     */
    private static void showLocationSourceSetting(Activity context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        context.startActivity(intent);
    }
}
