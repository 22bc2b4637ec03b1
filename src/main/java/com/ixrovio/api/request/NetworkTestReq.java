/*
 * Network-test request; only the BaseReq fields, which start null.
 */
package com.ixrovio.api.request;

public class NetworkTestReq extends BaseReq {
}
