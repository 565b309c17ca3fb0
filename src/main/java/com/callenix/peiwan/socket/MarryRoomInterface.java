/*
 * Callbacks for the dating room's socket events. Each method takes one decoded event, as a number,
 * user ids, seat locations, status maps keyed by string, or a bean, and an implementer reacts to
 * it; nothing here decodes frames or keeps state.
 */
package com.callenix.peiwan.socket;

import com.callenix.peiwan.mvp.chatroom.bean.BestBean;
import com.callenix.peiwan.mvp.chatroom.bean.CPBean;
import com.callenix.peiwan.mvp.chatroom.bean.CPPlaneBean;
import com.callenix.peiwan.mvp.chatroom.bean.CapBean;
import com.callenix.peiwan.mvp.chatroom.bean.FightResult;
import com.callenix.peiwan.mvp.chatroom.bean.FightScoreBean;
import com.callenix.peiwan.mvp.chatroom.bean.FightStartSuccess;
import com.callenix.peiwan.mvp.chatroom.bean.UserScoreBean;
import com.callenix.peiwan.socket.requestbean.SwitchRoomBean;
import com.callenix.peiwan.socket.requestbean.TurntableResult;

import java.util.Map;

/** Callbacks of the dating room's own socket actions, called by {@link MarryRoomHandler}. */
public interface MarryRoomInterface {

    void stepChange(int step);

    void startLoveFail(String message);

    void chooseLove(String opUid, String toUid);

    void cancelChooseLove(String opUid, String toUid);

    /**
     * Choose status values are integers, while the public status maps of publicLove and
     * updatePublicStatus hold strings.
     */
    void updateChooseStatus(Map<String, Integer> chooseStatus);

    void selectLoveDown(String toUid);

    /**
     * Here seats are given as int locations, whereas chooseLove and cancelChooseLove name users by
     * string uid.
     */
    void publicLove(int opLocation, int toLocation, Map<String, String> publicStatus);

    void cpSuccess(CPBean cpBean);

    void updatePublicStatus(Map<String, String> publicStatus);

    void cpPlane(CPPlaneBean cpPlaneBean);

    void resetMeiliValue(Map<String, UserScoreBean> userScoreMap);

    void resetCap(CapBean capBean);

    void bestUpdate(BestBean bestBean);

    void switchError(String message);

    void switchSuccess(SwitchRoomBean switchRoomBean);

    void fightStart(FightStartSuccess fightStartSuccess);

    void delaySuccess(int countDown);

    void fightEnd(FightResult fightResult);

    void fightUidUpdate(String uid);

    void fightScoreReset(FightScoreBean fightScoreBean);

    void turntableResult(TurntableResult turntableResult);

    void wheel();

    /**
     * Of the three wheel callbacks, only wheelStart carries a value, an int result.
     */
    void wheelStart(int result);

    void wheelCancel();
}
