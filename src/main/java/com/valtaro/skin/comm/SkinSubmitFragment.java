/*
 * Enables a submit view only while the watched text fields report a suitable state, for simple
 * pages. An EmptyTextWatcher made in onCreate is joined to the fields in onViewCreated and reports
 * back through onEmptyText. Its listener is removed when the view is destroyed and the watcher
 * dropped with the fragment.
 */
package com.valtaro.skin.comm;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.valtaro.foundation.uikit.EmptyTextWatcher;

import java.util.List;

@Deprecated
/**
 * 只有简单页面使用
 */
public abstract class SkinSubmitFragment extends SkinFragment implements EmptyTextWatcher.OnEmptyTextListener {

    private EmptyTextWatcher watcher;

    protected abstract View getSubmitView();

    protected abstract EditText[][] getWatchingViews();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        watcher = new EmptyTextWatcher();
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        watcher.setEmptyListener(this);
        if (getWatchingViews() != null) {
            // Submit starts disabled until the watcher first reports; if getWatchingViews returns
            // null nothing is watched and the submit view keeps its state.
            getSubmitView().setEnabled(false);
            watcher.join(getWatchingViews());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the listener stops callbacks into a destroyed view while the fragment itself
        // lives on.
        watcher.setEmptyListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        watcher = null;
    }

    @Override
    public void onEmptyText(@NonNull List<Boolean> results) {
        // Stays true only if every entry is true: [true, false] enables submit, while [true, true]
        // or an empty list keeps it disabled.
        boolean isEmpty = true;
        for (boolean empty : results) {
            if (!empty) {
                isEmpty = false;
                break;
            }
        }
        getSubmitView().setEnabled(!isEmpty);
    }
}
