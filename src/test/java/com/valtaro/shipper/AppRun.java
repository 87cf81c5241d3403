package com.valtaro.shipper;

import android.app.Activity;
import android.provider.MediaStore;
import android.net.Uri;
import android.database.Cursor;
import android.content.ContentValues;
import android.content.ContentResolver;
import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.valtaro.shipper.common.GlobalHandle;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.shipper.member.view.MainPersonFragment;
import com.valtaro.shipper.member.view.login.LoginActivity;
import com.valtaro.skin.comm.SkinListViewFragment;

import com.valtaro.shipper.stub.Account;
import com.valtaro.shipper.stub.StubEnvironment;
import com.valtaro.shipper.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.nio.file.Files;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.io.File;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a phone would: starts activities from their intents, lets the main looper and
 * the app's background requests (real threads, against the stand-in server) run, and follows the screens it opens.
 */
public final class AppRun {
    private AppRun() {
    }

    /**
     * Static, so it keeps counting across tests in the same JVM and each new account gets a
     * distinct mobile number.
     */
    private static int accounts = 0;

    public static StubServer server() {
        return StubEnvironment.server();
    }

    /** Starts the app, past the first-run guide, to the login screen (nobody is logged in). */
    public static Activity loginScreen() {
        // Marks the first-run guide as seen so the launcher activity goes straight on towards
        // login.
        GlobalHandle.get().getPfcGlobal().setLeading();
        Activity login = next(launch());
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) until(() -> activity.findViewById(id))).setText(text);
    }

    /** A new shipper account on the server (password abc123), logged in from the login screen: the main screen. */
    public static MainActivity signIn(String loginName) {
        // 1370000 plus four zero-padded digits: the first account gets 13700000001. Past 9999 the
        // number grows to 12 digits.
        return signIn(server().addAccount(loginName, "abc123", String.format("1370000%04d", ++accounts)));
    }

    /** That account (password abc123, seeded on the server as a test needs it), logged in: the main screen. */
    public static MainActivity signIn(Account account) {
        return logIn(loginScreen(), account.loginName);
    }

    /** Logs in from that login screen with the login name and password abc123: the main screen. */
    public static MainActivity logIn(Activity login, String loginName) {
        type(login, R.id.etAccount, loginName);
        type(login, R.id.etPassword, "abc123");
        click(login, R.id.btLogin);
        return (MainActivity) next(login);
    }

    /** Starts the app as the launcher does: the manifest's launcher activity. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity", intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // Only explicit intents work here: a null component throws a NullPointerException.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() creates, starts, resumes and shows the activity, so its views are laid out
            // before any click.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app run for about that long: background threads go on, main looper tasks and delays are run. */
    public static void settle(long millis) {
        // Wall-clock time, because background requests run on real threads. The main looper is
        // advanced in 20 ms steps beside real sleeps, and at least one step runs even for 0 ms.
        long end = System.currentTimeMillis() + millis;
        do {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the app until the condition holds (20 s at most). */
    public static <T> T until(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            settle(50);
            T value = condition.get();
            // null and Boolean.FALSE both mean not yet. Any other value, such as TRUE or a view,
            // ends the wait and is returned.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        // The last toast often carries the app's error message, so it is added to the failure.
        throw new AssertionError("the app did not get there in time; its last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The activity that the given one opened next, started. */
    public static Activity next(Activity from) {
        // getNextStartedActivity consumes the intent, so each started activity can be taken only
        // once.
        Intent intent = until(() -> shadowOf(from).getNextStartedActivity());
        return start(intent);
    }

    /** The activity's fragment of that class once it is added and not hidden (the one shown). */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> cls) {
        // Fragments that are added but hidden are skipped. The first shown instance wins.
        return until(() -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> cls.isInstance(f) && f.isAdded() && !f.isHidden())
                .map(cls::cast).findFirst().orElse(null));
    }

    /** Opens the person page's entry of that id (R.id.st_address, st_carrier, st_receipt, ...): the screen it starts. */
    public static FragmentActivity personEntry(MainActivity main, int entryId) {
        // Page 2 must be current before MainPersonFragment counts as shown.
        main.setCurrentItem(2);
        shown(main, MainPersonFragment.class).getView().findViewById(entryId).performClick();
        return (FragmentActivity) next(main);
    }

    /** The list's row at that position once it is laid out on screen. */
    public static View row(SkinListViewFragment<?, ?> list, int position) {
        RecyclerView view = list.getRecyclerView();
        // A row gets a view holder only once it is scrolled into layout, so the lookup waits for
        // that pass.
        view.scrollToPosition(position);
        return until(() -> {
            RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    public static void click(Activity activity, int id) {
        // Waits for the view to exist, which also lets the app run at least 50 ms before the
        // click.
        View view = until(() -> activity.findViewById(id));
        view.performClick();
    }

    /** A shown view that meets the test in a window on screen (the newest window first: dialogs, popups), or null. */
    public static View onScreen(Predicate<View> test) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Windows are walked newest first, so dialogs and popups are searched before the activity
        // below them. Within each window the search is breadth-first.
        for (int w = windows.size() - 1; w >= 0; w--) {
            View root = windows.get(w);
            Deque<View> views = new ArrayDeque<>(Collections.singleton(root));
            while (!views.isEmpty()) {
                View v = views.poll();
                // isShown needs every ancestor visible, so views of hidden fragments are passed
                // over.
                if (v.isShown() && test.test(v)) return v;
                for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return null;
    }

    /** Taps the view showing exactly that text in any window (a button, an alert's button, a list's item). */
    public static void tap(String text) {
        View view = until(() -> onScreen(v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())));
        // A text inside a list item is clicked through its AdapterView, so the list's item click
        // listener runs.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                list.performItemClick(child, list.getPositionForView(child), 0);
                return;
            }
        }
        view.performClick();
    }

    /** The text of the latest toast once one has been shown after the call. */
    public static String toastAfter(Runnable action) {
        // Reset first so a toast from before the action is not taken for its result.
        ShadowToast.reset();
        action.run();
        return until(ShadowToast::getTextOfLatestToast);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set rather than dropping it. settle's loop still runs to
            // its end time.
            Thread.currentThread().interrupt();
        }
    }

    /** An image saved in the phone's gallery (MediaStore), as the camera app would leave it; the app may read it. */
    public static File galleryImage(String name, byte[] bytes) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri saved = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        // Insert creates only the row. The DATA column gives the path it was given, and the bytes
        // are written there.
        try (Cursor row = resolver.query(saved, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
            // Lets the app read the image and use the camera without a permission prompt.
            shadowOf(RuntimeEnvironment.getApplication())
                    .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return file;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
