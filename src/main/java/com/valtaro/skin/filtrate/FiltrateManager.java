/*
 * Loads filter-page option lists from JSON assets and caches them for each screen type on this
 * instance. getFiltrateData maps a type constant to an asset path, parses that asset through
 * jsonToList on the first request, stores the list in mSparseArray and returns the stored list on
 * later calls. An unknown type, or a parse that gives null, yields a new empty list. getResultMap
 * turns a list of selected results into a key-to-value map, taking only the first chosen value of
 * each entry.
 */
package com.valtaro.skin.filtrate;

import android.util.SparseArray;

import com.oxandon.mvp.env.FoundEnvironment;
import com.oxandon.mvp.parcel.ParcelFormatImpl;
import com.valtaro.foundation.utils.IoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 筛选页的管理类
 *
 */
public class FiltrateManager {
    public static final int TYPE_CY_BIDDING_GOODS = 0;//承运-投标货源
    public static final int TYPE_CY_SCRAMBLE_GOODS = 1; //承运-抢单货源
    public static final int TYPE_CY_TRANSIT = 2; //承运-投标中转
    public static final int TYPE_CY_DISPATCH = 3; //承运-调度
    public static final int TYPE_HZ_GOODS = 4;//货主-货源
    public static final int TYPE_HZ_TRANSIT = 5;//货主-投标中转
    public static final int TYPE_HZ_DISPATCH = 6;//货主-调度
    public static final int TYPE_HZ_FREIGHT = 7;//货主-选择货代
    public static final int TYPE_SJ_DISPATCH = 8;//司机-调度
    /**
     * Cache keyed by the TYPE_ constants; it holds exactly what jsonToList returned, null
     * included, and has no synchronization.
     */
    private SparseArray<List<FiltrateParentEntity>> mSparseArray = new SparseArray<>();

    public List<FiltrateParentEntity> getFiltrateData(int type) {
        List<FiltrateParentEntity> list = null;
        // In each case a null cached value counts as missing, so if parsing returned null, that
        // null is stored and the asset is parsed again on the next call for that type.
        switch (type) {
            case TYPE_HZ_GOODS:
                if (mSparseArray.get(TYPE_HZ_GOODS) == null) {
                    list = jsonToList("json/hz_goods_filtrate.json");
                    mSparseArray.put(TYPE_HZ_GOODS, list);
                } else {
                    list = mSparseArray.get(TYPE_HZ_GOODS);
                }
                break;
            case TYPE_CY_BIDDING_GOODS:
                if (mSparseArray.get(TYPE_CY_BIDDING_GOODS) == null) {
                    list = jsonToList("json/cy_goods_filtrate.json");
                    mSparseArray.put(TYPE_CY_BIDDING_GOODS, list);
                } else {
                    list = mSparseArray.get(TYPE_CY_BIDDING_GOODS);
                }
                break;
            // This reads the same asset as TYPE_CY_BIDDING_GOODS but is parsed and cached
            // separately, so each type gets its own entity objects and a change to one does not
            // show in the other.
            case TYPE_CY_SCRAMBLE_GOODS:
                if (mSparseArray.get(TYPE_CY_SCRAMBLE_GOODS) == null) {
                    list = jsonToList("json/cy_goods_filtrate.json");
                    mSparseArray.put(TYPE_CY_SCRAMBLE_GOODS, list);
                } else {
                    list = mSparseArray.get(TYPE_CY_SCRAMBLE_GOODS);
                }
                break;
            case TYPE_CY_TRANSIT:
                if (mSparseArray.get(TYPE_CY_TRANSIT) == null) {
                    list = jsonToList("json/cy_transit_filtrate.json");
                    mSparseArray.put(TYPE_CY_TRANSIT, list);
                } else {
                    list = mSparseArray.get(TYPE_CY_TRANSIT);
                }
                break;
            case TYPE_SJ_DISPATCH:
                if (mSparseArray.get(TYPE_SJ_DISPATCH) == null) {
                    list = jsonToList("json/sj_dispatch_filtrate.json");
                    mSparseArray.put(TYPE_SJ_DISPATCH, list);
                } else {
                    list = mSparseArray.get(TYPE_SJ_DISPATCH);
                }
                break;
            case TYPE_CY_DISPATCH:
                if (mSparseArray.get(TYPE_CY_DISPATCH) == null) {
                    list = jsonToList("json/cy_dispatch_filtrate.json");
                    mSparseArray.put(TYPE_CY_DISPATCH, list);
                } else {
                    list = mSparseArray.get(TYPE_CY_DISPATCH);
                }
                break;
            case TYPE_HZ_TRANSIT:
                if (mSparseArray.get(TYPE_HZ_TRANSIT) == null) {
                    list = jsonToList("json/hz_transit_filtrate.json");
                    mSparseArray.put(TYPE_HZ_TRANSIT, list);
                } else {
                    list = mSparseArray.get(TYPE_HZ_TRANSIT);
                }
                break;
            case TYPE_HZ_DISPATCH:
                if (mSparseArray.get(TYPE_HZ_DISPATCH) == null) {
                    list = jsonToList("json/hz_dispatch_filtrate.json");
                    mSparseArray.put(TYPE_HZ_DISPATCH, list);
                } else {
                    list = mSparseArray.get(TYPE_HZ_DISPATCH);
                }
                break;
            case TYPE_HZ_FREIGHT:
                if (mSparseArray.get(TYPE_HZ_FREIGHT) == null) {
                    list = jsonToList("json/hz_freight_filtrate.json");
                    mSparseArray.put(TYPE_HZ_FREIGHT, list);
                } else {
                    list = mSparseArray.get(TYPE_HZ_FREIGHT);
                }
                break;
            // Unknown types leave list null and cache nothing; for example, type 9 returns a new
            // empty ArrayList every time.
            default:
                break;
        }
        // Callers never receive null, but the empty fallback list is not cached, so changes to it
        // are lost.
        return list == null ? new ArrayList<FiltrateParentEntity>() : list;
    }

    /**
     * Reads the asset text through the application's base context and hands it to ParcelFormatImpl
     * to build a list of FiltrateParentEntity.
     */
    private List<FiltrateParentEntity> jsonToList(String path) {
        String s = IoUtil.stringFromAsset(FoundEnvironment.getApplication().getBaseContext(), path);
        return new ParcelFormatImpl().objects(s, FiltrateParentEntity.class).supply();
    }

    /**
     * resultEntity must not be null. When two entries share a key, the later entry overwrites the
     * earlier one.
     */
    public static HashMap<String, String> getResultMap(List<FiltrateResultEntity> resultEntity) {
        HashMap<String, String> map = new HashMap<>();
        for (FiltrateResultEntity entity : resultEntity) {
            // Only the first child counts. For example, key "k" with children of values "1" and
            // "2" maps to "1".
            if (entity.getChilds() != null && entity.getChilds().size() > 0) {
                map.put(entity.getKey(), entity.getChilds().get(0).getValue());
            } else {
                // An entry with null or empty children still appears in the map, with an empty
                // string, so every key is present.
                map.put(entity.getKey(), "");
            }
        }
        return map;
    }
}
