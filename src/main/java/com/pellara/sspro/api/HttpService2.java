package com.pellara.sspro.api;

import android.annotation.SuppressLint;
import android.util.Log;

import com.pellara.sspro.utils.Worker;
import com.ixrovio.api.Callback;
import com.ixrovio.api.HttpCallback;
import com.ixrovio.api.request.BaseReq;
import com.ixrovio.api.request.CountryListReq;
import com.ixrovio.api.request.FeedbackReq;
import com.ixrovio.api.request.StatReq;

import java.io.IOException;
import java.util.concurrent.RejectedExecutionException;

/**
 * Describe : 与HttpService相同的请求方式，回调时带回请求码
 */
@SuppressLint({"LogNotTimber"})
public abstract class HttpService2 {

    public static void getCountryList(CountryListReq req, String token, HttpCallback callback, int requestCode){
        execute("distribute/v1/c-list", req, token, callback, requestCode);
    }

    public static void uploadStat(StatReq req, String token){
        execute("sts/v1/sts-stat", req, token, null, 0);
    }

    public static void feedback(FeedbackReq req, String token, HttpCallback callback, int requestCode){
        execute("feedback/v1/submit", req, token, callback, requestCode);
    }

    private static void execute(String urlEnd, BaseReq req, String token, HttpCallback callback, int requestCode){
        Callback wrapper = callback == null ? null : new Callback() {
            @Override
            public void onSuccess(String resp) {
                callback.onSuccess(resp, requestCode);
            }

            @Override
            public void onFailure(int code, Exception e) {
                callback.onFailure(code, e, requestCode);
            }
        };
        try{
            Worker.getInstance().execute(() -> HttpService.doConnect(urlEnd, req, token, wrapper));
        }catch(RejectedExecutionException e){
            Log.e("HttpService2", e.getMessage(), e);
            if(wrapper != null){
                wrapper.onFailure(-1, new IOException("任务过多，拒绝处理"));
            }
        }
    }
}
