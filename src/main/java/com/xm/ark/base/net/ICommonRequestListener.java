/*
 * NetRequest.get calls exactly one of these, on the main thread.
 */
package com.xm.ark.base.net;

public interface ICommonRequestListener<T> {
    void onSuccess(T data);

    void onFail(String errMsg);
}
