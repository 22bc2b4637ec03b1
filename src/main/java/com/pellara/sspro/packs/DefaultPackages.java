/*
 * Builds and restores the list of launcher apps offered for per-app proxying, and holds fixed
 * package lists. initPackageProxy fills the shared static AppProxyManager.proxyAppInfo map. On the
 * first call, while AppsProxyCache holds no flag, it scans the launcher apps and saves them as
 * JSON together with the flag. Later calls rebuild the map from that JSON, so the device is
 * scanned only once. DefaultPackages is a lazily created singleton whose constructor loads
 * DEFAULT_OPEN_PACKAGES into defaultPackageMap. getAllInstallPackages separately returns installed
 * package names joined into one string.
 */
package com.pellara.sspro.packs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.pellara.sspro.cache.AppsProxyCache;
import com.pellara.sspro.shadowsocks.core.AppInfo;
import com.pellara.sspro.shadowsocks.core.AppProxyManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DefaultPackages {


    /**
     * Newline-separated package names: five extra entries followed by every entry of
     * DEFAULT_OPEN_PACKAGES, in the same order.
     */
    public static String individual = "com.secure.shadowboxing\n" +
            "com.netflix.mediaclient\n" +
            "com.android.email\n" +
            "com.android.browser\n" +
            "com.ixrovio.nb\n" +
            "com.facebook.katana\n" +
            "com.facebook.lite\n" +
            "com.twitter.android\n" +
            "com.whatsapp\n" +
            "com.pandora.android\n" +
            "com.android.chrome\n" +
            "com.chrome.beta\n" +
            "org.mozilla.firefox\n" +
            "com.microsoft.emmx\n" +
            "com.opera.browser\n" +
            "com.UCMobile.intl\n" +
            "com.google.android.gm\n" +
            "com.google.android.gm.lite\n" +
            "com.yahoo.mobile.client.android.mail\n" +
            "com.android.vending\n" +
            "com.google.android.apps.translate\n" +
            "com.google.android.ims\n" +
            "com.google.android.play.games\n" +
            "com.google.android.gms\n" +
            "com.google.android.apps.maps\n" +
            "com.google.android.apps.mapslite\n" +
            "com.google.earth\n" +
            "com.google.android.youtube\n" +
            "com.zhiliaoapp.musically\n" +
            "com.instagram.android\n" +
            "com.snapchat.android\n" +
            "jp.naver.line.android\n" +
            "com.linecorp.linelite";

    /**
     * Maps each DEFAULT_OPEN_PACKAGES entry to "Y" so a package can be looked up with one get. It
     * is static but filled only by the constructor, so it stays empty until getInstance has been
     * called.
     */
    public static HashMap defaultPackageMap = new HashMap();

    /**
     * Source of defaultPackageMap. Changing this array has no effect on the map once the singleton
     * has been built.
     */
    public static String[] DEFAULT_OPEN_PACKAGES = new String[]{
            "com.facebook.katana",
            "com.facebook.lite",
            "com.twitter.android",
            "com.whatsapp",
            "com.pandora.android",
            "com.android.chrome",
            "com.chrome.beta",
            "org.mozilla.firefox",
            "com.microsoft.emmx",
            "com.opera.browser",
            "com.UCMobile.intl",
            "com.google.android.gm",
            "com.google.android.gm.lite",
            "com.yahoo.mobile.client.android.mail",
            "com.android.vending",
            "com.google.android.apps.translate",
            "com.google.android.ims",
            "com.google.android.play.games",
            "com.google.android.gms",
            "com.google.android.apps.maps",
            "com.google.android.apps.mapslite",
            "com.google.earth",
            "com.google.android.youtube",
            "com.zhiliaoapp.musically",
            "com.instagram.android",
            "com.snapchat.android",
            "jp.naver.line.android",
            "com.linecorp.linelite"
    };


    private static DefaultPackages instance = null;

    private DefaultPackages(){
        for(int i =0 ; i < DEFAULT_OPEN_PACKAGES.length; i++){
            defaultPackageMap.put(DEFAULT_OPEN_PACKAGES[i],"Y");
        }
    }

    /**
     * The instance is created on the first call and reused afterwards, so the constructor fills
     * the static map exactly once.
     */
    public static DefaultPackages getInstance(){
        if(instance == null){
            instance = new DefaultPackages();
        }
        return instance;
    }

    /**
     * Whichever branch runs, proxyAppInfo is cleared first and then refilled, with package name as
     * key and label plus package as value.
     */
    public void initPackageProxy(Context mContext){

        // An empty flag means the scan has never completed. Because the flag is written only after
        // the list is saved, an interrupted first run scans again on the next call.
        if(TextUtils.isEmpty(AppsProxyCache.getProxyFlag(mContext))) {
            JsonArray proxyList = new JsonArray();

            PackageManager pm = mContext.getPackageManager();
            Intent mIntent = new Intent(Intent.ACTION_MAIN, null);
            mIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> mlist = pm.queryIntentActivities(mIntent, 0);

            // Sorting by display label fixes the order of the saved JSON, so the cached list keeps
            // the same order when it is read back.
            Collections.sort(mlist, new ResolveInfo.DisplayNameComparator(pm));
            AppProxyManager.proxyAppInfo.clear();
            // A package with several launcher activities gives several JSON entries but only one
            // map entry, because a later put replaces the earlier one.
            for (ResolveInfo info : mlist) {
                String pkgName = info.activityInfo.packageName;

                String appLabel = info.loadLabel(pm).toString();
                JsonObject app = new JsonObject();
                app.addProperty("label", appLabel);
                app.addProperty("pkg", pkgName);
                // Each element has the shape {"label":"Chrome","pkg":"com.android.chrome"}; the
                // cache branch reads back exactly these two keys.
                proxyList.add(app);

                AppInfo mAppInfo = new AppInfo();
                mAppInfo.setPkgName(pkgName);
                mAppInfo.setAppLabel(appLabel);
                AppProxyManager.proxyAppInfo.put(mAppInfo.getPkgName(), mAppInfo);
            }

            // The list is saved before the flag. Apps installed after this call are not picked up
            // while the flag stays set.
            AppsProxyCache.saveProxyList(mContext, proxyList.toString());
            AppsProxyCache.saveProxyFlag(mContext,"YES");
        } else {
            AppProxyManager.proxyAppInfo.clear();

            String proxyListCache = AppsProxyCache.getProxyList(mContext);

            // A malformed cache, or an element missing "label" or "pkg", ends the loop. Entries
            // already put stay in the map, and the exception is only printed. If the cache is
            // empty, the map stays empty.
            try {
                if (!TextUtils.isEmpty(proxyListCache)) {
                    JsonArray proxyList = new JsonParser().parse(proxyListCache).getAsJsonArray();

                    for (int i = 0; i < proxyList.size(); i++) {
                        JsonObject app = proxyList.get(i).getAsJsonObject();

                        AppInfo mAppInfo = new AppInfo();
                        mAppInfo.setAppLabel(app.get("label").getAsString());
                        mAppInfo.setPkgName(app.get("pkg").getAsString());
                        AppProxyManager.proxyAppInfo.put(mAppInfo.getPkgName(), mAppInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    //获取所有包名，用户应用
    public String getAllInstallPackages(Context mContext){
        // Queries every activity handling ACTION_MAIN, with no category filter, and joins the
        // package names with "#" after each one. For example, two apps give
        // "com.whatsapp#org.mozilla.firefox#". A package with several such activities appears
        // several times. On any exception the text built so far is returned, possibly "".
        StringBuilder allpackages = new StringBuilder();
        try {

            PackageManager pm = mContext.getPackageManager();
            Intent mIntent = new Intent(Intent.ACTION_MAIN, null);

            List<ResolveInfo> mlist = pm.queryIntentActivities(mIntent, 0);

        if(mlist != null && !mlist.isEmpty()){
            for (ResolveInfo info : mlist) {
                String pkgName = info.activityInfo.packageName;
                // The filter is a substring test, so any name containing "com.android" anywhere is
                // dropped, not only names that begin with it.
                if(pkgName != null && !pkgName.contains("com.android")){
                    allpackages.append(info.activityInfo.packageName);
                    allpackages.append("#");
                }
            }
        }

        }catch (Exception e){

        }
        return allpackages.toString();
    }
}
