/*
 * Sends JSON POST requests to a remote API off the calling thread and reports the results through
 * callbacks. Every public method queues doConnect on the shared Worker pool with a fixed path, and
 * if the pool rejects the task, a failure with code -1 goes to the callback when one exists.
 * doConnect calls connect against the primary base URL and tries the secondary base URL once if
 * the first attempt throws or returns an empty body. connect serializes the request, sends it with
 * an optional authorization header, and returns the status and body. The HttpCallback overloads go
 * through execute, which wraps the callback so the caller's request code is passed back. Apart
 * from rejections, callbacks run on the worker thread.
 */
package com.pellara.sspro.api;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.pellara.sspro.utils.IOUtil;
import com.pellara.sspro.utils.ObjectUtil;
import com.pellara.sspro.utils.Worker;
import com.ixrovio.api.Callback;
import com.ixrovio.api.HttpCallback;
import com.ixrovio.api.request.BaseReq;
import com.ixrovio.api.request.ConfReq;
import com.ixrovio.api.request.CountryListReq;
import com.ixrovio.api.request.FeedbackReq;
import com.ixrovio.api.request.LoginReq;
import com.ixrovio.api.request.MachineListReq;
import com.ixrovio.api.request.NetworkTestReq;
import com.ixrovio.api.request.PostInstallPackagesReq;
import com.ixrovio.api.request.StatReq;
import com.ixrovio.api.request.StatisticReq;
import com.ixrovio.api.request.StsReq;
import com.ixrovio.api.request.SubscriptionReq;
import com.ixrovio.api.request.UserInfoReq;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

@SuppressLint({"LogNotTimber"})
public abstract class HttpService {

    // This call takes no token, so the literal "aaa" is sent as the authorization header.
    public static void login(LoginReq req, Callback callback){
        ThreadPoolExecutor executor = Worker.getInstance();
        try{
            executor.execute(() -> doConnect("login/v1/silent-login", req, "aaa", callback));
        }catch(RejectedExecutionException e){
            // ThreadPoolExecutor throws this when its queue and threads are saturated or it has
            // been shut down.
            Log.e("HttpService", e.getMessage(), e);
            // The message means "too many tasks, refusing to process." The failure is reported at
            // once on the caller's thread, unlike normal results, which arrive on a pool thread.
            callback.onFailure(-1, new IOException("任务过多，拒绝处理"));
        }
    }

    // Like login, this sends the fixed "aaa" value in place of a user token.
    public static void getConf(ConfReq req, Callback callback){
        ThreadPoolExecutor executor = Worker.getInstance();
        try{
            executor.execute(() -> doConnect("distribute/v1/conf", req, "aaa", callback));
        }catch(RejectedExecutionException e){
            Log.e("HttpService", e.getMessage(), e);
            callback.onFailure(-1, new IOException("任务过多，拒绝处理"));
        }
    }

    // The token becomes the authorization header unchanged. A null token means no header is sent.
    public static void getUserInfo(UserInfoReq req, String token, Callback callback){
        ThreadPoolExecutor executor = Worker.getInstance();
        try{
            executor.execute(() -> doConnect("asset/v1/u-property", req, token, callback));
        }catch(RejectedExecutionException e){
            Log.e("HttpService", e.getMessage(), e);
            callback.onFailure(-1, new IOException("任务过多，拒绝处理"));
        }
    }

    // Posts to the v3 machine-list path.
    public static void getMachineList2(MachineListReq req, String token, Callback callback){
        ThreadPoolExecutor executor = Worker.getInstance();
        try{
            executor.execute(() -> doConnect("distribute/v3/m-list", req, token, callback));
        }catch(RejectedExecutionException e){
            Log.e("HttpService", e.getMessage(), e);
            callback.onFailure(-1, new IOException("任务过多，拒绝处理"));
        }
    }

    // Same endpoint as the HttpCallback overload below, but with a plain Callback and no request
    // code.
    public static void getCountryList(CountryListReq req, String token, Callback callback){
        ThreadPoolExecutor executor = Worker.getInstance();
        try{
            executor.execute(() -> doConnect("distribute/v1/c-list", req, token, callback));
        }catch(RejectedExecutionException e){
            Log.e("HttpService", e.getMessage(), e);
            callback.onFailure(-1, new IOException("任务过多，拒绝处理"));
        }
    }

    // This is fire-and-forget: doConnect gets a null callback, and a rejection is only logged.
    public static void postInstallPackages(PostInstallPackagesReq req, String token){
        ThreadPoolExecutor executor = Worker.getInstance();
        try{
            executor.execute(() -> doConnect("asset/v1/upload-pack", req, token, null));
        }catch(RejectedExecutionException e){
            Log.e("HttpService", e.getMessage(), e);
        }
    }

    public static void uploadNetworkTestData(NetworkTestReq req, String token, Callback callback){
        ThreadPoolExecutor executor = Worker.getInstance();
        try{
            executor.execute(() -> doConnect("sts/v1/sts-network", req, token, callback));
        }catch(RejectedExecutionException e){
            Log.e("HttpService", e.getMessage(), e);
            callback.onFailure(-1, new IOException("任务过多，拒绝处理"));
        }
    }

    // Fire-and-forget, like postInstallPackages: the result and any rejection reach no caller.
    public static void uploadOrder(SubscriptionReq req, String token){
        ThreadPoolExecutor executor = Worker.getInstance();
        try{
            executor.execute(() -> doConnect("subscribe/v1/googlepayrecord", req, token, null));
        }catch(RejectedExecutionException e){
            Log.e("HttpService", e.getMessage(), e);
        }
    }

    public static void uploadStatistic(StatisticReq req, String token){
        ThreadPoolExecutor executor = Worker.getInstance();
        try{
            executor.execute(() -> doConnect("sts/v1/sts-event", req, token, null));
        }catch(RejectedExecutionException e){
            Log.e("HttpService", e.getMessage(), e);
        }
    }

    // Uses the same c-list path as the Callback overload, but the result comes back tagged with
    // requestCode.
    public static void getCountryList(CountryListReq req, String token, HttpCallback callback, int requestCode){
        execute("distribute/v1/c-list", req, token, callback, requestCode);
    }

    public static void uploadStat(StatReq req, String token){
        // With a null callback, execute builds no wrapper, so the request code 0 is never seen.
        execute("sts/v1/sts-stat", req, token, null, 0);
    }

    public static void feedback(FeedbackReq req, String token, HttpCallback callback, int requestCode){
        execute("feedback/v1/submit", req, token, callback, requestCode);
    }

    // Connects as doConnect does and hands the request code back to the callback.
    private static void execute(String urlEnd, BaseReq req, String token, HttpCallback callback, int requestCode){
        // The request code is captured by this anonymous class. A null callback stays null, so
        // doConnect skips all reporting.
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
            Worker.getInstance().execute(() -> doConnect(urlEnd, req, token, wrapper));
        }catch(RejectedExecutionException e){
            Log.e("HttpService", e.getMessage(), e);
            if(wrapper != null){
                // The null check matters here because fire-and-forget callers such as uploadStat
                // have no callback to notify.
                wrapper.onFailure(-1, new IOException("任务过多，拒绝处理"));
            }
        }
    }

    // Tries the primary server first and falls back to the secondary one on failure or empty response.
    static void doConnect(String urlEnd, BaseReq req, String token, Callback callback){
        // This stays -1 when no status was ever read, for example when the primary attempt threw
        // before returning.
        int respCode = -1;
        try{
            SimpleResponse simpleResponse = connect("https://api.service.example:8082/yuzhou-api/", urlEnd, req, token);
            respCode = simpleResponse.getCode();
            String resp = simpleResponse.getResp();
            // TextUtils.isEmpty treats both null and "" as empty. Either one sends the request to
            // the secondary server even if the status was 200.
            if(!TextUtils.isEmpty(resp)){
                if(callback != null){
                    callback.onSuccess(resp);
                }
            }else{
                try{
                    SimpleResponse fallbackResponse = connect("https://api.service.example:8083/yuzhou-api/", urlEnd, req, token);
                    respCode = fallbackResponse.getCode();
                    String fallbackResp = fallbackResponse.getResp();
                    if(callback != null){
                        if(!TextUtils.isEmpty(fallbackResp)){
                            callback.onSuccess(fallbackResp);
                        }else{
                            // The message means "no data returned." The code reported is the
                            // secondary server's status.
                            callback.onFailure(respCode, new Exception("无数据返回"));
                        }
                    }
                }catch(IOException e){
                    if(callback != null){
                        // Here respCode still holds the primary's status, for example 200 with an
                        // empty body, because the secondary threw before respCode was updated.
                        callback.onFailure(respCode, e);
                    }
                }
            }
        }catch(IOException e){
            // This path is taken for timeouts, unreachable hosts, and HTTP error statuses, because
            // connect's getInputStream throws on those.
            try{
                SimpleResponse fallbackResponse = connect("https://api.service.example:8083/yuzhou-api/", urlEnd, req, token);
                respCode = fallbackResponse.getCode();
                String fallbackResp = fallbackResponse.getResp();
                if(callback != null){
                    if(!TextUtils.isEmpty(fallbackResp)){
                        callback.onSuccess(fallbackResp);
                    }else{
                        callback.onFailure(respCode, new Exception("无数据返回"));
                    }
                }
            }catch(IOException retryError){
                if(callback != null){
                    // respCode is still -1 here unless the fallback read a status before throwing.
                    // So a double network failure reports -1.
                    callback.onFailure(respCode, retryError);
                }
            }
        }
    }

    private static SimpleResponse connect(String baseUrl, String path, BaseReq req, String token) throws IOException{
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        try{
            URL url = new URL(baseUrl + path);
            // The body is built by ObjectUtil.toString and written as UTF-8 to match the JSON
            // Content-Type below.
            String body = ObjectUtil.toString(req);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // Connect and read each time out after 8000 ms. With the fallback, a single call can
            // wait through two such attempts.
            httpURLConnection.setConnectTimeout(8000);
            httpURLConnection.setReadTimeout(8000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            if(token != null){
                httpURLConnection.setRequestProperty("authorization", token);
            }
            // getOutputStream opens the connection implicitly, so the later connect() call has no
            // further effect.
            outputStream = httpURLConnection.getOutputStream();
            outputStream.write(body.getBytes(StandardCharsets.UTF_8));
            httpURLConnection.connect();
            int responseCode = httpURLConnection.getResponseCode();
            // For statuses of 400 and above, HttpURLConnection throws here, so error responses
            // never reach SimpleResponse.
            inputStream = httpURLConnection.getInputStream();
            String responseBody = IOUtil.readFromInputStream(inputStream);
            return new SimpleResponse(responseCode, responseBody);
        }finally{
            IOUtil.close(inputStream);
            IOUtil.close(outputStream);
            if(httpURLConnection != null){
                httpURLConnection.disconnect();
            }
        }
    }

    // Each call holds a pool thread for 500 ms before sending, which can help push later
    // submissions into rejection.
    public static void stsPost(StsReq req, String token){
        ThreadPoolExecutor executor = Worker.getInstance();
        try{
            executor.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            try{
                                Thread.sleep(500L);
                            }catch(InterruptedException e){
                                // On interrupt, the stack trace is printed, the interrupt flag
                                // stays cleared, and the request is still sent.
                                e.printStackTrace();
                            }
                            doConnect("sts/v1/sts-ad", req, token, null);
                        }
                    });
        }catch(RejectedExecutionException e){
            Log.e("HttpService", e.getMessage(), e);
        }
    }
}
