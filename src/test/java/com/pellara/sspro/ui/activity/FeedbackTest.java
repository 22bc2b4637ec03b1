/*
 * Checks the feedback flow: each reason on the first screen opens the details screen with its
 * subject string id as the "subject" extra. Submitting sends subject text, email and details to
 * feedback/v1/submit. While the request runs, the submit button shows progress and is not
 * clickable; the result is then reported in a toast. Bad emails are refused locally. It also
 * checks how the FAQ web page is loaded and that the app-manage screen reaches a shown window.
 */
package com.pellara.sspro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pellara.sspro.ApiStandIn;
import com.ixrovio.nb.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubs.ApiServer;

import static com.pellara.sspro.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public final ApiStandIn standIn = new ApiStandIn();
    private ApiServer server;

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The extra holds a string resource id, and the screen shows the matching text.
     */
    private static Activity details(int subject) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackDetailsActivity.class);
        intent.putExtra("subject", subject);
        return Robolectric.buildActivity(FeedbackDetailsActivity.class, intent).setup().get();
    }

    /**
     * The details text is always "slow at night". The click runs email checks before any request
     * is sent.
     */
    private static void submit(Activity activity, String email) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.content)).setText("slow at night");
        activity.findViewById(R.id.submit).performClick();
    }

    @Test
    public void eachReasonOpensDetailsWithItsSubject() {
        // The two arrays are parallel: clicking reasons[i] must show the text of subjects[i].
        int[] reasons = {R.id.reason_1, R.id.reason_2, R.id.reason_3, R.id.reason_4, R.id.reason_5};
        int[] subjects = {R.string.reason_1, R.string.reason_2, R.string.reason_3, R.string.reason_4, R.string.reason_5};
        Activity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        for (int i = 0; i < reasons.length; i++) {
            activity.findViewById(reasons[i]).performClick();
            // Each started intent is removed as it is read, so every loop pass sees the intent
            // from its own click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(FeedbackDetailsActivity.class.getName(), intent.getComponent().getClassName());
            // Building the screen from the recorded intent passes the extra exactly as the click
            // produced it.
            Activity details = Robolectric.buildActivity(FeedbackDetailsActivity.class, intent).setup().get();
            assertEquals(text(subjects[i]), ((TextView) details.findViewById(R.id.subject)).getText().toString());
        }
    }

    @Test
    public void submitSendsFeedbackAndToastsSuccess() throws Exception {
        server = standIn.start(8082, 8083);
        Activity activity = details(R.string.reason_2);
        submit(activity, "me@example.com");

        View submitView = activity.findViewById(R.id.submit);
        // The busy state is checked right after the click, before the main looper runs the reply.
        assertFalse(submitView.isClickable());
        assertEquals(View.GONE, activity.findViewById(R.id.submit_text).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        String body = server.await("feedback/v1/submit").body;
        // The subject is sent as the resolved string text, not as the resource id.
        assertTrue(body, body.contains("\"subject\":\"速度太慢\",\"email\":\"me@example.com\",\"details\":\"slow at night\""));

        // The reply is posted to the main looper, so the test pumps it until a toast appears. The
        // button state is then reset.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(text(R.string.t_submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(submitView.isClickable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.submit_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void badEmailIsRefusedAndNothingSent() throws Exception {
        server = standIn.start(8082, 8083);
        Activity activity = details(R.string.reason_1);

        // An empty email and one without '@' give different toasts. The server records no request
        // in either case.
        submit(activity, "");
        assertEquals(text(R.string.t_email_empty), ShadowToast.getTextOfLatestToast());
        submit(activity, "me.example.com");
        assertEquals(text(R.string.t_email_format_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.submit).isClickable());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void serverDownToastsFailure() throws Exception {
        // No server is started, so the submit fails and the failure toast is shown.
        Activity activity = details(R.string.reason_5);
        submit(activity, "me@example.com");

        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(text(R.string.t_submit_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.submit).isClickable());
    }

    @Test
    public void faqLoadsPageWithoutCache() {
        Activity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.faq_web);

        assertEquals("http://203.0.113.10:8082/flash_back_pro.html", shadowOf(webView).getLastLoadedUrl());
        // The FAQ page must be fetched fresh, because the cache mode is set to load without cache.
        assertEquals(WebSettings.LOAD_NO_CACHE, webView.getSettings().getCacheMode());
    }

    @Test
    public void appManageScreenStarts() {
        // isShown is true only when the decor view and all its parents are visible and attached.
        assertTrue(Robolectric.buildActivity(AppManageActivity.class).setup().get().getWindow().getDecorView().isShown());
    }
}
