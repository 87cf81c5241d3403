/*
 * Base activity that builds its root view from a LayoutAssistant, hides the soft keyboard when a
 * touch lands outside the focused EditText, and applies the animations from getTransitionConfig()
 * when it starts an activity or finishes. onInflateLayout passes a Builder holding the create()
 * defaults through layoutOption, which subclasses override, and stores the result.
 * layoutAssistant() returns null until that has run.
 */
package com.valtaro.skin.comm;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.oxandon.mvp.ui.widget.IHintView;
import com.valtaro.foundation.comm.FoundActivity;
import com.valtaro.foundation.comm.TransitionConfig;
import com.valtaro.skin.entity.SkinTransition;
import com.valtaro.skin.widget.SkinSearchView;

public abstract class SkinActivity extends FoundActivity {
    private LayoutAssistant layoutAssistant;

    protected final LayoutAssistant layoutAssistant() {
        return layoutAssistant;
    }

    @Override
    public ViewGroup onInflateLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container given to this method is not used, because inflate is called without one.
        layoutAssistant = layoutOption(LayoutAssistant.create()).build();
        return layoutAssistant.inflate(getLayoutInflater());
    }

    @Override
    public final IHintView onBuildHintView() {
        return new HintViewImpl(this);
    }

    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder;
    }

    // 事件分发
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks the keyboard. If the touch clears a focused SkinSearchView and
        // the keyboard is actually hidden, the event is consumed and goes no further.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                if (hideInput(v) && v instanceof SkinSearchView) {
                    return true;
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    // 显示输入法
    public void showInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    // 隐藏输入法
    public boolean hideInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    // 是否隐藏输入法
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int leftin = leftTop[0];
            int topin = leftTop[1];
            int bottomin = topin + v.getHeight();
            int rightin = leftin + v.getWidth();
            // The bounds are exclusive: for a field at left 10 with width 100, an x of 10 or 110
            // counts as outside and clears focus.
            if (event.getX() > leftin && event.getX() < rightin && event.getY() > topin && event.getY() < bottomin) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // The override follows the start call so that it applies to this transition.
        overridePendingTransition(getTransitionConfig().enter, getTransitionConfig().exit);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(getTransitionConfig().enter, getTransitionConfig().exit);
    }

    @Override
    public void finish() {
        super.finish();
        // Finishing uses the pop animations rather than the enter and exit pair.
        overridePendingTransition(getTransitionConfig().popenter, getTransitionConfig().popout);
    }

    /**
     * Overriding this changes the animations for every start and finish above.
     */
    public TransitionConfig getTransitionConfig(){
        return SkinTransition.TRANSITION_SLIDE;
    }
}
