/*
 * Lets the user pick a friend to receive a chat-room share. The presenter loads the friend list
 * with the login token, and the view callbacks put the result or an empty state into the adapter.
 * Typing a query and pressing search filters the loaded list on a background thread by nickname or
 * uid. Tapping a list item opens a dialog that saves and sends the share card, plus an optional
 * note, over the socket. Afterwards the screen either closes and posts an event, or opens the chat
 * with that friend.
 */
package com.callenix.peiwan.mvp.clothing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.ChatRoomShareEvent;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatUserBean;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.clothing.adapter.FriendsAdapter;
import com.callenix.peiwan.mvp.clothing.bean.FriendsBean;
import com.callenix.peiwan.mvp.clothing.contract.ChooseFriendsContract;
import com.callenix.peiwan.mvp.clothing.presenter.ChooseFriendsPresenter;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.requestbean.ChatRoomMessageBean;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChooseFriendsActivity extends BaseMvpActivity<ChooseFriendsPresenter> implements ChooseFriendsContract.ChooseFriendsView {

    FrameLayout searchLayout;

    private int type = 0;
    private RoomBean roomBean;// 房间分享时需要查分享的房间是哪一个

    RecyclerView recycleFollow;
    TextView tvFollow;
    EditText userSearchET;


    FriendsAdapter followAdapter;

    /**
     * The full list from the last successful load. Local search reads only from it and never
     * changes it.
     */
    private List<FriendsBean> list;
    /**
     * Rebuilt for every query and shown in the adapter when the query completes.
     */
    private List<FriendsBean> SearchList;

    /**
     * True while no local search is running. A new query starts only when this is true; it is
     * cleared at query start and set again in onComplete or onError.
     */
    private boolean isSearching = true;



    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_friends;
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 0);
        // The share dialog reads roomInfo from this bean without a null check, so the screen needs
        // the "roombean" extra before any item is tapped.
        roomBean = (RoomBean) getIntent().getSerializableExtra("roombean");
        mTitleBar.setTitle("发送给");
        mTitleBar.setRightText("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getLeftImage().setVisibility(View.GONE);
        initFriendsList();
        initPresenter();

        // Handles only the unspecified and search IME actions, and only when a key event came with
        // them. The action is consumed even while an earlier search is still running, in which
        // case the new query is dropped.
        userSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null) {
                        if (isSearching) {
                            queryFriends(userSearchET.getText().toString());
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void initListener() {
        // The adapter library's item-child click listener is added as a touch listener, so
        // child-view clicks inside a row open the share dialog for that row's friend.
        recycleFollow.addOnItemTouchListener(onItemChildClickListener);
    }

    OnItemChildClickListener onItemChildClickListener = new OnItemChildClickListener() {

        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            roomShareDialog(followAdapter.getItem(position));
        }
    };


    private void initFriendsList() {
        followAdapter = new FriendsAdapter();
        recycleFollow.setLayoutManager(new LinearLayoutManager(mContext));
        recycleFollow.setAdapter(followAdapter);
        recycleFollow.setNestedScrollingEnabled(false);
    }

    /**
     * The result comes back asynchronously through onGetDataSuccess, onGetDataFail or onGetNoData.
     */
    private void initPresenter() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginUtils.getToken(mContext));
        mPresenter.getDataBy(params);
    }

    /**
     * 好友数据请求成功
     */
    @Override
    public void onGetDataSuccess(List<FriendsBean> friendsBeans) {
        // Keeping this reference is what makes the local search possible. Before this call, a
        // search errors out because the list is null.
        list = friendsBeans;
        tvFollow.setVisibility(View.VISIBLE);
        followAdapter.setNewData(friendsBeans);
    }

    /**
     * 好友数据请求失败
     */
    @Override
    public void onGetDataFail(String msg) {
        tvFollow.setVisibility(View.GONE);
        // Clearing the data first lets the adapter show the error empty view in place of stale
        // rows.
        followAdapter.setNewData(null);
        followAdapter.setEmptyView(R.layout.empty_view_error);
    }

    /**
     * 好友数据加载无数据
     */
    @Override
    public void onGetNoData() {
        followAdapter.setNewData(null);
        followAdapter.setEmptyView(R.layout.empty_view_common);
    }

    /**
     * 用户查询成功后更新到列表
     */
    @Override
    public void userSearchSuccess(FriendsBean friendsBeans) {
        // This local list shadows the field, so a single search result replaces what is shown
        // while the stored friend list stays as loaded.
        List<FriendsBean> list = new ArrayList<>();
        list.add(friendsBeans);
        followAdapter.setNewData(list);
    }

    /**
     * ID搜索查询失败没有这个用户的时候返回
     */
    @Override
    public void userSearchNoData() {

    }

    @Override
    protected ChooseFriendsPresenter createPresenter() {
        return new ChooseFriendsPresenter(this);
    }

    public void onViewClicked() {
    }



    /**
     * The list is emitted on the io thread and matched on the main thread. isSearching blocks
     * overlapping queries until onError or onComplete runs.
     */
    private void queryFriends(String userinfo) {
        isSearching = false;
        SearchList = new ArrayList<>();

        Observable.create(new ObservableOnSubscribe<FriendsBean>() {
            @Override
            public void subscribe(ObservableEmitter<FriendsBean> emitter) throws Exception {
                // An empty or missing list ends the stream with onError. The onComplete call after
                // it is ignored by the RxJava emitter, so the adapter keeps its current rows.
                if (list == null || list.size() <= 0) {
                    emitter.onError(new Throwable("list is null"));
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        emitter.onNext(list.get(i));
                    }
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FriendsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FriendsBean chatBean) {
                        // Plain substring matching: "12" matches uid 3125 and any nickname
                        // containing "12". An empty query matches every friend, because every
                        // string contains "".
                        if (chatBean.getNickname().contains(userinfo)) {
                            SearchList.add(chatBean);
                        } else {
                            String saId = "" + chatBean.getUid();
                            if (saId.contains(userinfo)) {
                                SearchList.add(chatBean);
                            } else {
                                if(saId.contains(userinfo)){
                                    SearchList.add(chatBean);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isSearching = true;
                    }

                    @Override
                    public void onComplete() {
                        isSearching = true;
                        // Shows the matches, which is an empty list when nothing matched.
                        followAdapter.setNewData(SearchList);
                    }

                });
    }

    /**
     * 房间分享dialog
     */
    private void roomShareDialog(FriendsBean bean) {
        //创建dialog
        final Dialog myDialog = new Dialog(mContext, R.style.Translucent_NoTitle);
        //加载视图
        View dialogLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_room_share, null);
        //content加载dialog
        myDialog.setContentView(dialogLayout);
        // The dialog can only be closed with the cancel or confirm button.
        myDialog.setCanceledOnTouchOutside(false);

        //设置窗口大小
        Window window = myDialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog is 80% as wide as the screen. On a 1080px display that is 864px.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) dialogLayout.findViewById(R.id.room_share_name);
        TextView room_name = (TextView) dialogLayout.findViewById(R.id.room_share_roomname);
        final EditText shareEditText = (EditText) dialogLayout.findViewById(R.id.room_share_et);
        ImageView img = (ImageView) dialogLayout.findViewById(R.id.room_share_iv);

        DFImage.getInstance().displayRoundImg(img, roomBean.roomInfo.thumb);

        name.setText(bean.getNickname() + ":");
        room_name.setText("我在房间：" + roomBean.roomInfo.room_name + mContext.getString(R.string.room_share_content));

        TextView cancle = (TextView) dialogLayout.findViewById(R.id.room_share_cancle);
        TextView confirm = (TextView) dialogLayout.findViewById(R.id.room_share_confirm);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recipient is saved locally before any message is sent.
                ChatUserBean chatUserDB = new ChatUserBean(bean.getUid() + "", bean.getNickname(), bean.getAvatar());
                chatUserDB.save();
                ChatRoomMessageBean messageBean = new ChatRoomMessageBean();
                messageBean.setTitle(mContext.getString(R.string.room_share_title));
                messageBean.setContent("我在房间：" + roomBean.roomInfo.room_name + mContext.getString(R.string.room_share_content));
                messageBean.setImgPath(roomBean.roomInfo.thumb);
                messageBean.setRoomId(roomBean.room_id);
                messageBean.setRoomType(roomBean.roomInfo.room_type);
                ChatBean chatBean = new ChatBean();
                chatBean.uid = LoginUtils.getUid();
                chatBean.touid = bean.getUid() + "";
                // The share card is sent as the JSON of the room message bean inside an ordinary
                // chat message, which is saved locally and then sent over the socket.
                chatBean.content = new Gson().toJson(messageBean);
                chatBean.isRead = -1;
                chatBean.itemType = 16;
                chatBean.time = System.currentTimeMillis();
                chatBean.save();
                WebSocketManage.getInstance(mContext).send(chatBean);
                // The typed note goes out as a separate second message, only when the field is not
                // empty.
                if (!shareEditText.getText().toString().equals("")) {
                    ChatBean tempBean = new ChatBean(shareEditText.getText().toString(), bean.getUid() + "", LoginUtils.getUid(), 10, new Date().getTime());
                    tempBean.save();
                    WebSocketManage.getInstance(mContext).send(tempBean);
                }


                myDialog.dismiss();
                ToastUtils.show("分享成功！");
                // A stored chat_share value of 1 means the screen closes and posts
                // ChatRoomShareEvent. Any other value opens the chat with the chosen friend.
                if (SharedPreferencesUtils.getInstance(mContext).get("chat_share", 0) == 1) {
                    EventBus.getDefault().post(new ChatRoomShareEvent());
                    finish();
                } else {
                    //跳转聊天
                    Intent intent = new Intent(mContext, ChattingActivity.class);
                    intent.putExtra("touid", bean.getUid() + "");
                    startActivity(intent);
                }

            }
        });
        myDialog.show();
    }
}
