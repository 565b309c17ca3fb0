package com.callenix.peiwan.mvp.main.bean;

import java.util.List;

/**
 * The skins the app can wear: each is downloaded from url into files/skin/&lt;alias&gt;.skin.
 */
public class SkinAllBean {
    private List<SkinBean> data;

    public List<SkinBean> getData() {
        return data;
    }

    public static class SkinBean {
        private String alias;
        private String url;

        public String getAlias() {
            return alias;
        }

        public String getUrl() {
            return url;
        }
    }
}
