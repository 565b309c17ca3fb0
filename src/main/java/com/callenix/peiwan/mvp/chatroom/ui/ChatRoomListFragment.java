/*
 * Shows the chat-room list screen: a collapsing header with gift-ranking avatars above a tab strip
 * built from server tags. Each tab pages to a ChatRoomListChildFragment that receives the tag id.
 * initData links the indicator to the pager, and onTagsSuccess later installs a TabAdapter on that
 * same object, so initData must run first. Page-1 list requests go to the presenter on first
 * visibility and on pull-to-refresh. The app bar's scroll offset decides whether pull-to-refresh
 * is allowed and which header backgrounds show, and header taps open the room rules page or
 * ChatRoomLoveWallActivity at a chosen tab.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.ChatRoomTagsBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomListBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomListGiftRankBean;
import com.callenix.peiwan.mvp.chatroom.contract.RoomListContract;
import com.callenix.peiwan.mvp.chatroom.presenter.RoomListPresenter;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房间列表
 */
public class ChatRoomListFragment extends LazyMvpFragment<RoomListPresenter> implements RoomListContract.RoomListView {

    /**
     * Bound by ChatRoomListFragment_ViewBinding from layout ids and set back to null by its
     * unbind, so these views are usable only between binding and unbinding.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    CollapsingToolbarLayout toolbarLayout;
    ScrollIndicatorView indicatorView;
    AppBarLayout appBar;
    SViewPager sViewPager;
    RelativeLayout roomTitleBgRl;
    ImageView roomLoveZajzGirl;
    ImageView roomLoveZajzBoy;
    ImageView roomLoveShGirl;
    ImageView roomLoveShBoy;
    ImageView avatartFuhao;
    ImageView avatarMeili;
    /**
     * Same list object onTagsSuccess received, so it also holds the inserted "关注" entry at index 0
     * and the select flags changed by tab switches.
     */
    List<ChatRoomTagsBean> tagsList;
    IndicatorViewPager indicatorViewPager;
    /**
     * Sent as the "type" extra to ChatRoomLoveWallActivity, which uses it as its starting tab
     * index; 0 to 3 follow that screen's tab order 真爱见证, 富豪榜, 魅力榜, 守护榜.
     */
    private static final int LOVEWALL = 0;//真爱见证
    private static final int VOlVO = 1;//富豪榜
    private static final int CHARM = 2;//魅力榜
    private static final int GUARD = 3;//守护榜

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chatroom;
    }

    @Override
    protected void initData() {
        // setCanScroll(true) lets the user swipe between tag pages as well as tap tabs.
        sViewPager.setCanScroll(true);
        // The pager has no adapter yet; onTagsSuccess sets one once tags arrive and relies on this
        // object already existing.
        indicatorViewPager = new IndicatorViewPager(indicatorView, sViewPager);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initListener() {
        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always asks for page 1, the same request onFirstUserVisible
                // sends; refreshSuccess, refreshNoData or refreshFail then stops the spinner.
                Map<String, String> params = new HashMap<>();
                params.put("page", "1");
                mPresenter.refreshList(params);
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));

        //appbar滑动监听
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 only when the bar is fully expanded, and pull-to-refresh is
                // allowed only then, so the refresh gesture can't start while the header is partly
                // or fully collapsed.
                if (verticalOffset == 0) {
                    swipeRefreshLayout.setEnabled(true);
                    roomTitleBgRl.setBackgroundResource(R.mipmap.room_love_title_bg);
                    indicatorView.setBackgroundResource(R.mipmap.room_tab_bg);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Fully collapsed: the offset reaches minus the total scroll range, e.g. -300
                    // with a range of 300, so the header and tab strip switch to plain white.
                    swipeRefreshLayout.setEnabled(false);
                    swipeRefreshLayout.setRefreshing(false);
                    roomTitleBgRl.setBackgroundResource(R.color.white);
                    indicatorView.setBackgroundResource(R.color.white);
                } else {
                    // Partly collapsed, e.g. -120 of 300: refresh is disabled and any running
                    // spinner stopped, but the backgrounds keep whichever state was last set.
                    swipeRefreshLayout.setEnabled(false);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        // The first page loads lazily, when the fragment is first shown, rather than in initData.
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        mPresenter.refreshList(params);
        LogUtils.iTag("LazyFragment", "聊天室加载了数据");
    }

    @Override
    protected RoomListPresenter createPresenter() {
        return new RoomListPresenter(this);
    }

    @Override
    public void refreshSuccess(List<RoomListBean> beans) {
        // Each of the three refresh callbacks only stops the spinner; this fragment does not
        // display the returned beans.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void refreshNoData() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void refreshFail(ApiException e) {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreSuccess(List<RoomListBean> beans) {

    }

    @Override
    public void loadMoreFail(ApiException e) {

    }

    @Override
    public void loadMoreEnd() {

    }


    //标签success返回
    @Override
    public void onTagsSuccess(final List<ChatRoomTagsBean> tagsBeans) {
        // The incoming list is kept and changed in place: an entry is inserted and select flags
        // are set on it. A null list leaves the tabs untouched.
        this.tagsList = tagsBeans;
        if (tagsBeans != null) {
            ChatRoomTagsBean tagsBean = new ChatRoomTagsBean();
            tagsBean.setName("关注");
            tagsBean.setTag_id("0");
            // "关注" is added at index 0, which shifts every server tag up by one. Index 1 is then
            // the first server tag; with no server tags, "关注" at index 0 is used instead.
            tagsBeans.add(0, tagsBean);
            final int startItem = tagsBeans.size() > 1 ? 1 : 0;
            // Only one entry starts selected, so getViewForTab gives exactly one tab the theme
            // color.
            tagsBeans.get(startItem).setSelect(true);
            final TabAdapter tabAdapter = new TabAdapter(getChildFragmentManager(), tagsBeans);
            indicatorViewPager.setAdapter(tabAdapter);
            // The pager opens on the first server tag if there is one, else on "关注". This matches
            // the select flag set just above.
            indicatorViewPager.setCurrentItem(startItem, false);
            // On each page change, clears every select flag, marks the new page and hands the same
            // list back to the adapter, so the tabs show the new highlight.
            indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
                @Override
                public void onIndicatorPageChange(int preItem, int currentItem) {
                    for (int i = 0; i < tagsBeans.size(); i++) {
                        tagsBeans.get(i).setSelect(false);
                    }
                    tagsBeans.get(currentItem).setSelect(true);
                    tabAdapter.setList(tagsBeans);
                }
            });
        }
    }

    //顶部标签切换Adapter
    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Shared with onTagsSuccess. The list's size sets the tab count, and each entry's select
         * flag decides how its tab looks.
         */
        private List<ChatRoomTagsBean> list;

        public TabAdapter(FragmentManager fm, List<ChatRoomTagsBean> beans) {
            super(fm);
            list = beans;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * The list passed in is the one already held, so the call's effect comes from
         * notifyDataSetChanged, which makes the indicator read the select flags again.
         */
        public void setList(List<ChatRoomTagsBean> beans) {
            this.list = beans;
            this.notifyDataSetChanged();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a tab view when one is offered; tab_top_list must contain tab_top_tv and
            // tab_top_iv.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top_list, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tab_top_tv);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.tab_top_iv);
            textView.setText(list.get(position).getName());
            // The follow tab is recognised by its name, not its tag_id, and uses bundled icons.
            // Any other tag loads its icon from getAndroid_1 when selected and from getAndroid_0
            // otherwise.
            if (list.get(position).getName().equals("关注")) {
                if (list.get(position).isSelect()) {
                    imageView.setImageResource(R.mipmap.room_tab_gz_select);
                    textView.setTextColor(getResources().getColor(R.color.colorTheme));
                } else {
                    imageView.setImageResource(R.mipmap.room_tab_gz);
                    textView.setTextColor(getResources().getColor(R.color.light_black));
                }
            } else {
                if (list.get(position).isSelect()) {
                    DFImage.getInstance().display(imageView, list.get(position).getAndroid_1(), 0, 0);
                    textView.setTextColor(getResources().getColor(R.color.colorTheme));
                } else {
                    DFImage.getInstance().display(imageView, list.get(position).getAndroid_0(), 0, 0);
                    textView.setTextColor(getResources().getColor(R.color.light_black));
                }
            }
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each page fragment gets its index and tag id as strings; the "关注" page gets tag_id
            // "0".
            Bundle newBundle = new Bundle();
            newBundle.putString("position", String.valueOf(position));
            newBundle.putString("tag_id", list.get(position).getTag_id());
            ChatRoomListChildFragment fragment = new ChatRoomListChildFragment();
            fragment.setArguments(newBundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every existing page's position is invalid
            // whenever notifyDataSetChanged runs from setList.
            return PagerAdapter.POSITION_NONE;
        }
    }

    //房间礼物榜success返回
    @Override
    public void onRankSuccess(RoomListGiftRankBean roomListGiftRankBean) {
        // Love and guard pairs: a missing or empty avatar clears the image with resource 0, and a
        // null section leaves its two images as they were.
        if (roomListGiftRankBean.getLove() != null) {
            if (!TextUtils.isEmpty(roomListGiftRankBean.getLove().getUser_avatar())) {
                DFImage.getInstance().display(roomLoveZajzBoy, roomListGiftRankBean.getLove().getUser_avatar());
            } else {
                roomLoveZajzBoy.setImageResource(0);
            }
            if (!TextUtils.isEmpty(roomListGiftRankBean.getLove().getPw_avatar())) {
                DFImage.getInstance().display(roomLoveZajzGirl, roomListGiftRankBean.getLove().getPw_avatar());
            } else {
                roomLoveZajzGirl.setImageResource(0);
            }
        }
        if (roomListGiftRankBean.getGuard() != null) {
            if (!TextUtils.isEmpty(roomListGiftRankBean.getGuard().getUser_avatar())) {
                DFImage.getInstance().display(roomLoveShBoy, roomListGiftRankBean.getGuard().getUser_avatar());
            } else {
                roomLoveShBoy.setImageResource(0);
            }
            if (!TextUtils.isEmpty(roomListGiftRankBean.getGuard().getPw_avatar())) {
                DFImage.getInstance().display(roomLoveShGirl, roomListGiftRankBean.getGuard().getPw_avatar());
            } else {
                roomLoveShGirl.setImageResource(0);
            }
        }
        // The rich and charm avatars fall back to the room_love_avatar placeholder when the
        // section is null or its avatar is empty.
        if (roomListGiftRankBean.getContribute() != null && !TextUtils.isEmpty(roomListGiftRankBean.getContribute().getAvatar())) {
            DFImage.getInstance().display(avatartFuhao, roomListGiftRankBean.getContribute().getAvatar());
        } else {
            avatartFuhao.setImageResource(R.mipmap.room_love_avatar);
        }
        if (roomListGiftRankBean.getCharm() != null && !TextUtils.isEmpty(roomListGiftRankBean.getCharm().getAvatar())) {
            DFImage.getInstance().display(avatarMeili, roomListGiftRankBean.getCharm().getAvatar());
        } else {
            avatarMeili.setImageResource(R.mipmap.room_love_avatar);
        }
    }

    /**
     * Bound to five header views by ChatRoomListFragment_ViewBinding, and each case sets the
     * target screen. For example, a tap on room_love_ml_ll sends type 2, so
     * ChatRoomLoveWallActivity opens on 魅力榜 with its charm header.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.room_rule:
                intent.setClass(mContext, HtmlActivity.class);
                // HtmlActivity receives the page address and the title through the "url" and
                // "title" extras.
                intent.putExtra("url", Api.HTML_ROOM_CONVENTION);
                intent.putExtra("title", "房间公约");
                break;
            case R.id.room_love_zajz_rl:
                intent.setClass(mContext, ChatRoomLoveWallActivity.class);
                intent.putExtra("type", LOVEWALL);
                break;
            case R.id.room_love_th_ll:
                intent.setClass(mContext, ChatRoomLoveWallActivity.class);
                intent.putExtra("type", VOlVO);
                break;
            case R.id.room_love_ml_ll:
                intent.setClass(mContext, ChatRoomLoveWallActivity.class);
                intent.putExtra("type", CHARM);
                break;
            case R.id.room_love_sh_rl:
                intent.setClass(mContext, ChatRoomLoveWallActivity.class);
                intent.putExtra("type", GUARD);
                break;
        }
        startActivity(intent);
    }
}
