/*
 * Routes messages between views and presenters. dispatchToPresenter finds a presenter by
 * to().host() and a @RequestMapping method by to().path(), then invokes it by reflection.
 * dispatchToView and provideFromView find the view registered under from().host() and reach it on
 * the main thread. install registers the presenter classes from support(); instances are created
 * on first use, or all at once when live is set, and are cached until destroy. attach adds a view
 * and detach removes it; detach also cancels that view's tasks in every presenter created so far.
 */
package com.oxandon.mvp.arch.impl;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.oxandon.mvp.annotation.Controller;
import com.oxandon.mvp.annotation.RequestMapping;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.arch.protocol.IMvpPresenter;
import com.oxandon.mvp.arch.protocol.IMvpView;
import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.log.FoundLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 分发器: 按 @Controller 的名字找到 presenter, 按 @RequestMapping 的路径找到处理方法;
 * 按 from().host() (界面的 viewId) 找到界面, 在主线程把结果交回界面
 */
public abstract class MvpDispatcher implements IMvpDispatcher {
    /**
     * Upper bound on how long a background thread waits for the view's main-thread answer in
     * provideFromView before giving up with null.
     */
    private static final long PROVIDE_TIMEOUT_SECONDS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by viewId. It is a concurrent map because view lookups run without the dispatcher's
     * lock.
     */
    private final Map<String, IMvpView> views = new ConcurrentHashMap<>();
    /**
     * Maps presenter name to class and is filled by install. A later class with the same name
     * replaces the earlier one.
     */
    private final Map<String, Class<? extends IMvpPresenter>> classes = new LinkedHashMap<>();
    /**
     * Holds the presenters created so far. It is only read or changed while holding this object's
     * lock.
     */
    private final Map<String, IMvpPresenter> presenters = new LinkedHashMap<>();
    /**
     * Per presenter class, maps path to handler method. Each class's map is built the first time a
     * message is dispatched to it.
     */
    private final Map<Class<?>, Map<String, Method>> mappings = new HashMap<>();

    /**
     * @return 本分发器管理的全部 presenter
     */
    @NonNull
    protected abstract List<Class<? extends IMvpPresenter>> support();

    /**
     * install must run before any dispatch, because presenter() creates only registered classes.
     * With live true every presenter is built here, so a constructor failure surfaces from bind
     * rather than from the first message.
     */
    final synchronized void install(boolean live) {
        for (Class<? extends IMvpPresenter> cls : support()) {
            classes.put(nameOf(cls), cls);
        }
        if (live) {
            for (String name : classes.keySet()) {
                presenter(name);
            }
        }
    }

    /**
     * A null viewId cancels every view's tasks. classes is not cleared, so a later dispatch would
     * create fresh presenters.
     */
    final synchronized void destroy() {
        for (IMvpPresenter presenter : presenters.values()) {
            presenter.removeTasks(null);
        }
        presenters.clear();
        views.clear();
    }

    private static String nameOf(Class<?> cls) {
        Controller controller = cls.getAnnotation(Controller.class);
        // Without @Controller the simple class name is the key; for example, a class
        // LoginPresenter is reached with to().host() "LoginPresenter".
        return controller == null ? cls.getSimpleName() : controller.value();
    }

    @Nullable
    private synchronized IMvpPresenter presenter(String name) {
        IMvpPresenter presenter = presenters.get(name);
        if (presenter == null) {
            Class<? extends IMvpPresenter> cls = classes.get(name);
            if (cls == null) {
                return null;
            }
            try {
                // Each presenter needs a public constructor taking only IMvpDispatcher. If it is
                // missing or fails, the error is rethrown as IllegalStateException.
                Constructor<? extends IMvpPresenter> constructor = cls.getConstructor(IMvpDispatcher.class);
                presenter = constructor.newInstance(this);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the reported cause is what the presenter
                // constructor itself threw.
                throw new IllegalStateException("can not create presenter " + cls.getName(), e.getCause());
            } catch (Exception e) {
                throw new IllegalStateException("can not create presenter " + cls.getName(), e);
            }
            presenters.put(name, presenter);
        }
        return presenter;
    }

    @Nullable
    private synchronized Method method(Class<?> cls, String path) {
        Map<String, Method> map = mappings.get(cls);
        if (map == null) {
            map = new HashMap<>();
            // getMethods covers public methods only, inherited ones included. If two qualifying
            // methods share a path, the one put last stays.
            for (Method method : cls.getMethods()) {
                RequestMapping mapping = method.getAnnotation(RequestMapping.class);
                if (mapping != null && method.getParameterTypes().length == 1
                        && IMvpMessage.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    map.put(mapping.value(), method);
                }
            }
            mappings.put(cls, map);
        }
        return map.get(path);
    }

    @Override
    public void attach(IMvpView view) {
        if (view != null) {
            views.put(view.viewId(), view);
        }
    }

    @Override
    public void detach(IMvpView view) {
        if (view == null) {
            return;
        }
        String id = view.viewId();
        // Removes the entry only if it is still this instance, so a newer view registered under
        // the same viewId stays attached.
        if (views.get(id) == view) {
            views.remove(id);
        }
        IMvpPresenter[] created;
        synchronized (this) {
            // Takes a snapshot under the lock, so presenters created concurrently cannot change
            // the map while tasks are cancelled outside it.
            created = presenters.values().toArray(new IMvpPresenter[0]);
        }
        for (IMvpPresenter presenter : created) {
            presenter.removeTasks(id);
        }
    }

    @Override
    public boolean dispatchToPresenter(IMvpMessage message) {
        if (message == null || message.to() == null) {
            return false;
        }
        IMvpPresenter presenter = presenter(message.to().host());
        Method method = presenter == null ? null : method(presenter.getClass(), message.to().path());
        if (method == null) {
            FoundLog.e("no @RequestMapping for " + message.to());
            dispatchFailure(message, "找不到处理 " + message.to().path() + " 的功能");
            return false;
        }
        Object argument = message;
        // When the handler declares a narrower parameter type than the incoming message has, the
        // message is copied into an MvpMessage.
        if (!method.getParameterTypes()[0].isInstance(message)) {
            argument = new MvpMessage.Builder().clone(message).build();
        }
        try {
            method.invoke(presenter, argument);
        } catch (InvocationTargetException e) {
            // ArgumentException from checkArgument is an expected outcome and is not logged. Like
            // any other throw, it cancels the task for this view and path and sends a failure
            // whose msg is the exception text.
            Throwable cause = e.getCause() == null ? e : e.getCause();
            if (!(cause instanceof MvpPresenter.ArgumentException)) {
                FoundLog.e(MvpEvent.catchException(cause, null, "dispatch " + message.to() + " error"));
            }
            presenter.removeTask(message);
            dispatchFailure(message, MvpEvent.catchException(cause, null, null));
        } catch (IllegalAccessException e) {
            FoundLog.e(MvpEvent.catchException(e, null, "dispatch " + message.to() + " error"));
            dispatchFailure(message, MvpEvent.catchException(e, null, null));
        }
        // Returns true once a handler was found, even if it threw. It returns false only for a
        // null message, a null to(), or an unknown host or path.
        return true;
    }

    private void dispatchFailure(IMvpMessage message, String text) {
        dispatchToView(new MvpMessage.Builder()
                .clone(message)
                .what(IMvpMessage.WHAT_FAILURE)
                .obj(-1)
                .msg(text)
                .build());
    }

    @Nullable
    @Override
    public IMvpView view(IMvpMessage message) {
        // A message without a from() host cannot be routed back to any view.
        if (message == null || message.from() == null || message.from().host() == null) {
            return null;
        }
        return views.get(message.from().host());
    }

    @Nullable
    @Override
    public Object provideFromView(final IMvpMessage message) {
        final IMvpView view = view(message);
        if (view == null) {
            return null;
        }
        // On the main thread the view is called directly; posting and then waiting there would
        // block the very loop that must run the task.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return view.provide(message);
        }
        FutureTask<Object> task = new FutureTask<>(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return view.provide(message);
            }
        });
        handler.post(task);
        try {
            // Any failure, whether the timeout, an interrupt or an exception from provide, is
            // logged and yields null, the same as when no view is registered.
            return task.get(PROVIDE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            FoundLog.e(MvpEvent.catchException(e, null, "provide " + message.to() + " error"));
            return null;
        }
    }

    @Override
    public boolean dispatchToView(final IMvpMessage message) {
        if (view(message) == null) {
            return false;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(message);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(message);
                }
            });
        }
        return true;
    }

    private void deliver(IMvpMessage message) {
        // 界面可能在等待主线程期间已经销毁
        IMvpView view = view(message);
        if (view != null) {
            view.dispatchToView(message);
        }
    }
}
