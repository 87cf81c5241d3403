/*
 * Builds view-to-view event messages, posts them on the default EventBus, and tells receivers
 * whether a message is meant for them. singleCast puts the receiving view's class name in to(),
 * multiCast puts the sender's in from(), and the boolean overloads check exactly that host.
 * catchException turns any throwable into readable text, with network, HTTP and JSON errors mapped
 * to fixed texts.
 */
package com.oxandon.mvp.env;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.oxandon.mvp.arch.impl.MvpMessage;
import com.oxandon.mvp.arch.impl.MvpPresenter;
import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.arch.protocol.IMvpUri;

import org.greenrobot.eventbus.EventBus;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 界面之间的事件, 经 EventBus.getDefault() 送到界面的 onEventBus(IMvpMessage)
 */
public final class MvpEvent {
    private MvpEvent() {
    }

    /**
     * 发给一个界面: to = (界面类名, 动作)
     */
    public static void singleCast(@NonNull IMvpUri to, @Nullable Object obj) {
        MvpMessage message = new MvpMessage.Builder()
                .from(new MvpUri("", to.path()))
                .to(to)
                .obj(obj)
                .build();
        EventBus.getDefault().post(message);
    }

    /**
     * 广播: from = (发出的界面类名, 动作), 感兴趣的界面自己认领
     */
    public static void multiCast(@NonNull IMvpUri from, @Nullable Object obj) {
        MvpMessage message = new MvpMessage.Builder()
                .from(from)
                .to(new MvpUri("", from.path()))
                .obj(obj)
                .build();
        EventBus.getDefault().post(message);
    }

    /**
     * @return 是发给 receiver(界面类名) 的单播事件
     */
    public static boolean singleCast(@Nullable IMvpMessage message, String receiver) {
        return message != null && message.to() != null && TextUtils.equals(receiver, message.to().host());
    }

    /**
     * @return 是 sender(界面类名) 发出的广播事件
     */
    public static boolean multiCast(@Nullable IMvpMessage message, String sender) {
        return message != null && message.from() != null && TextUtils.equals(sender, message.from().host());
    }

    /**
     * 把异常转成可读的文字: prefix + split + 说明
     *
     * @param split  前缀与说明之间的分隔, null 时为 ": "
     * @param prefix 前缀, null 时为空
     */
    public static String catchException(@Nullable Throwable t, @Nullable String split, @Nullable String prefix) {
        String text = describe(t);
        String head = prefix == null ? "" : prefix;
        // With no prefix and no split only the description is returned. For example,
        // catchException(e, null, "dispatch") gives "dispatch: " plus the description, and
        // catchException(e, "-", null) gives "-" plus it.
        if (TextUtils.isEmpty(head) && split == null) {
            return text;
        }
        return head + (split == null ? ": " : split) + text;
    }

    private static String describe(@Nullable Throwable t) {
        if (t == null) {
            return "未知错误";
        }
        if (t instanceof MvpPresenter.ArgumentException) {
            // For checkArgument failures the text is exactly the one the presenter passed in.
            return String.valueOf(t.getMessage());
        }
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        }
        if (t instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (t instanceof HttpException) {
            return "服务器异常(" + ((HttpException) t).code() + ")";
        }
        if (t instanceof JSONException) {
            return "解析数据失败";
        }
        String message = t.getMessage();
        // Uses the exception's simple class name when it has no message text.
        return TextUtils.isEmpty(message) ? t.getClass().getSimpleName() : message;
    }
}
