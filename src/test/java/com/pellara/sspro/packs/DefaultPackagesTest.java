/*
 * Puts three launcher apps into Robolectric's package manager before each test. It then checks
 * that DefaultPackages.initPackageProxy fills AppProxyManager.proxyAppInfo and AppsProxyCache on
 * the first run, and reads the cached list on later runs. It also checks that
 * getAllInstallPackages returns '#'-terminated package names with the com.android one left out.
 */
package com.pellara.sspro.packs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.SpannableString;

import com.pellara.sspro.cache.AppsProxyCache;
import com.pellara.sspro.shadowsocks.core.AppProxyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DefaultPackagesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installLauncherApps() {
        // a styled label, as launchers may have
        addLauncherApp("com.example.mail", new SpannableString("Mail"));
        addLauncherApp("org.example.zebra", "Apps");
        addLauncherApp("com.android.camera", "Camera");
    }

    /**
     * Each app gets a MAIN intent filter with the LAUNCHER category, so launcher queries find it.
     * Its label is set as a non-localized label, so no resource is looked up.
     */
    private void addLauncherApp(String pkg, CharSequence label) {
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        packageManager.addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void firstRunSavesLauncherAppsSortedByLabelAndLaterRunsReloadThem() {
        DefaultPackages.getInstance().initPackageProxy(context);
        // The order follows the labels Apps, Camera, Mail rather than the package names. The
        // styled label is read back as plain text.
        assertEquals(Arrays.asList("org.example.zebra", "com.android.camera", "com.example.mail"),
                new ArrayList<>(AppProxyManager.proxyAppInfo.keySet()));
        // The "YES" flag is stored once the list has been saved on the first run.
        assertEquals("YES", AppsProxyCache.getProxyFlag(context));
        assertEquals("[{\"label\":\"Apps\",\"pkg\":\"org.example.zebra\"},{\"label\":\"Camera\",\"pkg\":\"com.android.camera\"},"
                + "{\"label\":\"Mail\",\"pkg\":\"com.example.mail\"}]", AppsProxyCache.getProxyList(context));

        // The replacement list names an app that is not installed. Its presence alone after the
        // next run shows that the cache is read instead of the package manager.
        AppsProxyCache.saveProxyList(context, "[{\"label\":\"Chat\",\"pkg\":\"com.example.chat\"}]");
        DefaultPackages.getInstance().initPackageProxy(context);
        assertEquals(Arrays.asList("com.example.chat"), new ArrayList<>(AppProxyManager.proxyAppInfo.keySet()));
    }

    @Test
    public void allInstallPackagesLeaveOutAndroidOnes() {
        String packages = DefaultPackages.getInstance().getAllInstallPackages(context);

        // The names are compared as sets because their order is not asserted.
        assertEquals(new HashSet<>(Arrays.asList("com.example.mail", "org.example.zebra")),
                new HashSet<>(Arrays.asList(packages.split("#"))));
        // The last name is also followed by '#'.
        assertEquals('#', packages.charAt(packages.length() - 1));
    }
}
