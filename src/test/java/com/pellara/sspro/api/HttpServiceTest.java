/*
 * Checks HttpService request paths against an ApiServer started through the rule on port 8082
 * (answered first) and port 8083 (used when 8082 fails). Each call is handed a Result, which
 * records what the callback received and releases a latch so the test can wait for it. On the
 * server side, server.await waits for a request with a given path, so tests can check port,
 * authorization header and body. Tests that start no server see every port refuse.
 */
package com.pellara.sspro.api;

import android.content.Context;

import com.pellara.sspro.ApiStandIn;
import com.ixrovio.api.Callback;
import com.ixrovio.api.HttpCallback;
import com.ixrovio.api.request.CountryListReq;
import com.ixrovio.api.request.FeedbackReq;
import com.ixrovio.api.request.LoginReq;
import com.ixrovio.api.request.StatReq;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit runs the rule's after() once each test ends, which stops the server if one was
     * started.
     */
    @Rule
    public final ApiStandIn standIn = new ApiStandIn();
    /**
     * This stays null in tests that never start a server.
     */
    private ApiServer server;

    // what a callback was handed
    static class Result implements Callback, HttpCallback {
        /**
         * A count of one means the first callback releases await(). Later callbacks only overwrite
         * the fields.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String resp;
        Exception error;
        /**
         * A value of -1 shows that no request-coded callback ran.
         */
        int requestCode = -1;

        public void onSuccess(String resp) {
            this.resp = resp;
            done.countDown();
        }

        public void onFailure(int code, Exception e) {
            this.error = e;
            done.countDown();
        }

        /**
         * The request-coded overloads store the code and then delegate, so one latch serves both
         * interfaces.
         */
        public void onSuccess(String data, int requestCode) {
            this.requestCode = requestCode;
            onSuccess(data);
        }

        public void onFailure(int errorCode, Exception e, int requestCode) {
            this.requestCode = requestCode;
            onFailure(errorCode, e);
        }

        Result await() throws InterruptedException {
            // If no callback arrives within 30 seconds, the test fails instead of hanging.
            assertTrue(done.await(30, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void callReachesPrimaryAndCallbackGetsAnswer() throws Exception {
        server = standIn.start(8082, 8083);
        Result result = new Result();
        HttpService.getCountryList(new CountryListReq(context), "token-1", result);

        // The body comes from stubs/country-list.json, which contains the gb-lon-01 line.
        assertTrue(result.await().resp.startsWith("{\"countryVOS\":[") && result.resp.contains("gb-lon-01"));
        ApiServer.Request request = server.await("distribute/v1/c-list");
        assertEquals(8082, request.port);
        assertEquals("token-1", request.authorization);
        assertEquals("{\"pkg\":\"com.ixrovio.nb\"}", request.body);
    }

    @Test
    public void primaryDownFallsBackToSecondary() throws Exception {
        // Only 8083 listens, so the call to 8082 fails and the service retries on 8083. The reply
        // echoes the port that answered.
        server = standIn.start(8083);
        Result result = new Result();
        HttpService.login(new LoginReq(), result);

        assertTrue(result.await().resp.contains("\"port\":8083"));
        // login takes no token argument and sends the header value "aaa".
        assertEquals("aaa", server.await("login/v1/silent-login").authorization);
    }

    @Test
    public void bothDownHandsFailureToCallback() throws Exception {
        Result result = new Result();
        HttpService.getCountryList(new CountryListReq(context), "token-1", result);

        assertNotNull(result.await().error);
        assertNull(result.resp);
    }

    @Test
    public void requestCodeIsHandedBack() throws Exception {
        server = standIn.start(8082, 8083);
        Result result = new Result();
        FeedbackReq req = new FeedbackReq(context);
        req.setEmail("a@b.c");
        HttpService.feedback(req, "token-1", result, 7);
        assertEquals(7, result.await().requestCode);
        assertTrue(result.resp.contains("\"email\":\"a@b.c\""));

        // uploadStat takes no callback, so the test waits for the request to reach the server.
        HttpService.uploadStat(new StatReq(context, "open_country_list"), "token-1");
        assertTrue(server.await("sts/v1/sts-stat").body.contains("\"event\":\"open_country_list\""));

        // The server is stopped mid-test, so the later call finds both ports closed and must
        // report failure along with code 9.
        server.stop();
        Result failed = new Result();
        HttpService.getCountryList(new CountryListReq(context), "token-1", failed, 9);
        assertEquals(9, failed.await().requestCode);
        assertNotNull(failed.error);
    }
}
