/*
 * Shows one game category's companion listings in a two-column grid inside a parent
 * HomeFragmentChild, loading only when the fragment becomes visible. The category id comes from
 * the arguments. onFirstUserVisible and onUserVisible fire refreshes, and the adapter's load-more
 * hook fetches later pages; each request carries just page, token and classid. Presenter callbacks
 * fill the adapter, and the parent is told of a successful load-more and of a card tap. Audio
 * clips on the cards play through one MediaPlayerUtil; onStop stops it and onDestroy releases it.
 */
package com.callenix.peiwan.mvp.home.ui;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.HomePWAdapter;
import com.callenix.peiwan.mvp.home.bean.AttributeBean;
import com.callenix.peiwan.mvp.home.bean.PWListBean;
import com.callenix.peiwan.mvp.home.contract.PWListContract;
import com.callenix.peiwan.mvp.home.presenter.PWListPresenter;
import com.callenix.peiwan.mvp.peiwan.ui.PWServiceActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.MediaPlayerUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏分类标签里的陪玩列表（两层fragment嵌套）
 */
public class PWListFragment extends LazyMvpFragment<PWListPresenter> implements PWListContract.PWListView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private HomePWAdapter homePWAdapter;
    private MediaPlayerUtil mediaPlayerUtil;
    /**
     * Page of the last request; onUserVisible sets it back to 1, while onFirstUserVisible sends
     * whatever value it holds.
     */
    private int page = 1;
    private String classid = "";

    @Override
    protected void initData() {
        mediaPlayerUtil = new MediaPlayerUtil();
        recyclerView.setBackgroundColor(Color.parseColor("#f3f5f9"));
        homePWAdapter = new HomePWAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        homePWAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request; loadMoreFail lowers it again if the request fails.
                page++;
                Map<String, String> map = new HashMap<>();
                map.put("page", "" + page);
                map.put("token", LoginUtils.getToken());
                map.put("classid", classid);
                mPresenter.loadMoreList(map);
            }
        }, recyclerView);
        recyclerView.setAdapter(homePWAdapter);
        // getArguments must be non-null here; a missing classid key falls back to "", which is
        // then sent as the classid parameter.
        classid = getArguments().getString("classid");
        if (classid == null) {
            classid = "";
        }
    }

    @Override
    protected void initListener() {
        homePWAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped card and then notifies the parent, which
                // is cast to HomeFragmentChild, so this fragment must be nested in one or the cast
                // throws.
                Intent intent = new Intent(mContext, PWServiceActivity.class);
                intent.putExtra("uid", "" + homePWAdapter.getItem(position).getUid());
                intent.putExtra("status_msg", "" + homePWAdapter.getItem(position).getLogin_status());
                intent.putExtra("class_id", "" + homePWAdapter.getItem(position).getClass_id());
                startActivity(intent);
                ((HomeFragmentChild) getParentFragment()).onJoinPWHomeActivity();
            }
        });
        homePWAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only the audio icon reacts. Tapping the current card toggles play and pause; any
                // other card starts its own clip.
                if (view.getId() == R.id.iv_mp3) {
                    if (position == homePWAdapter.getPlayPosition()) {
                        mediaPlayerUtil.playOrPause();
                    } else {
                        mediaPlayerUtil.start(homePWAdapter.getItem(position).getMedia_path());
                    }
                    homePWAdapter.setPlayPosition(position);
                    // Completion and error callbacks hand the captured position back to the
                    // adapter. Returning false from onError makes MediaPlayer also call the
                    // completion listener.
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
        //滚动加载优化
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image loads are held while the grid is dragged or settling and resumed once it
                // comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mContext).pauseRequests();
                }
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("token", LoginUtils.getToken());
        map.put("classid", classid);
        mPresenter.refreshList(map);
        LogUtils.iTag("LazyFragment", "游戏分类第一次请求接口");
    }

    @Override
    protected void onUserVisible() {
        // Later visibility changes reload from page 1, replacing whatever pages were loaded.
        page = 1;
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("token", LoginUtils.getToken());
        map.put("classid", classid);
        mPresenter.refreshList(map);
        LogUtils.iTag("LazyFragment", "游戏分类刷新接口");
    }

    @Override
    public void refreshSuccess(List<PWListBean> data) {
        // Unlike the activity, there is no swipe spinner to stop and no list kept for later.
        homePWAdapter.setNewData(data);
    }

    @Override
    public void refreshNoData() {
        homePWAdapter.setNewData(null);
        homePWAdapter.setEmptyView(R.layout.empty_view_common);
    }

    @Override
    public void refreshFail(ApiException e) {
        homePWAdapter.setNewData(null);
        homePWAdapter.setEmptyView(R.layout.empty_view_error);
    }

    @Override
    public void loadMoreSuccess(List<PWListBean> data) {
        homePWAdapter.addData(data);
        homePWAdapter.loadMoreComplete();
        ((HomeFragmentChild) (getParentFragment())).onChildLoadMoreSuccess();
    }

    @Override
    public void loadMoreEnd() {
        homePWAdapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        // Keeps page in step with the last page actually loaded, e.g. a failed page 2 request
        // leaves page at 1.
        page--;
        homePWAdapter.loadMoreFail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected PWListPresenter createPresenter() {
        return new PWListPresenter(this);
    }

    @Override
    public void attrSuccess(List<AttributeBean> data) {

    }

    @Override
    public void onStop() {
        super.onStop();
        mediaPlayerUtil.stop();
        // -1 matches no card, so after stopping, the next audio tap starts a clip instead of
        // toggling.
        homePWAdapter.setPlayPosition(-1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayerUtil.playDestroy();
    }
}
