/*
 * Horizontal, centered button row inflated from skin_add_button, whose label can be set with the
 * bodyText XML attribute.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtaro.skin.R;

@SuppressWarnings("unused")
public class SkinAddButton extends LinearLayout {

    public SkinAddButton(Context context) {
        this(context, null);
    }

    public SkinAddButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.skin_add_button, this);
        TextView tv = (TextView) findViewById(R.id.tv);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinAddButton);
        CharSequence text = a.getText(R.styleable.SkinAddButton_bodyText);
        // An absent or empty bodyText keeps the label from the inflated layout.
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        }
        // The TypedArray is recycled only after its last read.
        a.recycle();
    }

    public SkinAddButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is ignored; this delegates to the two-argument constructor.
        this(context, attrs);
    }
}
