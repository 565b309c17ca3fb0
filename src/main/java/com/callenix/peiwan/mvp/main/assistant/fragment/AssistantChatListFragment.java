package com.callenix.peiwan.mvp.main.assistant.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.LazyFragment;
import com.callenix.peiwan.db.DBManage;
import com.callenix.peiwan.mvp.chatsocket.ChatListAdapter;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatUserBean;
import com.callenix.peiwan.mvp.chatsocket.bean.MessageListBean;
import com.callenix.peiwan.mvp.chatsocket.event.RefreshUnreadEvent;
import com.callenix.peiwan.mvp.chatsocket.event.StatusChangeEvent;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.main.MainActivity;
import com.callenix.peiwan.mvp.pwtask.RecommendTaskManager;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.PWDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import pl.droidsonroids.gif.GifImageView;

/**
 * Chat list built from ChatBean rows stored by LitePal for the logged-in uid. It is rebuilt on
 * first view setup, on every visibility and on each RefreshUnreadEvent.
 */
public class AssistantChatListFragment extends LazyFragment {
    ConstraintLayout layoutEntry;
    private static AssistantChatListFragment chatListFragment;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AssistantChatListFragment getInstance() {
        if (chatListFragment == null) {
            chatListFragment = new AssistantChatListFragment();
        }
        return chatListFragment;
    }

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeContainer;

    private List<MessageListBean> list = new ArrayList<>();
    private ChatListAdapter adapter;

    private LinearLayout ll_nologin;
    private GifImageView statusBarImage;
    private TextView mNotificationBarText;
    private LinearLayout mNotificationBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are received for the whole
        // fragment lifetime, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode, because both handlers change views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUnread(RefreshUnreadEvent event) {
        refreshChatList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void statusChange(StatusChangeEvent event) {
        setNotificationBarVisibility(event.connectStatus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_list;
    }

    @Override
    protected void initView(View mContentView, Bundle savedInstanceState) {
        findViewById(R.id.layout_title).setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        ll_nologin = (LinearLayout) findViewById(R.id.ll_nologin);
        mNotificationBar = (LinearLayout) findViewById(R.id.rc_status_bar);
        mNotificationBarText = (TextView) findViewById(R.id.rc_status_bar_text);
        statusBarImage = (GifImageView) findViewById(R.id.rc_status_bar_image);

        ll_nologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtils.goLogin(mContext);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ChatListAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);

        refreshChatList();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Only "chat" rows open a conversation. Clicks on other types do nothing.
                switch (list.get(position).getType()) {
                    case "chat"://聊天

                        intent.setClass(mContext, ChattingActivity.class);
                        intent.putExtra("touid", list.get(position).getTouid());
                        startActivity(intent);
                        break;
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adp, View view, int position) {
                if (list.get(position).getType().equals("chat")) {
                    PWDialog dialog = new PWDialog(mContext);
                    dialog.setContent("是否删除本条聊天记录？");
                    dialog.setListener(new PWDialog.OnClickListener() {
                        @Override
                        public void onLeft() {

                        }

                        @Override
                        public void onRight() {
                            // Deletes every stored message with this touid, then drops the row at
                            // the position captured at long-press time.
                            DBManage.deleteAll(list.get(position).getTouid());
                            adapter.remove(position);
                        }
                    });
                    dialog.show();
                }
                return false;
            }
        });

        swipeContainer.setBackgroundColor(getResources().getColor(R.color.white));//背景色
        // Pull-to-refresh is disabled, and its listener does nothing.
        swipeContainer.setEnabled(false);
        swipeContainer.setColorSchemeResources(R.color.colorTheme);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {
        setNotificationBarVisibility(WebSocketManage.getInstance(mContext).getConnectStatus());
        if (!LoginUtils.isLogin()) {
            ll_nologin.setVisibility(View.VISIBLE);
        } else {
            ll_nologin.setVisibility(View.GONE);
        }
        refreshChatList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The recommend-task entry bound by the view binding is always hidden in this list.
        layoutEntry.setVisibility(View.GONE);

    }

    /**
     * When logged out, it returns before touching the adapter, so the rows already shown stay on
     * screen.
     */
    public void refreshChatList() {
        List<MessageListBean> tempList = new ArrayList<>();
        Cursor c;
        if (!LoginUtils.isLogin()) {
            return;
        }
        String query = "select * from ChatBean where uid = ? group by touid order by time desc";
        c = LitePal.findBySQL(query, LoginUtils.getUid());
        if (c != null && c.moveToFirst()) {
            do {
                MessageListBean dataBean = new MessageListBean();
                dataBean.setNote(c.getString(c.getColumnIndex("content")));
                dataBean.setTouid(c.getString(c.getColumnIndex("touid")));
                // The stored time is in milliseconds and dateline is in seconds, so 5000 becomes
                // 5.
                dataBean.setDateline((int) (c.getLong(c.getColumnIndex("time")) / 1000));
                dataBean.setType("chat");
                ChatUserBean localUserInfo = LitePal.where("pw_uid=?", dataBean.getTouid()).findFirst(ChatUserBean.class);
                if (localUserInfo != null) {
                    dataBean.setAvatar(localUserInfo.avatar);
                    dataBean.setAuthor(localUserInfo.pw_nick);
                } else {
                    dataBean.setAvatar("");
                    dataBean.setAuthor("未知用户");
                }
                // Unread count: messages with this peer for the current uid whose isRead is "0".
                List<ChatBean> arrayList = LitePal.where("touid = ? and uid = ? and isRead = ?", dataBean.getTouid(), LoginUtils.getUid(), "0").find(ChatBean.class);
                dataBean.setUnread(arrayList.size() + "");
                int type = c.getInt(c.getColumnIndex("itemtype"));
                // The listed item types replace the preview with a bracketed label. Every other
                // type keeps the stored content.
                if (type == 1 | type == 11) {
                    dataBean.setNote("[图片]");
                }
                if (type == 2 | type == 12) {
                    dataBean.setNote("[语音]");
                }
                if (type == 3 | type == 13) {
                    dataBean.setNote("[语音电话]");
                }
                if (type == 4 | type == 14 | type == 15 | type == 5) {
                    dataBean.setNote("[礼物消息]");
                }
                if (type == 6 | type == 16) {
                    dataBean.setNote("[聊天室分享]");
                }
                // Runs after the label mapping, so nothing in this loop overwrites what it sets on
                // the bean.
                RecommendTaskManager.takeTaskDialogueTitle(dataBean, type);
                tempList.add(dataBean);
            } while (c.moveToNext());
        }
        // list is replaced by the new instance, so the click handlers read the same data the
        // adapter is given below.
        list = tempList;
        Collections.sort(list, new Comparator<MessageListBean>() {
            @Override
            public int compare(MessageListBean o1, MessageListBean o2) {
                // Newest first, by dateline in seconds.
                return o2.getDateline() - o1.getDateline();
            }
        });
        adapter.setNewData(list);

        // A fresh empty view is inflated on every refresh. Its button opens MainActivity at index
        // 2.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view_assistant_chat_list, null);
        emptyView.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("index", 2);
                startActivity(intent);
            }
        });
        adapter.setEmptyView(emptyView);
    }

    /**
     * 显示通知横幅的方法
     */
    private void setNotificationBarVisibility(int connectStatus) {
        // -1 and 2 show the offline icon with a message, 0 shows the loading gif, and 1 hides the
        // bar. Any other value leaves the bar visibility as it was. The text is set on every call,
        // and it is null for 1 and for any unlisted value.
        String text = null;
        if (connectStatus == WebSocketManage.STATUS_OFFLINE) {
            mNotificationBar.setVisibility(View.VISIBLE);
            statusBarImage.setImageResource(R.mipmap.duanwang);
            text = "无法连接到服务器";
        } else if (connectStatus == WebSocketManage.STATUS_ELSEWHERE) {
            mNotificationBar.setVisibility(View.VISIBLE);
            statusBarImage.setImageResource(R.mipmap.duanwang);
            text = "该帐号已经在其他设备登录";
        } else if (connectStatus == WebSocketManage.STATUS_LOGGED_IN) {
            mNotificationBar.setVisibility(View.GONE);
        } else if (connectStatus == WebSocketManage.STATUS_CONNECTING) {
            mNotificationBar.setVisibility(View.VISIBLE);
            statusBarImage.setImageResource(R.drawable.gif_loading);
            text = "正在连接服务器";
        }
        mNotificationBarText.setText(text);
    }
}
