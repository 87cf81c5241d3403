/*
 * Callback interface whose single method takes an untyped object and an int position.
 */
package com.valtaro.skin.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
