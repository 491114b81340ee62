/*
 * A country entry that stores the title, region code, country code, language and English name as
 * given, and derives chosung from the title through Utils.getChosungFromString. The last
 * constructor argument is ignored.
 */
package com.lanvinex.privacycall.model.eventbus;

import com.lanvinex.privacycall.utils.Utils;
import com.google.gson.Gson;

import java.io.Serializable;

public class CountryItem implements Serializable {

    public String title;
    public String regionCode;
    public String countryCode;
    public String language;
    public String english;
    public String chosung;

    public CountryItem(String title, String regionCode, String language, String countryCode, String english, int unUsed) {
        this.title = title;
        this.regionCode = regionCode;
        this.countryCode = countryCode;
        this.language = language;
        this.english = english;
        this.chosung = Utils.getChosungFromString(title);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        else
            return this.toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
