package com.valtaro.foundation.uikit;

/**
 * 可隐藏的view规范
 *
 */
public interface IDismissView {

    /**
     * 隐藏view
     */
    void dismiss();

    /**
     * view状态判断
     *
     * @return
     */
    boolean isShown();

}
