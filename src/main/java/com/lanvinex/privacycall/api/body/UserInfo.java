/*
 * User profile sent in the login body, assembled with a fluent builder. Each setter stores one
 * value and returns the builder. build() copies the builder's fields into a new UserInfo, so later
 * builder changes do not reach objects already built.
 */
package com.lanvinex.privacycall.api.body;

public class UserInfo {

    public String email;
    public String phone_no;
    public String device_id;
    public String lc;
    public String cc;
    public String sim_num;
    public String os_type;
    public String app_token;
    /**
     * Numeric and boolean fields have no unset state: an unset birth or gender is 0 and is_email
     * is false, so they look the same as those values set on purpose.
     */
    public int birth;
    public int gender;
    public boolean is_email;

    public UserInfo(Builder builder) {
        this.email = builder.email;
        this.phone_no = builder.phone_no;
        this.device_id = builder.device_id;
        this.lc = builder.lc;
        this.cc = builder.cc;
        this.sim_num = builder.sim_num;
        this.os_type = builder.os_type;
        this.app_token = builder.app_token;
        this.birth = builder.birth;
        this.gender = builder.gender;
        this.is_email = builder.is_email;
    }

    /**
     * Setters use camel-case names but write the snake_case fields; for example, setPhoneNo stores
     * into phone_no and setIsEmail into is_email. String fields never set remain null.
     */
    public static class Builder {
        public String email;
        public String phone_no;
        public String device_id;
        public String lc;
        public String cc;
        public String sim_num;
        public String os_type;
        public String app_token;
        public int birth;
        public int gender;
        public boolean is_email;

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setPhoneNo(String phoneNo) {
            this.phone_no = phoneNo;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.device_id = deviceId;
            return this;
        }

        public Builder setLc(String lc) {
            this.lc = lc;
            return this;
        }

        public Builder setCc(String cc) {
            this.cc = cc;
            return this;
        }

        public Builder setSimNum(String simNum) {
            this.sim_num = simNum;
            return this;
        }

        public Builder setOsType(String osType) {
            this.os_type = osType;
            return this;
        }

        public Builder setAppToken(String appToken) {
            this.app_token = appToken;
            return this;
        }

        public Builder setBirth(int birth) {
            this.birth = birth;
            return this;
        }

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public Builder setIsEmail(boolean is_email) {
            this.is_email = is_email;
            return this;
        }

        /**
         * Every call returns a fresh UserInfo from the values present at that moment, so one
         * builder can produce several variants.
         */
        public UserInfo build() {
            return new UserInfo(this);
        }


    }

}
