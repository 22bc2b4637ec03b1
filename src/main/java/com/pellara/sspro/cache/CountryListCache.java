/*
 * Keeps the server line list as JSON in preferences and rebuilds display rows from it or from the
 * bundled raw resource. Both load paths run through transform, which always puts an auto-select
 * row first and then adds one display bean per stored line, so a loaded list is never empty.
 * saveMyLocation stores the chosen line's code, city and room key together.
 */
package com.pellara.sspro.cache;

import android.content.Context;

import com.pellara.sspro.constants.CountryConstants;
import com.pellara.sspro.utils.IOUtil;
import com.pellara.sspro.utils.ObjectUtil;
import com.pellara.sspro.utils.SPUtil;
import com.ixrovio.api.response.Country;
import com.ixrovio.nb.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe : 线路列表和当前选中线路的缓存
 */
public abstract class CountryListCache {

    public static void saveCountryList(Context context, List<Country> countryList) {
        // Serialized with the utils ObjectUtil, whose toList reads it back in transform.
        SPUtil.saveString(context, "country_list", ObjectUtil.toString(countryList));
    }

    /**
     * 自动选择项在前，然后是缓存的线路；只有一项表明没有缓存线路
     */
    public static List loadCountryList(Context context) {
        // Defaults to "[]" when nothing has been saved, which gives a one-row list holding only
        // the auto-select item.
        return transform(context, SPUtil.getString(context, "country_list", "[]"));
    }

    /**
     * 同上，线路来自随应用发布的默认线路
     */
    public static List loadOfflineCountryList(Context context) {
        // Opened before the try so the finally block can close it on every path.
        InputStream inputStream = context.getResources().openRawResource(R.raw.default_country_list);
        try {
            return transform(context, IOUtil.readFromInputStream(inputStream));
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure still returns the auto-select row rather than an empty list.
            return transform(context, "[]");
        } finally {
            IOUtil.close(inputStream);
        }
    }

    public static void saveMyLocation(Context context, String countryCode, String city, String roomKey) {
        Map<String, String> params = new HashMap<>();
        params.put("my_country_code", countryCode);
        params.put("my_city", city);
        params.put("my_room_key", roomKey);
        // All three values go through the map overload of saveString in one call.
        SPUtil.saveString(context, params);
    }

    @SuppressWarnings("unchecked")
    private static List transform(Context context, String json) {
        List<Country> countryList = ObjectUtil.toList(json, Country.class);
        // Raw List, because it holds display beans rather than the parsed response type.
        List transferedList = new ArrayList();

        // 作为第一个加入的是自动选择项
        com.ixrovio.api.bean.Country first = new com.ixrovio.api.bean.Country();
        // "UN" marks auto-select; getCountryName returns the localized auto_select string for it.
        first.setCountryCode("UN");
        first.setCity("");
        first.setFlagImageId(R.mipmap.ic_select_country);
        first.setCountryName(CountryConstants.getCountryName(context, "UN"));
        first.setCityName("");
        // Empty room key for the auto-select row.
        first.setRoomKey("");
        first.setStatusImageId(R.mipmap.status_signal);
        first.setVip(false);
        transferedList.add(first);

        for (Country orignial : countryList) {
            com.ixrovio.api.bean.Country country = new com.ixrovio.api.bean.Country();
            country.setCountryCode(orignial.getCountryCode());
            country.setCity(orignial.getCity());
            // getFlagId ignores the code, so every line gets the same placeholder flag.
            country.setFlagImageId(CountryConstants.getFlagId(orignial.getCountryCode()));
            country.setCountryName(CountryConstants.getCountryName(context, orignial.getCountryCode()));
            // The server's translation becomes the display city; for example, an empty translation
            // makes the adapter show the raw city.
            country.setCityName(orignial.getCityTranslation());
            country.setRoomKey(orignial.getRoomKey());
            // vip true gives status_vip and false gives status_signal, the same icon the
            // auto-select row uses.
            country.setStatusImageId(CountryConstants.getStatusId(orignial.isVip()));
            country.setVip(orignial.isVip());
            transferedList.add(country);
        }
        return transferedList;
    }
}
