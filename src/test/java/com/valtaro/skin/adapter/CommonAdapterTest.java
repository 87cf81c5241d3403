/*
 * Drives CarrierAdapter in a RecyclerView on the login screen and records every
 * CommonAdapter.ClickListener callback as a tagged string, so one list shows which callbacks fired
 * and in what order. Two groups are loaded, one with 2 carriers and one with 5. Tapping each
 * group's llGroup area shows that the 2-carrier group raises only the element click and stays
 * unselected, while the 5-carrier group becomes the single selection. Taps on the whole row then
 * reach onItemClick and onItemLongClick, and a later update with false adds a third row behind the
 * first two.
 */
package com.valtaro.skin.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.carrier.model.CarrierGroupEntity;
import com.valtaro.shipper.carrier.view.adapter.CarrierAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.valtaro.shipper.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * CommonAdapter through the app's CarrierAdapter (the carrier groups to choose for a goods): binding, the item's
 * click and long click, and the element click the adapter raises for a group with too few carriers.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {

    @Test
    public void carrierGroupsBindAndReportTheirClicks() {
        Activity host = AppRun.loginScreen();
        List<String> calls = new ArrayList<>();
        CarrierAdapter adapter = new CarrierAdapter(host, false);
        adapter.setOnItemClickListener(new CommonAdapter.ClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                calls.add("click " + position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                calls.add("long " + position);
                return true;
            }

            @Override
            public void onItemElementClick(View view, RecyclerView.ViewHolder holder, int position, int element) {
                calls.add("element " + position + " " + element);
            }
        });
        // Position 0 gets 2 carriers and position 1 gets 5; the assertions below show that 2 is
        // refused and 5 is accepted.
        adapter.update(Arrays.asList(group("华东组", 2), group("华南组", 5)), true);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter.getAdapter());
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(list);
        // Rows are read through findViewHolderForAdapterPosition, which gives null until a holder
        // is laid out, so the test waits for both rows first.
        until(() -> list.getChildCount() == 2);

        assertEquals("华南组", ((TextView) row(list, 1).findViewById(R.id.tv_carrier_name)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.cbSelect).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_carrier).getVisibility());

        // Neither llGroup tap reaches onItemClick: row 0 only raises the element click, and row 1
        // only gets selected.
        row(list, 0).findViewById(R.id.llGroup).performClick();
        row(list, 1).findViewById(R.id.llGroup).performClick();
        assertEquals(Arrays.asList("element 0 " + CarrierAdapter.ACTION_CARRIER_NOT_MEET_CONDITION), calls);
        assertEquals(1, adapter.getSelectedCarrierGroups().size());
        assertEquals("华南组", adapter.getSelectedCarrierGroups().get(0).getCarrierTeamName());
        assertTrue(until(() -> ((CheckBox) row(list, 1).findViewById(R.id.cbSelect)).isChecked()));
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.cbSelect)).isChecked());

        // Cleared so that the next assertion sees only the whole-row clicks.
        calls.clear();
        row(list, 1).performClick();
        // A long click on the refused group still reaches onItemLongClick with its position.
        row(list, 0).performLongClick();
        assertEquals(Arrays.asList("click 1", "long 0"), calls);

        // With false, the two existing groups stay and 西北组 is added at position 2, giving three
        // rows.
        adapter.update(Arrays.asList(group("西北组", 3)), false);
        assertTrue(until(() -> list.getChildCount() == 3));
        assertEquals("西北组", ((TextView) row(list, 2).findViewById(R.id.tv_carrier_name)).getText().toString());
    }

    private static View row(RecyclerView list, int position) {
        // Gives null for a position without a laid-out holder, so callers wait for the rows before
        // using it.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static CarrierGroupEntity group(String name, int carriers) {
        CarrierGroupEntity group = new CarrierGroupEntity();
        group.setCarrierTeamId(name.hashCode() + "");
        group.setCarrierTeamName(name);
        group.setCarrierNum(carriers);
        return group;
    }
}
