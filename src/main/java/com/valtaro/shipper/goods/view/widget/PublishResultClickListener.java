/*
 * Receives clicks from the publish, share and look buttons of the publish-result popup.
 */
package com.valtaro.shipper.goods.view.widget;

import android.view.View;

public interface PublishResultClickListener {

    void onPublish(View view);

    void onShare(View view);

    void onLook(View view);

}
