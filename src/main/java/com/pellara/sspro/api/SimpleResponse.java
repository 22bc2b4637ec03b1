/*
 * Immutable pair of a response code and the body string for one request.
 */
package com.pellara.sspro.api;

/**
 * Describe : 一次请求的响应码和响应内容
 */
public class SimpleResponse {

    private final int code;
    private final String resp;

    public SimpleResponse(int code, String resp) {
        this.code = code;
        this.resp = resp;
    }

    public int getCode() {
        return code;
    }

    public String getResp() {
        return resp;
    }
}
