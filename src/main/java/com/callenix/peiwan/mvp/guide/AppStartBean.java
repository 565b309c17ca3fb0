package com.callenix.peiwan.mvp.guide;

import java.io.Serializable;

/**
 * What the app gets at start (appStart): a refreshed token ("" when signed out), the socket
 * address, the splash slide, the latest version, the skin to wear, the resource version, the
 * user's own customer-service contact, the running business event and a few switches.
 */
public class AppStartBean implements Serializable {
    private String token;
    private String app_websocket_url;
    private AppSlideBean app_slide;
    private int apex_status;
    private String apex_img_url;
    private int flash_order_free_num;
    private String now_online_num;
    private int flash_order_switch;
    private BusinessActBean now_business_act;
    private KefuBean exclusive_kefu;
    private String android_skin;
    private String resource_version;
    private AppVersionBean app_version;

    public String getToken() {
        return token;
    }

    public String getApp_websocket_url() {
        return app_websocket_url;
    }

    public AppSlideBean getApp_slide() {
        return app_slide;
    }

    public int getApex_status() {
        return apex_status;
    }

    public String getApex_img_url() {
        return apex_img_url;
    }

    public int getFlash_order_free_num() {
        return flash_order_free_num;
    }

    public String getNow_online_num() {
        return now_online_num;
    }

    public int getFlash_order_switch() {
        return flash_order_switch;
    }

    public BusinessActBean getNow_business_act() {
        return now_business_act;
    }

    public KefuBean getExclusive_kefu() {
        return exclusive_kefu;
    }

    public String getAndroid_skin() {
        return android_skin;
    }

    public String getResource_version() {
        return resource_version;
    }

    public AppVersionBean getApp_version() {
        return app_version;
    }

    /**
     * The splash picture and where a tap on it leads: a playmate id, an "event=opengame" link,
     * a web page, or "" for nowhere.
     */
    public static class AppSlideBean implements Serializable {
        private String path;
        private String url;

        public String getPath() {
            return path;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The business event running now.
     */
    public static class BusinessActBean implements Serializable {
        private String business_title;
        private String business_path;
        private String business_url;

        public String getBusiness_title() {
            return business_title;
        }

        public String getBusiness_path() {
            return business_path;
        }

        public String getBusiness_url() {
            return business_url;
        }
    }

    /**
     * The customer-service account assigned to the user.
     */
    public static class KefuBean implements Serializable {
        private String uid;
        private String avatar;
        private String nickname;

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }

    /**
     * The latest app version: an update is offered when version_code is above the installed one
     * and forced when min_version is; url is the download page.
     */
    public static class AppVersionBean implements Serializable {
        private int version_code;
        private int min_version;
        private String app_version;
        private String note;
        private String url;
        private boolean is_forced;

        public int getVersion_code() {
            return version_code;
        }

        public int getMin_version() {
            return min_version;
        }

        public String getApp_version() {
            return app_version;
        }

        public String getNote() {
            return note;
        }

        public String getUrl() {
            return url;
        }

        public boolean isIs_forced() {
            return is_forced;
        }

        public void setIs_forced(boolean is_forced) {
            this.is_forced = is_forced;
        }
    }
}
