package com.valtaro.foundation.uikit.pullrefresh;

/**
 * 列表的分页查询: offset 为起始行, step 为每页行数
 */
public interface IPullLoadAction {
    long step();

    long offset();

    void offset(long offset);

    void query();
}
