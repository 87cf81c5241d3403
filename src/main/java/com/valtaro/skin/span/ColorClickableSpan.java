/*
 * Clickable text span that draws its text in one fixed color with no underline, while subclasses
 * supply the click handling.
 */
package com.valtaro.skin.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ColorClickableSpan extends ClickableSpan {

    private final int color;

    public ColorClickableSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // This runs after super, which applies the link color and underline, so these two settings
        // override both.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

}
