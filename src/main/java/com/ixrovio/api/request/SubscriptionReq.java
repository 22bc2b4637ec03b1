/*
 * Subscription request with only the shared fields, null by default.
 */
package com.ixrovio.api.request;

public class SubscriptionReq extends BaseReq {
}
