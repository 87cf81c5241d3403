/*
 * Minutes wheel adapter in half-hour steps: each valid index is scaled by 30, and the item count
 * shrinks to match.
 */
package com.valtaro.shipper.goods.view.widget.pickview;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;

public class GoodsNumericWheelAdapter extends NumericWheelAdapter {

    public GoodsNumericWheelAdapter() {
    }

    GoodsNumericWheelAdapter(int minValue, int maxValue){
        super(minValue, maxValue);
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return index*30;
        }
        return 0;
    }

    @Override
    public int getItemsCount() {
        int count = super.getItemsCount()-1;
        // For 0..59, count 59 gives 59/30+1 = 2 items (0, 30); any range of 30 or fewer values
        // gives 1.
        return count>=30?count/30+1:1;
    }
}
