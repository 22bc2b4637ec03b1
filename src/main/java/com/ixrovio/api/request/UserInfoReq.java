/*
 * User-info request; the implicit constructor leaves the BaseReq fields null.
 */
package com.ixrovio.api.request;

public class UserInfoReq extends BaseReq {
}
