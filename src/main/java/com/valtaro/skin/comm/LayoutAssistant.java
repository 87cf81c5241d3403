/*
 * Holds a layout resource id and head/back flags and inflates a root ViewGroup from them. create()
 * starts a Builder with both flags false and xml -1, callers change what they need, and build()
 * copies the values into an instance. inflate() then uses the custom resource, or falls back to
 * the default layout when none is set or when the resource's root is not a ViewGroup.
 */
package com.valtaro.skin.comm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtaro.skin.R;

public class LayoutAssistant {

    private int     xml;
    private boolean head;
    private boolean back;

    public int xml() {
        return xml;
    }

    public boolean back() {
        return back;
    }

    public boolean head() {
        return head;
    }

    /**
     * The values are copied, so later changes to the Builder do not affect an instance that is
     * already built.
     */
    private LayoutAssistant(Builder builder) {
        xml = builder.xml;
        back = builder.back;
        head = builder.head;
    }

    public static Builder create() {
        return new Builder().setBack(false).setHead(false).setXml(-1);
    }

    public static class Builder {
        private int     xml;
        private boolean head;
        private boolean back;

        public Builder setXml(int xml) {
            this.xml = xml;
            return this;
        }

        public Builder setBack(boolean back) {
            this.back = back;
            return this;
        }

        public Builder setHead(boolean head) {
            this.head = head;
            return this;
        }

        public LayoutAssistant build() {
            return new LayoutAssistant(this);
        }
    }

    private ViewGroup defaultInflate(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.skin_default_ll, container, false);
    }

    public ViewGroup inflate(LayoutInflater inflater, ViewGroup container) {
        ViewGroup group;
        // Any id of zero or below, such as the -1 from create(), means no custom layout.
        if (xml() > 0) {
            // The view is not attached; the container is used only to work out layout params.
            View view = inflater.inflate(xml(), container, false);
            if (view instanceof ViewGroup) {
                group = (ViewGroup) view;
            } else {
                // A root that is a single view is placed at index 0 of the default layout, so the
                // result is always a ViewGroup.
                group = defaultInflate(inflater, container);
                group.addView(view, 0);
            }
        } else {
            group = defaultInflate(inflater, container);
        }
        return group;
    }

    /**
     * With a null container, the inflated root gets no layout params from a parent.
     */
    public ViewGroup inflate(LayoutInflater inflater) {
        return inflate(inflater, null);
    }
}
