/*
 * Shows a three-level province, city and district picker and reports the chosen entries to a
 * listener. The constructor reads a bundled JSON asset on an io thread, parses it into a
 * ProvinceCityArea, and on the main thread stores it and loads its three parallel lists into the
 * picker. Until that finishes the shared holder is empty, so selections made earlier are ignored.
 * Each show call stores a caller tag that is passed back with the chosen entries. The
 * five-argument show builds a new picker that opens on the entries matching the given names.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.annotation.JSONField;
import com.bigkoo.pickerview.OptionsPickerView;
import com.oxandon.mvp.arch.impl.SimpleSubscriber;
import com.oxandon.mvp.env.FoundEnvironment;
import com.oxandon.mvp.parcel.ParcelFormatImpl;
import com.valtaro.foundation.utils.IoUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SkinAddressPicker implements OptionsPickerView.OnOptionsSelectListener {

    /**
     * Replaced by the five-argument show, so dismiss and isShow always act on the most recent
     * instance.
     */
    private OptionsPickerView<AddressEntity> picker;
    /**
     * Starts empty rather than null, so its getters return empty lists before loading ends and the
     * bounds checks in onOptionsSelect fail instead of throwing.
     */
    private ProvinceCityArea mProvinceCityArea = new ProvinceCityArea();
    private OnPickListener pickListener;
    /**
     * Caller tag from the last show call, returned unchanged to the listener so one picker can
     * serve several fields.
     */
    private int mWhat;

    public SkinAddressPicker(final Context context) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, this)
                .setCyclic(false, false, false)
                .setOutSideCancelable(true)
                .setTitleText("省市区选择");
        picker = new OptionsPickerView<>(builder);
        Flowable.just("json/address.json")
                .concatMap(s -> {
                    String content = IoUtil.stringFromAsset(FoundEnvironment.getApplication().getBaseContext(), s);
                    // A read or parse failure here is delivered to onError, which leaves the
                    // picker without data.
                    return Flowable.just(new ParcelFormatImpl().object(content, ProvinceCityArea.class).supply());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ProvinceCityArea>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Only a toast is shown, with no retry, so the picker stays empty for this
                        // instance.
                        Toast.makeText(context, "省份选择器初始化出错！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ProvinceCityArea area) {
                        super.onNext(area);
                        List<AddressEntity> provinces = area.getProvinces();
                        List<List<AddressEntity>> citys = area.getCitys();
                        List<List<List<AddressEntity>>> areas = area.getAreas();
                        // The holder is replaced before setPicker, so later selection indices
                        // resolve against the same lists the picker displays.
                        mProvinceCityArea = area;
                        picker.setPicker(provinces, citys, areas);
                    }
                });
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        // Every level is bounds-checked against the indices. For example, options1 = 3 with only
        // two provinces skips the callback instead of throwing. This also covers city or district
        // lists shorter than the province list.
        if (pickListener != null
                && mProvinceCityArea.getProvinces().size() > options1
                && mProvinceCityArea.getCitys().size() > options1
                && mProvinceCityArea.getCitys().get(options1).size() > option2
                && mProvinceCityArea.getAreas().size() > options1
                && mProvinceCityArea.getAreas().get(options1).size() > option2
                && mProvinceCityArea.getAreas().get(options1).get(option2).size() > options3) {
            pickListener.onPlateSelect(
                    mWhat,
                    mProvinceCityArea.getProvinces().get(options1),
                    mProvinceCityArea.getCitys().get(options1).get(option2),
                    mProvinceCityArea.getAreas().get(options1).get(option2).get(options3));
        }
    }

    public void setOnPickListener(OnPickListener pickListener) {
        this.pickListener = pickListener;
    }

    public void show(int what) {
        this.mWhat = what;
        picker.show();
    }

    /**
     * Matches names level by level, and an unmatched name keeps index 0. For example, if the
     * province matches at 4 but the city has no match, cityIndex stays 0 and the district is
     * searched in areas[4][0].
     */
    public void show(Context context, int what, String province, String city, String area) {
        this.mWhat = what;
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, this)
                .setCyclic(false, false, false)
                .setOutSideCancelable(true)
                .setTitleText("省市区选择");
        List<AddressEntity> provinces = mProvinceCityArea.getProvinces();
        List<List<AddressEntity>> citys = mProvinceCityArea.getCitys();
        List<List<List<AddressEntity>>> areas = mProvinceCityArea.getAreas();
        int provinceIndex = 0, cityIndex = 0, areaIndex = 0;

        // Lists that are shorter than the province index, such as an empty city list, throw here.
        // The catch then resets all three indices to the first entry.
        try {
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).getName().equals(province)) {
                    provinceIndex = i;
                    break;
                }
            }
            for (int i = 0; i < citys.get(provinceIndex).size(); i++) {
                if (citys.get(provinceIndex).get(i).getName().equals(city)) {
                    cityIndex = i;
                    break;
                }
            }
            for (int i = 0; i < areas.get(provinceIndex).get(cityIndex).size(); i++) {
                if (areas.get(provinceIndex).get(cityIndex).get(i).getName().equals(area)) {
                    areaIndex = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // fall back to the first entry of each level
            provinceIndex = 0;
            cityIndex = 0;
            areaIndex = 0;
        }

        // The starting selection can only be set on the builder, which is why a new picker is
        // built instead of reusing the field.
        builder.setSelectOptions(provinceIndex, cityIndex, areaIndex);
        picker = new OptionsPickerView<>(builder);
        picker.setPicker(provinces, citys, areas);
        picker.show();
    }

    public void dismiss() {
        picker.dismiss();
    }

    public boolean isShow() {
        return picker.isShowing();
    }

    public interface OnPickListener {
        void onPlateSelect(int what, AddressEntity province, AddressEntity city, AddressEntity area);
    }

    public static class ProvinceCityArea {
        /**
         * JSON keys ps, cs and as map to three parallel lists: cities are indexed by province, and
         * districts by province and then city.
         */
        @JSONField(name = "ps")
        private List<AddressEntity> provinces;
        @JSONField(name = "cs")
        private List<List<AddressEntity>> citys;
        @JSONField(name = "as")
        private List<List<List<AddressEntity>>> areas;

        /**
         * Each getter creates and stores an empty list when the field is null, so callers never
         * receive null.
         */
        public List<AddressEntity> getProvinces() {
            if (provinces == null) {
                provinces = new ArrayList<>();
            }
            return provinces;
        }

        public void setProvinces(List<AddressEntity> provinces) {
            this.provinces = provinces;
        }

        public List<List<AddressEntity>> getCitys() {
            if (citys == null) {
                citys = new ArrayList<>();
            }
            return citys;
        }

        public void setCitys(List<List<AddressEntity>> citys) {
            this.citys = citys;
        }

        public List<List<List<AddressEntity>>> getAreas() {
            if (areas == null) {
                areas = new ArrayList<>();
            }
            return areas;
        }

        public void setAreas(List<List<List<AddressEntity>>> areas) {
            this.areas = areas;
        }
    }

    public static class AddressEntity {
        private String name;
        private String code;

        public AddressEntity() {
        }

        public AddressEntity(String name, String code) {
            this.name = name;
            this.code = code;
        }

        /**
         * Returns "" for a missing name so the equals calls in show never meet null.
         */
        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code == null ? "" : code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            // Unlike getName, this returns the raw field, which may be null.
            return name;
        }
    }
}
