/*
 * Line as sent by the server, filled by JSON deserialization; transform maps each one to the
 * display bean of the same simple name.
 */
package com.ixrovio.api.response;

/**
 * Describe : 接口返回的线路
 */
public class Country {

    private String countryCode;
    private String city;
    private String cityTranslation;
    private String roomKey;
    private boolean vip;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCity() {
        return city;
    }

    /**
     * Becomes the display cityName; when it is empty, the adapter falls back to city.
     */
    public String getCityTranslation() {
        return cityTranslation;
    }

    public String getRoomKey() {
        return roomKey;
    }

    public boolean isVip() {
        return vip;
    }
}
