/*
 * Lets the user pick a server location from a list. With no login token it shows the cached or
 * built-in list at once. Otherwise it requests the list from the server, and both HTTP callbacks
 * end in displayCountryList. A successful, non-empty response is converted for display and cached;
 * any other outcome falls back to the offline list. Tapping an entry records a stat event, then
 * either sends non-members of types 4 and 5 to the subscription screen for VIP entries or saves
 * the chosen location and closes.
 */
package com.pellara.sspro.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellara.sspro.api.HttpService;
import com.pellara.sspro.cache.CountryListCache;
import com.pellara.sspro.cache.LoginCache;
import com.pellara.sspro.cache.UserInfoCache;
import com.pellara.sspro.constants.CountryConstants;
import com.pellara.sspro.ui.adapter.CountryAdapter;
import com.pellara.sspro.utils.BizUtil;
import com.ixrovio.api.HttpCallback;
import com.ixrovio.api.request.CountryListReq;
import com.ixrovio.api.request.StatReq;
import com.ixrovio.api.response.Country;
import com.ixrovio.api.response.CountryListData;
import com.ixrovio.api.util.ObjectUtil;
import com.ixrovio.nb.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("LogNotTimber")
public class ChooseCountry2Activity extends AppCompatActivity implements HttpCallback, CountryAdapter.OnItemClickListener {

    /**
     * Holds com.ixrovio.api.bean.Country items, which onItemClick casts by position. It is null
     * until a list is loaded, and taps are only possible once displayCountryList has attached the
     * adapter.
     */
    private List countries;

    private ProgressBar progressBar;

    private RecyclerView countryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_country2);
        BizUtil.setStatusBarText(this);

        findViewById(R.id.back).setOnClickListener(view -> {
            finish();
        });

        progressBar = findViewById(R.id.progress_bar);
        countryList = findViewById(R.id.country_list);

        // Without a token no request is sent, and no open_country_list stat is uploaded either.
        String token = LoginCache.getToken(this);
        if (TextUtils.isEmpty(token)) {
            countries = loadOfflineCountryList();
            displayCountryList();
        } else {
            CountryListReq req = new CountryListReq(this);
            // The result comes back through onSuccess or onFailure with request code 0, and both
            // callbacks ignore that code.
            HttpService.getCountryList(req, token, this, 0);

            StatReq statReq = new StatReq(this, "open_country_list");
            HttpService.uploadStat(statReq, token);
        }

    }


    @Override
    public void onSuccess(String data, int requestCode) {
        // A null parse result or an empty country list is handled the same as a failed request.
        CountryListData countryListData = ObjectUtil.toObject(data, CountryListData.class);
        List<Country> countryList = countryListData == null ? null : countryListData.getCountryVOS();
        if (countryList != null && !countryList.isEmpty()) {
            countries = transform(countryList);
            // The raw response objects are cached, not the converted list, so the cache layer does
            // its own conversion when reading.
            CountryListCache.saveCountryList(this, countryList);
        } else {
            countries = loadOfflineCountryList();
        }
        displayCountryList();
    }

    @Override
    public void onFailure(int errorCode, Exception e, int requestCode) {
        countries = loadOfflineCountryList();
        displayCountryList();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is the automatic-selection entry when the list came from transform.
        com.ixrovio.api.bean.Country country = (com.ixrovio.api.bean.Country) countries.get(position);

        int memberType = UserInfoCache.getMemberType(this);
        String token = LoginCache.getToken(this);
        // The stat label is code and city joined by "-". For example, "JP" and "Tokyo" give
        // "JP-Tokyo", and the automatic entry gives "UN-".
        StatReq req = new StatReq(this, "select_location", country.getCountryCode() + "-" + country.getCity());
        HttpService.uploadStat(req, token);
        // 如果直接选择 vip 线路，弹出会员界面
        if (country.isVip() && memberType != 4
                && memberType != 5) {
            // Members of types 4 and 5 may pick VIP entries. For anyone else, a VIP pick opens the
            // subscription screen and returns without saving, so the previously saved location is
            // kept.
            Intent intent = new Intent(this, Subscription2Activity.class);
            intent.putExtra("FROM", "country_list");
            startActivity(intent);
            return;
        }

        // 保存当前选中的线路到本地缓存
        String city = "";
        // The translated city name wins over the raw city. If both are empty, as for the automatic
        // entry, the saved city is "".
        if (!TextUtils.isEmpty(country.getCityName())) {
            city = country.getCityName();
        } else if (!TextUtils.isEmpty(country.getCity())) {
            city = country.getCity();
        }
        CountryListCache.saveMyLocation(this, country.getCountryCode(),
                city, country.getRoomKey());

        finish();

    }

    /**
     * Converts server entries into display items and puts a synthetic "UN" automatic-selection
     * entry first, so n server entries become n + 1 items. Flag, country name and status icon are
     * derived from the country code and the VIP flag.
     */
    private List transform(List countryList) {
        if (countryList == null || countryList.isEmpty()) {
            return new ArrayList<Country>();
        }
        List transferedList = new ArrayList();

        // 作为第一个加入的是自动选择项
        com.ixrovio.api.bean.Country first = new com.ixrovio.api.bean.Country();
        first.setCountryCode("UN");
        first.setCity("");
        first.setFlagImageId(R.mipmap.ic_select_country);
        first.setCountryName(CountryConstants.getCountryName(this, "UN"));
        first.setCityName("");
        first.setRoomKey("");
        first.setStatusImageId(R.mipmap.status_signal);
        // The automatic entry is never VIP, so selecting it always passes the subscription check
        // and saves code "UN" with an empty room key.
        first.setVip(false);

        transferedList.add(first);

        Iterator iterator = countryList.iterator();
        while (iterator.hasNext()) {
            com.ixrovio.api.response.Country orignial = (com.ixrovio.api.response.Country) iterator.next();
            com.ixrovio.api.bean.Country country = new com.ixrovio.api.bean.Country();
            country.setCountryCode(orignial.getCountryCode());
            country.setCity(orignial.getCity());
            country.setFlagImageId(CountryConstants.getFlagId(orignial.getCountryCode()));
            country.setCountryName(CountryConstants.getCountryName(this, orignial.getCountryCode()));
            country.setCityName(orignial.getCityTranslation());
            country.setRoomKey(orignial.getRoomKey());
            country.setStatusImageId(CountryConstants.getStatusId(orignial.isVip()));
            country.setVip(orignial.isVip());
            transferedList.add(country);
        }

        return transferedList;
    }

    private List loadOfflineCountryList() {
        List resultList = CountryListCache.loadCountryList(this);
        // 如果只有一个自动选择项，表明没有缓存线路，加载默认线路
        if (resultList.size() == 1) {
            resultList = CountryListCache.loadOfflineCountryList(this);
        }
        return resultList;
    }

    private void displayCountryList() {
        // Posted to the UI thread because it is also reached from the HTTP callbacks. A new
        // adapter replaces any previous one and hides the progress bar.
        runOnUiThread(() -> {
            progressBar.setVisibility(View.GONE);
            countryList.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            CountryAdapter adapter = new CountryAdapter(this, countries);
            countryList.setLayoutManager(layoutManager);
            countryList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        });
    }
}
