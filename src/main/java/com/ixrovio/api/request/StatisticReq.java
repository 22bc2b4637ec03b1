/*
 * Statistic request with no own fields; the shared fields are left null.
 */
package com.ixrovio.api.request;

public class StatisticReq extends BaseReq {
}
