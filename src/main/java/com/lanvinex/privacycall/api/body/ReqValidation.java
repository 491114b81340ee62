/*
 * Body for reqValidation; platform is always "android", and the "cli" default is overwritten by
 * the constructor.
 */
package com.lanvinex.privacycall.api.body;

public class ReqValidation {
    public String type = "cli";
    public String number;
    public String platform = "android";

    public ReqValidation(String type, String number) {
        this.type = type;
        this.number = number;
    }
}
