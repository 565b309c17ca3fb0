/*
 * A screen with the activity_sale layout that only sets its title bar text and registers no
 * listeners.
 */
package com.callenix.peiwan.mvp.sale.ui;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;

public class SaleActivity extends BaseActivity {


    @Override
    public void initData() {
        mTitleBar.setTitle("八元专区");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale;
    }

    @Override
    public void initListener() {

    }
}
