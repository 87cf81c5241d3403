/*
 * Collects search conditions from grouped SkinEditText fields into a map and sends that map to a
 * result screen. Subclasses supply the field groups and the search button, which onViewCreated
 * wires up. A click checks that every field in the first group is filled, adds the filled fields
 * of the second group, and lets onSpecialCnd adjust the map. An empty map stops the search with a
 * toast. Otherwise the map is routed serializably to routing().result() and this screen finishes.
 */
package com.valtaro.skin.search;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinScrollFragment;
import com.valtaro.skin.widget.SkinEditText;

import java.util.HashMap;

public abstract class SearchConditionsFragment extends SkinScrollFragment implements View.OnClickListener {

    private SkinEditText[][] editGroups;

    private View searchView;

    protected abstract View getSearchView();

    /**
     * Row 0 holds required fields and row 1 holds optional ones; each field's tag string becomes
     * its key in the map.
     */
    protected abstract SkinEditText[][] onGroupsByOption();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no result target there is nowhere to send the conditions, so the host activity
        // closes at once.
        if (routing().result() == null) {
            getHintView().showToast("搜索结果展示类缺失", Toast.LENGTH_SHORT);
            getSkinActivity().finish();
        }
    }

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return super.layoutOption(builder)
                .setHead(true)
                .setBack(true);
    }

    /**
     * Overrides must call super, because the groups and the click listener are set here; if
     * getSearchView returns null, no click ever starts a search.
     */
    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        this.editGroups = this.onGroupsByOption();
        this.searchView = this.getSearchView();
        if (this.searchView != null) this.searchView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Null groups mean onViewCreated has not run or the subclass returned null, so the click
        // is ignored.
        if (this.editGroups == null) return;

        HashMap<String, Object> map = new HashMap<>();

        if (this.editGroups[0] != null) {
            for (SkinEditText skinEditText : this.editGroups[0]) {

                String text = skinEditText.getEtBody().getText().toString();
                String tag = objectSafely(skinEditText.getTag(), String.class);

                // One blank required field aborts the whole search, and the toast names that field
                // by its head label.
                if (TextUtils.isEmpty(text)) {
                    map.clear();
                    String note = "请输入" + skinEditText.getTvHead().getText().toString();
                    getHintView().showToast(note, Toast.LENGTH_SHORT);
                    return;
                }

                map.put(tag, text);
            }
        }

        if (this.editGroups[1] != null) {
            for (SkinEditText skinEditText : this.editGroups[1]) {

                String text = skinEditText.getEtBody().getText().toString();
                String tag = objectSafely(skinEditText.getTag(), String.class);

                // Blank optional fields are skipped, so a form with only optional fields needs at
                // least one filled in.
                if (!TextUtils.isEmpty(text)) map.put(tag, text);

            }
        }

        // Runs after the required-field checks but before the empty-map check, so keys added or
        // removed here decide whether the search goes ahead.
        onSpecialCnd(map);

        if (map.size() == 0) {
            String note = "搜索条件不能为空！";
            getHintView().showToast(note, Toast.LENGTH_SHORT);
            return;
        }

        getRouter().target(routing().result()).
                serializable(map).
                finish(true).
                route();

    }

    /**
     * Does nothing by default; subclasses override it to add or change conditions.
     */
    public void onSpecialCnd(HashMap<String, Object> map) {
    }

    @Override
    public String getName() {
        return "搜索";
    }

}
