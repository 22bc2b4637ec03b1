/*
 * Config request carrying only the BaseReq fields, left null by its implicit constructor.
 */
package com.ixrovio.api.request;

public class ConfReq extends BaseReq {
}
