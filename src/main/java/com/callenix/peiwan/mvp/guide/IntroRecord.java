/*
 * Stores, as JSON in SPUtils preferences, whether the recommend-task intro has been acknowledged,
 * and hands out one shared instance that is loaded on first use.
 */
package com.callenix.peiwan.mvp.guide;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.callenix.peiwan.base.BaseBean;
import com.callenix.peiwan.util.LoginUtils;
import com.google.gson.Gson;

public class IntroRecord extends BaseBean {

    /**
     * Static fields are left out of Gson output, so only introduceRecommendTask is written to the
     * stored JSON.
     */
    private static final transient String SP_INTRO="sp_intro";
    private static transient IntroRecord instance;
    private boolean introduceRecommendTask;

    /**
     * Double-checked locking builds the instance once. When nothing is stored under SP_INTRO, it
     * starts a fresh record with the flag false.
     */
    public static IntroRecord getInstance() {
        if (instance == null) {
            synchronized (IntroRecord.class) {
                if (instance == null) {
                    Gson gson=new Gson();
                    String json = SPUtils.getInstance().getString(SP_INTRO);
                    if (TextUtils.isEmpty(json)) {
                        instance = new IntroRecord();
                    }else {
                        instance=gson.fromJson(json,IntroRecord.class);
                    }
                }
            }
        }
        return instance;
    }

    private IntroRecord() {
    }

    /**
     * Every change is written straight away, so the flag survives a restart.
     */
    private void save() {
        Gson g=new Gson();
        String json = g.toJson(this);
        SPUtils.getInstance().put(SP_INTRO, json);
    }

    public void setIntroduceRecommendTask(boolean toggle) {
        this.introduceRecommendTask = toggle;
        save();
    }

    /**
     * Returns true only when the intro has not yet been acknowledged and LoginUtils.isPW() holds;
     * in every other case it returns false.
     */
    public boolean canShowIntroduceRecommendTask() {
        if (introduceRecommendTask) {
            return false;
        }
        if (LoginUtils.isPW()) {
            return true;
        }
        return false;
    }
}
