/*
 * Builds the shipper app's home screen as three tabbed pages: goods, transit and the person page.
 * onFillMultiView supplies the fragments, and onViewCreated names the tabs and opens the first
 * one. Events from the default EventBus reach onEventBus on the main thread. There they can
 * restart the app, send the user to login, or jump back to the first tab.
 */
package com.valtaro.shipper.member.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.MvpEvent;
import com.valtaro.foundation.comm.FoundFragment;
import com.valtaro.shipper.common.event.ILabel;
import com.valtaro.shipper.goods.view.MainGoodsFragment;
import com.valtaro.shipper.member.view.init.InitializeActivity;
import com.valtaro.shipper.member.view.login.LoginActivity;
import com.valtaro.shipper.member.view.login.LoginFragment;
import com.valtaro.shipper.transit.view.MainTransitFragment;
import com.valtaro.skin.comm.SkinContainerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页: 货源、运输、我的
 */
public class MainActivity extends SkinContainerActivity {
    /**
     * Applied by index in onViewCreated, so this order has to match the fragment order returned by
     * onFillMultiView: goods, transit, person.
     */
    private static final String[] TABS = {"货源", "运输", "我的"};

    @NonNull
    @Override
    protected List<FoundFragment> onFillMultiView(@Nullable Bundle savedInstanceState) {
        // A new list of new fragment instances is built on each call, whatever savedInstanceState
        // holds.
        List<FoundFragment> list = new ArrayList<>();
        list.add(new MainGoodsFragment());
        list.add(new MainTransitFragment());
        list.add(new MainPersonFragment());
        return list;
    }

    @Override
    public void onViewCreated(@Nullable Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Runs after super.onViewCreated so the tab layout already has its tabs; it needs at least
        // TABS.length tabs, since getTabAt returns null for an index that does not exist.
        for (int i = 0; i < TABS.length; i++) {
            getTabLayout().getTabAt(i).setText(TABS[i]);
        }
        setCurrentItem(0);
    }

    @Override
    protected boolean doubleClickExit() {
        return true;
    }

    @Override
    protected EventBus getEventBus() {
        return EventBus.getDefault();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IMvpMessage message) {
        // Messages that fail the singleCast check against this activity's authority are dropped,
        // so only messages meant for this activity are routed.
        if (!MvpEvent.singleCast(message, authority())) {
            return;
        }
        // Routes on the target path; a path matching none of the three labels is ignored.
        String path = message.to().path();
        if (ILabel.DISPATCH_APP_RESTART.equals(path)) {
            // Routes to InitializeActivity with finish(true) set, as the login branch below also
            // does.
            getRouter().activity(InitializeActivity.class).finish(true).route();
        } else if (ILabel.DISPATCH_GO_LOGIN.equals(path)) {
            getRouter().activity(LoginActivity.class).target(LoginFragment.class).finish(true).route();
        } else if (ILabel.DISPATCH_GO_HOME.equals(path)) {
            setCurrentItem(0);
        }
    }
}
