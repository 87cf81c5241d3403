/*
 * After each text change in any joined EditText, reports which joined groups hold at least one
 * empty field. join registers this watcher on every view and stores the groups in order.
 * afterTextChanged builds one Boolean per group in that order and hands the list to the listener.
 * Clearing the listener detaches from all views and forgets the groups.
 */
package com.valtaro.foundation.uikit;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class EmptyTextWatcher extends FoundTextWatcher {

    private List<EditText[]> views = new ArrayList<>();
    private OnEmptyTextListener listener;

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (null == listener) {
            return;
        }
        List<Boolean> results = new ArrayList<>();
        for (EditText[] viewGroup : views) {
            // A group counts as empty if any one of its views is empty. For example, groups [a, b]
            // and [c] with only a blank give [true, false].
            boolean isEmpty = false;
            for (EditText view : viewGroup) {
                String value = view.getText().toString();
                if (TextUtils.isEmpty(value)) {
                    isEmpty = true;
                    break;
                }
            }
            results.add(isEmpty);
        }
        listener.onEmptyText(results);
    }

    public void setEmptyListener(OnEmptyTextListener listener) {
        // After this the groups are gone, so join must be called again before a new listener gets
        // any results.
        if (null == listener) {
            for (EditText[] viewGroup : views) {
                for (EditText view : viewGroup) {
                    view.removeTextChangedListener(this);
                }
            }
            views.clear();
        }
        this.listener = listener;
    }

    public EmptyTextWatcher join(EditText[]... viewGroups) {
        if (null == viewGroups || viewGroups.length == 0) {
            return this;
        }
        for (EditText[] viewGroup : viewGroups) {
            // Null or empty groups are skipped, so they add no entry to the result list.
            if (null == viewGroup || viewGroup.length == 0) {
                continue;
            }
            this.views.add(viewGroup);
            for (EditText view : viewGroup) {
                view.addTextChangedListener(this);
            }
        }
        return this;
    }

    public interface OnEmptyTextListener {
        void onEmptyText(@NonNull List<Boolean> isEmpty);
    }

}
