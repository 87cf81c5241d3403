/*
 * Full-screen popup that shows a WXCodeView card with two WeChat targets and a cancel control, and
 * can send the card as an image. Tapping a target only reports CODE_WX_SESSION or CODE_WX_ZONE to
 * the OnPickListener. Sharing happens only when a caller invokes publish, which checks the SDK,
 * renders codeView to a bitmap, sends it and dismisses the window. Cancel, or a tap on the
 * container itself, dismisses without sharing.
 */
package com.valtaro.shipper.common.view.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.oxandon.mvp.ui.widget.IHintView;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.common.model.WXCodeEntity;
import com.valtaro.shipper.common.remote.WXSdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WXSharePopWindow extends PopupWindow {

    /**
     * Lint limits CODE-annotated values, the parameters of pick and publish, to the two constants
     * below.
     */
    @IntDef({CODE_WX_SESSION, CODE_WX_ZONE})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface CODE {
    }

    public static final int CODE_WX_SESSION = 0;
    public static final int CODE_WX_ZONE = 1;

    private View wxSession;
    private View wxZone;
    private View vCancel;

    private WXCodeView codeView;
    private LinearLayout mContainer;

    public WXSharePopWindow(Context context) {
        super();
        View view = LayoutInflater.from(context).inflate(R.layout.wx_share_window, null, false);
        DisplayMetrics metrics = ViewUtil.getDisplayMetrics(context);
        setWidth(metrics.widthPixels);
        // Fills the screen below the status bar; a 1920 px tall screen with a 72 px bar gives 1848
        // px.
        setHeight(metrics.heightPixels - ViewUtil.getStateBarHeight(context));
        setContentView(view);

        wxSession = view.findViewById(R.id.wxSession);
        wxSession.setOnClickListener(clickListener);

        wxZone = view.findViewById(R.id.wxZone);
        wxZone.setOnClickListener(clickListener);

        vCancel = view.findViewById(R.id.vCancel);
        vCancel.setOnClickListener(clickListener);

        codeView = (WXCodeView) view.findViewById(R.id.codeView);

        mContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        // Only taps on the container itself land here; the share and cancel controls have their
        // own listener.
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
            }
        });


        setOutsideTouchable(false);
    }

    /**
     * A null entity is ignored, so the card keeps whatever it showed before.
     */
    public void setWXCodeEntity(WXCodeEntity entity) {
        if (null != entity) {
            codeView.bind(entity);
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when the constructor attaches it. Comparing by equals tells the three views apart. Without a
     * pick listener, the two share buttons do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            if (v.equals(wxSession)) {
                if (null != getPickListener()) {
                    getPickListener().pick(CODE_WX_SESSION);
                }
            } else if (v.equals(wxZone)) {
                if (null != getPickListener()) {
                    getPickListener().pick(CODE_WX_ZONE);
                }
            } else if (v.equals(vCancel)) {
                dismiss();
            }
        }
    };


    /** 使用微信分享模块 */
    public boolean publish(WXSdk sdk, @CODE int code, @NonNull IHintView toast) {
        // A null sdk returns false and leaves the window open.
        if (null == sdk) return false;
        String checkWx = sdk.check();
        // An empty result from check lets sharing go ahead; any other text is shown as a short
        // toast, and the window stays open.
        if (TextUtils.isEmpty(checkWx)) {
            Bitmap bitmap = ViewUtil.view2Bitmap(codeView, true);
            WXImageObject imageObject = new WXImageObject(bitmap);
            // The bitmap is recycled once the image object has been built from it and is not used
            // afterwards.
            bitmap.recycle();
            // The window is dismissed whether sendReq succeeds or not, and its result is passed
            // back to the caller.
            boolean result = sdk.sendReq(imageObject, code);
            dismiss();
            return result;
        } else {
            toast.showToast(checkWx, Toast.LENGTH_SHORT);
            return false;
        }
    }

    public void setPickListener(OnPickListener pickListener) {
        this.pickListener = pickListener;
    }

    public OnPickListener getPickListener() {
        return pickListener;
    }

    /**
     * Stays null until setPickListener is called.
     */
    private OnPickListener pickListener;

    public interface OnPickListener {
        void pick(@CODE int code);
    }

}
