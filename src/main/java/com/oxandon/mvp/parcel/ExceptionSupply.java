/*
 * An immutable pair holding either a result or the exception that stopped it. Both parts can be
 * null, which is what ParcelFormatImpl returns for empty input.
 */
package com.oxandon.mvp.parcel;

/**
 * 转换的结果: supply() 为结果(失败时为 null), e() 为失败的异常(成功时为 null)
 */
public class ExceptionSupply<T> {
    private final T supply;
    private final Exception e;

    public ExceptionSupply(T supply, Exception e) {
        this.supply = supply;
        this.e = e;
    }

    public T supply() {
        return supply;
    }

    public Exception e() {
        return e;
    }
}
