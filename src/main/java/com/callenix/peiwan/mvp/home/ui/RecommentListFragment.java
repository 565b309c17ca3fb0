/*
 * Shows the home tab's recommended companion list as a two-column grid, loaded page by page
 * through RecommentListPresenter, and plays each item's voice clip. initData and onUserVisible
 * send page 1 with the login token through refreshList. The load-more listener raises page and
 * calls loadMoreList. The presenter answers through the refresh and loadMore callbacks, which fill
 * the HomePWAdapter. Taps on an item's iv_mp3 drive one MediaPlayerUtil, and the adapter's play
 * position records which row was last tapped.
 */
package com.callenix.peiwan.mvp.home.ui;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.HomePWAdapter;
import com.callenix.peiwan.mvp.home.bean.PWListBean;
import com.callenix.peiwan.mvp.home.contract.RecommentListContract;
import com.callenix.peiwan.mvp.home.presenter.RecommentListPresenter;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.MediaPlayerUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * --------功能介绍---------
 * 首页推荐陪玩页面
 */

public class RecommentListFragment extends LazyMvpFragment<RecommentListPresenter> implements RecommentListContract.RecommentListView {

    /**
     * Number of the last page requested: it starts at 1, is raised before each load-more request,
     * is lowered again when that request fails, and is reset to 1 in onUserVisible.
     */
    private int page = 1;
    RecyclerView recyclerView;
    private HomePWAdapter homePWAdapter;
    private MediaPlayerUtil mediaPlayerUtil;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected RecommentListPresenter createPresenter() {
        return new RecommentListPresenter(this);
    }

    @Override
    protected void initData() {
        mediaPlayerUtil = new MediaPlayerUtil();
        recyclerView.setBackgroundColor(Color.parseColor("#f3f5f9"));
        homePWAdapter = new HomePWAdapter(1);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        homePWAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request, so the first load-more after a refresh sends page 2.
                page++;
                Map<String, String> map = new HashMap<>();
                map.put("page", page + "");
                map.put("token", LoginUtils.getToken());
                mPresenter.loadMoreList(map);
            }
        }, recyclerView);
        recyclerView.setAdapter(homePWAdapter);
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("token", LoginUtils.getToken());
        // The first page is fetched as soon as the views are set up, and its result arrives in
        // refreshSuccess, refreshNoData or refreshFail.
        mPresenter.refreshList(map);
        LogUtils.iTag("LazyFragment", "首页推荐---initData请求了接口");
    }

    @Override
    protected void initListener() {
        homePWAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PWHomeActivity.class);
                intent.putExtra("id",homePWAdapter.getItem(position).getUid()+"");
                intent.putExtra("from","recomment");
                startActivity(intent);
                // 跳转到新的页面时通知父视图
                ((HomeFragmentChild) getParentFragment()).onJoinPWHomeActivity();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image requests are paused while the list is dragged or flinging and resumed once
                // it stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //继续加载
                    Glide.with(mContext).resumeRequests();
                } else {
                    //停止加载
                    Glide.with(mContext).pauseRequests();
                }
            }
        });

        homePWAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_mp3) {
                    // Tapping the row that is already the play position toggles play and pause,
                    // while tapping another row starts that row's media_path instead.
                    if (position == homePWAdapter.getPlayPosition()) {
                        mediaPlayerUtil.playOrPause();
                    } else {
                        mediaPlayerUtil.start(homePWAdapter.getItem(position).getMedia_path());
                    }
                    homePWAdapter.setPlayPosition(position);
                    // These listeners are set on the static player after every tap and replace the
                    // ones from the previous tap, so they refer to the row just tapped. On
                    // completion or error the adapter is given that row again.
                    MediaPlayerUtil.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            homePWAdapter.setPlayPosition(position);
                        }
                    });
                    MediaPlayerUtil.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            homePWAdapter.setPlayPosition(position);
                            return false;
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onUserVisible() {
        page = 1;
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("token", LoginUtils.getToken());
        mPresenter.refreshList(map);
        LogUtils.iTag("LazyFragment", "首页推荐---onUserVisible请求了接口");
    }

    @Override
    public void refreshSuccess(List<PWListBean> list) {
        homePWAdapter.setNewData(list);
    }

    @Override
    public void refreshNoData() {
        // The list is cleared and the common empty layout is shown in its place. refreshFail
        // differs only in using the error layout.
        homePWAdapter.setNewData(null);
        homePWAdapter.setEmptyView(R.layout.empty_view_common);
    }

    @Override
    public void refreshFail(ApiException e) {
        homePWAdapter.setNewData(null);
        homePWAdapter.setEmptyView(R.layout.empty_view_error);
    }

    @Override
    public void loadMoreSuccess(List<PWListBean> list) {
        homePWAdapter.addData(list);
        homePWAdapter.loadMoreComplete();
        // 加载更多成功，需要通知父视图
        ((HomeFragmentChild)getParentFragment()).onChildLoadMoreSuccess();
    }

    @Override
    public void loadMoreEnd() {
        homePWAdapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        // Undoes the increment made in onLoadMoreRequested, so a retry asks for the same page. For
        // example, a failed request for page 3 leaves page at 2, and the next attempt sends 3
        // again.
        page--;
        homePWAdapter.loadMoreFail();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback stops when the fragment stops. The value -1 matches no row, so the next tap on
        // any iv_mp3 takes the start path rather than toggling.
        mediaPlayerUtil.stop();
        homePWAdapter.setPlayPosition(-1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayerUtil.playDestroy();
    }
}
