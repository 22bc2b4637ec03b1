/*
 * Wrapper for the server's line-list JSON, exposing the countryVOS array.
 */
package com.ixrovio.api.response;

import java.util.List;

public class CountryListData {

    private List<Country> countryVOS;

    public List<Country> getCountryVOS() {
        return countryVOS;
    }
}
