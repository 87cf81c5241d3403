package com.valtaro.shipper.finance;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.common.view.GuideWindowProxy;
import com.valtaro.shipper.finance.view.AccountActivity;
import com.valtaro.shipper.finance.view.AccountFragment;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.skin.comm.SkinListViewFragment;
import com.valtaro.skin.widget.SkinEditText;


import java.util.ArrayList;
import java.util.List;

import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.tap;
import static com.valtaro.shipper.AppRun.until;

/** The finance screens reached from the app's start (the person page's entries), and what their tests read. */
final class FinanceRun {
    private FinanceRun() {
    }

    /** Opens the account from the person page and, on a first visit, closes its guide once it shows. */
    static AccountActivity account(MainActivity main) {
        AccountActivity account = (AccountActivity) AppRun.personEntry(main, R.id.stvAccount);
        shown(account, AccountFragment.class);
        // The guide shows only until it has been dismissed once, so later visits skip the tap.
        if (GuideWindowProxy.guide(GuideWindowProxy.GUIDE_ACCOUNT)) {
            tap("我知道了");
        }
        return account;
    }

    /** Opens an entry of the account's 明细 menu: R.id.ll_first_menu the recharges, ll_second_menu the withdrawals. */
    static void records(AccountActivity account, int menuId) {
        AppRun.click(account, R.id.tv_right);
        // The menu appears after tv_right is clicked, so the entry is polled for by id on the
        // whole screen.
        until(() -> AppRun.onScreen(v -> v.getId() == menuId)).performClick();
    }

    /** The fragment of that class shown inside one of the activity's fragments (a page of a tab container). */
    static <T extends Fragment> T child(FragmentActivity activity, Class<T> cls) {
        for (Fragment parent : activity.getSupportFragmentManager().getFragments()) {
            // Skips null, removed and hidden entries, so only the shown tab page's children are
            // searched.
            if (parent == null || !parent.isAdded() || parent.isHidden()) continue;
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                // A child whose view isn't made yet gives null, so callers can poll until the page
                // is ready.
                if (cls.isInstance(f) && f.getView() != null) return cls.cast(f);
            }
        }
        return null;
    }

    /**
     * Sets the inner EditText of a SkinEditText field.
     */
    static void type(Fragment fragment, int id, String text) {
        ((SkinEditText) fragment.getView().findViewById(id)).getEtBody().setText(text);
    }

    static String value(Fragment fragment, int id) {
        return ((SkinEditText) fragment.getView().findViewById(id)).getEtBody().getText().toString();
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The shown texts of the list's row at that position, in layout order. */
    static List<String> row(SkinListViewFragment<?, ?> list, int position) {
        List<String> texts = new ArrayList<>();
        collect(AppRun.row(list, position), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views that aren't visible add nothing, subtree included, so the indices match what
        // shows.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText is a TextView too, so input fields' text is collected as well.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
