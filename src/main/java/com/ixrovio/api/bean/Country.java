/*
 * Display row for the line list; CountryListCache.transform builds each one from a server Country,
 * adding resolved names and drawable ids alongside the raw code, city and room key.
 */
package com.ixrovio.api.bean;

/**
 * Describe : 列表中展示的线路
 */
public class Country {

    private String countryCode;
    private String city;
    /**
     * Drawable resource id rather than a code: transform sets the auto-select icon for the first
     * row and the shared placeholder flag for every other row.
     */
    private int flagImageId;
    private String countryName;
    /**
     * Translated city name; CountryAdapter shows city instead when this is empty.
     */
    private String cityName;
    /**
     * Empty for the auto-select row that transform puts first.
     */
    private String roomKey;
    /**
     * Drawable id chosen from vip by CountryConstants.getStatusId, for example status_vip when vip
     * is true.
     */
    private int statusImageId;
    private boolean vip;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getFlagImageId() {
        return flagImageId;
    }

    public void setFlagImageId(int flagImageId) {
        this.flagImageId = flagImageId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRoomKey() {
        return roomKey;
    }

    public void setRoomKey(String roomKey) {
        this.roomKey = roomKey;
    }

    public int getStatusImageId() {
        return statusImageId;
    }

    public void setStatusImageId(int statusImageId) {
        this.statusImageId = statusImageId;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
