/*
 * Request body of account and device details, copied field by field from the constructor with no
 * checks or defaults.
 */
package com.lanvinex.privacycall.api.body;

public class ReqLoginCheck {
    public String mail;
    public String phoneNumber;
    public int gender;
    public int birthYear;
    public String uuid;
    public String duuid;
    public String locale;
    public String ostype;
     public String custom_phone;
     public String org;
    public String imei;
    public String imsi;
    public String sim_serial_number;
    public String agency;
    public String is_auth;

    /**
     * birthyear comes fourth, right after gender, and both are int, so swapped arguments still
     * compile; it is stored in birthYear.
     */
    public ReqLoginCheck(String mail, String phoneNumber, int gender,int birthyear, String uuid, String duuid, String locale,
                         String ostype, String custom_phone, String org, String imei,
                         String imsi, String sim_serial_number, String agency, String is_auth) {
        this.mail = mail;
        this.phoneNumber = phoneNumber;
        this.gender = gender;
        this.uuid = uuid;
        this.locale = locale;
        this.birthYear = birthyear;
        this.ostype = ostype;
        this.duuid = duuid;
        this.custom_phone = custom_phone;
        this.org = org;
        this.imei = imei;
        this.imsi = imsi;
        this.sim_serial_number = sim_serial_number;
        this.agency = agency;
        this.is_auth = is_auth;
    }
}
