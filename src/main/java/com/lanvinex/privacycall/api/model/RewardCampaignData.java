/*
 * One reward campaign record with its partner, type, names, app key, point value and update time,
 * all kept as strings.
 */
package com.lanvinex.privacycall.api.model;

public class RewardCampaignData {

    public String seq           ;
    public String partner       ;
    public String campaign_type ;
    public String campaign_name ;
    public String app_name      ;
    public String app_key       ;
    public String point         ;
    public String update_time   ;

    public RewardCampaignData() { }
}
