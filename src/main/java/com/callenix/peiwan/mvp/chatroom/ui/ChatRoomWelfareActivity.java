/*
 * Shows a welfare prompt with no base header and two image buttons. Close finishes the activity.
 * Join asks the presenter for a hot room id. When the presenter hands the id to
 * getHotRoomIdSuccess, the app-wide room engine joins that room and the activity closes.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.contract.ChatRoomWelfareContract;
import com.callenix.peiwan.mvp.chatroom.presenter.ChatRoomWelfarePresenter;

public class ChatRoomWelfareActivity extends BaseMvpActivity<ChatRoomWelfarePresenter> implements ChatRoomWelfareContract.View {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_joinRoom)
    ImageView ivJoinRoom;

    @Override
    protected Boolean isHeader() {
        return false;
    }

    public void initListener() {

    }

    public void initData() {

    }


    @Override
    protected ChatRoomWelfarePresenter createPresenter() {
        return new ChatRoomWelfarePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatroomwelfare;
    }

    @OnClick({R.id.iv_close, R.id.iv_joinRoom})
    public void onViewClicked(View view) {
        // Both buttons share this handler, so the clicked view's id picks the branch.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_joinRoom:
                // The activity stays open until the presenter calls getHotRoomIdSuccess.
                mPresenter.getHotRoomId();
                break;
        }
    }

    @Override
    public void getHotRoomIdSuccess(String id) {
        // The room is joined before finish, so the screen closes only after the join has been
        // requested.
        App.getInstance().roomEngine.joinRoom(id);
        finish();
    }
}
