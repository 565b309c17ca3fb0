/*
 * Shows the screen titled 陪玩管理, with three figures in a header and a two-tab pager below it.
 * initData styles the tab indicator and joins indicatorView and moretabViewPager through an
 * IndicatorViewPager fed by TabAdapter. It then asks the presenter for data using the login token,
 * and the reply comes back through PwManagerSuccess or PwManagerError. onResume and the checkbox
 * listener keep the assistant row in step with the AssistantWindow singleton in both directions.
 * PwManagerActivity_ViewBinding fills the view fields and wires the two click handlers, and a
 * String event on EventBus can close the screen.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.ui.HomeFragmentMain;
import com.callenix.peiwan.mvp.main.assistant.AssistantWindow;
import com.callenix.peiwan.mvp.my.bean.OrderCountBean;
import com.callenix.peiwan.mvp.my.contract.PwManagerContract;
import com.callenix.peiwan.mvp.my.fragment.PwServiceManagerFragment;
import com.callenix.peiwan.mvp.my.fragment.SpreadFragment;
import com.callenix.peiwan.mvp.my.presenter.PwManagerPresenter;
import com.callenix.peiwan.mvp.settled.ui.ChooseGameActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 陪玩管理
 */
public class PwManagerActivity extends BaseMvpActivity<PwManagerPresenter> implements PwManagerContract.PwManagerView {


    /**
     * These view fields are package-private because PwManagerActivity_ViewBinding assigns them
     * directly from the layout and sets them back to null in unbind.
     */
    CheckBox cbAssistant;
    RelativeLayout rlAssistant;
    CollapsingToolbarLayout toolbarLayout;
    ScrollIndicatorView indicatorView;
    AppBarLayout appBar;
    SViewPager moretabViewPager;
    TextView tvTitle;
    TextView tvAttenNum;
    TextView tvFansNum;
    TextView tvLookNum;
    /**
     * Links the tab strip to the pager and is created once in initData.
     */
    private IndicatorViewPager indicatorViewPager;

    @Override
    protected Boolean isEventBus() {
        // Returning true goes with the @Subscribe method receive at the end of the class.
        return true;
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setTranslucent(getWindow(), true);
    }

    @Override
    public void initData() {

        tvTitle.setText("陪玩管理");
        // The selected-tab bar uses the theme color. The constructor gets 5 and setWidth gets 40
        // as plain numbers, with no dp conversion.
        ColorBar colorBar = new ColorBar(mContext, getResources().getColor(R.color.colorTheme), 5);
        colorBar.setWidth(40);
        indicatorView.setScrollBar(colorBar);
        int normalColor = getResources().getColor(R.color.black);
        // Black and #888888 go to setColor, and 15 and 13 go to setSize, in that order, so tab
        // text is restyled as the pager scrolls.
        int selectColor = Color.parseColor("#888888");
        // The limit of 5 is higher than the two pages TabAdapter supplies, so both fragments stay
        // alive while the user switches tabs.
        moretabViewPager.setOffscreenPageLimit(5);
        indicatorView.setOnTransitionListener(new HomeFragmentMain.OnTransitionTextBoldListener().setColor(normalColor, selectColor).setSize(15, 13));
        indicatorViewPager = new IndicatorViewPager(indicatorView, moretabViewPager);
        indicatorViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        // The presenter answers through PwManagerSuccess or PwManagerError below.
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken(mContext));
        mPresenter.getPwManagerInfo(params);

    }

    /**
     * This runs on every resume, so the assistant row follows the current AssistantWindow state.
     * rlAssistant is hidden or shown here to match whether an assistant window exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 当前没有显示悬浮窗
        if (!AssistantWindow.getInstance().haveAssistant()) {
            rlAssistant.setVisibility(View.GONE);
        } else {
            rlAssistant.setVisibility(View.VISIBLE);
            // This runs only when an assistant exists. If the stored switch differs from the box,
            // setChecked fires the listener from initListener, which writes the same value back
            // through changeSwitch.
            cbAssistant.setChecked(AssistantWindow.getInstance().getSwitch());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pw_manager;
    }

    @Override
    public void initListener() {
        // User toggles go straight to the AssistantWindow singleton, and onResume reads the value
        // back on the next resume.
        cbAssistant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AssistantWindow.getInstance().changeSwitch(isChecked);
            }
        });

    }


    /**
     * The ViewBinding class binds this only to iv_back and pw_manager_add; any other id falls
     * through the switch and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.pw_manager_add:
                startActivity(new Intent(mContext, ChooseGameActivity.class));
                break;
        }
    }

    /**
     * Supplies two tabs; names sets both the tab count and each tab's label.
     */
    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] names = new String[]{"服务管理", "自我推广"};

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused as is. The root of tab_top_textview must be a TextView
            // for the cast below to work.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top_textview, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(names[position]);
            // 10dp is converted to pixels, so at a density of 3 this is 30px on each side.
            int padding = SizeUtils.dp2px(10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Position 0, and any position other than 1, gets a PwServiceManagerFragment. Position
            // 1 returns a SpreadFragment, and the fragment built here is dropped.
            PwServiceManagerFragment fragment = new PwServiceManagerFragment();
            switch (position) {
                case 0:
                    break;
                case 1:
                    return new SpreadFragment();
            }
            return fragment;
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed on
            // notifyDataSetChanged, so pages are rebuilt instead of kept.
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public void PwManagerSuccess(OrderCountBean data) {
        // Fields are filled by position, not by name. Money with a ￥ prefix goes to tvAttenNum
        // (for example 12.5 shows as ￥12.5), the order count goes to tvFansNum and the appraisal
        // value to tvLookNum.
        tvAttenNum.setText("￥" + data.getMoney());
        tvFansNum.setText(data.getOrder_num());
        tvLookNum.setText(data.getPw_appraise());
    }

    @Override
    public void PwManagerError(String s) {
        ToastUtils.show(s);
    }

    @Override
    protected PwManagerPresenter createPresenter() {
        return new PwManagerPresenter(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(String action) {
        // Only the action_confirm_review string closes the screen; any other String posted on the
        // bus is ignored.
        if("action_confirm_review".equals(action)){
            finish();
        }
    }
}
