/*
 * Shows the cached location list with no network request. A tap either opens the subscription
 * screen for a VIP entry, when the member type is not 4 or 5, or saves the chosen location and
 * closes. The list is read once in onCreate and not refreshed later.
 */
package com.pellara.sspro.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellara.sspro.cache.CountryListCache;
import com.pellara.sspro.cache.UserInfoCache;
import com.pellara.sspro.ui.adapter.CountryAdapter;
import com.ixrovio.api.bean.Country;
import com.ixrovio.nb.R;

import java.util.List;

@SuppressLint("LogNotTimber")
public class ChooseCountryActivity extends AppCompatActivity implements View.OnKeyListener, CountryAdapter.OnItemClickListener {

    private List countries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_country);
        RecyclerView countryList = findViewById(R.id.country_list);

        // The list comes only from the local cache.
        countries = CountryListCache.loadCountryList(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        CountryAdapter adapter = new CountryAdapter(this, countries);
        countryList.setLayoutManager(layoutManager);
        countryList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass, so returning from the subscription screen leaves the
        // list unchanged.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(View view, int position) {
        // 如果直接选择 vip 线路，弹出会员界面
        int memberType = UserInfoCache.getMemberType(this);

        if (((Country) countries.get(position)).isVip()
                && memberType != 4
                    && memberType != 5) {
            // Request code 101 is not checked in onActivityResult, and the location is not saved
            // in this case.
            Intent intent = new Intent(this, SubscriptionActivity.class);
            startActivityForResult(intent, 101);
            return;
        }
        // 保存当前选中的线路到本地缓存
        Country country = (Country) countries.get(position);
        String city = "";
        if (!TextUtils.isEmpty(country.getCityName())) {
            city = country.getCityName();
        } else if (!TextUtils.isEmpty(country.getCity())) {
            city = country.getCity();
        }
        CountryListCache.saveMyLocation(this, country.getCountryCode(),
                city, country.getRoomKey());

        finish();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {

        // Returning false leaves every key event to the default handling.
        return false;
    }
}
