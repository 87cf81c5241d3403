/*
 * Shows a single-column, non-cyclic options picker of cargo package types and passes the chosen
 * string to a listener. The constructor reads the string array resource on an IO thread and
 * installs the list on the main thread. show() builds a fresh picker from whatever list is
 * current, so calling it before loading finishes shows an empty wheel. A selection comes back
 * through onOptionsSelect, which turns the wheel index into the package text.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.oxandon.mvp.arch.impl.SimpleSubscriber;
import com.valtaro.skin.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.reactivestreams.Publisher;

/**
 * 货单包装选择器
 */

public final class SkinPackagePicker implements OptionsPickerView.OnOptionsSelectListener {
    /**
     * This starts empty and is replaced as a whole when the load delivers. It is read on the main
     * thread by show and onOptionsSelect.
     */
    private ArrayList<String> packageList = new ArrayList<>();

    private OptionsPickerView<String> picker;
    private final OptionsPickerView.Builder builder;
    private final String title;
    private OnPickListener pickListener;

    public SkinPackagePicker(final Context context) {
        // The builder is kept and reused on every show, with this object as the selection callback
        // and default button colours.
        builder = new OptionsPickerView.Builder(context, this)
                .setCyclic(false, false, false);
        title = "包装";

        Flowable.just(context.getResources())
                .concatMap(new Function<Resources, Publisher<? extends ArrayList<String>>>() {
                    @Override
                    public Publisher<? extends ArrayList<String>> apply(@NonNull Resources resources) throws Exception {
                        String[] pArray = resources.getStringArray(R.array.cargo_package);
                        ArrayList<String> result = new ArrayList<>();
                        for (String str : pArray) {
                            result.add(str);
                        }
                        return Flowable.just(result);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ArrayList<String>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // If the resource read fails, a toast appears and the list stays empty, so
                        // the picker offers no options.
                        Toast.makeText(context, "货物包装选择器初始化出错！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<String> packages) {
                        super.onNext(packages);
                        SkinPackagePicker.this.packageList = packages;
                    }
                });
    }

    @Override
    public void onOptionsSelect(final int options1, int option2, int option3, View v) {
        if (pickListener == null) return;

        // An index past the end of the current list is ignored; for example, index 3 with a
        // three-item list reports nothing.
        if (packageList.size() > options1) {
            pickListener.onPickSelect(packageList.get(options1));
        }
    }

    public void setOnPickListener(OnPickListener listener) {
        pickListener = listener;
    }


    public void show() {
        // Each call builds a new picker and replaces the field, so dismiss and isShow refer only
        // to the most recent one.
        picker = builder.setTitleText(title).build();
        picker.setPicker(packageList);
        picker.show();
    }

    public void dismiss() {
        if (picker != null) picker.dismiss();
    }

    public boolean isShow() {
        return picker != null && picker.isShowing();
    }

    public interface OnPickListener {
        void onPickSelect(String pkg);
    }
}
