/*
 * Loads province and city names with codes from the bundled address JSON asset and drives a
 * two-level options picker over them, reporting the chosen pair to an OnPickListener. The
 * constructor builds the picker and reads the asset on an IO thread, parsing it into
 * ProvinceCityArea. The result is handed to the main thread, where it replaces mProvinceCityArea
 * and fills the wheels. Until that load finishes the area is empty, so selections are not
 * reported. mWhat is a caller tag set by each show call and passed back with the selection.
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

/**
 * 省份选择器
 * 动态解析assets/json目录下的json数据。
 * <p>
 * 解析后的数据格式，保存的是地址的名称和代码。
 */
public class SkinProvincePicker implements OptionsPickerView.OnOptionsSelectListener {
    /**
     * This is a caller-chosen tag returned in onPlateSelect, and plain show() resets it to -1.
     */
    private int mWhat;
    private OnPickListener pickListener;
    private OptionsPickerView<AddressEntity> picker;
    /**
     * It starts empty so the getters work before the asset load completes; citys.get(i) holds the
     * cities of provinces.get(i).
     */
    private ProvinceCityArea mProvinceCityArea = new ProvinceCityArea();

    public SkinProvincePicker(final Context context) {
        OptionsPickerView.Builder builder = new OptionsPickerView
                .Builder(context, this).setCyclic(false, false, false)
                .setOutSideCancelable(true)
                .setTitleText("省市区选择");
        picker = new OptionsPickerView<>(builder);

        // Reading and parsing run on the IO scheduler, and the result is delivered on the main
        // thread, where the picker's views may be touched.
        Flowable.just("json/address.json")
                .concatMap(s -> {
                    String address = IoUtil.stringFromAsset(FoundEnvironment.getApplication()
                            .getBaseContext(), s);
                    return Flowable.just(new ParcelFormatImpl()
                            .object(address, ProvinceCityArea.class).supply());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ProvinceCityArea>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On a read or parse failure the area stays empty and the user sees a
                        // short toast.
                        Toast.makeText(context, "省份选择器初始化出错！", Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onNext(ProvinceCityArea area) {
                        super.onNext(area);
                        List<AddressEntity> provinces = area.getProvinces();
                        List<List<AddressEntity>> citys = area.getCitys();

                        mProvinceCityArea = area;
                        // Only the province and city levels are filled, and the third wheel is not
                        // used.
                        picker.setPicker(provinces, citys);
                    }
                });
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View view) {
        // The selection is reported only when a listener is set and both indices fall inside the
        // loaded lists, and options3 is ignored. For example, with nothing loaded provinces.size()
        // is 0, so any options1 fails the check.
        if (pickListener != null
                && mProvinceCityArea.getProvinces().size() > options1
                && mProvinceCityArea.getCitys().size() > options1 &&
                mProvinceCityArea.getCitys().get(options1).size() > options2) {
            pickListener.onPlateSelect(mWhat, mProvinceCityArea.getProvinces().get(options1),
                    mProvinceCityArea.getCitys().get(options1).get(options2));
        }
    }

    public void setOnPickListener(OnPickListener l) {
        pickListener = l;
    }

    public void show() {
        mWhat = -1;
        picker.show();
    }

    public void show(int what) {
        mWhat = what;
        picker.show();
    }

    /**
     * Rebuilds the picker so it opens with the named province and city preselected, matching by
     * exact name. A name that is not found leaves its index at 0. For example, an unknown province
     * makes the city search run over the first province's cities. The new picker replaces the old
     * one, so later show and dismiss calls use it.
     */
    public void show(Context context, int what, String provinceName, String cityName) {
        this.mWhat = what;
        int pPosition = 0, cPosition = 0;

        OptionsPickerView.Builder builder = new OptionsPickerView
                .Builder(context, this).setCyclic(false, false, false)
                .setOutSideCancelable(true)
                .setTitleText("省市区选择");


        List<AddressEntity> pEntities = mProvinceCityArea.getProvinces();
        List<List<AddressEntity>> cEntities = mProvinceCityArea.getCitys();

        try {

            for (int i = 0; i < pEntities.size(); i++) {
                if (pEntities.get(i).getName().equals(provinceName)) {
                    pPosition = i;
                    break;
                }
            }

            for (int i = 0; i < cEntities.get(pPosition).size(); i++) {
                if (cEntities.get(pPosition).get(i).getName().equals(cityName)) {
                    cPosition = i;
                    break;
                }
            }
        } catch (Exception e) {
            // 防止乱输错
            e.printStackTrace();
            // This is reached when the city list for pPosition is missing, for example before the
            // asset has loaded, so both wheels fall back to the first entry.
            pPosition = 0;
            cPosition = 0;
        }

        builder.setSelectOptions(pPosition, cPosition);
        picker = new OptionsPickerView<>(builder);
        picker.setPicker(pEntities, cEntities);
        picker.show();
    }

    public void dismiss() {
        picker.dismiss();
    }

    public boolean isShow() {
        return picker.isShowing();
    }

    public interface OnPickListener {
        void onPlateSelect(int what, AddressEntity province, AddressEntity city);
    }

    /**
     * 本地省市区
     */
    public static class ProvinceCityArea {
        /**
         * The JSON keys are ps and cs, and fastjson maps them onto these fields.
         */
        @JSONField(name = "ps")
        private List<AddressEntity> provinces;
        @JSONField(name = "cs")
        private List<List<AddressEntity>> citys;

        public List<AddressEntity> getProvinces() {
            // A missing list is lazily replaced with an empty one, so callers never get null.
            if (null == provinces) {
                provinces = new ArrayList<>();
            }
            return provinces;
        }

        public void setProvinces(List<AddressEntity> provinces) {
            this.provinces = provinces;
        }

        public List<List<AddressEntity>> getCitys() {
            if (null == citys) {
                citys = new ArrayList<>();
            }
            return citys;
        }

        public void setCitys(List<List<AddressEntity>> citys) {
            this.citys = citys;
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

        public String getName() {
            // A null name or code reads as an empty string, so the name comparison in show never
            // meets null on the entity side.
            return null == name ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return null == code ? "" : code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
