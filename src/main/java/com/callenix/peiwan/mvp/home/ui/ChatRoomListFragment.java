package com.callenix.peiwan.mvp.home.ui;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.ChatRoomListAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.ChatRoomTagsBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomListBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomListGiftRankBean;
import com.callenix.peiwan.mvp.chatroom.contract.RoomListContract;
import com.callenix.peiwan.mvp.chatroom.presenter.RoomListPresenter;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two-column grid of chat rooms. The first page is requested on first visibility, and further
 * pages when the adapter asks for more at the end of the list.
 */
public class ChatRoomListFragment extends LazyMvpFragment<RoomListPresenter> implements RoomListContract.RoomListView, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private ChatRoomListAdapter roomAdapter;
    /**
     * Last page number requested. It starts at 1, goes up before each load-more request and goes
     * back down when that request fails.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initData() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(Color.parseColor("#f3f5f9"));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        roomAdapter = new ChatRoomListAdapter(new ArrayList<RoomListBean>());
        roomAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(roomAdapter);
    }

    @Override
    protected void initListener() {
        roomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!LoginUtils.isLogin()) {
                    LoginUtils.goLogin(mContext);
                    return;
                }
                // Joining needs a socket connect status of exactly 1. Any other status shows a
                // disconnect toast instead.
                if (WebSocketManage.getInstance(mContext).getConnectStatus() != WebSocketManage.STATUS_LOGGED_IN) {
                    ToastUtils.show("与服务器断开连接");
                    return;
                }
                // The room id is passed to joinRoom as a string.
                App.getInstance().roomEngine.joinRoom(roomAdapter.getItem(position).getRoom_id() + "");
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image requests are paused during drag and fling, so only an idle list loads
                // images.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //恢复Glide加载图片
                    Glide.with(mContext).resumeRequests();
                } else {
                    //禁止Glide加载图片
                    Glide.with(mContext).pauseRequests();
                }

            }
        });
    }

    @Override
    protected RoomListPresenter createPresenter() {
        return new RoomListPresenter(this);
    }

    @Override
    protected void onFirstUserVisible() {
        Map<String, String> urlparams = new HashMap<>();
        urlparams.put("token", LoginUtils.getToken());
        urlparams.put("page", page + "");
        mPresenter.refreshList(urlparams);
        LogUtils.iTag("LazyFragment", "首页聊天室请求了接口");
    }

    @Override
    protected void onUserVisible() {

    }


    /*聊天室相关*/
    @Override
    public void refreshSuccess(List<RoomListBean> list) {
        roomAdapter.setNewData(list);
    }

    @Override
    public void refreshNoData() {
        // Clearing the data first lets the empty layout show instead of the old rooms. The error
        // case below does the same.
        roomAdapter.setNewData(null);
        roomAdapter.setEmptyView(R.layout.empty_view_common);
    }

    @Override
    public void refreshFail(ApiException e) {
        roomAdapter.setNewData(null);
        roomAdapter.setEmptyView(R.layout.empty_view_error);
    }

    @Override
    public void loadMoreSuccess(List<RoomListBean> list) {
        // New rooms are appended, and loadMoreComplete lets the adapter request the next page. The
        // parent fragment is then notified, so it must be a HomeFragmentChild or the cast throws.
        roomAdapter.addData(list);
        roomAdapter.loadMoreComplete();
        ((HomeFragmentChild) getParentFragment()).onChildLoadMoreSuccess();
    }

    @Override
    public void loadMoreEnd() {
        // Marks the list as ended, so no further load-more requests are made.
        roomAdapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        page--;
        roomAdapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        Map<String, String> urlparams = new HashMap<>();
        urlparams.put("token", LoginUtils.getToken());
        urlparams.put("page", page + "");
        mPresenter.loadMoreList(urlparams);
    }

    @Override
    public void onRankSuccess(RoomListGiftRankBean rankBean) {

    }

    @Override
    public void onTagsSuccess(List<ChatRoomTagsBean> list) {

    }
}
