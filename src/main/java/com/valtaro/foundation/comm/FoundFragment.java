/*
 * Base Fragment that ties each screen to the MVP dispatcher and the default EventBus for the span
 * from onCreate to onDestroy. It also builds the layout and hint view, and reports when the screen
 * truly becomes visible. Between those two calls the fragment receives dispatcher replies and bus
 * events. onDestroy also hides any loading indicator the hint view is still showing. Requests
 * leave through quickFunction(...) with viewId() as the sender. Replies enter through
 * dispatchToView(...), which lets MvpScreens pick the matching onMvp... callback. visible()
 * combines the resume state, the hidden flag, the user-visible hint and the parent's state. Three
 * lifecycle hooks call onVisible(), which passes the call on to visible children.
 */
package com.valtaro.foundation.comm;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.oxandon.mvp.arch.impl.MvpMessage;
import com.oxandon.mvp.arch.impl.MvpSdk;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.arch.protocol.IMvpView;
import com.oxandon.mvp.ui.widget.IHintView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 界面(Fragment)基类:
 * <ul>
 * <li>onCreate 时向分发器登记(MvpSdk.dispatcher().attach)并注册事件总线, onDestroy 时注销</li>
 * <li>布局由 onInflateLayout 生成, getLayout() 取得</li>
 * <li>quickFunction(presenter, path) 发出请求, presenter 经 provide(message) 索取输入,
 * 结果回到 onMvpSuccess/onMvpFailure/onMvpFinish/onMvpProgress</li>
 * <li>MvpEvent 发出的界面事件回到 onEventBus(message)</li>
 * <li>对用户可见时回调 onVisible()</li>
 * </ul>
 */
public abstract class FoundFragment extends Fragment implements IMvpView {
    /**
     * The class name plus the identity hash, for example "com.x.HomeFragment@1b6d3586". It is
     * computed once at construction, so it stays the same across view re-creation.
     */
    private final String viewId = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
    private ViewGroup layout;
    private IHintView hintView;
    private PictureLoader pictureLoader;

    /**
     * @return 新建的 fragment, 失败时为 null
     */
    @Nullable
    public static FoundFragment instance(Class<? extends FoundFragment> cls) {
        // newInstance needs a public no-argument constructor; any failure is printed and null is
        // returned, so callers must check.
        try {
            return cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MvpSdk.dispatcher().attach(this);
        EventBus eventBus = getEventBus();
        // EventBus throws if a subscriber registers twice, so registration is guarded; a null bus
        // from an override skips it entirely.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so getLayout() can reach it; getLayout() returns null before onCreateView and after
        // onDestroyView.
        layout = onInflateLayout(inflater, container, savedInstanceState);
        return layout;
    }

    /**
     * 生成界面的布局
     */
    public abstract ViewGroup onInflateLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public final ViewGroup getLayout() {
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view tree so the fragment no longer holds it.
        layout = null;
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate: after this the fragment receives neither dispatcher replies nor bus
        // events.
        MvpSdk.dispatcher().detach(this);
        EventBus eventBus = getEventBus();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        // Hides the loading indicator only if a hint view was already built, so none is created
        // just to hide it.
        if (hintView != null) {
            hintView.hideLoading();
        }
        super.onDestroy();
    }

    /**
     * @return 要注册的事件总线
     */
    protected EventBus getEventBus() {
        // Called in both onCreate and onDestroy, so an override must return the same bus both
        // times or the unregister will not match.
        return EventBus.getDefault();
    }

    /**
     * MvpEvent 发出的事件, 用 MvpEvent.singleCast(message, 类名) / MvpEvent.multiCast(message, 类名) 认领
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IMvpMessage message) {
    }

    /**
     * 子类可以用 MvpMessage 类型接收事件(需自己加 @Subscribe)
     */
    public void onEventBus(MvpMessage message) {
    }

    /**
     * 页面名称(标题、分页标题)
     */
    public String getName() {
        return "";
    }

    /**
     * 本页面的路由参数(getArguments())
     */
    @NonNull
    public final ActivityRouter.Stub routing() {
        // Built fresh from getArguments() on every call; with no arguments, all reads see an empty
        // bundle.
        return ActivityRouter.stub(getArguments());
    }

    @NonNull
    public TransitionConfig getTransitionConfig() {
        return new TransitionConfig(0, 0, 0, 0);
    }

    public PictureLoader getPictureLoader() {
        // Created on first use, then reused for the fragment's lifetime.
        if (pictureLoader == null) {
            pictureLoader = new PictureLoader(this);
        }
        return pictureLoader;
    }

    public abstract IHintView onBuildHintView();

    @Override
    public IHintView getHintView() {
        // onBuildHintView() runs on first use and again only while it keeps returning null.
        if (hintView == null) {
            hintView = onBuildHintView();
        }
        return hintView;
    }

    /**
     * 返回键
     *
     * @return 已处理
     */
    public boolean backPressed() {
        return false;
    }

    /**
     * @return 对用户可见: 已 resume、未隐藏、是 ViewPager 的当前页, 且父 fragment 可见
     */
    public final boolean visible() {
        // A page in a ViewPager that is not current has a false user-visible hint, so it counts as
        // not visible even when resumed.
        if (!isResumed() || isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        // Walks up through FoundFragment parents recursively; a parent of another type is checked
        // only at its own level.
        if (parent instanceof FoundFragment) {
            return ((FoundFragment) parent).visible();
        }
        return parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume, setUserVisibleHint and onHiddenChanged each call onVisible() when visible()
        // holds, so it can run more than once for one appearance.
        if (visible()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before resume finds isResumed() false, so onVisible() waits for
        // onResume.
        if (isVisibleToUser && visible()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && visible()) {
            onVisible();
        }
    }

    /**
     * 变为对用户可见, 同时通知可见的子 fragment
     */
    @CallSuper
    public void onVisible() {
        // The child list is checked for null before it is walked.
        List<Fragment> children = getChildFragmentManager().getFragments();
        if (children == null) {
            return;
        }
        // Walks a copy, so a child whose onVisible() adds or removes fragments does not disturb
        // the loop.
        for (Fragment child : new ArrayList<>(children)) {
            if (child instanceof FoundFragment && ((FoundFragment) child).visible()) {
                ((FoundFragment) child).onVisible();
            }
        }
    }

    @Override
    public String viewId() {
        return viewId;
    }

    /**
     * 向 presenter 发出请求, 请求的输入由 provide(message) 提供
     *
     * @param presenter presenter 名(@Controller)
     * @param path      功能路径(@RequestMapping)
     */
    protected final void quickFunction(String presenter, String path) {
        quickFunction(presenter, path, null);
    }

    /**
     * @param params 附带参数, 请求与结果的 from()/to().getParams(key, default) 可取
     */
    protected final void quickFunction(String presenter, String path, @Nullable Map<String, Object> params) {
        // Passes viewId() as the sender, along with the presenter, the path and the optional
        // params.
        MvpScreens.quickFunction(viewId(), presenter, path, params);
    }

    @Override
    public Object provide(IMvpMessage message) {
        // The default supplies no input; override it to return the request data for a message's
        // path.
        return null;
    }

    @Override
    public final void dispatchToView(IMvpMessage message) {
        // getHintView() builds the hint view if needed, and the method references let MvpScreens
        // call the callbacks below.
        MvpScreens.dispatchToView(message, getHintView(), this::onMvpSuccess, this::onMvpFailure, this::onMvpFinish, this::onMvpProgress);
    }

    protected void onMvpSuccess(IMvpMessage message, String path) {
    }

    /**
     * 默认提示失败说明
     */
    protected void onMvpFailure(IMvpMessage message, String path) {
        // Shows message.msg() as a short toast; override to replace or silence it.
        getHintView().showToast(message.msg(), Toast.LENGTH_SHORT);
    }

    /**
     * 成功或失败之后
     */
    protected void onMvpFinish(IMvpMessage message, String path) {
    }

    protected void onMvpProgress(IMvpMessage message, String path) {
    }

    /**
     * @return obj 是 cls 的实例时转换, 否则为 null
     */
    @Nullable
    protected final <T> T objectSafely(Object obj, @NonNull Class<T> cls) {
        // isInstance is false for null, so a null obj gives null.
        return cls.isInstance(obj) ? cls.cast(obj) : null;
    }

    /**
     * @return obj 是 List 时其中 element 类型的元素, 否则为空列表
     */
    @NonNull
    protected final <T> List<T> listSafely(Object obj, @NonNull Class<T> element) {
        List<T> list = new ArrayList<>();
        if (obj instanceof List) {
            for (Object item : (List<?>) obj) {
                // Elements that are null or of another type are dropped; for example, [1, "a", 2]
                // with Integer gives [1, 2].
                if (element.isInstance(item)) {
                    list.add(element.cast(item));
                }
            }
        }
        return list;
    }

    /**
     * @return obj 是 Map 时的副本(键转为文字), 否则为空 HashMap
     */
    @NonNull
    protected final HashMap<String, Object> mapSafely(Object obj) {
        HashMap<String, Object> map = new HashMap<>();
        if (obj instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
                // String.valueOf turns a null key into "null". Keys that print alike, such as 1
                // and "1", collide, and the entry met later in iteration wins.
                map.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        return map;
    }
}
