// Stand-in for com.tbruyelle.rxpermissions2:rxpermissions (not served): asks the system for permissions and emits
// whether all were granted. Those already held (ContextCompat.checkSelfPermission) give true at once; the others
// are requested from a headless fragment, whose onRequestPermissionsResult gives the answer.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {

    private static final String TAG = "rxpermissions2";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks at once when called; the library asks only when the result is subscribed to.
     */
    public Observable<Boolean> request(final String... permissions) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        // Below Android M the library emits true; this stub emits false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // granted at install or never
            return Observable.just(false);
        }
        FragmentManager manager = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        AsyncSubject<Boolean> result = AsyncSubject.create();
        fragment.results.add(result);
        fragment.requestPermissions(missing.toArray(new String[missing.size()]), PermissionsFragment.REQUEST_CODE);
        return result;
    }

    /**
     * Headless: asks for the permissions and emits the answer to the waiting requests.
     */
    public static class PermissionsFragment extends Fragment {
        static final int REQUEST_CODE = 42;

        final List<AsyncSubject<Boolean>> results = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || results.isEmpty()) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            // Answers go to waiting requests in call order, not matched by permission name as in
            // the library.
            AsyncSubject<Boolean> result = results.remove(0);
            result.onNext(granted);
            result.onComplete();
        }
    }
}
