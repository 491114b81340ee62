/*
 * Response model for the version check. The payload gives the server's version string, update and
 * force-update flags, a spam-app list with its own version number, and a notification with target
 * version, title, message, content URL and named button actions. Version.isNeedVersionUpdate
 * compares the server version with the installed one.
 */
package com.lanvinex.privacycall.api.model;

import com.lanvinex.privacycall.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VersionInfo extends BaseData {

    public Version data;

    public class Version {
        public SpamAppInfo spam_app_info;
        public String version;
        public boolean is_force_update;
        public boolean is_update;
        public VersionNotification notification;

        /**
         * Runs both the installed version name from Utils and the server string through
         * Utils.versionStringToInterger, then reports an update only when the installed number is
         * strictly lower. Equal numbers give false, and the is_update flag is not consulted.
         */
        public boolean isNeedVersionUpdate() {
            String curVer = Utils.getVersionName();
            String serverVer = version;
            int curV = Utils.versionStringToInterger(curVer);
            int serV = Utils.versionStringToInterger(serverVer);
            return (curV < serV);
        }
    }

    public class SpamAppInfo {
        public int version;
        public ArrayList<String> list;
    }

    /**
     * Serializable with a fixed serialVersionUID of 1, as are its button entries.
     */
    public class VersionNotification implements Serializable {
        private static final long serialVersionUID = 1L;

        public String noti_target_version;
        public String noti_target_sign;
        public String content_url;
        public String title;
        public String message;
        public List<VersionNotificationButtonType> button_types;
    }

    public class VersionNotificationButtonType implements Serializable {
        private static final long serialVersionUID = 1L;

        public String name;
        public String action;
    }

}
