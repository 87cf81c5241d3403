/*
 * Drives a published goods item through the publish result pop-up and then the share window, under
 * Robolectric. The test signs in, publishes, shows the result pop-up and taps its share entry. It
 * then asks the WeChat presenter directly for the share card and feeds the reply into a
 * WXSharePopWindow. The card's fields and picture are checked before the friend share is tapped
 * with no WeChat installed. One-element boolean arrays carry results out of the listeners, because
 * those bodies can change an array element but cannot reassign a captured local.
 */
package com.valtaro.shipper.goods;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.common.model.WXCodeEntity;
import com.valtaro.shipper.common.presenter.PstWxSdk;
import com.valtaro.shipper.common.remote.WXSdk;
import com.valtaro.shipper.common.view.wechat.WXSharePopWindow;
import com.valtaro.shipper.goods.view.widget.PublishResultClickListener;
import com.valtaro.shipper.goods.view.widget.PublishResultPopWindow;
import com.valtaro.shipper.member.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.valtaro.shipper.AppRun.tap;
import static com.valtaro.shipper.AppRun.toastAfter;
import static com.valtaro.shipper.AppRun.until;
import static com.valtaro.shipper.goods.GoodsRun.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    @Test
    public void theShareWindowShowsTheGoodsCardAndWeChatIsAbsent() {
        MainActivity main = AppRun.signIn("goods-wx");
        String publishId = GoodsRun.publish("goods-wx", "钢材");
        View root = main.getWindow().getDecorView();
        boolean[] shareAsked = {false};
        PublishResultPopWindow result = new PublishResultPopWindow(main, new PublishResultClickListener() {
            public void onPublish(View view) {
            }

            public void onShare(View view) {
                shareAsked[0] = true;
            }

            public void onLook(View view) {
            }
        });
        result.showAtLocation(root, Gravity.CENTER, 0, 0);
        tap("分享到微信");
        // The listener only flips the flag, so this wait proves that the share button reached
        // onShare and nothing more.
        until(() -> shareAsked[0]);

        // publishId must be numeric text: Integer.valueOf throws NumberFormatException before any
        // call is made if it is not.
        IMvpMessage reply = new Caller(main, Integer.valueOf(publishId)).call(PstWxSdk.NAME, PstWxSdk.FUNC_WX_IMAGE);
        assertEquals(IMvpMessage.WHAT_SUCCESS, reply.what());
        WXCodeEntity card = (WXCodeEntity) reply.obj();
        // Only the first four bytes of the image are compared with the fixed header; the rest of
        // the picture may hold anything.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(card.getImageBytes(), 4));
        WXSharePopWindow share = new WXSharePopWindow(main);
        share.setWXCodeEntity(card);
        share.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        View window = share.getContentView();
        assertEquals("上海市", text(window, R.id.tv_from));
        assertEquals("20吨", text(window, R.id.tv_weight));
        assertEquals("9.6米", text(window, R.id.tv_vehicle_length));
        until(() -> ((ImageView) window.findViewById(R.id.iv_wechat)).getDrawable() != null);

        // Starts at true so that the final assertFalse proves publish actually ran and returned
        // false, rather than the listener never firing.
        boolean[] sent = {true};
        share.setPickListener(code -> sent[0] = share.publish(new WXSdk(main), code, main.getHintView()));
        assertEquals("您尚未安装微信", toastAfter(() -> tap("微信好友")));
        assertFalse(sent[0]);
    }
}
