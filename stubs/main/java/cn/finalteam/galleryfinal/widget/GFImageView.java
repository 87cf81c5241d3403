// Stand-in for cn.finalteam:galleryfinal (not served): the ImageView the gallery hands to its ImageLoader.
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.widget.ImageView;

public class GFImageView extends ImageView {

    public GFImageView(Context context) {
        super(context);
    }
}
