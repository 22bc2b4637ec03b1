/*
 * Same two outcomes as Callback, but both also return the caller's request code, so one handler
 * can tell several requests apart.
 */
package com.ixrovio.api;

/**
 * Describe : 带请求码的接口请求回调
 */
public interface HttpCallback {

    void onSuccess(String data, int requestCode);

    void onFailure(int errorCode, Exception e, int requestCode);
}
