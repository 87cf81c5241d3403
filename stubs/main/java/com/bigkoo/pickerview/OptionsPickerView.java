// Stand-in for com.bigkoo:pickerview (not served): a bottom dialog of up to three wheels of options;
// setPicker links them (the 2nd/3rd wheel list what the one before has chosen), setNPicker keeps them
// apart. Submit hands the chosen indexes to the OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final WheelView[] wheels = new WheelView[3];
    private final int[] selectOptions;
    private final PickerDialog dialog;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private boolean linked;

    public OptionsPickerView(Builder builder) {
        final OnOptionsSelectListener listener = builder.listener;
        selectOptions = builder.selectOptions;
        LinearLayout body = new LinearLayout(builder.context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(builder.context);
            wheels[i].setCyclic(builder.cyclic[i]);
            wheels[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            body.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        wheels[0].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linked) {
                    showLinked(0, 0);
                }
            }
        });
        wheels[1].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linked) {
                    showLinked(index, 0);
                }
            }
        });
        dialog = new PickerDialog(builder.context, builder.title, body, builder.outSideCancelable,
                builder.submitColor, builder.cancelColor, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(),
                            wheels[2].getCurrentItem(), null);
                }
            }
        });
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linked = true;
        options2 = options2Items;
        options3 = options3Items;
        fill(wheels[0], options1Items, true, selectOptions[0]);
        showLinked(selectOptions[1], selectOptions[2]);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linked = false;
        fill(wheels[0], options1Items, true, selectOptions[0]);
        fill(wheels[1], options2Items, options2Items != null, selectOptions[1]);
        fill(wheels[2], options3Items, options3Items != null, selectOptions[2]);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private void showLinked(int option2, int option3) {
        List<T> second = at(options2, wheels[0].getCurrentItem());
        fill(wheels[1], second, options2 != null, option2);
        fill(wheels[2], at(at(options3, wheels[0].getCurrentItem()), wheels[1].getCurrentItem()), options3 != null, option3);
    }

    private static void fill(WheelView wheel, final List<?> items, boolean shown, int current) {
        wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
        wheel.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return items == null ? 0 : items.size();
            }

            @Override
            public Object getItem(int index) {
                return items.get(index);
            }
        });
        wheel.setCurrentItem(current);
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private final boolean[] cyclic = new boolean[3];
        private boolean outSideCancelable = true;
        private int submitColor = PickerDialog.DEFAULT_BUTTON_COLOR;
        private int cancelColor = PickerDialog.DEFAULT_BUTTON_COLOR;
        private final int[] selectOptions = new int[3];

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic[0] = cyclic1;
            cyclic[1] = cyclic2;
            cyclic[2] = cyclic3;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            return setSelectOptions(option1, option2, 0);
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            selectOptions[0] = option1;
            selectOptions[1] = option2;
            selectOptions[2] = option3;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
