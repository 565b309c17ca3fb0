/*
 * Drives the home tab screen. It asks HomePresenter for the home data with the login token and
 * shows a loading layout until the presenter reports success or failure. The presenter's callbacks
 * then fill the banner, a category grid, a gift-wall flipper and a tab pager. The service list
 * from servicesSuccess feeds both the grid and TabAdapter, whose tabs are a chat room list, a
 * recommend list, then one list page per service. Banner, grid, rank and invite taps open other
 * activities or join a voice room through App's roomEngine. A fast dispatch overlay appears when
 * FastDispatchHelper asks for it on a page change or a child load-more, and its buttons send the
 * user's choice back through the presenter.
 */
package com.callenix.peiwan.mvp.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.BaseMvpFragment;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.FastDispatchHelper;
import com.callenix.peiwan.mvp.home.AppBarStateChangeListener;
import com.callenix.peiwan.mvp.home.LightningInviteActivity;
import com.callenix.peiwan.mvp.home.LightningInviteNewActivity;
import com.callenix.peiwan.mvp.home.adpter.HomeGiftGiveAdapter;
import com.callenix.peiwan.mvp.home.bean.HomeBean;
import com.callenix.peiwan.mvp.home.contract.HomeContract;
import com.callenix.peiwan.mvp.home.presenter.HomePresenter;
import com.callenix.peiwan.mvp.order.bean.UpGradeInfoBean;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.mvp.recommend.ClassificationAdapter;
import com.callenix.peiwan.mvp.sale.ui.SaleActivity;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.util.BaiduStat;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.MatcherUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.UpGradeDialog;
import com.callenix.peiwan.widget.VPSwipeRefreshLayout;
import com.callenix.peiwan.widget.ViewsFlipper;
import com.callenix.peiwan.widget.statuslayoutManager.OnStatusChildClickListener;
import com.callenix.peiwan.widget.statuslayoutManager.StatusLayoutManager;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.viewpager.SViewPager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HomeFragmentChild extends BaseMvpFragment<HomePresenter> implements HomeContract.HomeView {

    Banner banner;
    RecyclerView recyclerClassification;
    IndicatorViewPager indicatorViewPager;
    SViewPager sViewPager;
    RelativeLayout rlFastDispatch;
    ImageView ivJoinRoom;
    ImageView ivCancel;
    LinearLayout newInviteLl;
    AppBarLayout appBar;
    TextView userNumTv;
    /**
     * Number of seconds compared in inviteInfo against the seconds elapsed since the stored invite
     * creation time.
     */
    private static final int TENMINUTES = 600;

    VPSwipeRefreshLayout swipeContainer;
    StatusLayoutManager statusLayoutManager;
    FastDispatchHelper fastDispatchHelper;
    ScrollIndicatorView indicatorView;
    RelativeLayout llAll;
    ViewsFlipper homeGiftGiveInfo;
    /**
     * Starts as an empty list so that onStart and onStop can call size() before loveWallSuccess
     * has run.
     */
    private List<HomeBean.LoveWall> giftBean=new ArrayList<>();
    /**
     * Filled by roomInfoSuccess; the rank tap picks a random room from it and falls back to a
     * stored hot room id when it is null or empty.
     */
    private List<HomeBean.RoomRankInfo> roomRankInfo;
    /**
     * Full copy of the services from servicesSuccess, kept for the tabs; it stays null until that
     * callback runs.
     */
    List<HomeBean.ServiceBean> serviceList;
    private HomeGiftGiveAdapter homeGiftGiveAdapter;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void initData() {
        fastDispatchHelper = new FastDispatchHelper();
        // Shows the last cached online count at once, before any network result arrives.
        userNumTv.setText(SPUtils.getInstance().getString("now_online_num"));
        // Wraps swipe_container so that loading, error and content states can be swapped; the
        // error layout's refresh view reloads the data and returns to the loading state.
        statusLayoutManager = new StatusLayoutManager.Builder(findViewById(R.id.swipe_container))
                .setErrorLayout(R.layout.empty_view_home)
                .setErrorClickViewID(R.id.tv_refresh)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onErrorChildClick(View view) {

                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken());
                        mPresenter.loadData(map);
                        statusLayoutManager.showLoadingLayout();
                    }

                    @Override
                    public void onEmptyChildClick(View view) {

                    }

                    @Override
                    public void onCustomerChildClick(View view) {

                    }
                })
                .build();

        // Loading stays on screen until the presenter calls loadSuccess or loadFail.
        statusLayoutManager.showLoadingLayout();
        recyclerClassification.setLayoutManager(new GridLayoutManager(mContext, 5));

        // Indicator bar in the theme colour, 5 high and 40 wide, drawn under the selected tab.
        ColorBar scrollBar = new ColorBar(mContext, getResources().getColor(R.color.colorTheme), 5);
        scrollBar.setWidth(40);
        indicatorView.setScrollBar(scrollBar);

        int normalColor = getResources().getColor(R.color.black);
        int selectColor = Color.parseColor("#888888");
        // Reuses HomeFragmentMain's transition listener so that tab text moves between the two
        // colours and between sizes 14 and 12 as the pager scrolls.
        indicatorView.setOnTransitionListener(new HomeFragmentMain.OnTransitionTextBoldListener().setColor(normalColor, selectColor).setSize(14, 12));
        sViewPager.setCanScroll(true);
        // The adapter is attached later, in servicesSuccess, once the service list is known.
        indicatorViewPager = new IndicatorViewPager(indicatorView, sViewPager);
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        mPresenter.loadData(map);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user is logged out, the free-invite entry keeps whatever visibility it already
        // had; only a stored free_seniority of 1 shows it.
        if (LoginUtils.isLogin()) {
            int isNewUser = (int) SharedPreferencesUtils.getInstance(mContext).get("free_seniority", 0);
            if (isNewUser == 1) {
                newInviteLl.setVisibility(View.VISIBLE);
            } else {
                newInviteLl.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_child;
    }

    @Override
    protected void initListener() {
        swipeContainer.setColorSchemeResources(R.color.colorTheme);
        // A pull does not reload the data; it only jumps back to the recommend tab (index 1) when
        // there is more than one service, and hides the spinner after 500 ms.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (serviceList.size() > 1)
                    indicatorViewPager.setCurrentItem(1, false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainer.setRefreshing(false);
                    }
                }, 500);
            }
        });
        // Pull-to-refresh is enabled only while the app bar is fully expanded, so a pull in the
        // collapsed or in-between state scrolls content instead of starting a refresh.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    indicatorView.setBackgroundColor(Color.parseColor("#f3f5f9"));
                    swipeContainer.setEnabled(true);
                } else if (state == State.COLLAPSED) {
                    indicatorView.setBackgroundColor(Color.parseColor("#ffffff"));

                    swipeContainer.setEnabled(false);
                } else {
                    indicatorView.setBackgroundColor(Color.parseColor("#f3f5f9"));
                    swipeContainer.setEnabled(false);

                }
            }
        });
        sViewPager.addOnPageChangeListener(new SViewOnPageChange());
    }

    @Override
    public void rankSuccess(List<HomeBean.RankBean> rankBean) {

    }

    @Override
    public void bannerSuccess(final List<HomeBean.SlideBean> bannerList) {
        // The banner is given the bean list itself, so each path passed to displayImage is a
        // SlideBean and is cast back to read its image path.
        banner.setImages(bannerList)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        HomeBean.SlideBean item = (HomeBean.SlideBean) path;
                        DFImage.getInstance().display(imageView, item.getPath());
                    }

                })
        ;
        // Routing by URL: an empty URL does nothing; a numeric one opens PWHomeActivity with it as
        // the id; "bayuan" opens SaleActivity; a "roomid" prefix joins a room; anything else opens
        // HtmlActivity.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (!bannerList.get(position).getUrl().equals("")) {
                    if (MatcherUtils.isNumeric(bannerList.get(position).getUrl())) {
                        Intent intent = new Intent(mContext, PWHomeActivity.class);
                        intent.putExtra("id", bannerList.get(position).getUrl());
                        startActivity(intent);
                    } else if (bannerList.get(position).getUrl().equals("bayuan")) {
                        Intent intent = new Intent(mContext, SaleActivity.class);
                        startActivity(intent);
                    } else if (bannerList.get(position).getUrl().startsWith("roomid")) {
                        // Splitting on "d" takes the text after the "d" of "roomid"; for example
                        // "roomid123" splits to ["roomi", "123"], and "123" is joined.
                        String roomId = bannerList.get(position).getUrl().split("d")[1];
                        App.getInstance().roomEngine.joinRoom(roomId);

                    } else if (bannerList.get(position).getUrl().contains("apex.html")) {
                        String url = bannerList.get(position).getUrl();
                        if (LoginUtils.isLogin()) {
                            // Adds the token as a new query parameter; for example "page.html"
                            // becomes "page.html?token=T", while "page.html?a=1" becomes
                            // "page.html?a=1&token=T".
                            url += (url.contains("?") ? "&" : "?") + "token=" + LoginUtils.getToken();
                        }
                        Intent intent = new Intent(mContext, HtmlActivity.class);
                        intent.putExtra("url", url);
                        // Unlike the other web branch, this one sets a fixed title and share
                        // content and an image read from SPUtils instead of the banner's own
                        // title.
                        intent.putExtra("title", "apex英雄战绩查询");
                        intent.putExtra("content", "战绩查询");
                        intent.putExtra("img_url", SPUtils.getInstance().getString("apex_img_url"));
                        startActivity(intent);
                    } else {
                        String url = bannerList.get(position).getUrl();
                        if (LoginUtils.isLogin()) {
                            url += (url.contains("?") ? "&" : "?") + "token=" + LoginUtils.getToken();
                        }
                        Intent intent = new Intent(mContext, HtmlActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", bannerList.get(position).getTitle());
                        startActivity(intent);
                    }
                }
            }
        });
        banner.start();
    }

    @Override
    public void servicesSuccess(List<HomeBean.ServiceBean> serviceList) {
        // The copy is taken before the grid list is trimmed and before "全部分类" is added, so the
        // tabs list every service and not the extra entry.
        this.serviceList = new ArrayList<>(serviceList);
        List<HomeBean.ServiceBean> serviceBeans = new ArrayList<>();
        // The grid holds at most 9 services plus the "全部分类" entry; with 5 columns, 12 services
        // show as two rows of 5, the last cell being "全部分类".
        if (serviceList.size() > 9) {
            for (int i = 0; i < 9; i++) {
                serviceBeans.add(serviceList.get(i));
            }
            serviceList = serviceBeans;
        }

        HomeBean.ServiceBean serviceBean = new HomeBean.ServiceBean();
        serviceBean.setName("全部分类");
        serviceList.add(serviceBean);
        recyclerClassification.setLayoutManager(new GridLayoutManager(mContext, 5));
        final ClassificationAdapter adapter = new ClassificationAdapter(serviceList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Matches the synthetic entry by its name, which only that entry carries, and
                // opens AllServiceActivity; every other cell opens PWListActivity for its class.
                if (adapter.getItem(position).getName().equals("全部分类")) {
                    Intent intent = new Intent(mContext, AllServiceActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, PWListActivity.class);
                    intent.putExtra("class_name", adapter.getItem(position).getName());
                    intent.putExtra("class_id", adapter.getItem(position).getId());
                    startActivity(intent);
                }
            }
        });
        recyclerClassification.setAdapter(adapter);
        indicatorViewPager.setAdapter(new HomeFragmentChild.TabAdapter(getChildFragmentManager(), this.serviceList));
        // Selects the recommend tab at index 1; index 0 is the chat room list.
        indicatorViewPager.setCurrentItem(1, false);
    }

    @Override
    public void loveWallSuccess(List<HomeBean.LoveWall> loveWalls) {
        this.giftBean=loveWalls;
        // The flipper is set up only for a non-empty list; otherwise the earlier adapter, if any,
        // stays in place.
        if((giftBean!=null)&&(giftBean.size()>0)){
            homeGiftGiveAdapter= new HomeGiftGiveAdapter(giftBean, new HomeGiftGiveAdapter.clickListener() {
                @Override
                public void accep(String room_id) {
                    // Joining needs a login and a logged-in socket state; an empty room id is
                    // ignored silently.
                    if(!LoginUtils.isLogin()){
                        LoginUtils.goLogin(mContext);
                    }else  if (WebSocketManage.getInstance(mContext).getConnectStatus() != WebSocketManage.STATUS_LOGGED_IN) {
                        ToastUtils.show("与服务器断开连接");
                    }else {
                        if(!room_id.isEmpty()){
                            App.getInstance().roomEngine.joinRoom(room_id);
                        }
                    }
                }
            });
            homeGiftGiveInfo.setAdapter(homeGiftGiveAdapter);
            homeGiftGiveInfo.startFlipping();
        }
    }

    @Override
    public void roomInfoSuccess(List<HomeBean.RoomRankInfo> roomRankInfos) {
        // Only stored here; it is read when the rank area is tapped.
        this.roomRankInfo=roomRankInfos;
    }

    @Override
    public void upGradInfoSuccess(UpGradeInfoBean upGradeInfoBean) {
        if (upGradeInfoBean.isUpgrade()) {
            UpGradeDialog upGradeDialog = new UpGradeDialog(mContext, upGradeInfoBean);
            upGradeDialog.show();
        }
    }

    @Override
    public void loadSuccess() {
        statusLayoutManager.showSuccessLayout();
    }

    @Override
    public void loadFail(String msg) {
        statusLayoutManager.showErrorLayout();
        // Besides the refresh view set in the builder, the whole error layout reloads when tapped,
        // without switching back to the loading layout.
        statusLayoutManager.getErrorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                mPresenter.loadData(map);
            }
        });
    }

    public void onViewClicked() {
    }

    /**
     * Click handler for the home view ids; a fresh Intent is created here but each branch builds
     * its own.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.sdyy_rl:
                // Argument 0 routes to LightningInviteActivity and argument 1 to
                // LightningInviteNewActivity, as inviteInfo shows.
                inviteInfo(0);
                BaiduStat.onEvent(mContext,"flashInviteHomepage");
                break;
            case R.id.new_invite_order_iv:
                inviteInfo(1);
                BaiduStat.onEvent(mContext,"firstFree");
                break;
            case R.id.layout_rank:
                String roomId;
                if(roomRankInfo!=null && !roomRankInfo.isEmpty()){
                    // Picks a uniform index in 0 to size-1, so each ranked room is equally likely
                    // to be joined.
                    Random random = new Random();
                    int index = random.nextInt(roomRankInfo.size());
                    roomId=roomRankInfo.get(index).getRoom_id();
                }else {
                    roomId = SharedPreferencesUtils.getInstance(mContext).get("hot_room_id");
                }

                if(!LoginUtils.isLogin()){
                    LoginUtils.goLogin(mContext);
                }else  if (WebSocketManage.getInstance(mContext).getConnectStatus() != WebSocketManage.STATUS_LOGGED_IN) {
                    ToastUtils.show("与服务器断开连接");
                }else {
                    if(!roomId.isEmpty()){
                        App.getInstance().roomEngine.joinRoom(roomId);
                    }
                }
                break;
            case R.id.iv_joinRoom:
                if (!LoginUtils.isLogin()) {
                    // Logged-out users are not sent to login here; the tap does nothing.
                    return;
                }
                saveFastDispatchBehavior("click_guide_supernatant");
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("type", "dispatch");
                // The room id comes back through getRoomIdSuccess, which hides the overlay and
                // joins the room.
                mPresenter.getDispatchRoomId(map);
                break;
            case R.id.iv_cancel:
                rlFastDispatch.setVisibility(View.GONE);
                // Tells the helper the overlay was dismissed on the current pager page.
                fastDispatchHelper.clear(sViewPager.getCurrentItem());
                saveFastDispatchBehavior("close_guide_supernatant");
                break;
        }
    }

    /**
     * Sends one behaviour code with the token to the presenter; the codes used here are
     * click_guide_supernatant and close_guide_supernatant.
     */
    private void saveFastDispatchBehavior(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("code", code);
        mPresenter.saveFastDispatchBehavior(map);
    }

    @Override
    public void getRoomIdSuccess(String roomId) {
        rlFastDispatch.setVisibility(View.GONE);
        App.getInstance().roomEngine.joinRoom(roomId);
    }

    /**
     * Routes the invite flow by the flash_order_switch flag and a stored invite creation time in
     * epoch seconds.
     */
    private void inviteInfo(int from) {
        if (!LoginUtils.isLogin()) {
            LoginUtils.goLogin(mContext);
            return;
        }
        int switchType = SPUtils.getInstance().getInt("flash_order_switch");
        if (switchType == 1) {
            String createTime = SharedPreferencesUtils.getInstance(mContext).get("invite_create_time");
            String orderId = SharedPreferencesUtils.getInstance(mContext).get("invite_orderid");
            // No pending invite is stored, so a new invite screen opens, chosen by the caller's
            // from value.
            if (createTime.equals("")) {
                if (from == 1) {
                    startActivity(new Intent(mContext, LightningInviteNewActivity.class));
                } else {
                    startActivity(new Intent(mContext, LightningInviteActivity.class));
                }
            } else {
                // Seconds since the stored invite was created; for example, created at 1000 and
                // now 1300 gives 300, which is under 600, so the playmate selection for that order
                // resumes.
                int time = (int) (System.currentTimeMillis() / 1000 - Integer.valueOf(createTime));
                if (time < TENMINUTES) {
                    Intent intent = new Intent(mContext, SelectPlaymateActivity.class);
                    intent.putExtra("orderid", orderId);
                    intent.putExtra("time", createTime);
                    startActivity(intent);
                } else {
                    // An expired invite (600 seconds or more) clears the stored time so that later
                    // taps start a fresh invite.
                    SharedPreferencesUtils.getInstance(mContext).put("invite_create_time", "");
                    if (from == 1) {
                        startActivity(new Intent(mContext, LightningInviteNewActivity.class));
                    } else {
                        startActivity(new Intent(mContext, LightningInviteActivity.class));
                    }
                }
            }
        } else {
            // Any flag value other than 1, including a missing one, only shows the tips toast.
            com.callenix.baselibrary.util.ToastUtils.show(getString(R.string.invite_tips_tv));
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Banner auto play and gift flipping run only while the fragment is started, paired with
        // onStop.
        banner.startAutoPlay();
        if(giftBean.size()>0){
            homeGiftGiveInfo.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
        if(giftBean.size()>0){
            homeGiftGiveInfo.stopFlipping();
        }
    }

    class SViewOnPageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {

            // While the overlay is already shown, page changes do not ask the helper again.
            if (rlFastDispatch.getVisibility() == View.VISIBLE) {
                return;
            }
            // Show the fast dispatch window when the helper asks for it
            if (fastDispatchHelper.showWindowOnPageChange(position)) {
                rlFastDispatch.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * Called when a child list finishes loading more; it gives the helper the current pager index
     * to decide whether the overlay should appear.
     */
    public void onChildLoadMoreSuccess() {
        if (rlFastDispatch.getVisibility() == View.VISIBLE) {
            return;
        }
        // Show the fast dispatch window when the helper asks for it
        if (fastDispatchHelper.showWindowOnLoadMore(sViewPager.getCurrentItem())) {
            rlFastDispatch.setVisibility(View.VISIBLE);
        }
    }

    // 即时派单跳转到其他activity情况

    public void onJoinPWHomeActivity() {
        // Only after the user closed the overlay and it is still hidden is the helper's load count
        // doubled.
        if (fastDispatchHelper.isSubjectiveClose() && rlFastDispatch.getVisibility() == View.GONE) {
            fastDispatchHelper.setLoadNumDouble();
        }
    }


    /**
     * Builds the tabs and pages from the full service list, with two fixed pages in front.
     */
    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private List<HomeBean.ServiceBean> list;


        TabAdapter(FragmentManager fragmentManager, List<HomeBean.ServiceBean> beans) {
            super(fragmentManager);
            this.list = beans;
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild its pages whenever it revalidates
            // them, instead of keeping old fragments.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Two fixed tabs come before the services; for example 3 services give 5 tabs, and tab
            // 4 shows list.get(2).
            return list.size() + 2;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Inflates the tab view only when no recycled view is passed in; otherwise the
                // given view is reused and relabelled.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_textview, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setWidth(SizeUtils.dp2px(80));
            if (position == 0) {
                textView.setText("聊天室");

            } else if (position == 1) {
                textView.setText("首页推荐");
            } else {
                textView.setText(list.get(position - 2).getName());
            }
            textView.setBackgroundColor(0);
            textView.setGravity(Gravity.CENTER);
            return convertView;
        }


        @Override
        public Fragment getFragmentForPage(int position) {
            // Service pages get a PWListFragment with a "classid" argument taken from
            // list.get(position - 2); positions 0 and 1 replace it with the chat room and
            // recommend fragments, which receive no arguments.
            Fragment fragment = new PWListFragment();
            Bundle bundle = new Bundle();
            if (position > 1) {
                bundle.putString("classid", list.get(position - 2).getId() + "");
            }
            fragment.setArguments(bundle);
            if (position == 0) {
                fragment = new ChatRoomListFragment();

            } else if (position == 1) {
                fragment = new RecommentListFragment();
            }

            return fragment;
        }
    }
}
