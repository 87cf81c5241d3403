/*
 * Shows transit search results by reusing the transit list with a header and back button. It also
 * turns the routed search map into the list's load parameters, first replacing the combined date
 * entry with separate start and end keys.
 */
package com.valtaro.shipper.transit.view.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valtaro.shipper.transit.view.list.TransitListFragment;
import com.valtaro.skin.comm.LayoutAssistant;

import java.util.HashMap;

public class TransitSearchRstFragment extends TransitListFragment {

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return super.layoutOption(builder)
                .setHead(true)
                .setBack(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The routed search conditions are read as a map, which becomes the filter for every
        // pull-load request.
        HashMap paramsMap = mapSafely(routing().serializable());
        if (paramsMap.containsKey("seDate")) {
            String seDateStr = String.valueOf(paramsMap.get("seDate"));
            if (!TextUtils.isEmpty(seDateStr)) {
                // For text "A至B", start becomes "A" and end "B". Without 至 neither key is added,
                // yet seDate is still removed below.
                int index = seDateStr.indexOf("至");
                if (index != -1) {
                    String startStr = seDateStr.substring(0, index);
                    String endStr = seDateStr.substring(index + 1);
                    paramsMap.put("expectLoadingDateStart", startStr);
                    paramsMap.put("expectLoadingDateEnd", endStr);
                }
            }
            paramsMap.remove("seDate");
        }
        getPullLoadAction().getLimit().setMap(paramsMap);
    }

    @Override
    public String getName() {
        return "搜索结果";
    }
}
