/*
 * Tracking request pairing an event name with an optional value; both constructors fill the shared
 * fields from the Context.
 */
package com.ixrovio.api.request;

import android.content.Context;

/**
 * Describe : 打点统计
 */
public class StatReq extends BaseReq {

    private String event;
    private String value;

    public StatReq(Context context, String event) {
        // Delegates with a null value so the field setup stays in one constructor.
        this(context, event, null);
    }

    public StatReq(Context context, String event, String value) {
        super(context);
        this.event = event;
        this.value = value;
    }
}
