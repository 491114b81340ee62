/*
 * Social sign-in details for the login body, assembled with a fluent builder whose setters each
 * store one value and return the builder.
 */
package com.lanvinex.privacycall.api.body;

public class SocialAuth {

    public String social_id;
    public String social_vendor;
    public String social_token;
    public String social_profile_image;
    public String social_profile_name;

    /**
     * Copies the builder's current values, so changing the builder afterwards does not alter an
     * object already built.
     */
    public SocialAuth(Builder builder) {
        this.social_id = builder.social_id;
        this.social_vendor = builder.social_vendor;
        this.social_token = builder.social_token;
        this.social_profile_image = builder.social_profile_image;
        this.social_profile_name = builder.social_profile_name;
    }

    /**
     * Any field never set stays null. One builder can be reused, with each build() producing a
     * separate instance from its values at that moment.
     */
    public static class Builder {
        public String social_id;
        public String social_vendor;
        public String social_token;
        public String social_profile_image;
        public String social_profile_name;

        public Builder setSocial_id(String social_id) {
            this.social_id = social_id;
            return this;
        }

        public Builder setSocial_vendor(String social_vendor) {
            this.social_vendor = social_vendor;
            return this;
        }

        public Builder setSocial_token(String social_token) {
            this.social_token = social_token;
            return this;
        }

        public Builder setSocial_profile_image(String social_profile_image) {
            this.social_profile_image = social_profile_image;
            return this;
        }

        public Builder setSocial_profile_name(String social_profile_name) {
            this.social_profile_name = social_profile_name;
            return this;
        }

        public SocialAuth build() {
            return new SocialAuth(this);
        }
    }
}
