/*
 * Checks carrier groups from the person page's carrier entry and from goods publishing. Before any
 * screen opens, the stub server is seeded with two groups for the signed-in owner: one with three
 * members and one with a single member. The carrier screen lists the groups and opens a group's
 * members. The search screen opened from publishing refuses the small group and hands the chosen
 * group's name back to the publish form.
 */
package com.valtaro.shipper.carrier;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.carrier.view.CarrierActivity;
import com.valtaro.shipper.carrier.view.CarrierGroupMembersFragment;
import com.valtaro.shipper.carrier.view.CarrierGroupsFragment;
import com.valtaro.shipper.carrier.view.CarrierSearchActivity;
import com.valtaro.shipper.goods.view.MainGoodsFragment;
import com.valtaro.shipper.goods.view.PublishGoodsFragment;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.shipper.stub.StubServer;
import com.valtaro.skin.widget.SkinEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valtaro.shipper.AppRun.next;
import static com.valtaro.shipper.AppRun.row;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.toastAfter;
import static com.valtaro.shipper.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CarrierGroupsTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void groupsShowTheirMembersAndPublishingChoosesFullGroups() {
        MainActivity main = AppRun.signIn("carrier-owner");
        StubServer server = AppRun.server();
        // addCarrierGroup returns the new group's key, which joinCarrierGroup needs in order to
        // add members to that group.
        String east = server.addCarrierGroup("carrier-owner", "华东干线组");
        for (String company : new String[]{"顺达物流", "恒通运输", "远航货运"}) server.joinCarrierGroup(east, company);
        server.joinCarrierGroup(server.addCarrierGroup("carrier-owner", "西南专线组"), "川渝快运");

        FragmentActivity screen = AppRun.personEntry(main, R.id.st_carrier);
        assertTrue(screen instanceof CarrierActivity);
        CarrierGroupsFragment groups = shown(screen, CarrierGroupsFragment.class);
        // Groups are listed in the order they were added, so the second group added is row 1.
        assertEquals("西南专线组", text(row(groups, 1), R.id.tv_carrier_name));
        row(groups, 0).findViewById(R.id.llGroup).performClick();
        CarrierGroupMembersFragment members = shown(screen, CarrierGroupMembersFragment.class);
        // Members load after the click, so the test waits for all three before reading row 2, the
        // last one joined.
        until(() -> members.getAdapter().getList().size() == 3);
        assertEquals("远航货运", text(row(members, 2), R.id.tv_carrier_name));

        // publishing goods chooses among the groups on CarrierSearchActivity: only a group of 3 or more carriers
        main.setCurrentItem(0);
        shown(main, MainGoodsFragment.class).getView().findViewById(R.id.tv_publish_goods).performClick();
        FragmentActivity publishing = (FragmentActivity) next(main);
        PublishGoodsFragment publish = shown(publishing, PublishGoodsFragment.class);
        until(() -> publish.getView().<View>findViewById(R.id.se_carrier_group)).performClick();
        FragmentActivity search = (FragmentActivity) next(publishing);
        assertTrue(search instanceof CarrierSearchActivity);
        CarrierGroupsFragment choose = shown(search, CarrierGroupsFragment.class);
        // The single-member group at row 1 is refused with a toast stating the rule that a group
        // needs three or more members.
        assertEquals("该承运组没有添加3个及以上的成员，不可使用",
                toastAfter(() -> row(choose, 1).findViewById(R.id.llGroup).performClick()));
        row(choose, 0).findViewById(R.id.llGroup).performClick();
        // Clicking the three-member group checks its box; btSelect then returns the checked group
        // and finishes the search activity.
        until(() -> ((CheckBox) row(choose, 0).findViewById(R.id.cbSelect)).isChecked());
        choose.getView().findViewById(R.id.btSelect).performClick();
        assertTrue(search.isFinishing());
        SkinEditText chosen = publish.getView().findViewById(R.id.se_carrier_group);
        // The group's name lands in the publish form's carrier-group field only once the result is
        // delivered, hence the wait.
        until(() -> "华东干线组".equals(chosen.getEtBody().getText().toString()));
    }
}
