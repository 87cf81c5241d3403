/*
 * Display helpers: dp-to-pixel rounding, the status bar height from the system dimension resource,
 * drawing a view into a bitmap even before layout, and a null-tolerant dismiss.
 */
package com.valtaro.foundation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.valtaro.foundation.uikit.IDismissView;

public final class ViewUtil {

    private ViewUtil() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. For
        // example, 10.3 dp at density 2.0 gives 20.6, then 21.1, then 21.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context)) + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 状态栏高度(px)
     */
    public static int getStateBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, and this method then returns 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 把 view 画成图片
     *
     * @param whiteBackground 先铺白底(view 背景透明时图片不至于发黑)
     */
    public static Bitmap view2Bitmap(View view, boolean whiteBackground) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that has not been laid out reports 0 size, so it is measured with no constraints
        // and laid out at its measured size.
        if (width <= 0 || height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Clamped to at least 1, because Bitmap.createBitmap rejects a zero width or height.
            width = Math.max(1, view.getMeasuredWidth());
            height = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (whiteBackground) {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 隐藏正在显示的 view
     */
    public static void dismiss(IDismissView view) {
        // dismiss runs only when the view exists and reports itself shown.
        if (view != null && view.isShown()) {
            view.dismiss();
        }
    }
}
