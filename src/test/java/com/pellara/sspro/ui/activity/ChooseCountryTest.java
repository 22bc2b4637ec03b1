/*
 * Drives the country-choice screens under Robolectric, with ApiServer on ports 8082 and 8083 or
 * with no server at all. A row is read as its name and city texts joined by a space. The tests
 * cover lines from the API, from CountryListCache or from the built-in defaults. Picking a free
 * line stores my_country_code, my_city and my_room_key and closes the screen. Picking a VIP line
 * opens a subscription screen unless member_type marks a member. The token stored under "token" in
 * SPUtil is sent as the authorization header.
 */
package com.pellara.sspro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellara.sspro.ApiStandIn;
import com.pellara.sspro.cache.CountryListCache;
import com.pellara.sspro.utils.ObjectUtil;
import com.pellara.sspro.utils.SPUtil;
import com.ixrovio.api.response.Country;
import com.ixrovio.nb.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.ApiServer;

import static com.pellara.sspro.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseCountryTest {

    /**
     * The first row is always the automatic choice, which has an empty city, hence the trailing
     * space. These four lines appear when neither the API nor the cache supplies any.
     */
    private static final List<String> DEFAULT_ROWS = Arrays.asList("Auto select ", "United States Los Angeles",
            "Singapore Singapore", "Japan Tokyo", "Germany Frankfurt");
    /**
     * These are the rows built from the country list that ApiServer serves.
     */
    private static final List<String> SERVER_ROWS = Arrays.asList("Auto select ", "United Kingdom London",
            "Canada Toronto", "United States New York");

    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final ApiStandIn standIn = new ApiStandIn();
    private ApiServer server;

    /**
     * The wait ends only once every adapter item is a laid-out child. This is what lets rows() and
     * click() reach every position.
     */
    private static RecyclerView showList(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.country_list);
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /**
     * The rows are read in layout order, which here matches adapter order because the whole list
     * is laid out.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.city)).getText());
        }
        return rows;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so showList
     * must run first.
     */
    private static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Unsaved values read as null, so a screen that saved nothing gives "null/null/null".
     */
    private String myLocation() {
        return SPUtil.getString(context, "my_country_code", null) + "/" + SPUtil.getString(context, "my_city", null)
                + "/" + SPUtil.getString(context, "my_room_key", null);
    }

    @Test
    public void onlineListsApiLinesAfterAutoChoiceAndCachesThem() throws Exception {
        server = standIn.start(8082, 8083);
        SPUtil.saveString(context, "token", "token-1");
        Activity activity = Robolectric.buildActivity(ChooseCountry2Activity.class).setup().get();

        assertEquals(SERVER_ROWS, rows(showList(activity)));
        // Only the four API lines are cached, without the automatic row.
        assertEquals(4, CountryListCache.loadCountryList(context).size());
        assertEquals("token-1", server.await("distribute/v1/c-list").authorization);
        // Opening the list also sends an open_country_list event to the stat endpoint.
        assertTrue(server.await("sts/v1/sts-stat").body.contains("\"event\":\"open_country_list\""));
    }

    @Test
    public void offlineListsCachedLinesOrElseDefaultOnes() throws Exception {
        // With no token and no server, the screen falls back to the default lines.
        Activity first = Robolectric.buildActivity(ChooseCountry2Activity.class).setup().get();
        assertEquals(DEFAULT_ROWS, rows(showList(first)));

        CountryListCache.saveCountryList(context, ObjectUtil.toList(
                "[{\"countryCode\":\"FR\",\"city\":\"Paris\",\"cityTranslation\":\"Paris\",\"roomKey\":\"fr-1\"}]",
                Country.class));
        Activity second = Robolectric.buildActivity(ChooseCountry2Activity.class).setup().get();
        // The country name France is derived from the code FR.
        assertEquals(Arrays.asList("Auto select ", "France Paris"), rows(showList(second)));
    }

    @Test
    public void apiFailureOrUnreadableReplyFallsBackToOfflineLines() throws Exception {
        // A token is present but no server listens, so the request fails.
        SPUtil.saveString(context, "token", "token-1");
        Activity activity = Robolectric.buildActivity(ChooseCountry2Activity.class).setup().get();

        assertEquals(DEFAULT_ROWS, rows(showList(activity)));

        Path notAList = Files.createTempFile("country-list", ".json");
        // The file holds a JSON string rather than a list, so the reply cannot be read as
        // countries.
        Files.write(notAList, "\"none\"".getBytes(StandardCharsets.UTF_8));
        // This server is built directly rather than through the rule, so the finally block stops
        // it and deletes the file.
        ApiServer unreadable = new ApiServer(notAList, 8082, 8083);
        try {
            Activity second = Robolectric.buildActivity(ChooseCountry2Activity.class).setup().get();
            assertEquals(DEFAULT_ROWS, rows(showList(second)));
        } finally {
            unreadable.stop();
            Files.delete(notAList);
        }
    }

    @Test
    public void pickingFreeLineSavesLocationAndCloses() throws Exception {
        server = standIn.start(8082, 8083);
        SPUtil.saveString(context, "token", "token-1");
        Activity activity = Robolectric.buildActivity(ChooseCountry2Activity.class).setup().get();
        RecyclerView list = showList(activity);

        // Position 1 is the London line, the first after the automatic choice.
        click(list, 1);
        assertEquals("GB/London/gb-lon-01", myLocation());
        assertTrue(activity.isFinishing());
        // The select_location stat is sent asynchronously with the value country code, dash, city.
        idleUntil(() -> server.requests().stream()
                .anyMatch(r -> r.body.contains("\"event\":\"select_location\",\"value\":\"GB-London\"")));
        // no city translation: the city is saved
        click(list, 2);
        assertEquals("CA/Toronto/ca-yyz-01", myLocation());
    }

    @Test
    public void vipLineOpensSubscriptionUnlessMember() throws Exception {
        server = standIn.start(8082, 8083);
        SPUtil.saveString(context, "token", "token-1");
        // Type 2 is not a member type, since MemberUtil.isVip accepts only 4 and 5.
        SPUtil.saveInt(context, "member_type", 2);
        Activity activity = Robolectric.buildActivity(ChooseCountry2Activity.class).setup().get();
        RecyclerView list = showList(activity);

        // Position 3 is the New York line, which needs membership.
        click(list, 3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Subscription2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("country_list", intent.getStringExtra("FROM"));
        assertNull(SPUtil.getString(context, "my_country_code", null));
        // Nothing is saved and the screen stays open, so the list can still be clicked.
        assertFalse(activity.isFinishing());

        // Type 4 is a member type, so the same click now saves the line directly.
        SPUtil.saveInt(context, "member_type", 4);
        click(list, 3);
        assertEquals("US/New York/us-nyc-01", myLocation());
        // getNextStartedActivity removes each intent it returns, so null here means the second
        // click started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cachedListPicksFreeLineOrAsksNonMemberToSubscribe() throws Exception {
        // The Tokyo entry is marked vip. No server is started, so the list comes only from the
        // cache.
        CountryListCache.saveCountryList(context, ObjectUtil.toList(
                "[{\"countryCode\":\"FR\",\"city\":\"Paris\",\"cityTranslation\":\"Paris\",\"roomKey\":\"fr-1\"},"
                        + "{\"countryCode\":\"JP\",\"city\":\"Tokyo\",\"roomKey\":\"jp-1\",\"vip\":true}]",
                Country.class));
        Activity activity = Robolectric.buildActivity(ChooseCountryActivity.class).setup().get();
        RecyclerView list = showList(activity);
        assertEquals(Arrays.asList("Auto select ", "France Paris", "Japan Tokyo"), rows(list));

        click(list, 2);
        // This screen starts the subscription screen for a result with request code 101, instead
        // of passing a FROM extra.
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SubscriptionActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(101, forResult.requestCode);
        assertNull(SPUtil.getString(context, "my_country_code", null));

        // The activity is still open after the VIP click, so the free Paris line can be picked
        // next.
        click(list, 1);
        assertEquals("FR/Paris/fr-1", myLocation());
        assertTrue(activity.isFinishing());
    }
}
