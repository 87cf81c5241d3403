/*
 * A TabLayout that reaches each tab's view through reflection on the Tab's mView field, so one
 * click listener can be attached to every tab with its index as the tag. An optional Interceptor
 * can also claim touch events before the tab views receive them.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valtaro.foundation.event.Interceptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * while navigation bar icon clickable, you should override onInterceptTouchEvent
 *
 */
public class SkinTabLayout extends TabLayout {

    public SkinTabLayout(Context context) {
        super(context);
    }

    public SkinTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取每个TabView
     * @return List of TabView
     */
    public final List<View> getTabViews() {
        List<View> viewList = new ArrayList<>();
        try {
            // If the support library's Tab has no mView field, the exception is caught and an
            // empty list is returned, so callers then act on no tabs.
            Field field = TabLayout.Tab.class.getDeclaredField("mView");
            // 设置mView可修改
            field.setAccessible(true);
            for (int i = 0; i < getTabCount(); i++) {
                // 取出mViewField对应的Tab
                viewList.add((View) field.get(getTabAt(i)));
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return viewList;
    }

    /**
     * 设置Tab点击效果
     * @param clickListener 点击监听
     */
    public void setTabClickListener(@NonNull View.OnClickListener clickListener) {
        List<View> views = getTabViews();
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            view.setOnClickListener(clickListener);
            // The tag holds the tab position, so a shared listener can read getTag() to tell which
            // tab was clicked.
            view.setTag(i);
        }
    }

    /**
     * While null, touch handling falls through to the default TabLayout behavior.
     */
    private Interceptor clickInterceptor;

    public void setClickInterceptor(Interceptor interceptor) {
        clickInterceptor = interceptor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If predict accepts this layout, consume runs and returning true takes the gesture away
        // from the tab views.
        if (clickInterceptor != null && clickInterceptor.predict(this)) {
            clickInterceptor.consume(this);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
