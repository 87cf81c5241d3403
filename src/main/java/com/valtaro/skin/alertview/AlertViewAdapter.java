/*
 * Supplies rows for a list of alert buttons, one per string in the data list, inflating
 * item_alertbutton and keeping its views in a Holder stored as the row's tag. Each update styles
 * the row by its position: the first row gets the top background and no divider line, the last the
 * bottom background, the others a plain one. Any string also found in the destructive list is
 * drawn in the destructive text colour.
 */
package com.valtaro.skin.alertview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtaro.skin.R;

import java.util.List;

public class AlertViewAdapter extends BaseAdapter {
    private List<String> mDatas;
    /**
     * May be null, in which case every item uses the normal text colour.
     */
    private List<String> mDestructive;

    public AlertViewAdapter(List<String> mDatas, List<String> destructive) {
        this.mDatas = mDatas;
        this.mDestructive = destructive;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = mDatas.get(position);
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alertbutton, null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.UpdateUI(parent.getContext(), item, position);

        return convertView;
    }

    public Holder createHolder(View convertView) {
        return new Holder(convertView);
    }

    class Holder {
        private View view;
        private TextView tvAlert;
        private View vAlertLine;

        public Holder(View convertView) {
            view = convertView;
            tvAlert = (TextView) convertView.findViewById(R.id.tvAlert);
            vAlertLine = convertView.findViewById(R.id.vAlertLine);

        }

        public void UpdateUI(Context ctx, String itemString, int position) {
            // With a single item, position 0 is also the last one, but the top check runs first,
            // so that row gets the top background.
            vAlertLine.setVisibility(0 == position ? View.GONE : View.VISIBLE);
            int bgRes = R.drawable.bg_alertbutton_none;
            if (0 == position) {
                bgRes = R.drawable.bg_alertbutton_top;
            } else if (mDatas.size() - 1 == position) {
                bgRes = R.drawable.bg_alertbutton_bottom;
            }

            view.setBackground(ContextCompat.getDrawable(ctx, bgRes));

            tvAlert.setText(itemString);
            // The match uses string equality, so every item with the same text as a destructive
            // entry gets the destructive colour.
            if (null != mDestructive && mDestructive.contains(itemString)) {
                tvAlert.setTextColor(ContextCompat.getColor(ctx, R.color.textColor_alert_button_destructive));
            } else {
                tvAlert.setTextColor(ContextCompat.getColor(ctx, R.color.textColor_alert_button_others));
            }
        }
    }
}
