/*
 * Line-list request whose device id and package come from a Context.
 */
package com.ixrovio.api.request;

import android.content.Context;

public class CountryListReq extends BaseReq {

    public CountryListReq(Context context) {
        super(context);
    }
}
