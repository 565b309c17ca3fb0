/*
 * Shows the user's coupons in three swipeable tabs and lets them redeem a CDK code. initData
 * styles the title bar and wires its right-hand text to open a redemption dialog. It then attaches
 * TabAdapter, which builds one CouponFragment per tab and gives each a status argument. The
 * dialog's submit text sends the token and the code through ExChangePresenter. loadSuccess then
 * closes the dialog, returns to the first tab and forces every tab to be rebuilt so the lists
 * reload, while loadFail only shows the message.
 */
package com.callenix.peiwan.mvp.wallet.ui;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.mvp.wallet.contract.ExChangeContract;
import com.callenix.peiwan.mvp.wallet.presenter.ExChangePresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.HashMap;
import java.util.Map;

import skin.support.content.res.SkinCompatResources;

public class CouponActivity extends SkinBaseMvpActivity<ExChangePresenter> implements ExChangeContract.ExChangeView {
    /**
     * Kept as a field so loadSuccess can switch tabs and trigger the page rebuild after a
     * redemption.
     */
    private IndicatorViewPager indicatorViewPager;
    /**
     * Tab titles. The array length sets the tab count, and the index order must match the status
     * mapping in getFragmentForPage.
     */
    private String[] names = {"未使用","已使用","已过期"};
    private LayoutInflater inflate;
    /**
     * Holds the most recently opened redemption dialog. Each click creates a new one, and
     * loadSuccess dismisses whichever was stored last.
     */
    private Dialog myDialog;
    private ScrollIndicatorView indicator;

    @Override
    protected Boolean isHeader() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initData() {
        mTitleBar.setRightText("兑换优惠券", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built on every click, so text typed into an earlier dialog is
                // not kept.
                myDialog = new Dialog(mContext, R.style.Translucent_NoTitle);
                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_exchange, null);
                myDialog.setContentView(view);
                myDialog.setCanceledOnTouchOutside(true);
                Window dialogWindow = myDialog.getWindow();
                dialogWindow.setGravity(Gravity.CENTER);
                // The dialog is sized from the activity's default display: full width and a
                // quarter of the height, so a 1080x1920 display gives a 1080x480 dialog.
                WindowManager m = mActivity.getWindowManager();
                Display d = m.getDefaultDisplay();
                //宽度和高度
                dialogWindow.setLayout(d.getWidth(), d.getHeight() / 4);
                final EditText etView = (EditText) view.findViewById(R.id.et_exchange);
                TextView tvView = (TextView) view.findViewById(R.id.tv_exchange);
                tvView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty field is refused with a toast. Whitespace is not trimmed, so a
                        // code of spaces is sent as it is.
                        if (etView.getText().toString().equals("")){
                            ToastUtils.show("请填写CDK");
                            return;
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken());
                        map.put("coupons_cdk", etView.getText().toString());
                        // The dialog stays open while the request runs; only loadSuccess closes
                        // it.
                        mPresenter.loadContent(map);
                    }
                });
                myDialog.show();
            }
        });
        mTitleBar.setTitle("优惠券");
        mTitleBar.getRightTextView().setTextSize(12);
        // A zero colour from the skin resources is treated as missing and falls back to white.
        int textColor = SkinCompatResources.getInstance().getColor(R.color.coupon_header_right_textcolor);
        if (textColor != 0) {
            mTitleBar.getRightTextView().setTextColor(textColor);
        } else {
            mTitleBar.getRightTextView().setTextColor(getResources().getColor(R.color.white));
        }
        mTitleBar.getRightTextView().setPadding(SizeUtils.dp2px(7),SizeUtils.dp2px(3),SizeUtils.dp2px(7),SizeUtils.dp2px(3));
        // A null skin drawable likewise falls back to the app's own bg_exchange.
        Drawable drawable = SkinCompatResources.getInstance().getDrawable(R.drawable.bg_exchange);
        if (drawable != null) {
            mTitleBar.getRightTextView().setBackground(drawable);
        } else {
            mTitleBar.getRightTextView().setBackground(getResources().getDrawable(R.drawable.bg_exchange));
        }
        SViewPager viewPager = (SViewPager) findViewById(R.id.moretab_viewPager);
        viewPager.setCanScroll(true);
        indicator = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);

        ColorBar llBar;
        llBar = new ColorBar(mContext, getResources().getColor(R.color.black), 5);
        llBar.setWidth(40);
        indicator.setScrollBar(llBar);

        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColorId(mContext,R.color.black, R.color.light_black).setSize(16, 14));

        // A limit of 3 keeps all three tab pages alive instead of recreating them while swiping.
        viewPager.setOffscreenPageLimit(3);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // Assigned before setAdapter because TabAdapter.getViewForTab reads this field to inflate
        // each tab view.
        inflate = LayoutInflater.from(mContext);

        indicatorViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        indicator.setSplitAuto(true);
    }

    @Override
    public void initListener() {

    }

    /**
     * Supplies the tab views and one fragment per page. The page index picks the status that the
     * fragment sends with its list request.
     */
    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused and only a missing one is inflated. The result is cast
            // to TextView, so the tab layout's root must be one.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top_textview, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(names[position]);
            int padding = SizeUtils.dp2px(10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int page) {
            CouponFragment fragment = new CouponFragment();
            Bundle bundle = new Bundle();
            // Page 0 maps to status "1", page 1 to "2", and any other index to "3". CouponFragment
            // reads this value in initView.
            switch (page) {
                case 0:
                   bundle.putString("status","1");
                    fragment.setArguments(bundle);
                    return fragment;
                case 1:
                  bundle.putString("status","2");
                    fragment.setArguments(bundle);
                    return fragment;
                default:
                  bundle.putString("status","3");
                    fragment.setArguments(bundle);
                    return fragment;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged discard every existing page and
            // build new fragments. This is how loadSuccess makes all three lists fetch again.
            return PagerAdapter.POSITION_NONE;
        }

    }

    @Override
    public void loadSuccess(final String o) {
        // After a 500 ms delay, this closes the dialog and refreshes the tabs. myDialog is set by
        // then because in this class only the dialog's submit text starts a redemption.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                myDialog.dismiss();
                ToastUtils.show(o);
                // Switching to the first tab before the rebuild leaves the user on the status "1"
                // list once the pages are recreated.
                indicatorViewPager.setCurrentItem(0,true);
                indicatorViewPager.notifyDataSetChanged();
            }
        }, 500);
    }

    @Override
    public void loadFail(String o) {
        ToastUtils.show(o);
    }

    @Override
    protected ExChangePresenter createPresenter() {
        return new ExChangePresenter(this);
    }

}
