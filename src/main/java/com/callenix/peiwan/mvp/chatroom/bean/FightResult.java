/*
 * Reads the end-of-fight message into plain ints with optInt, so an absent or non-numeric key
 * becomes 0.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import org.json.JSONObject;

/**
 * Socket "end_team_fight": totals, weapons and best players of both teams.
 */
public class FightResult extends BaseBean {
    /**
     * Red and blues are the two sides; each has a total and a weapon count.
     */
    public int red_total;
    public int blues_total;
    public int red_weapon;
    public int blues_weapon;
    public int mvp;
    public int svp;

    public FightResult(JSONObject json) {
        red_total = json.optInt("red_total");
        blues_total = json.optInt("blues_total");
        red_weapon = json.optInt("red_weapon");
        blues_weapon = json.optInt("blues_weapon");
        mvp = json.optInt("mvp");
        svp = json.optInt("svp");
    }
}
