/*
 * Lists users who viewed the assistant, using the base list fragment for loading, refresh and
 * empty handling. Tapping a row opens that user's profile, the chat button opens a chat, and the
 * reply button fetches the assistant's message settings through a second presenter. When the
 * settings arrive, getMessageInfoSuccess saves the user and the welcome text locally and sends the
 * text over the WebSocket. The empty layout's button opens MainActivity at index 1.
 */
package com.callenix.peiwan.mvp.main.assistant.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatUserBean;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.main.MainActivity;
import com.callenix.peiwan.mvp.main.assistant.adapter.AssistantSeeAdapter;
import com.callenix.peiwan.mvp.my.bean.MessageInfoBean;
import com.callenix.peiwan.mvp.my.bean.WhowatchMeBean;
import com.callenix.peiwan.mvp.my.contract.MessageSettingContract;
import com.callenix.peiwan.mvp.my.contract.WhoWatchMeContract;
import com.callenix.peiwan.mvp.my.presenter.MessageSettingPresenter;
import com.callenix.peiwan.mvp.my.presenter.WhoWatchMePresenter;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.util.LoginUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssistantSeeFragment extends AssistantListFragment<WhowatchMeBean, WhoWatchMePresenter> implements WhoWatchMeContract.WhoWatchMeView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, MessageSettingContract.MessageSettingView {
    /**
     * Second presenter, created in createPresenter alongside the main one and used only to fetch
     * the auto-reply text.
     */
    private MessageSettingPresenter messageSettingPresenter;
    /**
     * touid and whowatchMeBean record the row last acted on, because getMessageInfoSuccess arrives
     * asynchronously and needs to know who to reply to.
     */
    private String touid;
    private WhowatchMeBean whowatchMeBean;

    @Override
    protected AssistantSeeAdapter getAdapter() {
        AssistantSeeAdapter assistantSeeAdapter = new AssistantSeeAdapter();
        // Listeners are attached here, before the base class binds the adapter to the recycler
        // view.
        assistantSeeAdapter.setOnItemClickListener(this);
        assistantSeeAdapter.setOnItemChildClickListener(this);
        return assistantSeeAdapter;
    }

    @Override
    protected void loadData() {
        Map<String, String> map = new HashMap<>();
        // The request carries only the token; page is not sent.
        map.put("token", LoginUtils.getToken(getActivity()));
        mPresenter.getAssistantSeeList(map);
    }

    @Override
    public void whoWatchMeSuccess(List<WhowatchMeBean> whowatchMeBeanList) {

    }

    @Override
    public void whoWarchMeNoData() {

    }

    @Override
    protected int getEmptyView() {
        // Swaps in a viewer-specific empty layout that contains the bt_empty button.
        return R.layout.empty_assistant_see;
    }

    @Override
    protected void initEmptyView(View emptyView) {
        super.initEmptyView(emptyView);
        Button button = emptyView.findViewById(R.id.bt_empty);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with index 1, then closes the current activity.
                startActivity(new Intent(mContext, MainActivity.class).putExtra("index", 1));
                mActivity.finish();
            }
        });
    }

    @Override
    protected WhoWatchMePresenter createPresenter() {
        // Building the second presenter here as a side effect ensures it exists whenever the main
        // one does.
        messageSettingPresenter = new MessageSettingPresenter(this);
        return new WhoWatchMePresenter(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        WhowatchMeBean whowatchMeBean = (WhowatchMeBean) adapter.getItem(position);
        // The row is recorded before the switch, so both buttons and the later reply callback see
        // the same user.
        touid = whowatchMeBean.getUid() + "";
        this.whowatchMeBean = whowatchMeBean;
        switch (view.getId()) {
            case R.id.bt_see_chat:
                startActivity(new Intent(getActivity(), ChattingActivity.class).putExtra("touid", touid));
                mActivity.finish();
                break;
            case R.id.bt_see_replay:
                showLoading();
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                messageSettingPresenter.getMessageInfo(map);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mActivity, PWHomeActivity.class);
        // Reads the item from the typed base adapter field rather than the raw parameter, so
        // getUid needs no cast.
        intent.putExtra("id", this.adapter.getItem(position).getUid());
        startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void setMessageSuccess(String success) {

    }

    @Override
    public void setMessageError(String error) {

    }

    @Override
    public void getMessageInfoSuccess(MessageInfoBean messageInfoBean) {
        // With no welcome text set, nothing is saved or sent; the user only gets a toast.
        if (TextUtils.isEmpty(messageInfoBean.getWelcome())) {
            msgToast("你还没有设置自动回复语！");
            return;
        }
        if (whowatchMeBean != null) {
            ChatUserBean bean = new ChatUserBean(whowatchMeBean.getUid() + "", whowatchMeBean.getNickname(), whowatchMeBean.getAvatar());
            // saveOrUpdate keyed on pw_uid updates an existing row for this user instead of adding
            // a duplicate.
            bean.saveOrUpdate("pw_uid=?", bean.pw_uid);
        }
        // Addressed from the logged-in uid to touid, and timestamped with the current time in
        // milliseconds.
        ChatBean chatBean = new ChatBean(messageInfoBean.getWelcome(), touid, LoginUtils.getUid(), 10, new Date().getTime());
        // The message is stored locally before it is sent over the WebSocket.
        chatBean.save();
        WebSocketManage.getInstance(mContext).send(chatBean);
        msgToast("回复成功！");
    }

    @Override
    public void getMessageInfoError(String error) {
        msgToast(error);
    }
}
