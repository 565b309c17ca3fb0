/*
 * Builds the message tab's list: server notice rows first, then one row per stored chat partner,
 * newest first. Each refresh asks the server for notice rows and a recommended-task count.
 * Whatever arrives, success or error, goes through showList, which adds the chats read from the
 * local database. EventBus events registered in onCreate trigger a reload or update the connection
 * banner. Taps open the matching screen, and a long press on a chat row deletes its stored
 * messages. Only one server request is alive at a time; a new refresh or onDestroy disposes the
 * previous one.
 */
package com.callenix.peiwan.mvp.chatsocket.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.LazyFragment;
import com.callenix.peiwan.db.DBManage;
import com.callenix.peiwan.mvp.chatsocket.ChatListAdapter;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatUserBean;
import com.callenix.peiwan.mvp.chatsocket.bean.MessageListBean;
import com.callenix.peiwan.mvp.chatsocket.event.RefreshUnreadEvent;
import com.callenix.peiwan.mvp.chatsocket.event.StatusChangeEvent;
import com.callenix.peiwan.mvp.message.ui.FlashOrderMessageActivity;
import com.callenix.peiwan.mvp.message.ui.NoticeMessageActivity;
import com.callenix.peiwan.mvp.message.ui.PraiseMessageActivity;
import com.callenix.peiwan.mvp.message.ui.SystemMessageActivity;
import com.callenix.peiwan.mvp.pwtask.MessageListCollect;
import com.callenix.peiwan.mvp.pwtask.RecommendTaskManager;
import com.callenix.peiwan.mvp.pwtask.RecommendTaskPresenter;
import com.callenix.peiwan.mvp.pwtask.RecommendTaskView;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.PWDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import pl.droidsonroids.gif.GifImageView;

/** The message tab: server notice rows above the stored one-to-one chats, with status banners. */
public class ChattingListFragment extends LazyFragment {

    /**
     * onUserVisible and onActivityCreated use these without null checks, so both must be set
     * before the tab is created and shown.
     */
    LinearLayout notificationLayout;
    ConstraintLayout layoutEntry;

    /** A new tab for each main screen: a fragment belongs to one activity. */
    public static ChattingListFragment getInstance() {
        return new ChattingListFragment();
    }

    private SwipeRefreshLayout swipeContainer;
    private LinearLayout llNologin;
    private LinearLayout statusBar;
    private GifImageView statusBarImage;
    private TextView statusBarText;

    /**
     * Replaced with a fresh list on each load and never edited in place. The adapter is always
     * handed the new reference through setNewData.
     */
    private List<MessageListBean> list = new ArrayList<>();
    private ChatListAdapter adapter;
    private RecommendTaskView taskView;
    /**
     * The server request in flight, if any. It is disposed before a new one starts so that an
     * older, slower answer can't overwrite a newer list.
     */
    private Disposable request;
    /**
     * Set only by the close button. It is kept in memory and not saved, so it lasts while this
     * fragment instance lives.
     */
    private boolean notificationClosed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, which is longer than the view exists. The
        // handlers below therefore check that the views are built before they use them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (request != null) {
            request.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUnread(RefreshUnreadEvent event) {
        // Before initView runs there is no adapter or view to refresh, so the event is dropped.
        if (adapter != null) {
            refreshChatList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void statusChange(StatusChangeEvent event) {
        if (statusBar != null) {
            setStatusBar(event.connectStatus);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chatting_list;
    }

    @Override
    protected void initView(View mContentView, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_view);
        swipeContainer = (SwipeRefreshLayout) mContentView.findViewById(R.id.swipe_container);
        llNologin = (LinearLayout) mContentView.findViewById(R.id.ll_nologin);
        statusBar = (LinearLayout) mContentView.findViewById(R.id.rc_status_bar);
        statusBarImage = (GifImageView) mContentView.findViewById(R.id.rc_status_bar_image);
        statusBarText = (TextView) mContentView.findViewById(R.id.rc_status_bar_text);

        llNologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtils.goLogin(mContext);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with the same list object that list holds.
        adapter = new ChatListAdapter(list);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adp, View view, int position) {
                open(adapter.getItem(position));
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adp, View view, final int position) {
                final MessageListBean item = adapter.getItem(position);
                // Only chat rows can be deleted. Returning false leaves the long press unhandled
                // for other rows.
                if (!"chat".equals(item.getType())) {
                    return false;
                }
                PWDialog dialog = new PWDialog(mContext);
                dialog.setContent("是否删除本条聊天记录？");
                dialog.setListener(new PWDialog.OnClickListener() {
                    @Override
                    public void onLeft() {
                    }

                    @Override
                    public void onRight() {
                        // Deletes the stored messages for that partner, then removes the row. The
                        // posted event reaches this fragment too, so the whole list is also
                        // reloaded.
                        DBManage.deleteAll(item.getTouid());
                        adapter.remove(adapter.getData().indexOf(item));
                        EventBus.getDefault().post(new RefreshUnreadEvent());
                    }
                });
                dialog.show();
                return true;
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorTheme);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshChatList();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Created before the super call. onUserVisible calls taskView.checkIdentity without a null
        // check, so taskView must exist before the tab is shown.
        taskView = new RecommendTaskView(getActivity(), layoutEntry);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (taskView != null) {
            // Nulling taskView makes a request that finishes after the view is gone skip showing
            // the task count.
            taskView.destroyView();
            taskView = null;
        }
    }

    @Override
    protected void onFirstUserVisible() {
        onUserVisible();
    }

    @Override
    protected void onUserVisible() {
        // The banner shows only while system notifications are off for the app and the user hasn't
        // closed it on this fragment.
        notificationLayout.setVisibility(!notificationClosed && !NotificationManagerCompat.from(mContext).areNotificationsEnabled()
                ? View.VISIBLE : View.GONE);
        // Reads the current socket state instead of waiting for the next StatusChangeEvent.
        setStatusBar(WebSocketManage.getInstance(mContext).getConnectStatus());
        taskView.checkIdentity();
        refreshChatList();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_notification_setting:
                openNotificationSetting();
                break;
            case R.id.img_notification_close:
                notificationClosed = true;
                notificationLayout.setVisibility(View.GONE);
                break;
        }
    }

    public void refreshChatList() {
        // A logged-out user sees the login prompt and an empty list, and no request is made.
        if (!LoginUtils.isLogin()) {
            llNologin.setVisibility(View.VISIBLE);
            swipeContainer.setRefreshing(false);
            list = new ArrayList<>();
            adapter.setNewData(list);
            return;
        }
        llNologin.setVisibility(View.GONE);
        // Disposing the old request first means its callbacks can't run once a newer request is
        // under way.
        if (request != null) {
            request.dispose();
        }
        request = RecommendTaskPresenter.getMessageListWithTaskNum().subscribeWith(new ModelSubscriber<MessageListCollect>() {
            @Override
            public void onSuccess(MessageListCollect data) {
                // The task count is shown only when the server sent one, LoginUtils.isPW() is true
                // and the view still exists.
                if (data != null && data.getMatchNum() != null && LoginUtils.isPW() && taskView != null) {
                    taskView.showRecommendTaskNum(data.getMatchNum());
                }
                // Reaches showList even when data is null, so local chats still appear.
                showList(data == null ? null : data.getMsg());
            }

            @Override
            public void onCodeError(int code, String msg) {
                // On a server or network error the list still shows the local chats, just without
                // server rows.
                showList(null);
            }

            @Override
            public void onHttpError(ApiException e) {
                showList(null);
            }
        });
    }

    private void showList(List<MessageListBean> serverRows) {
        // The request can finish before initView has built the adapter.
        if (adapter == null) {
            return;
        }
        swipeContainer.setRefreshing(false);
        List<MessageListBean> rows = new ArrayList<>();
        if (serverRows != null) {
            for (MessageListBean row : serverRows) {
                // Chat rows come only from the local database, so any chat row the server sends is
                // dropped to avoid showing it twice.
                if (!"chat".equals(row.getType())) {
                    rows.add(row);
                }
            }
        }
        rows.addAll(localChats());
        list = rows;
        adapter.setNewData(list);
    }

    private List<MessageListBean> localChats() {
        List<MessageListBean> chats = new ArrayList<>();
        // One row per conversation: with max(time), SQLite takes the other columns from the newest
        // message. The aliases fix the column names the cursor is read with (LitePal may store
        // them in another case, and the cursor's lookup is case-sensitive).
        Cursor c = LitePal.findBySQL("select touid as touid, content as content, itemType as itemtype, max(time) as time"
                + " from ChatBean where uid = ? group by touid order by time desc", LoginUtils.getUid());
        // With no cursor the tab shows server rows only.
        if (c == null) {
            return chats;
        }
        if (c.moveToFirst()) {
            do {
                MessageListBean row = new MessageListBean();
                row.setType("chat");
                row.setTouid(c.getString(c.getColumnIndex("touid")));
                row.setNote(c.getString(c.getColumnIndex("content")));
                // Converts stored milliseconds to whole seconds for dateline. For example,
                // 1600000000500 becomes 1600000000.
                row.setDateline((int) (c.getLong(c.getColumnIndex("time")) / 1000));
                // A partner with no stored profile gets an empty avatar and a placeholder
                // nickname.
                ChatUserBean user = LitePal.where("pw_uid=?", row.getTouid()).findFirst(ChatUserBean.class);
                row.setAvatar(user != null ? user.avatar : "");
                row.setAuthor(user != null ? user.pw_nick : "未知用户");
                // Unread count is the number of this user's messages with the partner whose isRead
                // is "0". It costs one query per conversation.
                List<ChatBean> unread = LitePal.where("touid = ? and uid = ? and isRead = ?", row.getTouid(), LoginUtils.getUid(), "0").find(ChatBean.class);
                row.setUnread(String.valueOf(unread.size()));
                int type = c.getInt(c.getColumnIndex("itemtype"));
                // These type codes replace the message text with a bracketed label. Any other type
                // keeps the stored content as the preview.
                if (type == 1 || type == 11) {
                    row.setNote("[图片]");
                } else if (type == 2 || type == 12) {
                    row.setNote("[语音]");
                } else if (type == 3 || type == 13) {
                    row.setNote("[语音电话]");
                } else if (type == 4 || type == 14 || type == 15 || type == 5) {
                    row.setNote("[礼物消息]");
                } else if (type == 6 || type == 16) {
                    row.setNote("[聊天室分享]");
                }
                // Called after the preview text is final, so it receives the finished row.
                RecommendTaskManager.takeTaskDialogueTitle(row, type);
                chats.add(row);
            } while (c.moveToNext());
        }
        c.close();
        Collections.sort(chats, new Comparator<MessageListBean>() {
            @Override
            public int compare(MessageListBean o1, MessageListBean o2) {
                // Newest first by dateline. For rows with 100 and 200, compare returns 200 - 100 >
                // 0, which puts the row with 200 ahead.
                return o2.getDateline() - o1.getDateline();
            }
        });
        return chats;
    }

    private void open(MessageListBean item) {
        Intent intent = new Intent();
        // A type with no case opens nothing.
        switch (item.getType()) {
            case "chat":
                intent.setClass(mContext, ChattingActivity.class);
                intent.putExtra("touid", item.getTouid());
                break;
            case "notice":
            case "admin":
            case "order":
                intent.setClass(mContext, NoticeMessageActivity.class);
                intent.putExtra("type", item.getType());
                // Notice-style screens also get the row's type and user_time.
                intent.putExtra("user_time", item.getUser_time());
                break;
            case "praised":
                intent.setClass(mContext, PraiseMessageActivity.class);
                break;
            case "flash":
                intent.setClass(mContext, FlashOrderMessageActivity.class);
                break;
            case "system":
                intent.setClass(mContext, SystemMessageActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    private void setStatusBar(int connectStatus) {
        // The banner shows for the three listed states, each with its own icon and text; any other
        // status hides it.
        if (connectStatus == WebSocketManage.STATUS_OFFLINE) {
            statusBar.setVisibility(View.VISIBLE);
            statusBarImage.setImageResource(R.mipmap.duanwang);
            statusBarText.setText("无法连接到服务器");
        } else if (connectStatus == WebSocketManage.STATUS_ELSEWHERE) {
            statusBar.setVisibility(View.VISIBLE);
            statusBarImage.setImageResource(R.mipmap.duanwang);
            statusBarText.setText("该帐号已经在其他设备登录");
        } else if (connectStatus == WebSocketManage.STATUS_CONNECTING) {
            statusBar.setVisibility(View.VISIBLE);
            statusBarImage.setImageResource(R.drawable.gif_loading);
            statusBarText.setText("正在连接服务器");
        } else {
            statusBar.setVisibility(View.GONE);
        }
    }

    private void openNotificationSetting() {
        Intent intent = new Intent();
        // From Android 8 the app's own notification settings page opens directly. Older versions
        // get the app details page, addressed by a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        }
        startActivity(intent);
    }
}
