/*
 * Shows a two-column grid of companion listings for one game category, passed in by the launching
 * intent, and pages through it via PWListPresenter. Every request is built by getParam from the
 * current page plus the sort, gender, attribute and distance choices held in fields. A
 * pull-to-refresh, a sort pick or a filter pick sets page to 1 and refreshes, while the adapter's
 * load-more hook advances it. The presenter answers through the refresh and loadMore callbacks,
 * and attrSuccess builds the filter popup once attribute options arrive. One MediaPlayerUtil plays
 * each card's audio clip; onStop stops it and onDestroy releases it.
 */
package com.callenix.peiwan.mvp.home.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.bean.FlowBean;
import com.callenix.peiwan.mvp.home.HomePWAdapter;
import com.callenix.peiwan.mvp.home.bean.AttributeBean;
import com.callenix.peiwan.mvp.home.bean.PWListBean;
import com.callenix.peiwan.mvp.home.contract.PWListContract;
import com.callenix.peiwan.mvp.home.presenter.PWListPresenter;
import com.callenix.peiwan.mvp.peiwan.ui.PWServiceActivity;
import com.callenix.peiwan.util.LocationUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.MediaPlayerUtil;
import com.callenix.peiwan.util.PopWindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PWListActivity extends SkinBaseMvpActivity<PWListPresenter> implements PWListContract.PWListView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Not bound by annotation; initData looks it up by id, so it is null until initData runs.
     */
    SwipeRefreshLayout swipeContainer;
    private int page=1;
    private HomePWAdapter homePWAdapter;
    private MediaPlayerUtil mediaPlayerUtil;
    private String className;
    private int classId;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    /**
     * popSort is built in initData, while popFilter stays null until attrSuccess supplies the
     * attribute options.
     */
    private PopupWindow popSort, popFilter;//排序，筛选布局
    /**
     * Empty strings are sent as-is in each request, meaning no gender or attribute filter; the
     * filter popup replaces them with the chosen item ids.
     */
    private String attribute = "", sex = "";
    private String order = "";//排序
    /**
     * Sent as the distance parameter; starts at "0" and is replaced by the third choice from the
     * filter popup.
     */
    private String distrance = "0";
    private PopWindowUtils popWindowUtils;
    private int oldId = 0;
    /**
     * Holds the list from the latest successful refresh so onResume can clear each item's
     * selection flag and show it again.
     */
    private List<PWListBean> pwList;//数据

    @Override
    protected PWListPresenter createPresenter() {
        return new PWListPresenter(this);
    }

    @Override
    public void initData() {
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mediaPlayerUtil = new MediaPlayerUtil();
        // A missing class_id extra yields 0, which getParam then sends as classid=0.
        classId = getIntent().getIntExtra("class_id", 0);
        className = getIntent().getStringExtra("class_name");
        mTitleBar.setTitle(className);//标题设置为游戏分类名称
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        homePWAdapter = new HomePWAdapter();
        recyclerView.setAdapter(homePWAdapter);
        popWindowUtils = PopWindowUtils.getInstance();
        popSort = popWindowUtils.sortBuild(mContext);//初始化排序弹窗
        // A sort pick stores its id as order and restarts from page 1, so the list is replaced
        // rather than appended.
        popWindowUtils.setListener(new PopWindowUtils.OnSelectListener() {
            @Override
            public void onSeclec(String id, String text) {
                tvSort.setText(text);
                order = id;
                page=1;
                mPresenter.refreshList(getParam(page));
            }
        });

        mPresenter.refreshList(getParam(1));
    }

    /**
     * Builds the request from the given page, the current filter fields and the device location
     * read at call time. A sort key is added only for the price and newer orders, e.g. order
     * "price" gives sort=asc, while the empty default order sends no sort key at all.
     */
    private Map<String, String> getParam(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("token", LoginUtils.getToken());
        map.put("classid", "" + classId);
        map.put("sex", sex);
        map.put("order", order);
        map.put("attribute", attribute);
        map.put("distance", distrance);
        LocationUtil locationUtils = LocationUtil.getInstance(this);
        map.put("long", String.valueOf(locationUtils.getLongitude()));
        map.put("lat", String.valueOf(locationUtils.getLatitude()));
        if (order.equals("price") || order.equals("newer")) {
            map.put("sort","asc");
        }
        return map;
    }

    /**
     * Uses swipeContainer and homePWAdapter created in initData, so initData must have run first.
     */
    @Override
    public void initListener() {
        swipeContainer.setColorSchemeResources(R.color.colorTheme);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mPresenter.refreshList(getParam(page));
            }
        });
        homePWAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, lowered again if it fails, and is set back
                // to 1 only by a refresh, a sort change or a filter change.
                page++;
                mPresenter.loadMoreList(getParam(page));
            }
        }, recyclerView);
        // Opens the detail screen for the tapped card, passing uid, login status and class id as
        // strings built by concatenation.
        homePWAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PWServiceActivity.class);
                intent.putExtra("uid", "" + homePWAdapter.getItem(position).getUid());
                intent.putExtra("status_msg", "" + homePWAdapter.getItem(position).getLogin_status());
                intent.putExtra("class_id", "" + homePWAdapter.getItem(position).getClass_id());
                startActivity(intent);
            }
        });
    }
    @Override
    public void refreshSuccess(List<PWListBean> data) {
        pwList = data;
        homePWAdapter.setNewData(data);
        swipeContainer.setRefreshing(false);
        homePWAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Tapping the card that is already current toggles play and pause; any other card
                // starts its own clip from its media path.
                if (position == homePWAdapter.getPlayPosition()) {
                    mediaPlayerUtil.playOrPause();
                } else {
                    mediaPlayerUtil.start(homePWAdapter.getItem(position).getMedia_path());
                }
                homePWAdapter.setPlayPosition(position);
                // These callbacks capture this tap's position and hand it back to the adapter when
                // the clip ends or fails.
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
                        // Returning false tells MediaPlayer the error is unhandled, so it also
                        // calls the completion listener.
                        return false;
                    }
                });
            }
        });
    }
    @Override
    public void refreshNoData() {
        // Clears the grid and shows the common empty layout; refreshFail does the same with the
        // error layout.
        homePWAdapter.setNewData(null);
        homePWAdapter.setEmptyView(R.layout.empty_view_common);
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void refreshFail(ApiException e) {
        homePWAdapter.setNewData(null);
        homePWAdapter.setEmptyView(R.layout.empty_view_error);
        swipeContainer.setRefreshing(false);
    }
    @Override
    public void loadMoreSuccess(List<PWListBean> data) {
        homePWAdapter.addData(data);
        homePWAdapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        homePWAdapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        // Example: a failed request for page 3 leaves page at 2, so the next load-more asks for
        // page 3 again.
        page--;
        homePWAdapter.loadMoreFail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwlist;
    }


    @OnClick({R.id.tv_sort, R.id.tv_filter})
    public void onViewClicked(View view) {
        // Only one popup is shown at a time: opening one dismisses the other, and tapping a label
        // whose popup is already open does nothing.
        switch (view.getId()) {
            case R.id.tv_sort:
                if(popSort.isShowing()){
                    return;
                }
                if(popFilter!=null&&popFilter.isShowing()){
                    popFilter.dismiss();
                }
                popSort.showAsDropDown(tvSort);
                break;
            case R.id.tv_filter:
                // The filter label does nothing until attrSuccess has built popFilter.
                if(popFilter==null||popFilter.isShowing()){
                    return;
                }
                if(popSort!=null&&popSort.isShowing()){
                    popSort.dismiss();
                }
                popFilter.showAsDropDown(tvFilter);
                break;
        }
    }

    @Override
    public void attrSuccess(List<AttributeBean> data) {
        List<FlowBean> cl1 = new ArrayList<>();
        cl1.add(new FlowBean("", "全部"));
        cl1.add(new FlowBean("1", "男神"));
        cl1.add(new FlowBean("2", "女神"));
        List<FlowBean> cl2 = new ArrayList<>();
        cl2.add(0, new FlowBean("", "全部"));
        for (AttributeBean attrBean : data) {
            cl2.add(new FlowBean(attrBean.getId() + "", attrBean.getName()));
        }
        popFilter = popWindowUtils.filterBuild(mContext, cl1, cl2);
        // A filter pick replaces all three filter fields, restarts at page 1 and shows only the
        // attribute name on the label.
        popWindowUtils.setFilterListener(new PopWindowUtils.OnFilterListener() {
            @Override
            public void onSelect(FlowBean flowBean1, FlowBean flowBean2, FlowBean flowBean3) {
                sex = flowBean1.id;
                attribute = flowBean2.id;
                distrance = flowBean3.id;
                page=1;
                mPresenter.refreshList(getParam(page));
                tvFilter.setText(flowBean2.name);//显示筛选条件标签
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pwList != null) {
            oldId=0;
            for (int i = 0; i < pwList.size(); i++) {
                pwList.get(i).setIsSelect(0);
            }
            homePWAdapter.setNewData(pwList);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        mediaPlayerUtil.stop();
        // -1 matches no card, so the next audio tap takes the start branch rather than toggling a
        // stopped player.
        homePWAdapter.setPlayPosition(-1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayerUtil.playDestroy();
    }
}
