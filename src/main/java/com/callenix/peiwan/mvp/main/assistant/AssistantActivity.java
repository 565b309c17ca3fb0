package com.callenix.peiwan.mvp.main.assistant;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.main.assistant.fragment.AssistantChatListFragment;
import com.callenix.peiwan.mvp.main.assistant.fragment.AssistantGiftFragment;
import com.callenix.peiwan.mvp.main.assistant.fragment.AssistantOrderFragment;
import com.callenix.peiwan.mvp.main.assistant.fragment.AssistantSeeFragment;
import com.callenix.peiwan.mvp.main.assistant.fragment.AssistantStatusFragment;
import com.callenix.peiwan.mvp.main.bean.AssistantEvent;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * The playmate assistant opened from the floating assistant: status, chats, orders, gifts and visitors tabs, each with an unread badge.
 */
public class AssistantActivity extends BaseActivity implements AssistantWindow.AssistantEventObserver {

    private static final String[] NAMES = {"状态", "消息", "订单", "礼物", "访客"};
    private static final String[] BADGE_KEYS = {null, AssistantWindow.SP_ASSISTANT_CHAT_MSG_NUM, AssistantWindow.SP_ASSISTANT_ORDER_MSG_NUM,
            AssistantWindow.SP_ASSISTANT_GIFT_MSG_NUM, AssistantWindow.SP_ASSISTANT_SEE_MSG_NUM};

    private IndicatorViewPager indicatorViewPager;
    private TextView[] badges = new TextView[NAMES.length];
    private LayoutInflater inflate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_assistant;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("陪玩小助手");
        SViewPager viewPager = findViewById(R.id.moretab_viewPager);
        viewPager.setCanScroll(true);
        viewPager.setOffscreenPageLimit(NAMES.length - 1);
        ScrollIndicatorView indicator = findViewById(R.id.moretab_indicator);
        indicator.setOnTransitionListener(new OnTransitionTextListener() {
            @Override
            public TextView getTextView(View tabItemView, int position) {
                return tabItemView.findViewById(R.id.tab_assistant_title);
            }
        }.setColorId(mContext, R.color.colorTheme, R.color.black_content));
        indicator.setSplitAuto(true);
        inflate = LayoutInflater.from(mContext);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        AssistantWindow.getInstance().registerAssistantEventObserver(this);
    }

    @Override
    public void initListener() {
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                clearBadge(currentItem);
                refreshBadges();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AssistantWindow.getInstance().removeAssistantEventObserver(this);
    }

    @Override
    public void update(AssistantEvent event) {
        clearBadge(indicatorViewPager.getCurrentItem());
        refreshBadges();
    }

    private void clearBadge(int position) {
        String key = BADGE_KEYS[position];
        if (key != null && !AssistantWindow.SP_ASSISTANT_CHAT_MSG_NUM.equals(key)) {
            SharedPreferencesUtils.getInstance(mContext).put(key, 0);
        }
    }

    private void refreshBadges() {
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(mContext);
        for (int i = 0; i < NAMES.length; i++) {
            if (badges[i] == null) {
                continue;
            }
            int num = BADGE_KEYS[i] == null ? 0 : sp.get(BADGE_KEYS[i], 0);
            badges[i].setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            badges[i].setText(num > 99 ? "99+" : String.valueOf(num));
        }
    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return NAMES.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_assistant, container, false);
            }
            ((TextView) convertView.findViewById(R.id.tab_assistant_title)).setText(NAMES[position]);
            badges[position] = convertView.findViewById(R.id.tab_assistant_badge);
            if (position == NAMES.length - 1) {
                clearBadge(indicatorViewPager.getCurrentItem());
                refreshBadges();
            }
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            switch (position) {
                case 0:
                    return new AssistantStatusFragment();
                case 1:
                    return AssistantChatListFragment.getInstance();
                case 2:
                    return new AssistantOrderFragment();
                case 3:
                    return new AssistantGiftFragment();
                default:
                    return new AssistantSeeFragment();
            }
        }
    }
}
