/*
 * Parses MENU into FiltrateParentEntity groups, binds them into a FiltrateParentView on the login
 * screen and taps options through each group's tg_child grid. Every bt_sure press passes the
 * chosen entities to the listener, which converts them with FiltrateManager.getResultMap. As a
 * result, results holds one map per press, in order: after choosing, after clearing the status,
 * and after reset.
 */
package com.valtaro.skin.filtrate;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.oxandon.mvp.parcel.ParcelFormatImpl;
import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.valtaro.shipper.AppRun.until;
import static org.junit.Assert.assertEquals;

/**
 * The filter menu (FiltrateParentView over the skin's FiltrateParentAdapter) with two groups, a single choice and
 * a multiple one, parsed as FiltrateManager parses its menus; the choice comes out through FiltrateManager.getResultMap.
 */
@RunWith(RobolectricTestRunner.class)
public class FiltrateManagerTest {
    /**
     * Group 0 is the single-choice orderStatus with values 01 and 02; group 1 is the
     * multiple-choice carType with XS and PB.
     */
    private static final String MENU = "[{\"title\":\"货源状态\",\"key\":\"orderStatus\",\"multi\":false,\"child\":["
            + "{\"name\":\"竞价中\",\"value\":\"01\"},{\"name\":\"已成交\",\"value\":\"02\"}]},"
            + "{\"title\":\"车型\",\"key\":\"carType\",\"multi\":true,\"child\":["
            + "{\"name\":\"厢式\",\"value\":\"XS\"},{\"name\":\"平板\",\"value\":\"PB\"}]}]";

    @Test
    public void theChosenOptionsComeOutAsTheRequestsParameters() {
        Activity host = AppRun.loginScreen();
        FiltrateParentView menu = new FiltrateParentView(host);
        menu.bindData(new ParcelFormatImpl().objects(MENU, FiltrateParentEntity.class).supply());
        List<HashMap<String, String>> results = new ArrayList<>();
        menu.setOnFiltrateCilckListener((parents, chosen) -> results.add(FiltrateManager.getResultMap(chosen)));
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(menu);
        RecyclerView groups = (RecyclerView) menu.findViewById(R.id.rv_item);
        until(() -> groups.getChildCount() == 2);

        // Option 0 and then option 1 of the single group leave only 02 chosen; option 1 of the
        // second group picks PB.
        tap(groups, 0, 0);
        tap(groups, 0, 1); // a single choice moves to the other option
        tap(groups, 1, 1);
        menu.findViewById(R.id.bt_sure).performClick();
        tap(groups, 0, 1); // tapped again: no status
        menu.findViewById(R.id.bt_sure).performClick();
        menu.findViewById(R.id.bt_reset).performClick();
        menu.findViewById(R.id.bt_sure).performClick();

        assertEquals("{orderStatus=02, carType=PB}", sorted(results.get(0)));
        // A cleared group keeps its key with an empty value; a missing key would print as null
        // through sorted.
        assertEquals("{orderStatus=, carType=PB}", sorted(results.get(1)));
        assertEquals("{orderStatus=, carType=}", sorted(results.get(2)));
    }

    private static void tap(RecyclerView groups, int group, int option) {
        AdapterView<?> grid = (AdapterView<?>) groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.tg_child);
        // No child view is passed; the option index serves as both the position and the id.
        grid.performItemClick(null, option, option);
    }

    /**
     * Builds the text in a fixed key order so the check does not depend on HashMap iteration
     * order; other keys are not checked.
     */
    private static String sorted(HashMap<String, String> map) {
        return "{orderStatus=" + map.get("orderStatus") + ", carType=" + map.get("carType") + "}";
    }
}
