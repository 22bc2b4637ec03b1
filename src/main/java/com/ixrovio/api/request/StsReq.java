/*
 * Sts request that adds nothing to BaseReq; its fields start null.
 */
package com.ixrovio.api.request;

public class StsReq extends BaseReq {
}
