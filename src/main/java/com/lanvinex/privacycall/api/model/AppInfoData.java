/*
 * Response model that adds an app-info payload to the shared status fields. The payload holds
 * version details, a notice with start and end dates and a URL, and two user counts.
 */
package com.lanvinex.privacycall.api.model;

public class AppInfoData extends BaseData {
    public AppInfo data;

    public class AppInfo {
        public VersionInfo.Version version;
        public Notice notice;
        public UserAddrInfo user_addr_info;

        public class Notice {
            public String start_date, end_date, notice_url;
        }

        public class UserAddrInfo {
            public int friend_num, address_num;
        }
    }
}
