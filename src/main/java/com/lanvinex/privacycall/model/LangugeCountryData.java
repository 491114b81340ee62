/*
 * Language entry: a current flag, language and country strings, and a display title. All are set
 * once by the constructor, since no setters exist.
 */
package com.lanvinex.privacycall.model;

public class LangugeCountryData {

    private boolean isCurrentLang    = false;
    private String launguge          = null;
    private String country           = null;
    private String title             = null;

    /**
     * The only constructor, assigning all four fields; the field defaults never survive
     * construction.
     */
    public LangugeCountryData( boolean isCurrent, String lang, String country, String aTitle ) {
        this.isCurrentLang = isCurrent;
        this.launguge = lang;
        this.country = country;
        this.title = aTitle;
     }

    public boolean getIsCurrentLang() {
        return this.isCurrentLang;
    }

    public String getLaunguge() {
        return this.launguge;
    }

    public String getTitle() {
        return this.title;
    }

    public String getCountry() {
        return country;
    }
}
