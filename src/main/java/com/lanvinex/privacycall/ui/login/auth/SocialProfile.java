package com.lanvinex.privacycall.ui.login.auth;

/**
 * What a sign-in gives back about the user. network is "facebook", "google" or "accountkit";
 * fields the provider did not give stay null.
 */
public class SocialProfile {
    public String network;
    public String id;
    public String name;
    public String email;
    public String gender;
    public String birthday;
    public String image;
    public String token;
    public boolean isEmail = false;

    public String getNetwork() {
        return network;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getImage() {
        return image;
    }

    public String getToken() {
        return token;
    }

    public boolean getIsEmail() {
        return isEmail;
    }
}
