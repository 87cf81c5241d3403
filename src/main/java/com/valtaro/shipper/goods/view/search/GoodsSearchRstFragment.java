/*
 * Shows goods search results as a list screen with a header and back button, rewriting the routed
 * search criteria into the list's query map before any loading starts. onCreate builds the map and
 * hands it to the pull-load action's limit, and onViewCreated then turns the pull view off.
 */
package com.valtaro.shipper.goods.view.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.valtaro.shipper.goods.view.list.GoodsListFragment;
import com.valtaro.skin.comm.LayoutAssistant;

import java.util.HashMap;

public class GoodsSearchRstFragment extends GoodsListFragment {

    @Override
    protected LayoutAssistant.Builder layoutOption(final LayoutAssistant.Builder builder) {
        return super.layoutOption(builder).setHead(true).setBack(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The routed criteria map is edited in place below and then becomes the query map for the
        // list.
        HashMap map = mapSafely(routing().serializable());
        if (map.containsKey("seDate")) {
            String expectLoadingDates = String.valueOf(map.get("seDate"));
            if (!TextUtils.isEmpty(expectLoadingDates)) {
                // The combined date range is split at the first 至, so a value like A至B becomes
                // start A and end B.
                int index = expectLoadingDates.indexOf("至");
                if (index != -1) {
                    String expectLoadingDateStart = expectLoadingDates.substring(0, index);
                    String expectLoadingDateEnd = expectLoadingDates.substring(index + 1);
                    map.put("expectLoadingDateStart", expectLoadingDateStart);
                    map.put("expectLoadingDateEnd", expectLoadingDateEnd);
                }
            }
            // seDate is dropped even when it has no 至, so a malformed range yields no date filter
            // at all.
            map.remove("seDate");
        }

        getPullLoadAction().getLimit().setMap(map);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent view is built so the parent's own setup cannot re-enable pulling.
        setPullViewEnable(false);
    }

    @Override
    public String getName() {
        return "搜索结果";
    }
}
