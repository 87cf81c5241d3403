package com.valtaro.foundation.utils;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public final class ListUtil {

    private ListUtil() {
    }

    /**
     * 深拷贝列表(经 JSON 序列化), 修改拷贝不影响原列表的元素
     *
     * @param list    原列表, 可为 null
     * @param element 元素类型
     * @return 新列表, 不为 null
     */
    @NonNull
    public static <T> List<T> listCopy(List<T> list, @NonNull Class<T> element) {
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        List<T> copy = JSON.parseArray(JSON.toJSONString(list), element);
        return copy == null ? new ArrayList<T>() : copy;
    }
}
