package com.valtaro.shipper.goods.view.widget;

import android.view.View;

public interface PublishResultClickListener {

    void onPublish(View view2);

    void onShare(View view2);

    void onLook(View view2);

}
