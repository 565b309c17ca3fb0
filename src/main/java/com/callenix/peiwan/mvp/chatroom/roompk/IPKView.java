package com.callenix.peiwan.mvp.chatroom.roompk;

import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.PKUpdateScoreBean;

import java.util.List;
import java.util.Map;

/**
 * View of a room PK, driven by {@link PKPresenter}.
 */
public interface IPKView extends IBaseView {

    /**
     * Joining a team succeeded; the teams as the server returned them.
     */
    void showJoinTeamSuccess(Map<String, List<PKUpdateScoreBean.PKCapacity>> teams);

    void showPKPersonalData(PKPersonalData data);
}
