/*
 * Screen that hosts OrdersFragment: it reads the two order counters from the launching intent,
 * defaulting to 0 when absent, builds the fragment with them and adds it to fragment_container.
 * The activity shows no header and uses a translucent status bar.
 */
package com.callenix.peiwan.mvp.order.ui;

import android.content.Intent;

import com.blankj.utilcode.util.FragmentUtils;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.order.OrdersFragment;

public class MyOrderActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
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
        Intent intent = getIntent();
        int order_boss = intent.getIntExtra(OrdersFragment.ARG_ORDER_BOSS, 0);
        int order_pw = intent.getIntExtra(OrdersFragment.ARG_ORDER_PW, 0);
        OrdersFragment fragment = OrdersFragment.newInstance(order_boss, order_pw);
        FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.fragment_container);
    }

    @Override
    public void initListener() {

    }
}
