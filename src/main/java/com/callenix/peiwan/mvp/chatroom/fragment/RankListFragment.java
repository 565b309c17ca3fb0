/*
 * Shows one chatroom ranking list, either guard, rich or charm, chosen by the rank type given to
 * getInstance. initData reads the host and room ids from the hosting activity and creates empty
 * day and week lists. The first time the fragment becomes visible, it builds the adapter for its
 * type and asks the presenter to load data, which comes back through the success callbacks. Rich
 * and charm results fill the stored day and week lists, and the segment tab swaps the adapter
 * between them without reloading. Tapping an avatar opens that user's home page.
 */
package com.callenix.peiwan.mvp.chatroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.ChatRoomRankConstant;
import com.callenix.peiwan.mvp.chatroom.adapter.BangdanAdapter;
import com.callenix.peiwan.mvp.chatroom.adapter.GuardListAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.GuardConfigCollection;
import com.callenix.peiwan.mvp.chatroom.bean.InnerRankList;
import com.callenix.peiwan.mvp.chatroom.contract.RankListContract;
import com.callenix.peiwan.mvp.chatroom.presenter.RankListPresenter;
import com.callenix.peiwan.mvp.chatroom.ui.RoomRankListActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends LazyMvpFragment<RankListPresenter> implements RankListContract.RankListView, BaseQuickAdapter.OnItemChildClickListener {
    RecyclerView rvList;
    SegmentTabLayout stl;

    private BaseQuickAdapter adapter;

    private ChatRoomRankConstant.RankTypeFlag rankType;

    private String roomId;
    private String hostId;
    private List<InnerRankList.Bean> listgxWeek;//财富周数据
    private List<InnerRankList.Bean> listmlWeek;//魅力周数据
    private List<InnerRankList.Bean> listgxDay;//财富当天数据
    private List<InnerRankList.Bean> listmlDay;//魅力当天数据
    private String[] titles = {"日榜", "周榜"};


    /**
     * rankType is set directly on the new instance, and every branch below compares against it.
     */
    public static RankListFragment getInstance(ChatRoomRankConstant.RankTypeFlag rankType) {
        RankListFragment rankListFragment = new RankListFragment();
        rankListFragment.rankType = rankType;
        return rankListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    protected RankListPresenter createPresenter() {
        return new RankListPresenter(this);
    }

    @Override
    protected void initData() {
        // The host activity must be a RoomRankListActivity, or this cast throws
        // ClassCastException.
        hostId = ((RoomRankListActivity) getActivity()).hostId;
        roomId = ((RoomRankListActivity) getActivity()).roomId;
        // These four instances are kept for the fragment's life, so the adapter and the tab switch
        // share the same list objects that results are appended to.
        listgxWeek = new ArrayList<>();
        listmlWeek = new ArrayList<>();
        listgxDay = new ArrayList<>();
        listmlDay = new ArrayList<>();
        rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Tab 0 is the day list and tab 1 the week list, matching switchList.
        stl.setTabData(titles);
    }


    @Override
    protected void initListener() {
        stl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only the stored list is swapped in, and nothing is fetched again.
                List<InnerRankList.Bean> sourceList = switchList(position);
                showListLimitTips(sourceList.size());
                adapter.setNewData(sourceList);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Position 1 maps to the week list and any other position to the day list, so RICH with
     * position 0 returns listgxDay. GUARD falls through to null, but its tab bar is hidden in
     * onFirstUserVisible.
     */
    private List<InnerRankList.Bean> switchList(int position) {
        if (rankType == ChatRoomRankConstant.RankTypeFlag.RICH) {
            return position == 1 ? listgxWeek : listgxDay;
        }
        if (rankType == ChatRoomRankConstant.RankTypeFlag.CHARM) {
            return position == 1 ? listmlWeek : listmlDay;
        }
        return null;

    }

    @Override
    protected void onUserVisible() {


    }

    @Override
    protected void onFirstUserVisible() {

        // The adapter is assigned only here, and the tab listener and result callbacks use it.
        if (rankType == ChatRoomRankConstant.RankTypeFlag.GUARD) {
            stl.setVisibility(View.GONE);
            adapter = new GuardListAdapter();
            adapter.bindToRecyclerView(rvList);
            adapter.setEmptyView(R.layout.empty_view_guard_list);
            mPresenter.getGuardList(hostId);
        } else if (rankType == ChatRoomRankConstant.RankTypeFlag.RICH) {
            // The second argument is 1 for rich and 2 for charm. The day list is bound first,
            // matching the default tab 0.
            adapter = new BangdanAdapter(listgxDay, 1);
            adapter.bindToRecyclerView(rvList);
            adapter.setEmptyView(R.layout.empty_view_rich_list);
            mPresenter.getGx(roomId, LoginUtils.getToken());
        } else {
            adapter = new BangdanAdapter(listmlDay, 2);
            adapter.bindToRecyclerView(rvList);
            adapter.setEmptyView(R.layout.empty_view_charm_list);
            mPresenter.getMl(roomId, LoginUtils.getToken());
        }

        // One listener serves all three types, and onItemChildClick branches on rankType to cast
        // the row.
        adapter.setOnItemChildClickListener(this);

    }

    @Override
    public void getGuardListSuccess(List<GuardConfigCollection.GuardRecord> list) {
        // The empty view's button sets RESULT_OK and finishes the host activity.
        adapter.getEmptyView().findViewById(R.id.bt_guard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
        showListLimitTips(list.size());
        adapter.setNewData(list);
    }

    @Override
    public void getGxSuccess(InnerRankList list) {
        if (list != null) {
            // Results are appended to the existing lists, so the adapter, which already holds
            // listgxDay, and a later week tab both see them. A null response leaves the lists
            // unchanged.
            listgxDay.addAll(list.getDay());
            listgxWeek.addAll(list.getWeek());
            showListLimitTips(listgxDay.size());
            adapter.setNewData(listgxDay);
        }
    }

    @Override
    public void getMlSuccess(InnerRankList list) {
        if (list != null) {
            listmlDay.addAll(list.getDay());
            listmlWeek.addAll(list.getWeek());
            showListLimitTips(listmlDay.size());
            adapter.setNewData(listmlDay);
        }
    }

    private void showListLimitTips(int listSize) {
        // The footer is added only when a list holds exactly 30 entries. Existing footers are
        // removed first, so repeated calls leave just one.
        if (listSize == 30) {
            View footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_rank_list_footer, null);
            adapter.removeAllFooterView();
            adapter.addFooterView(footerView);
        }
    }

    @Override
    public void refreshFail(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.circle_head) {
            // A cast mismatch or an out-of-range position is caught and logged, and in that case
            // no page is opened.
            int uid = 0;
            try {
                if (rankType == ChatRoomRankConstant.RankTypeFlag.GUARD) {
                    GuardConfigCollection.GuardRecord bean = (GuardConfigCollection.GuardRecord) adapter.getData().get(position);
                    uid = bean.getUid();
                } else {
                    InnerRankList.Bean data = (InnerRankList.Bean) adapter.getData().get(position);
                    uid = data.getUid();
                }

                Intent intent = new Intent(mContext, PWHomeActivity.class);
                intent.putExtra("id", uid);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
