package com.valtaro.foundation.uikit;

import java.util.List;

/**
 * list之类的适配器规范
 * <p>
 *
 */
public interface IListViewAdapter<T, E> {

    /**
     * 返回适配器
     *
     * @return
     */
    T getAdapter();

    /**
     * 数据项目数
     *
     * @return
     */
    int getItemCount();

    List<E> getList();

    /**
     * 更新数据
     *
     * @param list
     * @param reverse 是否将list的数据逆序插入
     * @return
     */
    boolean update(List<E> list, boolean reverse);

}
