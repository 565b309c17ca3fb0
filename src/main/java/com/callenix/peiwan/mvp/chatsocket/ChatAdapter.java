/*
 * Renders a one-to-one chat conversation in a RecyclerView, choosing each row's layout from the
 * ChatBean's item type: received messages use types 0–6, sent ones 10–16, system notices -1, and
 * order/task cards 101–108. convert fills the parts every row shares (timestamp, send-status
 * spinner or failure icon, avatar), then the type-specific body, handing task cards to TaskLevelVH
 * and chat-room cards to BossTaskLevel3VH. Callers update delivery state by message id through
 * sendSuccess and sendFail, and locate rows with findById or findByFileId. The partner's avatar is
 * read from the local LitePal ChatUserBean table keyed by touid, which getUserInfo fills from the
 * network before forcing a redraw.
 */
package com.callenix.peiwan.mvp.chatsocket;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatGiftBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatUserBean;
import com.callenix.peiwan.mvp.chatsocket.dialog.ContractDialog;
import com.callenix.peiwan.mvp.order.ui.PWOrderDetailActivity;
import com.callenix.peiwan.mvp.pwtask.BossTaskLevel3VH;
import com.callenix.peiwan.mvp.pwtask.TaskLevelVH;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.socket.requestbean.ChatRoomMessageBean;
import com.callenix.peiwan.util.GlideUtils;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.TimeFormatUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Action;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatBean, BaseViewHolder> {
    /**
     * Partner's user id, used as the pw_uid key when looking up the partner's avatar in LitePal.
     */
    private String touid;

    /**
     * Every item type that can appear in the data must be registered here with its layout, because
     * the multi-item adapter inflates rows by looking up itemType in this table. Received and sent
     * variants differ by 10 (for example, text is 0 and 10), and setAvatar relies on that split to
     * tell the two sides apart.
     */
    public ChatAdapter(List<ChatBean> data, String touid) {
        super(data);
        this.touid = touid;
        addItemType(-1, R.layout.item_chat_center_waring);
        addItemType(101, R.layout.item_chat_recommend_task_1);//生成订单B->A
        addItemType(102, R.layout.item_chat_recommend_task_boss_1);//我的老板声明的普通任务，领队是商家老板
        addItemType(103, R.layout.item_chat_recommend_task_2);//A主动寻找他人接单
        addItemType(104, R.layout.item_chat_recommend_task_boss_2);//我的宣发由领队为Boss的社交单
        addItemType(105, R.layout.item_chat_recommend_task_3);//部落等级不够代压
        addItemType(106, R.layout.item_chat_recommend_task_4);//领主主动安排低级部落员的接单
        addItemType(108, R.layout.item_chat_recommend_task_5);//座位工会
        addItemType(107, R.layout.item_chat_recommend_task_success);//订单完成

        addItemType(0, R.layout.item_chat_left_text);
        addItemType(1, R.layout.item_chat_left_image);
        addItemType(2, R.layout.item_chat_left_voice);
        addItemType(3, R.layout.item_chat_left_phone);
        addItemType(4, R.layout.item_chat_left_gift);
        addItemType(5, R.layout.item_chat_left_admin_gift);
        addItemType(6, R.layout.item_chat_left_chat_room);//聊天室消息

        addItemType(10, R.layout.item_chat_right_text);
        addItemType(11, R.layout.item_chat_right_image);
        addItemType(12, R.layout.item_chat_right_voice);
        addItemType(13, R.layout.item_chat_right_phone);
        addItemType(14, R.layout.item_chat_right_gift);
        addItemType(15, R.layout.item_chat_right_admin_gift);
        addItemType(16, R.layout.item_chat_right_chat_room);//聊天室消息
    }

    //发送成功
    public void sendSuccess(int id) {
        // Marks every row carrying this message id as status 11, which setSendStatus renders with
        // both the spinner and the failure icon hidden. The whole list is redrawn rather than one
        // row, and an unknown id changes nothing but still triggers the redraw.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).id == id) {
                mData.get(i).status = 11;
            }
        }
        notifyDataSetChanged();
    }

    //发送失败
    public void sendFail(int id) {
        // Same scan as sendSuccess, but sets status 12, which makes setSendStatus show the failure
        // icon (iv_fail, also registered as clickable in convert).
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).id == id) {
                mData.get(i).status = 12;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBean item) {
        // Registers the child views whose taps and long presses are forwarded to the adapter's
        // item-child listeners, so the screen that owns the adapter decides what each one does.
        helper.addOnClickListener(R.id.iv_image)
                .addOnClickListener(R.id.content_layout)
                .addOnClickListener(R.id.iv_fail)
                .addOnClickListener(R.id.iv_avatar)
                .addOnClickListener(R.id.layout_gift)
                .addOnClickListener(R.id.layout_dashang)
                .addOnClickListener(R.id.admin_gift);
        helper.addOnLongClickListener(R.id.iv_image)
                .addOnLongClickListener(R.id.gift_ll)
                .addOnLongClickListener(R.id.dashang_ll)
                .addOnLongClickListener(R.id.admin_gift_ll)
                .addOnLongClickListener(R.id.ll_chat_room)
        ;
        if (item.itemType != 6
                && item.itemType != 16) {//不能复制聊天室的消息
            helper.addOnLongClickListener(R.id.tv_content);
        }
        // The shared decorations run before the type switch. Each helper returns early or
        // null-checks for layouts without the view it needs, such as system notices (-1).
        setTime(helper, item);
        setSendStatus(helper, item);
        setAvatar(helper, item);
        TextView tv = helper.getView(R.id.tv_content);
        switch (item.getItemType()) {
            case -1:
                // System notices try the structured order format first; processOrderMsg returns
                // false for content that is not such JSON, and the raw string is then shown as it
                // is.
                if (!processOrderMsg(item.content, helper)) {//订单操作提示
                    helper.setText(R.id.tv_content, item.content);
                }
                break;
            case 0:

                SimpleCommonUtils.spannableEmoticonFilter(tv, item.content);
                break;
            case 1:
                GlideUtils.loadBoundImage(mContext, item.content, helper.getView(R.id.iv_image));
                break;
            case 10:
                SimpleCommonUtils.spannableEmoticonFilter(tv, item.content);
                break;
            // A non-empty item.file makes the row load the image from that local path; otherwise
            // content is loaded as the image source, as for received images (type 1).
            case 11:
                //file不为空代表是本地图片
                if (item.file == null || item.file.equals("")) {
                    GlideUtils.loadBoundImage(mContext, item.content, helper.getView(R.id.iv_image));
                } else {
                    GlideUtils.loadBoundImage(mContext, new File(item.file), helper.getView(R.id.iv_image));
                }
                break;
            case 2:
                helper.setText(R.id.tv_second, item.voiceSecond + " ''");
                FrameLayout content = helper.getView(R.id.content_layout);
                // Bubble width grows in steps with voice length: above 3 and under 8 gives 70dp,
                // then under 15 gives 90dp, under 20 gives 110dp, above 19 gives 130dp, and
                // anything else (3 or less) gives 50dp. For example, a 10-second clip fails the
                // first test, passes the second and gets 90dp; the height is fixed at 45dp.
                if (item.voiceSecond > 3 && item.voiceSecond < 8) {
                    content.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(70f), SizeUtils.dp2px(45f)));
                } else if (item.voiceSecond > 7 && item.voiceSecond < 15) {
                    content.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(90f), SizeUtils.dp2px(45f)));
                } else if (item.voiceSecond > 14 && item.voiceSecond < 20) {
                    content.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(110f), SizeUtils.dp2px(45f)));
                } else if (item.voiceSecond > 19) {
                    content.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(130f), SizeUtils.dp2px(45f)));
                } else {
                    content.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(50f), SizeUtils.dp2px(45f)));
                }
                break;
            case 12:
                // Sent voice rows use the same width steps as received ones (type 2).
                helper.setText(R.id.tv_second, item.voiceSecond + " ''");
                FrameLayout content1 = helper.getView(R.id.content_layout);
                if (item.voiceSecond > 3 && item.voiceSecond < 8) {
                    content1.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(70f), SizeUtils.dp2px(45f)));
                } else if (item.voiceSecond > 7 && item.voiceSecond < 15) {
                    content1.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(90f), SizeUtils.dp2px(45f)));
                } else if (item.voiceSecond > 14 && item.voiceSecond < 20) {
                    content1.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(110f), SizeUtils.dp2px(45f)));
                } else if (item.voiceSecond > 19) {
                    content1.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(130f), SizeUtils.dp2px(45f)));
                } else {
                    content1.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(50f), SizeUtils.dp2px(45f)));
                }
                break;
            case 3:
                helper.setText(R.id.tv_content, item.content);
                break;
            case 13:
                helper.setText(R.id.tv_content, item.content);
                break;
            case 4:
            case 14:
                ChatGiftBean bean = null;
                try {
                    // Gift content is JSON for ChatGiftBean. When it does not parse, the exception
                    // is only logged and the gift name, count and icon views are not set for this
                    // bind.
                    bean = new ChatGiftBean(new JSONObject(item.content));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (bean != null) {
                    helper.setText(R.id.tv_gift, bean.getName());
                    helper.setText(R.id.gift_num, "X" + bean.getNum());
                    DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_gift), bean.getIconPath(), 0, 0);
                }
                break;
            case 5:
                // An empty content selects the thank-you text in the theme colour; any other
                // content selects the received text in light black, and the content itself is not
                // displayed.
                if (item.content.equals("")) {
                    helper.setText(R.id.tv_gift, R.string.chat_admin_gift_thanks);
                    helper.setTextColor(R.id.tv_gift, mContext.getResources().getColor(R.color.colorTheme));
                } else {
                    helper.setText(R.id.tv_gift, R.string.chat_admin_gift_receive);
                    helper.setTextColor(R.id.tv_gift, mContext.getResources().getColor(R.color.light_black));
                }
                break;
            // Sent admin-gift rows set nothing beyond the shared decorations.
            case 15:
                break;
            case 6:
            case 16:
                try {
                    Gson gson = new Gson();
                    String tempStr = item.content;
                    // Backslashes are removed before parsing so that escaped quotes in the stored
                    // string become plain JSON for Gson. Any failure while parsing or binding
                    // falls to the catch, which shows a fixed error title and the raw content.
                    tempStr = tempStr.replace("\\", "");
                    ChatRoomMessageBean chatRoomBean = gson.fromJson(tempStr, ChatRoomMessageBean.class);
                    helper.setText(R.id.tv_title, chatRoomBean.getTitle());
                    helper.setText(R.id.tv_content, chatRoomBean.getContent());
                    DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_chat_room), chatRoomBean.getImgPath());
                    // BossTaskLevel3VH fills the rest of the chat-room card from the parsed
                    // message, using the same item and holder.
                    BossTaskLevel3VH vh = new BossTaskLevel3VH(item, helper);
                    vh.showBossLevel3(chatRoomBean);
                } catch (Exception e) {
                    helper.setText(R.id.tv_title, "聊天室消息加载失败");
                    helper.setText(R.id.tv_content, item.content);
                }
                break;
            case 101://生成订单B->A
            case 103://A主动寻找他人接单
            case 102://我的老板声明的普通任务，领队是商家老板
            case 104://我的宣发由领队为Boss的社交单
            case 105://部落等级不够代压
            case 106://领主主动安排低级部落员的接单
            case 108://座位工会
            case 107://订单完成
                // All eight task-card types share one entry point; TaskLevelVH.create is given the
                // item together with the holder and binds the card.
                TaskLevelVH vh = TaskLevelVH.create(item, helper);
                vh.showLevel();
                break;
        }
    }


    /**
     * Turns a system notice holding JSON with type and content into text where one range is
     * coloured and clickable. Type "1" opens ContractDialog with the qq and mobile fields; type
     * "2" opens PWOrderDetailActivity with action_refund and the order_id. Returns true once the
     * text is set. Any exception, including non-JSON input or a content string too short for the
     * fixed range, returns false so the caller shows plain text.
     */
    private boolean processOrderMsg(String item, BaseViewHolder helper) {
        try {
            JSONObject jsonObject = new JSONObject(item);
            final JSONObject data = jsonObject;
            String type = jsonObject.optString("type");//1 联系方式 2 退款
            String content = jsonObject.optString("content");
            // The colour span and the click span cover the same fixed character range, so the
            // words meant to be highlighted must sit at those offsets in the server text.
            final SpannableStringBuilder builder = new SpannableStringBuilder(content);
            final ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), R.color.colorTheme));
            ClickableSpan spanClick = null;
            int start = 0;
            int end = 0;
            // The row's context is resolved to its activity so the click handlers can show a
            // dialog through its fragment manager or start an activity; the cast requires a
            // FragmentActivity.
            final FragmentActivity activity = (FragmentActivity) DialogUtils.context2Activity(helper.itemView.getContext());
            switch (type) {
                case "1":
                    // Characters 30 up to, but not including, 35 are highlighted, a five-character
                    // range. Content shorter than 35 characters makes setSpan throw, and the
                    // notice falls back to plain text.
                    start = 30;
                    end = 35;
                    spanClick = new ClickableSpan() {//设置下划线文字
                        @Override
                        public void onClick(View widget) {
                            // 联系QQ/手机号对话框
                            ContractDialog.newInstance(data.optString("qq"), data.optString(
                                    "mobile"
                            )).show(activity.getSupportFragmentManager());
                        }
                    };
                    break;
                case "2":
                    // The range 20 to 24 (end exclusive) covers four characters of the notice; the
                    // same short-content fallback applies.
                    start = 20;//立即申请退款
                    end = 24;
                    spanClick = new ClickableSpan() {//设置下划线文字
                        @Override
                        public void onClick(View widget) {//退款详情页面
                            activity.startActivity(new Intent(activity, PWOrderDetailActivity.class).setAction("action_refund").putExtra("id", data.optString("order_id")));
                        }

                    };
                    break;
            }
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(spanClick, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_content, builder);
            TextView tv = helper.getView(R.id.tv_content);
            // ClickableSpan.onClick only fires on a tap when LinkMovementMethod is set; without it
            // the range would just be coloured.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows the time header on the first row and on any row more than five minutes (300000 ms)
     * after the previous one. For example, a previous message at 1,000,000 ms and this one at
     * 1,400,000 ms differ by 400,000, so the header appears; a 200,000 ms gap hides it.
     */
    private void setTime(BaseViewHolder helper, ChatBean item) {
        if (item.getItemType() == -1) {
            return;
        }
        // The timestamps compared come from mData at the holder's position, so that position must
        // index mData directly for the gap to be measured against the right neighbour.
        int position = helper.getPosition();
        TextView tv_time = helper.getView(R.id.tv_time);
        if (tv_time == null) {
            return;
        }
        if (position != 0) {
            if (mData.get(position).time - mData.get(position - 1).time > 300000L) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(TimeFormatUtils.chattingFormat(item.time));
            } else {
                tv_time.setVisibility(View.GONE);
            }
        } else {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(TimeFormatUtils.chattingFormat(item.time));
        }
    }

    //设置发送状态
    private void setSendStatus(BaseViewHolder helper, ChatBean item) {
        // Status 10 shows only the spinner, 12 only the failure icon, and 11 neither. Other values
        // leave both views as the recycled row had them, and layouts lacking either view are
        // skipped by the null checks.
        ProgressBar pb = helper.getView(R.id.progress_bar);
        ImageView fail = helper.getView(R.id.iv_fail);
        switch (item.status) {
            case 10:
                if (pb != null) {
                    pb.setVisibility(View.VISIBLE);
                }
                if (fail != null) {
                    fail.setVisibility(View.GONE);
                }
                break;
            case 12:
                if (pb != null) {
                    pb.setVisibility(View.GONE);
                }
                if (fail != null) {
                    fail.setVisibility(View.VISIBLE);
                }
                break;
            case 11:
                if (pb != null) {
                    pb.setVisibility(View.GONE);
                }
                if (fail != null) {
                    fail.setVisibility(View.GONE);
                }
                break;
        }
    }

    //设置头像
    private void setAvatar(BaseViewHolder helper, ChatBean item) {
        if (item.getItemType() == -1) {
            return;
        }
        if (item.getItemType() == 101//生成订单B->A
                || item.getItemType() == 102//我的老板声明的普通任务，领队是商家老板
                || item.getItemType() == 103//A主动寻找他人接单
                || item.getItemType() == 104//我的宣发由领队为Boss的社交单
                || item.getItemType() == 105//部落等级不够代压
                || item.getItemType() == 106//领主主动安排低级部落员的接单
                || item.getItemType() == 108//座位工会
                || item.getItemType() == 107//订单完成
                ) {
            return;
        }
        String avatar = null;
        // LitePal is queried on every bind of a message row, sent ones included, since the query
        // comes before the side check. When no row matches touid, a ChatUserBean built with uid
        // "0" and a default avatar URL is used instead.
        ChatUserBean bean = LitePal.where("pw_uid=?", touid).findFirst(ChatUserBean.class);
        if (bean == null) {
            bean = new ChatUserBean("0", "未知用户", "https://cdn.example/static/public/img/avatar_big.png");
        }
        avatar = bean.avatar;
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // Types 0–9 are the partner's messages: a null avatar leaves the view untouched, an empty
        // one shows the bundled mrtx image, and anything else is loaded as a round image.
        if (item.getItemType() >= 0 && item.getItemType() < 10) {//接收方头像
            if (avatar == null) {
                return;
            } else if (avatar.equals("")) {
                DFImage.getInstance().displayRoundImg(iv_avatar, R.mipmap.mrtx);
            } else {
                DFImage.getInstance().displayRoundImg(iv_avatar, avatar);
            }
        }
        // Of types 10 and above, only 10–16 reach this point, since task cards returned earlier;
        // these rows show the logged-in user's head from LoginUtils, or mrtx when it is empty.
        if (item.getItemType() >= 10) {//发送方头像
            if (LoginUtils.getHead().equals("")) {
                DFImage.getInstance().displayRoundImg(iv_avatar, R.mipmap.mrtx);
            } else {
                DFImage.getInstance().displayRoundImg(iv_avatar, LoginUtils.getHead());
            }
        }

    }


    //查找指定项的位置
    public int findByFileId(String str) {
        // Returns the first row whose content equals str exactly, or -1. Every row scanned before
        // the match must have non-null content, since equals is called on it.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).content.equals(str)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first row with this id, or -1 when none matches; unlike
     * sendSuccess, it stops at the first hit.
     */
    public int findById(int id) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fetches a user's profile via chatUserInfo. On code "1", the data object is saved as a
     * ChatUserBean so the LitePal lookup in setAvatar finds it, and all rows are then redrawn to
     * show the new avatar. Other codes and network failures show a toast; parse errors are only
     * logged.
     */
    private void getUserInfo(Map<String, String> map, final int position) {
        RetrofitEngine.getInstence()
                .API()
                .chatUserInfo(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String result = response.body().string();
                            LogUtils.iTag("info", result);
                            if (JsonUtil.optCode(result).equals("1")) {
                                ChatUserBean bean = new ChatUserBean(new JSONObject(result).getJSONObject("data"));
                                bean.save();
                                ChatAdapter.this.notifyDataSetChanged();
                            } else {
                                ToastUtils.show("用户资料获取失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ToastUtils.show("用户资料获取失败500");
                    }
                });

    }

    private Action refreshUerInfo;

    public void setRefreshUerInfo(Action refreshUerInfo) {
        this.refreshUerInfo = refreshUerInfo;
    }
}
