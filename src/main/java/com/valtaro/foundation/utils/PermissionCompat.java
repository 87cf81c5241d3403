/*
 * Wraps Android runtime permission requests for phone state, storage, camera and fine location,
 * plus a check that a location provider is switched on. Requests and permission checks run only
 * above API level 22; below it permissions are granted at install, so checks report true and
 * requests do nothing. Answers reach the activity's onRequestPermissionsResult with the request
 * code used.
 */
package com.valtaro.foundation.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionCompat {

    /**
     * Request codes echoed back to the activity's result callback to tell which request answered.
     */
    public static final int REQUEST_LOCATION = 12;
    public static final int REQUEST_STATE = 10;
    private static final int REQUEST_CAMERA = 11;

    /**
     * Prompts for all three permission sets in one call under REQUEST_STATE, without skipping
     * those already granted.
     */
    public static void init(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<String> perms = new ArrayList<>(6);
            Collections.addAll(perms, PS_PHONE_STATE);
            Collections.addAll(perms, PS_CAMERA);
            Collections.addAll(perms, PS_LOCATION);
            if (perms.size() == 0) return;
            String[] input = new String[perms.size()];
            for (int i = 0; i < input.length; i++) {
                input[i] = perms.get(i);
            }
            activity.requestPermissions(input, REQUEST_STATE);
        }
    }


    public static boolean hasLocationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Stops at the first location permission not granted.
            for (String ps : PS_LOCATION) {
                int ret = ActivityCompat.checkSelfPermission(activity, ps);
                if (ret != PackageManager.PERMISSION_GRANTED) return false;
            }
            return true;
        }
        return true;
    }


    public static void requestLocation(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            ActivityCompat.requestPermissions(activity, PS_LOCATION, REQUEST_LOCATION);
        }
    }

    /**
     * True when GPS or network location is switched on, independent of the app's permission; a
     * missing service counts as off.
     */
    public static boolean isLocationAble(Activity activity) {
        LocationManager service = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (service == null) return false;
        boolean gps = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }


    /**
     * These static arrays are set at class initialisation, before any method of the class runs.
     */
    public static final String[] PS_LOCATION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    private static final String[] PS_PHONE_STATE = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] PS_CAMERA = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Unlike init, asks only for camera and storage permissions not yet granted and returns
     * without prompting when all are held; calling Activity.checkSelfPermission directly relies on
     * the API 23 gate.
     */
    public static void requestCamera(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<String> perms = new ArrayList<>(3);
            for (String ps : PS_CAMERA) {
                int ret = activity.checkSelfPermission(ps);
                if (ret != PackageManager.PERMISSION_GRANTED) perms.add(ps);
            }
            if (perms.size() == 0) return;
            String[] input = new String[perms.size()];
            for (int i = 0; i < perms.size(); i++) {
                input[i] = perms.get(i);
            }
            activity.requestPermissions(input, REQUEST_CAMERA);
        }
    }
}
