/*
 * Base activity that joins each screen to the MVP dispatcher and to shared UI behaviour. onCreate
 * attaches to MvpSdk's dispatcher, registers an optional EventBus, builds the layout through
 * onInflateLayout and then calls onViewCreated; onDestroy undoes the attach and the registration
 * and hides any loading hint before the platform teardown. Requests leave through quickFunction
 * under this instance's viewId, and results return through dispatchToView, which MvpScreens routes
 * to the onMvp* hooks. A back press goes first to the last visible FoundFragment and then,
 * optionally, to a press-twice-to-exit check.
 */
package com.valtaro.foundation.comm;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.oxandon.mvp.arch.impl.MvpSdk;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.arch.protocol.IMvpView;
import com.oxandon.mvp.ui.widget.IHintView;
import com.valtaro.foundation.utils.FoundAnalysisUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 界面(Activity)基类:
 * <ul>
 * <li>onCreate 时向分发器登记(MvpSdk.dispatcher().attach), onDestroy 时注销; getEventBus() 不为 null 时注册事件总线</li>
 * <li>布局由 onInflateLayout 生成, 之后回调 onViewCreated(savedInstanceState)</li>
 * <li>quickFunction(presenter, path) 发出请求, 结果回到 onMvpSuccess/onMvpFailure/onMvpFinish/onMvpProgress</li>
 * <li>返回键先交给当前显示的 FoundFragment.backPressed()</li>
 * </ul>
 */
public abstract class FoundActivity extends AppCompatActivity implements IMvpView {
    /**
     * The time, in milliseconds, within which a second back press exits.
     */
    private static final long EXIT_INTERVAL_MILLS = 2000;

    /**
     * The class name plus the identity hash in hex, so two live instances of one activity normally
     * get different ids. The value is fixed when the instance is constructed.
     */
    private final String viewId = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
    private ViewGroup layout;
    private IHintView hintView;
    /**
     * Starts at 0, so the first press always exceeds the interval and only shows the toast.
     */
    private long lastBackPressed = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaching happens before onInflateLayout and onViewCreated, so both run with this view
        // already registered.
        MvpSdk.dispatcher().attach(this);
        EventBus eventBus = getEventBus();
        // The isRegistered check keeps a second register call off the bus, which EventBus rejects
        // for a subscriber that is already registered.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // The container is null because the result becomes the whole content view.
        layout = onInflateLayout(getLayoutInflater(), null, savedInstanceState);
        setContentView(layout);
        onViewCreated(savedInstanceState);
    }

    /**
     * 生成界面的布局
     */
    public abstract ViewGroup onInflateLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 布局已设置(setContentView)
     */
    public void onViewCreated(@Nullable Bundle savedInstanceState) {
    }

    public final ViewGroup getLayout() {
        return layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        FoundAnalysisUtils.startPage(this, getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        FoundAnalysisUtils.stopPage(this, getName());
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        // The activity is detached first, so no result is delivered to it during or after
        // teardown.
        MvpSdk.dispatcher().detach(this);
        EventBus eventBus = getEventBus();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        // Only a hint view that was actually built is hidden; getHintView() is not called here, so
        // none is created just to be hidden.
        if (hintView != null) {
            hintView.hideLoading();
        }
        super.onDestroy();
    }

    /**
     * @return 要注册的事件总线, 默认不注册
     */
    protected EventBus getEventBus() {
        return null;
    }

    /**
     * 页面名称
     */
    public String getName() {
        return getClass().getSimpleName();
    }

    /**
     * 本界面作为事件接收方的标识(类名), 见 MvpEvent.singleCast(message, authority())
     */
    public final String authority() {
        // Unlike viewId, this is the same for every instance of the class.
        return getClass().getName();
    }

    public ActivityRouter getRouter() {
        // Each call creates a new router.
        return new ActivityRouter(this);
    }

    /**
     * @return activity 内切换 fragment 的方式, 没有时为 null
     */
    protected ActivityRouter.FragmentRouter getFragmentRouter() {
        return null;
    }

    public abstract IHintView onBuildHintView();

    @Override
    public IHintView getHintView() {
        // The hint view is built lazily and reused; if onBuildHintView returns null, it is tried
        // again on the next call.
        if (hintView == null) {
            hintView = onBuildHintView();
        }
        return hintView;
    }

    /**
     * @return 是否需要连按两次返回键才退出
     */
    protected boolean doubleClickExit() {
        return false;
    }

    @Override
    public void onBackPressed() {
        FoundFragment current = currentFragment();
        if (current != null && current.backPressed()) {
            return;
        }
        // The exit check applies only when the back stack is empty, so pops are never delayed. A
        // press toasts and records its time; a second press within 2000 ms falls through to super,
        // while a later one toasts again and resets the timer.
        if (doubleClickExit() && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            long now = System.currentTimeMillis();
            if (now - lastBackPressed > EXIT_INTERVAL_MILLS) {
                lastBackPressed = now;
                getHintView().showToast("再按一次退出", Toast.LENGTH_SHORT);
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * 当前显示的(最后加入的可见的) FoundFragment
     */
    @Nullable
    private FoundFragment currentFragment() {
        // Checked for null before the scan.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return null;
        }
        // The scan runs from the end, so the most recently added visible FoundFragment handles the
        // press.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof FoundFragment && ((FoundFragment) fragment).visible()) {
                return (FoundFragment) fragment;
            }
        }
        return null;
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
        // This view's viewId is sent as the sender so that the result routes back here; the
        // request's input comes from provide(message).
        MvpScreens.quickFunction(viewId(), presenter, path, null);
    }

    @Override
    public Object provide(IMvpMessage message) {
        return null;
    }

    @Override
    public final void dispatchToView(IMvpMessage message) {
        // getHintView() is evaluated here, so the hint view is built at the first delivered result
        // if it was not built earlier.
        MvpScreens.dispatchToView(message, getHintView(), this::onMvpSuccess, this::onMvpFailure, this::onMvpFinish, this::onMvpProgress);
    }

    protected void onMvpSuccess(IMvpMessage message, String path) {
    }

    /**
     * 默认提示失败说明
     */
    protected void onMvpFailure(IMvpMessage message, String path) {
        // By default the failure message text is shown as a short toast.
        getHintView().showToast(message.msg(), Toast.LENGTH_SHORT);
    }

    /**
     * 成功或失败之后
     */
    protected void onMvpFinish(IMvpMessage message, String path) {
    }

    protected void onMvpProgress(IMvpMessage message, String path) {
    }
}
