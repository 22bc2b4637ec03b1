/*
 * Checks MainUiUtil decisions that depend on SPUtil values and device state. A region is banned by
 * SIM country or locale unless the device id is exempt. Three prompts are gated by counters: guide
 * to subscribe, ad and rate-us. Each prompt returns false while its stored threshold or strategy
 * is absent, then flips as one counter or flag is moved past its limit.
 */
package com.pellara.sspro.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainUiUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void regionIsBanedBySimOrLocaleUnlessDeviceIsWhiteListed() {
        // The default SIM country and locale are not banned.
        assertFalse(MainUiUtil.regionIsBaned(context));

        // A SIM country of "cn" alone is enough to ban.
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimCountryIso("cn");
        assertTrue(MainUiUtil.regionIsBaned(context));
        // This ANDROID_ID value lifts the ban even with that SIM country.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "e720d016215447da");
        assertFalse(MainUiUtil.regionIsBaned(context));

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimCountryIso("us");
        // A zh-rCN locale bans even with a "us" SIM and a device id that is not exempt.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertTrue(MainUiUtil.regionIsBaned(context));
    }

    @Test
    public void guideToSubscribePopsAtThresholdFromSourceTwo() {
        assertFalse(MainUiUtil.canPopGuideToSubscribe(context, 2));
        SPUtil.saveInt(context, "pop_guide_threshold", 3);
        // The guide pops when open_times equals the threshold of 3, only from source 2, and not
        // again at 4.
        SPUtil.saveInt(context, "open_times", 3);
        assertTrue(MainUiUtil.canPopGuideToSubscribe(context, 2));
        assertFalse(MainUiUtil.canPopGuideToSubscribe(context, 1));
        SPUtil.saveInt(context, "open_times", 4);
        assertFalse(MainUiUtil.canPopGuideToSubscribe(context, 2));
    }

    @Test
    public void adPopsOnlyWhenStrategyCountsIntervalAndMemberTypeAllow() {
        assertFalse(MainUiUtil.canPopAd(context, true));
        // The strategy enables ads after 2 opens, allows 3 ads a day and needs 60000 ms between
        // ads.
        SPUtil.saveString(context, "ad_strategy",
                "{\"needAdLoad\":true,\"openTimeBeforeAd\":2,\"maxTimesAdPerDay\":3,\"adFreeInterval\":60000}");
        SPUtil.saveInt(context, "open_times", 2);
        SPUtil.saveInt(context, "ad_open_time", 2);
        // Here the ad count 2 is below the maximum 3, and the last ad was 120 s ago, past the 60 s
        // gap.
        SPUtil.saveLong(context, "last_ad_time", System.currentTimeMillis() - 120000);
        assertTrue(MainUiUtil.canPopAd(context, true));
        // When the second argument is false, no ad is shown whatever the counters say.
        assertFalse(MainUiUtil.canPopAd(context, false));

        // Member type 5 suppresses ads, while type 2 still gets them.
        SPUtil.saveInt(context, "member_type", 5);
        assertFalse(MainUiUtil.canPopAd(context, true));
        SPUtil.saveInt(context, "member_type", 2);
        assertTrue(MainUiUtil.canPopAd(context, true));

        // Each check below breaks one rule in turn: opens below 2, ad count at the maximum of 3,
        // and a last ad time of now, inside the interval.
        SPUtil.saveInt(context, "open_times", 1);
        assertFalse(MainUiUtil.canPopAd(context, true));
        SPUtil.saveInt(context, "open_times", 2);
        SPUtil.saveInt(context, "ad_open_time", 3);
        assertFalse(MainUiUtil.canPopAd(context, true));
        SPUtil.saveInt(context, "ad_open_time", 2);
        SPUtil.saveLong(context, "last_ad_time", System.currentTimeMillis());
        assertFalse(MainUiUtil.canPopAd(context, true));
    }

    @Test
    public void rateUsPopsAfterThresholdUnlessRatedOrDenied() {
        assertFalse(MainUiUtil.canPopRateUs(context));
        SPUtil.saveInt(context, "pop_rate_threshold", 5);
        SPUtil.saveInt(context, "open_times", 5);
        // Rate-us pops once open_times reaches the threshold of 5.
        assertTrue(MainUiUtil.canPopRateUs(context));

        SPUtil.saveInt(context, "open_times", 4);
        assertFalse(MainUiUtil.canPopRateUs(context));
        SPUtil.saveInt(context, "open_times", 6);
        // At 6 opens, a single denial blocks the prompt, and so does having rated already.
        SPUtil.saveInt(context, "deny_rate_times", 1);
        assertFalse(MainUiUtil.canPopRateUs(context));
        SPUtil.saveInt(context, "deny_rate_times", 0);
        SPUtil.saveBoolean(context, "rated_us", true);
        assertFalse(MainUiUtil.canPopRateUs(context));
    }
}
