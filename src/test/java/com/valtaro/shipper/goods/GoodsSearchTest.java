/*
 * Publishes three goods and submits a search on both goods name and start place from the main
 * screen's search group. The test checks that only the goods meeting both conditions is listed.
 * One goods fails the name condition. Another has a matching name but starts in a different city.
 */
package com.valtaro.shipper.goods;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.goods.view.search.GoodsSearchCndFragment;
import com.valtaro.shipper.goods.view.search.GoodsSearchRstFragment;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.skin.search.SearchConditionsActivity;
import com.valtaro.skin.widget.SkinEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valtaro.shipper.AppRun.click;
import static com.valtaro.shipper.AppRun.next;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.until;
import static com.valtaro.shipper.AppRun.row;
import static com.valtaro.shipper.goods.GoodsRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoodsSearchTest {

    @Test
    public void theConditionsGiveTheMatchingGoods() {
        MainActivity main = AppRun.signIn("goods-search");
        GoodsRun.publish("goods-search", "螺纹钢材");
        // The overridden start city and address make this goods fail the start-place condition,
        // though its name contains the searched character.
        GoodsRun.publish("goods-search", "钢管", "startPlateCity", "广州市", "startPlate", "广东省广州市天河区1号");
        // This goods keeps the default start place but fails the name condition.
        GoodsRun.publish("goods-search", "水泥");
        click(main, R.id.ll_search_group);
        FragmentActivity screen = (FragmentActivity) next(main);
        assertTrue(screen instanceof SearchConditionsActivity);
        View form = shown(screen, GoodsSearchCndFragment.class).getView();
        ((SkinEditText) form.findViewById(R.id.seGoodsName)).getEtBody().setText("钢");
        ((SkinEditText) form.findViewById(R.id.seStartPlate)).getEtBody().setText("上海");
        // OK replaces the conditions fragment with the result fragment inside the same
        // SearchConditionsActivity.
        form.findViewById(R.id.okBt).performClick();

        GoodsSearchRstFragment result = shown(screen, GoodsSearchRstFragment.class);
        // Waits for the search load to finish with exactly the single matching goods.
        until(() -> !result.getPullView().isRefreshing() && result.getAdapter().getList().size() == 1);
        assertEquals("螺纹钢材", text(row(result, 0), R.id.tv_goods_name));
    }
}
