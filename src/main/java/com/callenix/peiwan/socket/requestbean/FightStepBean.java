package com.callenix.peiwan.socket.requestbean;

/**
 * Request data of "team_fight": step of the team fight, e.g. "start".
 */
public class FightStepBean extends BaseRequestBean {
    public String room_id;
    public String step;

    public FightStepBean(String room_id, String step) {
        this.room_id = room_id;
        this.step = step;
    }
}
