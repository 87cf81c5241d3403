package com.valtaro.shipper.goods;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.goods.view.MainGoodsFragment;
import com.valtaro.shipper.goods.view.list.GdQueryListFragment;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.skin.comm.SkinListViewFragment;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.until;

/** Goods that a shipper has published (put on the stand-in server), and the goods screens' lists. */
final class GoodsRun {
    private GoodsRun() {
    }

    static final long HOUR = 3600000L;

    /** "yyyy-MM-dd HH:mm:ss" of now + millis, as the app sends its times. */
    static String at(long fromNow) {
        // A new SimpleDateFormat on each call, since that class is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis() + fromNow);
    }

    /** A goods of the account from 上海 to 北京, loading in two days, whole-vehicle bidding; its publishId. */
    static String publish(String loginName, String goodsName, String... more) {
        Map<String, Object> f = new HashMap<>();
        f.put("startPlateProvince", "上海市");
        f.put("startPlateCity", "上海市");
        f.put("startPlateDistrict", "浦东新区");
        f.put("startPlate", "上海市上海市浦东新区张江路1号");
        f.put("sender", "张三");
        f.put("senderMobile", "13812345678");
        f.put("endPlateProvince", "北京市");
        f.put("endPlateCity", "北京市");
        f.put("endPlateDistrict", "朝阳区");
        f.put("endPlate", "北京市北京市朝阳区建国路2号");
        f.put("receiver", "李四");
        f.put("receiverMobile", "13987654321");
        f.put("goodTypeDesc", goodsName);
        f.put("goodsStyle", "ZH");
        f.put("weight", "20");
        f.put("packingType", "托盘");
        f.put("carLength", "9.60");
        f.put("carType", "厢式车");
        f.put("chargeMode", "02");
        f.put("requiredReceipt", "1");
        // Loading starts 48 hours from now unless a pair in more overrides it.
        f.put("takeDeliveryDate", at(48 * HOUR));
        f.put("carrierIds", "1");
        f.put("invoiceId", "1");
        // more is read as key, value pairs. A pair replaces a default of the same key, and an odd
        // trailing key is dropped.
        for (int i = 0; i + 1 < more.length; i += 2) f.put(more[i], more[i + 1]);
        return AppRun.server().goods().publish(loginName, f);
    }

    /** The main screen's open goods list (询价中), once its view is there. */
    static GdQueryListFragment openList(MainActivity main) {
        return child(shown(main, MainGoodsFragment.class), GdQueryListFragment.class);
    }

    /** A child fragment of that class shown in the fragment, once its view is there. */
    static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        // Gives null until a matching child has its view, so until keeps polling.
        return until(() -> parent.getChildFragmentManager().getFragments().stream()
                .filter(f -> cls.isInstance(f) && f.getView() != null).map(cls::cast).findFirst().orElse(null));
    }

    /** Refreshes the list as its pull does and waits until it shows that many rows. */
    static void refresh(SkinListViewFragment<?, ?> list, int rows) {
        list.onRefresh();
        // Checks that the refresh has ended as well as the row count, since the old rows can match
        // the count while a refresh is still running.
        until(() -> !list.getPullView().isRefreshing() && list.getAdapter().getList().size() == rows);
    }

    /** Waits until a window on screen shows that text (an alert's message). */
    static void shows(String message) {
        // Searches every window on screen, so messages in dialogs are found too.
        until(() -> AppRun.onScreen(v -> v instanceof TextView && message.equals(((TextView) v).getText().toString())));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
