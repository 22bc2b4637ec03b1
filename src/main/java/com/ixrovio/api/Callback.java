/*
 * Callback for one API request: either the response string, or an error code with its exception.
 */
package com.ixrovio.api;

/**
 * Describe : 接口请求回调
 */
public interface Callback {

    void onSuccess(String resp);

    void onFailure(int code, Exception e);
}
