/*
 * Callback interface whose single method takes one untyped object.
 */
package com.valtaro.skin.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
