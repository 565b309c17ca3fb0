/*
 * Shows a chat-room member's profile as a full-screen, transparent-background dialog activity,
 * opened with room and user extras in its intent. initData sizes the window and reads those
 * extras. It decides which host-only controls appear, then asks the presenter for the user's
 * details. getUserInfoSuccess fills the profile views and caches the result in userBean. onClick
 * ignores every action until that cache exists. Each action either opens another screen or sends a
 * WebSocket request, then closes the dialog; the follow toggle is the exception and keeps it open,
 * updating the label and fan count from the follow callbacks.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.accusation.ui.AccusationActivity;
import com.callenix.peiwan.mvp.chatroom.bean.DownMicBean;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.ReceSendMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomUserDetail;
import com.callenix.peiwan.mvp.chatroom.contract.RoomUserDetailContract;
import com.callenix.peiwan.mvp.chatroom.presenter.RoomUserDetailPresenter;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.detail.ui.PlaceOrderActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.KickBean;
import com.callenix.peiwan.socket.requestbean.MicCountDownBean;
import com.callenix.peiwan.socket.requestbean.MicLocationOperation;
import com.callenix.peiwan.util.LevelUtils;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.widget.rclayout.RCImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * Msg :个人信息
 */
public class RoomUserDetailDialogActivity extends BaseMvpActivity<RoomUserDetailPresenter> implements RoomUserDetailContract.RoomUserDetailView {
    TextView tvId;
    TextView tvName;
    TextView tvSex;
    TextView tvAtten;
    TextView tvIntroduce;
    TextView tvNumfens;
    TextView tvOutroom;
    TextView tvSetxiamai;
    TextView tvSetbimai;
    RCImageView heldImg;
    RelativeLayout relClose;
    /**
     * User whose profile is shown; it starts from the intent and is replaced by the server's uid
     * once details load.
     */
    private String uid;
    private RoomUserDetail userBean;
    private RoomBean roomBean;
    ImageView imgType;
    ImageView ivVip;
    ImageView imgHuangg;
    /**
     * Intent extra that decides what tvSetbimai and tvSetxiamai mean. With 1 they send mute and
     * admin_down_mic requests; with any other value they send mic-seat open/close and
     * kick_down_mic.
     */
    private int type;
    /**
     * Whether the mic seat at the intent's "pos" is currently closed; it picks both the label and
     * the boolean sent in mic_location.
     */
    private boolean isclose;
    TextView tvJubao;
    LinearLayout roomUserBodyBgLl;
    GifImageView roomUserBodyBgIv;
    ImageView roomUserTopBgIv;
    LinearLayout llContact, llSendorder, llZccz, llSendgift, llHome;
    LinearLayout layoutCountdown;
    EditText etCountdown;
    TextView tvCountdownClear, tvCountdownConfim;
    @Override
    public int getLayoutId() {
        return R.layout.activity_roomuserdetaildialog;
    }

    @Override
    public void initData() {
        // Stretches the window to the display's full width and height and clears its background,
        // so only the layout's own rounded panels are visible.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ((int) (display.getHeight() * 1.0));
        lp.width = ((int) (display.getWidth() * 1.0));
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        type = getIntent().getIntExtra("type", 0);
        roomBean = (RoomBean) getIntent().getSerializableExtra("roomBean");
        uid = getIntent().getStringExtra("uid");
        // Callers may pass a MemberInfo instead of a plain uid string; its uid is used in that
        // case.
        if (uid == null){
             uid = ((MemberInfo) getIntent().getSerializableExtra("memberinfo")).uid;
        }
        isclose = getIntent().getBooleanExtra("isclose",false);
        // mold is 0 when the user holds a mic seat (a value in mic_member) or is the room's
        // preside, and 1 otherwise. Only 0 unlocks the host operation panel below.
        if (roomBean.mic_member.containsValue(uid) | roomBean.preside.equals(uid)) {
            mold = 0;
        } else {
            mold = 1;
        }
        // The label choices here mirror the branches in the tv_setbimai click handler, so the text
        // always names the request that a tap will send.
        if (type == 1) {
            if (!"1".equals(getIntent().getStringExtra("isjingy"))) {
                tvSetbimai.setText("设为静音");
            } else {
                tvSetbimai.setText("打开静音");
            }
        } else {
            if (isclose){
                tvSetbimai.setText("打开闭麦位");
            }else {
                tvSetbimai.setText("设为闭麦位");
            }
        }
        // Kick and host operations are offered only when the logged-in user is the room's preside;
        // everyone else sees both hidden.
        if (LoginUtils.getUid().equals(roomBean.preside)) {
            tvOutroom.setVisibility(View.VISIBLE);
            if (mold == 0) {
                llZccz.setVisibility(View.VISIBLE);
                // The countdown controls appear only for room_type "3" rooms with countdown set to
                // 1. When the viewer is not preside, or mold is 1, they keep the layout's default
                // visibility.
                if(roomBean.roomInfo.room_type.equals("3") && roomBean.countdown == 1){
                    layoutCountdown.setVisibility(View.VISIBLE);
                    tvCountdownClear.setVisibility(View.VISIBLE);
                }else {
                    layoutCountdown.setVisibility(View.GONE);
                    tvCountdownClear.setVisibility(View.GONE);
                }
            } else {
                llZccz.setVisibility(View.GONE);
            }
        }else {
            llZccz.setVisibility(View.GONE);
            tvOutroom.setVisibility(View.GONE);
        }
        // Profile request; its outcome arrives through getUserInfoSuccess or getUserInfoFail.
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("uid", uid);
        mPresenter.getUserInfo(map);
    }

    /**
     * Set in initData from mic_member and preside membership.
     */
    private int mold;

    @Override
    public void initListener() {
        relClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition is called right after finish so the slide-down exit
                // animation replaces the default one.
                RoomUserDetailDialogActivity.this.finish();
                RoomUserDetailDialogActivity.this.overridePendingTransition(R.anim.anim_pop_bottom_enter, R.anim.anim_pop_bottom_out);
            }
        });
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    /**
     * Click dispatcher for the profile actions; it does nothing until getUserInfoSuccess has set
     * userBean.
     */
    public void onClick(View view) {
        if (userBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_home:
                Intent intent = new Intent(mContext, PWHomeActivity.class);
                intent.putExtra("room_id", roomBean.room_id);
                intent.putExtra("id", uid);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_jubao:
                Intent intent2 = new Intent(mContext, AccusationActivity.class);
                intent2.putExtra("type", "1");
                intent2.putExtra("uid", uid);
                startActivity(intent2);
                finish();
                break;
            case R.id.ll_sendgift:
                Intent intent3 = new Intent();
                intent3.setClass(mContext, GiftDialogActivity.class);
                // The room extra is forwarded unchanged, and the loaded profile is converted to a
                // MemberInfo for the gift screen. The "gift" extra is also passed through; a
                // missing extras bundle would throw here.
                intent3.putExtra("roomBean", getIntent().getSerializableExtra("roomBean"));
                intent3.putExtra("memberinfo", userBean.castMemberInfo(userBean));
                intent3.putExtra("gift", (Serializable) getIntent().getExtras().get("gift"));
                startActivity(intent3);
                finish();
                break;
            case R.id.ll_sendorder:
                Intent intent1 = new Intent(mContext, PlaceOrderActivity.class);
                intent1.putExtra("room_id", roomBean.room_id);
                intent1.putExtra("uid", uid);
                startActivity(intent1);
                finish();
                break;
            case R.id.ll_contact:
                Intent intent4 = new Intent(mContext, ChattingActivity.class);
                intent4.putExtra("touid", uid);
                startActivity(intent4);
                finish();
                break;
            case R.id.tv_atten:
                // The choice follows the cached follow state. The label and fan count change only
                // when followSuccess or cancelFollowSuccess runs, and the dialog stays open.
                if (userBean.getIsFollow() == 1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("token", LoginUtils.getToken());
                    map.put("followuid", uid);
                    mPresenter.cancelFollow(map);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("token", LoginUtils.getToken());
                    map.put("followuid", uid);
                    mPresenter.addFollow(map);
                }
                break;
            case R.id.tv_outroom:
                // Asks the server to kick this user from the room; the dialog closes without
                // waiting for a reply.
                WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("admin_kick", new KickBean(roomBean.room_id, uid)));
                finish();
                break;
            case R.id.tv_setxiamai:
                // type 1 sends admin_down_mic with a DownMicBean; other types send kick_down_mic
                // with a KickBean.
                if (type == 1) {
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("admin_down_mic", new DownMicBean(roomBean.room_id, uid)));
                } else {
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("kick_down_mic", new KickBean(roomBean.room_id, uid)));
                }
                finish();
                break;
            case R.id.tv_setbimai:
                if (type == 1) {
                    // With the flag "1" a tap sends enable_sendmsg; any other value or a missing
                    // flag sends disable_sendmsg, in both cases for the "voice" channel.
                    if ("1".equals(getIntent().getStringExtra("isjingy"))) {//是否禁言
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("enable_sendmsg", new ReceSendMsgBean(roomBean.room_id, uid, "voice")));
                    } else {
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("disable_sendmsg", new ReceSendMsgBean(roomBean.room_id, uid, "voice")));
                    }
                } else {
                    if (isclose){
                        // The seat position comes from the "pos" extra, defaulting to 1, and is
                        // sent as a string. true or false is taken straight from isclose.
                        WebSocketManage.getInstance(mContext).send(
                                new BaseSocketRequest("mic_location", new MicLocationOperation(roomBean.room_id, true, "" +  getIntent().getIntExtra("pos", 1))));
                    }else {
                        WebSocketManage.getInstance(mContext).send(
                                new BaseSocketRequest("mic_location", new MicLocationOperation(roomBean.room_id, false, "" +  getIntent().getIntExtra("pos", 1))));
                    }
                }
                finish();
                break;
            case R.id.tv_countdown_clear:
                // A countdown value of "0" is sent to clear this user's countdown.
                WebSocketManage.getInstance(mContext).send(
                        new BaseSocketRequest("mic_countdown", new MicCountDownBean(roomBean.room_id, "0", uid)));
                finish();
                break;
            case R.id.tv_countdown_confim:
                // Blank input only shows a toast and keeps the dialog open for another try.
                if (etCountdown.getText().toString().trim().length() == 0){
                    msgToast("请输入时间");
                    return;
                }
                try {
                    int countTime  = Integer.parseInt(etCountdown.getText().toString());
                    // Accepted values run from 1 to 100 and are multiplied by 60 before sending;
                    // for example, an entry of 5 is sent as "300".
                    if (countTime > 100 || countTime <= 0){
                        msgToast("请输入0-100的数字");
                        return;
                    }
                    WebSocketManage.getInstance(mContext).send(
                            new BaseSocketRequest("mic_countdown", new MicCountDownBean(roomBean.room_id, "" + 60 * countTime, uid)));
                    finish();
                }catch (NumberFormatException e){
                    msgToast("输入格式有误");
                }
                break;
        }
    }

    @Override
    protected RoomUserDetailPresenter createPresenter() {
        return new RoomUserDetailPresenter(this);
    }

    @Override
    public void getUserInfoSuccess(RoomUserDetail bean) {
        userBean = bean;
        uid = userBean.getUid();
        // The order entry shows only when pw_status is "1".
        if ("1".equals(bean.getPw_status())) {
            llSendorder.setVisibility(View.VISIBLE);
        } else {
            llSendorder.setVisibility(View.GONE);
        }
        DFImage.getInstance().display(heldImg, bean.getAvatar());
        tvName.setText(bean.getNickname());
        // A vip_uid other than null, empty or "0" is shown as the ID together with the VIP badge;
        // otherwise the plain uid is shown and the badge is hidden.
        if (bean.getVip_uid() != null && !bean.getVip_uid().equals("") && !bean.getVip_uid().equals("0")) {
            tvId.setText("ID：" + bean.getVip_uid());
            ivVip.setVisibility(View.VISIBLE);
        } else {
            tvId.setText("ID：" + bean.getUid());
            ivVip.setVisibility(View.GONE);
        }
        // Sex "2" gets the female symbol; every other value, including null, gets the male symbol,
        // followed by the age.
        if ("2".equals(bean.getSex())) {
            tvSex.setText("♀" + bean.getAge());
        } else {
            tvSex.setText("♂" + bean.getAge());
        }
        // Noble ids of 0 or 1 hide the title icon; higher ids map to a drawable through
        // LevelUtils.
        if (bean.getNoble_id() > 1) {
            imgType.setImageResource(LevelUtils.getJueDrawable(this.userBean.getNoble_id() + ""));
        } else {
            imgType.setVisibility(View.GONE);
        }
        // Level "1" hides the level badge; any other level shows its drawable.
        if (bean.getLevel().equals("1")) {
            imgHuangg.setVisibility(View.GONE);
        } else {
            imgHuangg.setVisibility(View.VISIBLE);
            imgHuangg.setImageResource(LevelUtils.getLevelDrawable(this.userBean.getLevel()));
        }
        tvIntroduce.setText(bean.getDesc());
        tvNumfens.setText("粉丝: " + userBean.getFansNum());
        if (bean.getIsFollow() == 1) {
            tvAtten.setText("已关注");
            tvAtten.setTextColor(getResources().getColor(R.color.black_content));
        } else {
            tvAtten.setText("加关注");
            tvAtten.setTextColor(getResources().getColor(R.color.redTheme));
        }
        // Background choice in order of preference: a body image (animated when the URL ends in
        // ".gif"), then the top image, then the plain white rounded card.
        if (!bean.getBody().isEmpty()) {
            if (bean.getBody().endsWith(".gif")) {
                // asGif decodes every frame. DiskCacheStrategy.SOURCE caches the downloaded
                // original so the animation is not rebuilt from a transformed still.
                Glide.with(mContext)
                        .load(bean.getBody())
                        .asGif()
                        .placeholder(R.drawable.white_round_corner_bg)
                        .error(R.drawable.white_round_corner_bg)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .dontTransform()
                        .into(roomUserBodyBgIv);
            } else {
                Glide.with(mContext)
                        .load(bean.getBody())
                        .placeholder(R.drawable.white_round_corner_bg)
                        .error(R.drawable.white_round_corner_bg)
                        .dontAnimate()
                        .dontTransform()
                        .into(roomUserBodyBgIv);
            }
        } else if (!bean.getTop().isEmpty()) {
            // With only a top image, the body area gets a background rounded at the bottom only,
            // so the two parts read as one card.
            DFImage.getInstance().display(roomUserTopBgIv, bean.getTop());
            roomUserBodyBgIv.setBackgroundResource(R.drawable.white_round_bottom_bg);
        } else {
            roomUserBodyBgIv.setImageResource(R.drawable.white_round_corner_bg);
        }
    }

    @Override
    public void getUserInfoFail(String msg) {
        // Without profile data none of the actions can work, so the dialog closes.
        finish();
    }

    @Override
    public void followSuccess() {
        // Updates the cached state and count locally instead of reloading the profile, so the next
        // tap on tv_atten takes the cancel branch.
        userBean.setIsFollow(1);
        tvAtten.setText("已关注");
        tvAtten.setTextColor(getResources().getColor(R.color.black_content));
        userBean.setFansNum(userBean.getFansNum() + 1);
        tvNumfens.setText("粉丝: " + userBean.getFansNum());
    }

    @Override
    public void cancelFollowSuccess() {
        userBean.setIsFollow(0);
        tvAtten.setText("加关注");
        // Mirrors followSuccess, decrementing the locally cached fan count.
        userBean.setFansNum(userBean.getFansNum() - 1);
        tvAtten.setTextColor(getResources().getColor(R.color.redTheme));
        tvNumfens.setText("粉丝: " + userBean.getFansNum());
    }
}
