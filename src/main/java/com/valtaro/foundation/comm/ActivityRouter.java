/*
 * Collects navigation arguments in one Bundle through chained setters; route() then either starts
 * an activity with them as extras or asks the current activity's FragmentRouter to show the target
 * fragment with them. The setters only write to the bundle or to fields, so they can be called in
 * any order before route(). The target and result fragments are stored as class names. On the
 * receiving side, Stub turns those names back into classes and reads the requester address and the
 * default parcelable and serializable values. Setters and Stub share the fixed keys below, so both
 * sides must use the same ones.
 */
package com.valtaro.foundation.comm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.oxandon.mvp.arch.impl.MvpUri;

import java.io.Serializable;

/**
 * 页面路由: 打开 activity(cls) 并显示其中的 target(fragmentCls), 或在当前 activity 内切换到 target(fragmentCls).
 * 参数都放在 bundle() 中, 目标 fragment 通过 {@link #stub(Bundle)} (FoundFragment.routing()) 取出.
 * <pre>
 * getRouter().activity(XxActivity.class).target(XxFragment.class).string("key", value).finish(true).route();
 * </pre>
 */
public class ActivityRouter {
    /**
     * Reserved keys: using any of them through string(...), parcelable(key, ...) and the like
     * would overwrite the routing data.
     */
    private static final String KEY_TARGET = "router_target";
    private static final String KEY_RESULT = "router_result";
    private static final String KEY_REQUEST_AUTHORITY = "router_request_authority";
    private static final String KEY_REQUEST_PATH = "router_request_path";
    private static final String KEY_PARCELABLE = "obj_parcelable1";
    private static final String KEY_SERIALIZABLE = "obj_serializable1";

    private final FoundActivity from;
    /**
     * One bundle per router, so calling route() again sends the same arguments again.
     */
    private final Bundle bundle = new Bundle();
    private Class<? extends Activity> activity;
    private boolean finish = false;

    public ActivityRouter(@NonNull FoundActivity from) {
        this.from = from;
    }

    /**
     * 要打开的 activity, 不设置时在当前 activity 内切换 fragment
     */
    public ActivityRouter activity(Class<? extends Activity> activity) {
        this.activity = activity;
        return this;
    }

    /**
     * 要显示的 fragment
     */
    public ActivityRouter target(Class<? extends FoundFragment> target) {
        // Stored as the class name so it fits in a Bundle; a null target writes null, which Stub
        // treats as absent.
        bundle.putString(KEY_TARGET, target == null ? null : target.getName());
        return this;
    }

    /**
     * 目标页面完成后要显示的结果 fragment
     */
    public ActivityRouter result(Class<? extends FoundFragment> result) {
        // When this is not set, Stub.result() returns null.
        bundle.putString(KEY_RESULT, result == null ? null : result.getName());
        return this;
    }

    /**
     * 请求方: 目标页面通过 MvpEvent.singleCast(routing().request(), obj) 把结果发回 (authority, path)
     */
    public ActivityRouter from(String authority, String path) {
        // Stub.request() substitutes "" for either value that is missing.
        bundle.putString(KEY_REQUEST_AUTHORITY, authority);
        bundle.putString(KEY_REQUEST_PATH, path);
        return this;
    }

    public ActivityRouter string(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public ActivityRouter bool(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    /**
     * Capitalised because int is a Java keyword.
     */
    public ActivityRouter Int(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public ActivityRouter parcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    /**
     * 默认的 parcelable 参数, 目标通过 routing().parcelable() 取出
     */
    public ActivityRouter parcelable(Parcelable value) {
        // Goes through the keyed overload under the reserved key that Stub.parcelable() reads.
        return parcelable(KEY_PARCELABLE, value);
    }

    /**
     * 默认的 serializable 参数, 目标通过 routing().serializable() 取出
     */
    public ActivityRouter serializable(Serializable value) {
        bundle.putSerializable(KEY_SERIALIZABLE, value);
        return this;
    }

    /**
     * 路由后结束当前页面: 打开 activity 时结束当前 activity, 切换 fragment 时当前 fragment 不入返回栈
     */
    public ActivityRouter finish(boolean finish) {
        this.finish = finish;
        return this;
    }

    public Bundle bundle() {
        return bundle;
    }

    public void route() {
        if (activity != null) {
            Intent intent = new Intent(from, activity);
            // Copies the bundle's entries into the intent, so a fragment in the new activity reads
            // them back through its arguments.
            intent.putExtras(bundle);
            from.startActivity(intent);
            // In the activity case, finish(true) closes the current activity after the new one has
            // been started.
            if (finish) {
                from.finish();
            }
            return;
        }
        // Fragment case: the current activity must supply a FragmentRouter; otherwise an
        // IllegalStateException names the activity class.
        FragmentRouter router = from.getFragmentRouter();
        if (router == null) {
            throw new IllegalStateException(from.getClass().getName() + " has no FragmentRouter");
        }
        // The target is read back from the same bundle, so a router without target(...) throws
        // here. A null current fragment means nothing is hidden, and finish(true) becomes
        // addToBackStack false.
        router.route(null, stub(bundle).target(), bundle, !finish);
    }

    public static Stub stub(@Nullable Bundle bundle) {
        return new Stub(bundle);
    }

    /**
     * activity 内切换 fragment 的方式, 由各容器 activity 提供
     */
    public interface FragmentRouter {
        /**
         * @param fragment       当前 fragment, 不为 null 时隐藏它并叠加 target
         * @param target         要显示的 fragment
         * @param bundle         target 的参数
         * @param addToBackStack 是否加入返回栈
         */
        void route(@Nullable FoundFragment fragment, @NonNull Class<? extends FoundFragment> target, @Nullable Bundle bundle, boolean addToBackStack);
    }

    /**
     * 路由参数的读取
     */
    public static class Stub {
        private final Bundle bundle;

        private Stub(@Nullable Bundle bundle) {
            // A null bundle, such as a fragment with no arguments, becomes an empty one, so reads
            // return null or their defaults instead of failing.
            this.bundle = bundle == null ? new Bundle() : bundle;
        }

        public Bundle bundle() {
            return bundle;
        }

        /**
         * @throws IllegalStateException 没有目标 fragment
         */
        @NonNull
        public Class<? extends FoundFragment> target() {
            // Throws when the key is absent or holds an empty name.
            Class<? extends FoundFragment> target = fragmentClass(KEY_TARGET);
            if (target == null) {
                throw new IllegalStateException("no target fragment");
            }
            return target;
        }

        @Nullable
        public Class<? extends FoundFragment> result() {
            return fragmentClass(KEY_RESULT);
        }

        @NonNull
        public Request request() {
            // The "" defaults mean request() never carries a null authority or path.
            return new Request(bundle.getString(KEY_REQUEST_AUTHORITY, ""), bundle.getString(KEY_REQUEST_PATH, ""));
        }

        public Parcelable parcelable() {
            return bundle.getParcelable(KEY_PARCELABLE);
        }

        public Serializable serializable() {
            return bundle.getSerializable(KEY_SERIALIZABLE);
        }

        @Nullable
        private Class<? extends FoundFragment> fragmentClass(String key) {
            String name = bundle.getString(key);
            // An empty name counts as absent, just like a missing key.
            if (name == null || name.length() == 0) {
                return null;
            }
            try {
                // Only ClassNotFoundException is wrapped; asSubclass throws ClassCastException for
                // a class that does not extend FoundFragment.
                return Class.forName(name).asSubclass(FoundFragment.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("fragment class not found: " + name, e);
            }
        }
    }

    /**
     * 请求方的地址: authority 为请求方(界面类名), path 为请求的动作
     */
    public static class Request extends MvpUri {
        /**
         * Package-private, so only Stub builds a Request from bundle values.
         */
        Request(String authority, String path) {
            super(authority, path);
        }

        /**
         * Returns MvpUri's host(); the constructor passed the authority as its first argument.
         */
        public String authority() {
            return host();
        }
    }
}
