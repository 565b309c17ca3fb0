/*
 * Hosts the nearby tabs: a scrolling tab indicator over a ViewPager, with one
 * PWNearbyClassFragment page per service category. A status layout shows loading from
 * onActivityCreated. The first time the fragment becomes visible, HomePresenter is asked to load
 * home data with the login token. servicesSuccess then swaps in the content and builds the tab
 * adapter, while loadFail shows the error layout and a toast. The other HomeView callbacks do
 * nothing here, and onUserVisible is empty, so the categories are fetched only once.
 */
package com.callenix.peiwan.mvp.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.bean.HomeBean;
import com.callenix.peiwan.mvp.home.contract.HomeContract;
import com.callenix.peiwan.mvp.home.presenter.HomePresenter;
import com.callenix.peiwan.mvp.order.bean.UpGradeInfoBean;
import com.callenix.peiwan.util.DrawableUtils;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.widget.statuslayoutManager.StatusLayoutManager;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class PWNearbyFragment extends LazyMvpFragment<HomePresenter> implements HomeContract.HomeView {
    @BindView(R.id.indicator)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.vp_nearby)
    ViewPager vpNearBy;
    @BindView(R.id.layout_nearby)
    LinearLayout layoutNearby;

    /**
     * Built fresh in every servicesSuccess call, so the leading "全部" tab appears once per adapter.
     */
    private NearbyIndicatorAdapter adapter;
    /**
     * Created in onActivityCreated; servicesSuccess and loadFail use it, so those results must
     * arrive after that point.
     */
    private StatusLayoutManager layoutManager;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void initData() {
        initIndicator();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Wraps layoutNearby, which ButterKnife has bound by this time, and starts in the loading
        // state until the presenter answers.
        layoutManager = new StatusLayoutManager.Builder(layoutNearby).build();
        layoutManager.showLoadingLayout();
    }

    /**
     * 对外类发出请求,保证只在初始化的时候请求一次
     */
    @Override
    protected void onFirstUserVisible() {
        // The token is the only request parameter.
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        mPresenter.loadData(map);
    }

    /**
     * Left empty so that later visibility changes do not reload the categories.
     */
    @Override
    protected void onUserVisible() {

    }

    private void initIndicator() {
        //指示器
        indicatorView.setSplitAuto(true);
        // Selected tabs turn red and unselected ones black_word; the transition listener below
        // fades the text between the two colors.
        int unSelectColor = ContextCompat.getColor(mContext, R.color.black_word);
        int selectColor = ContextCompat.getColor(mContext, R.color.red);
        indicatorView.setScrollBar(new ColorBar(mContext, 0, 1)); //下滑线
        OnTransitionTextListener listener = new OnTransitionTextListener().setColor(selectColor, unSelectColor)
                .setSize(12, 12);
        indicatorView.setOnTransitionListener(listener);//设置文字渐变
    }


    /**
     * Tab adapter whose list always starts with a synthetic "全部" entry with id 0, followed by the
     * server's service categories in order.
     */
    class NearbyIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        List<HomeBean.ServiceBean> data = new ArrayList<>();

        NearbyIndicatorAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // Built in the constructor, so index 0 is always this entry and the page for it gets
            // class id 0.
            HomeBean.ServiceBean allBean = new HomeBean.ServiceBean();
            allBean.setName("全部");
            allBean.setId(0);
            data.add(0, allBean);
        }

        /**
         * Appends after the "全部" entry rather than replacing the list, then tells the indicator to
         * refresh its tabs.
         */
        void setNewData(List<HomeBean.ServiceBean> list) {
            data.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Styling (background, 10dp horizontal and 5dp vertical padding, 10dp left margin,
            // vertical centering) is applied only when a TextView is first created; a reused view
            // keeps it and only gets new text.
            if (convertView == null) {
                convertView = new TextView(mContext);
                convertView.setBackground(DrawableUtils.buildPaintDrawable("#f5f5f5", 14));
                int paddingH = SizeUtils.dp2px(10);
                int paddingV = SizeUtils.dp2px(5);
                convertView.setPadding(paddingH, paddingV, paddingH, paddingV);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = SizeUtils.dp2px(10);
                params.gravity = Gravity.CENTER_VERTICAL;
                convertView.setLayoutParams(params);
            }
            final HomeBean.ServiceBean bean = data.get(position);
            TextView textView = (TextView) convertView;
            textView.setText(bean.getName());
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            HomeBean.ServiceBean bean = data.get(position);
            // A new page fragment is built for the category's id, for example "全部" gives
            // PWNearbyClassFragment.newInstance(0).
            return PWNearbyClassFragment.newInstance(bean.getId());
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pw_nearby;
    }

    @Override
    public void loadSuccess() {

    }

    @Override
    public void bannerSuccess(List<HomeBean.SlideBean> infoBeans) {

    }

    @Override
    public void servicesSuccess(List<HomeBean.ServiceBean> serviceBeans) {
        // Shows the content, then wires the new adapter through the child fragment manager, so the
        // category pages are owned by this fragment.
        layoutManager.showSuccessLayout();
        adapter = new NearbyIndicatorAdapter(getChildFragmentManager());
        adapter.setNewData(serviceBeans);
        IndicatorViewPager viewPager = new IndicatorViewPager(indicatorView, vpNearBy);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void rankSuccess(List<HomeBean.RankBean> rankBeans) {

    }

    @Override
    public void loveWallSuccess(List<HomeBean.LoveWall> loveWalls){

    }

    @Override
    public void loadFail(String msg) {
        // The error layout replaces the loading layout and the presenter's message is also
        // toasted.
        layoutManager.showErrorLayout();
        msgToast(msg);
    }

    @Override
    public void upGradInfoSuccess(UpGradeInfoBean bean) {

    }

    @Override
    public void roomInfoSuccess(List<HomeBean.RoomRankInfo> roomRankInfoList) {

    }

    @Override
    public void getRoomIdSuccess(String roomid) {

    }
}
