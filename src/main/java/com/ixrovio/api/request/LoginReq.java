/*
 * Login request with only the BaseReq fields; its implicit constructor leaves them null.
 */
package com.ixrovio.api.request;

public class LoginReq extends BaseReq {
}
