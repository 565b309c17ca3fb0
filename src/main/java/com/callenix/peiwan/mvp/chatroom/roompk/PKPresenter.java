/*
 * Runs the two PK network calls for the view: joining a team and fetching one player's PK
 * statistics. Each call builds its parameters from generalParams, runs through
 * SchedulerTransformer and subscribes a ModelSubscriber that shows loading on start. Results go to
 * the IPKView, and errors appear as toasts. After a successful join, a socket message tells the
 * room that its PK users have changed.
 */
package com.callenix.peiwan.mvp.chatroom.roompk;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.chatroom.bean.PKUpdateScoreBean;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.PKEndBean;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PKPresenter extends BasePresenter<IPKView> {

  public PKPresenter(IPKView mView) {
    super(mView);
  }

  /**
   * room_id and pk_id are final because the success callback reuses them to build the socket
   * notification.
   */
  public void joinTeam(String pk_id, final String room_id) {
    Map<String, String> data = generalParams();
    data.put("pk_id", pk_id);
    data.put("room_id", room_id);
    // The subscriber is passed through AssistantGiftPresenter.apply together with the presenter's
    // linkedList.
    AssistantGiftPresenter.apiService.joinPKTeam(data)
        .compose(new SchedulerTransformer<>())
        .subscribe(AssistantGiftPresenter.apply(linkedList,
            new ModelSubscriber<Map<String, List<PKUpdateScoreBean.PKCapacity>>>() {
              @Override protected void onStart() {
                super.onStart();
                mView.showLoading();
              }

              // The socket message is sent only after the view has received the new capacity map,
              // and it carries the same room and PK ids as the request.
              @Override public void onSuccess(Map<String, List<PKUpdateScoreBean.PKCapacity>> t) {
                mView.showJoinTeamSuccess(t);
                WebSocketManage.getInstance(App.getInstance())
                    .send(new BaseSocketRequest("update_pk_room_user",
                        new PKEndBean(room_id, pk_id)));
              }

              // Loading is hidden in onAfter, so the error handlers here only show a toast and
              // leave hiding to it.
              @Override public void onAfter() {
                super.onAfter();
                mView.hideLoading();
              }

              @Override public void onHttpError(ApiException e) {
                ToastUtils.show(e.getMessage());
              }

              @Override public void onCodeError(int code, String codeMsg) {
                ToastUtils.show(codeMsg);
              }
            }));
  }

  public void getPKPersonalData(String uid, String pk_id, String room_id) {
    Map<String, String> data = generalParams();
    data.put("uid", uid);
    // A null pk_id leaves that key out of the request entirely, so the server receives only token,
    // uid and room_id.
    if (pk_id != null) {
      data.put("pk_id", pk_id);
    }
    data.put("room_id", room_id);
    AssistantGiftPresenter.apiService.getPKPersonalData(data)
        .compose(new SchedulerTransformer<>())
        .subscribe(AssistantGiftPresenter.apply(linkedList, new ModelSubscriber<PKPersonalData>() {
          @Override protected void onStart() {
            super.onStart();
            mView.showLoading();
          }

          @Override public void onSuccess(PKPersonalData t) {
            mView.showPKPersonalData(t);
          }

          // Loading is hidden in onComplete on success and separately in each error handler, so
          // every ending path clears it.
          @Override public void onComplete() {
            super.onComplete();
            mView.hideLoading();
          }

          @Override public void onHttpError(ApiException e) {
            ToastUtils.show(e.getMessage());
            mView.hideLoading();
          }

          @Override public void onCodeError(int code, String codeMsg) {
            ToastUtils.show(codeMsg);
            mView.hideLoading();
          }
        }));
  }

  /**
   * Each call returns a new mutable map that holds only the current login token, so callers can
   * add their own keys without affecting other requests.
   */
  public static Map<String, String> generalParams() {
    Map<String, String> data = new HashMap<>();
    data.put("token", LoginUtils.getToken());
    return data;
  }
}
