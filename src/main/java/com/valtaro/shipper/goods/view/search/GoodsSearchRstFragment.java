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
        HashMap map = mapSafely(routing().serializable());
        if (map.containsKey("seDate")) {
            String expectLoadingMonth = String.valueOf(map.get("seDate"));
            if (!TextUtils.isEmpty(expectLoadingMonth)) {
                int index = expectLoadingMonth.indexOf("至");
                if (index != -1) {
                    String EXPECT_LOADING_DATE_START_KEY = expectLoadingMonth.substring(0, index);
                    String EXPECT_LOADING_DATE_END_KEY = expectLoadingMonth.substring(index + 1);
                    map.put("expectLoadingDateStart", EXPECT_LOADING_DATE_START_KEY);
                    map.put("expectLoadingDateEnd", EXPECT_LOADING_DATE_END_KEY);
                }
            }
            map.remove("seDate");
        }

        getPullLoadAction().getLimit().setMap(map);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPullViewEnable(false);
    }

    @Override
    public String getName() {
        return "搜索结果";
    }
}
