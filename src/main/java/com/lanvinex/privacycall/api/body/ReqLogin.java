/*
 * Login body. The one-argument constructor leaves social_auth null; the two-argument one attaches
 * social sign-in details.
 */
package com.lanvinex.privacycall.api.body;

public class ReqLogin {
    public UserInfo user_info;
    public SocialAuth social_auth;

    public ReqLogin(UserInfo user_info) {
        this.user_info = user_info;
    }

    public ReqLogin(UserInfo user_info, SocialAuth social_auth) {
        this.user_info = user_info;
        this.social_auth = social_auth;
    }
}
