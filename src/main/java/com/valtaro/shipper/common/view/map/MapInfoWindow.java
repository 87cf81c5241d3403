/*
 * Supplies a custom info window for AMap markers by inflating one bubble view on first use and
 * reusing it for every marker. Each call fills the bubble's text from the marker's snippet and
 * recentres its arrow after layout. onDestroyView drops the held context and view.
 */
package com.valtaro.shipper.common.view.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.valtaro.shipper.R;
import com.valtaro.skin.bubble.BubbleLayout;

public class MapInfoWindow implements AMap.InfoWindowAdapter {

    private Context context;
    private BubbleLayout window;

    public MapInfoWindow(Context context) {
        this.context = context;
    }

    /**
     * The same view instance is returned for every marker, and a null or empty snippet shows as
     * blank text.
     */
    @Override public View getInfoWindow(Marker marker) {
        if (null == window) window = (BubbleLayout)
            LayoutInflater.from(context).inflate(R.layout.map_info_window, null);
        TextView tvSnippet = (TextView) window.findViewById(R.id.tvSnippet);
        String snippet = marker.getSnippet();
        tvSnippet.setText(TextUtils.isEmpty(snippet) ? "" : snippet);

        // center the arrow once the bubble has been measured
        window.post(new Runnable() {
            @Override public void run() {
                // For example, a bubble 200 wide with an arrow 20 wide gives 90, which leaves 90
                // on each side of the arrow.
                float arrowPosition = (window.getMeasuredWidth() - window.getArrowWidth()) / 2.0F;
                window.setArrowPosition(arrowPosition);
            }
        });
        return window;
    }

    /**
     * Returning null leaves the view from getInfoWindow in charge of the window's content.
     */
    @Override public View getInfoContents(Marker marker) {
        return null;
    }



    public void onDestroyView() {
        context = null;
        window = null;
    }
}
