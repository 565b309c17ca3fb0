/*
 * Shows a level-1 recommended task from a boss and handles its greeting button. The constructor
 * treats the item's content as a RecommendTaskRecord id and loads that record, its
 * RecommendTaskConfig and the boss's ChatUserBean from LitePal. showLevel renders the boss, the
 * reward and the HTML introduction, then starts the level countdown. clickSayHello sends the
 * configured greeting as a chat message, reports a result that depends on whether the level timed
 * out, and marks the record operated. It notifies the boss with a level-1 message only when the
 * level has not timed out.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatUserBean;
import com.callenix.peiwan.util.LoginUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class PWTaskLevel1VH extends TaskLevelVH {
    @BindView(R.id.civ_bossAvatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_goldBean)
    TextView tvGoldBean;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.bt_hello)
    Button btHello;
    private ChatUserBean userBean;
    private RecommendTaskConfig taskConfig;
    private RecommendTaskRecord record;

    public PWTaskLevel1VH(ChatBean item, BaseViewHolder helper) {
        super(item, helper);
        // The content must be a numeric record id, or Long.parseLong throws NumberFormatException.
        // The two lookups below read the record loaded here.
        record = LitePal.find(RecommendTaskRecord.class, Long.parseLong(item.content));
        taskConfig = LitePal.find(RecommendTaskConfig.class, record.getConfigId());
        userBean = LitePal.where("pw_uid = ?", record.getBossId()).findFirst(ChatUserBean.class);
        // The stored avatar is replaced by kernel.checkAvatar's result before it is displayed.
        userBean.avatar = RecommendTaskManager.kernel.checkAvatar(userBean.avatar);
    }

    @Override
    public void showLevel() {
        DFImage.getInstance().display(civAvatar, userBean.avatar);
        tvNickname.setCompoundDrawables(userBean.getSexDrawable(), null, null, null);
        tvNickname.setText(userBean.pw_nick);
        tvGoldBean.setText("+" + taskConfig.getRewardNum() + "金豆");

        // Inline images in the introduction are scaled to 1.5 times the text size. For example,
        // 16px text gives 24px images, which keeps them close to the line height.
        int imageSize = (int) (tvIntroduce.getTextSize() * 1.5);
        URLImageGetter imgGetter = new URLImageGetter(tvIntroduce, imageSize, imageSize);
        tvIntroduce.setText(Html.fromHtml(taskConfig.getExtra(), imgGetter, null));

        // A record already operated keeps the button disabled on redraw.
        btHello.setEnabled(!record.isOperate());
        RecommendTaskManager.beginLevelCountDown(record, 1);
    }

    @OnClick(R.id.bt_hello)
    void clickSayHello() {
        sayHello(taskConfig.getSayHello(), record.getBossId());
        // Result code 2 is posted while the level is still within time and 3 once it has timed
        // out, both for level 1. Only the in-time path sends the boss the level-1 message.
        if (!RecommendTaskManager.kernel.checkTaskTimeOut(record, 1)) {
            RecommendTaskManager.kernel.pwPostLevelResult(2, record.getBossId(), 1);
            sendLevel1BossMsg(record);
        } else {
            RecommendTaskManager.kernel.pwPostLevelResult(3, record.getBossId(), 1);
        }
        // Runs on both paths. update writes the operated flag back to the stored row by id, so the
        // next bind disables the button.
        btHello.setEnabled(false);
        record.setOperate(true);
        record.update(record.getId());
    }

    /**
     * Builds an itemType 10 chat message to the boss. It is sent over the socket, saved locally
     * and posted on the default EventBus for any subscriber.
     */
    private void sayHello(String content, String bossId) {
        ChatBean bean = new ChatBean();
        bean.itemType = 10;
        bean.content = content;
        bean.uid = LoginUtils.getUid();
        bean.touid = bossId;
        bean.time = System.currentTimeMillis();
        bean.id = RecommendTaskManager.kernel.getMsgId();
        RecommendTaskManager.webSocketManage.send(bean);
        bean.save();
        EventBus.getDefault().post(bean);
    }

    /**
     * Reads the boss from LitePal again and sends an itemType 102 message carrying both avatars to
     * that boss. Unlike sayHello, this message is neither saved nor posted on EventBus.
     */
    private void sendLevel1BossMsg(RecommendTaskRecord record) {
        ChatUserBean userBean = LitePal.where("pw_uid = ?", record.getBossId()).findFirst(ChatUserBean.class);
        ChatBean bean = new ChatBean();
        bean.itemType = 102;
        // Only the own avatar passes through checkAvatar; the boss avatar is sent as stored.
        bean.content = buildLevel1BossMsg(RecommendTaskManager.kernel.checkAvatar(LoginUtils.getHead()), userBean.avatar);
        bean.uid = LoginUtils.getUid();
        bean.touid = userBean.pw_uid;
        bean.time = System.currentTimeMillis();
        bean.id = RecommendTaskManager.kernel.getMsgId();
        RecommendTaskManager.webSocketManage.send(bean);
    }

    /**
     * The pw_avatar and boss_avatar keys match the ones BossTaskLevel1VH parses. The object also
     * holds level 1 and the kernel's task id for this item's touid. A JSONException is logged, and
     * the partly filled object is still returned.
     */
    private String buildLevel1BossMsg(String self, String boss) {
        JSONObject json = new JSONObject();
        try {
            json.put("level", 1);
            json.put("pw_avatar", self);
            json.put("boss_avatar", boss);
            json.put("matchRecordId", RecommendTaskManager.kernel.getTaskId(item.touid));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

}
