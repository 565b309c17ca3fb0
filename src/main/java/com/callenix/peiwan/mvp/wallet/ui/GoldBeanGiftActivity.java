package com.callenix.peiwan.mvp.wallet.ui;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.wallet.fragment.GiftDetailTypeFragment;

/**
 * Shows gift details for type 4 in a single fragment container rather than a tabbed pager.
 */
public class GoldBeanGiftActivity extends BaseActivity {
    @Override
    public void initData() {
        mTitleBar.setTitle("金豆礼物");
    }

    @Override
    public void initListener() {
        // Adds a new fragment only when the container is empty, so a fragment restored after
        // recreation is kept instead of duplicated.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_container) != null) {
            return;
        }
        final GiftDetailTypeFragment typeFragment = GiftDetailTypeFragment.newInstance(4);
        getSupportFragmentManager().beginTransaction().add(R.id.layout_container,typeFragment).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gold_bean_gift;
    }
}
