package com.callenix.peiwan.mvp.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The service classes of a flash invite in its three groups, and whether the user may still
 * invite for free (free_seniority 1).
 */
public class InviteServiceBean implements Serializable {
    private List<InviteGameEntityBean> game;
    private List<InviteGameEntityBean> mobile;
    private List<InviteGameEntityBean> recreation;
    private int free_seniority;

    public List<InviteGameEntityBean> getGame() {
        return game;
    }

    public void setGame(List<InviteGameEntityBean> game) {
        this.game = game;
    }

    public List<InviteGameEntityBean> getMobile() {
        return mobile;
    }

    public void setMobile(List<InviteGameEntityBean> mobile) {
        this.mobile = mobile;
    }

    public List<InviteGameEntityBean> getRecreation() {
        return recreation;
    }

    public void setRecreation(List<InviteGameEntityBean> recreation) {
        this.recreation = recreation;
    }

    public int getFree_seniority() {
        return free_seniority;
    }
}
