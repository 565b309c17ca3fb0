/*
 * Popup screen shown after an order completes with a coupon: it resizes its window to a share of
 * the display and, when the check image is tapped, opens CouponActivity and closes itself.
 */
package com.callenix.peiwan.mvp.order.ui;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.wallet.ui.CouponActivity;

public class OrderCompleteCouponActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_order_complete_coupon;
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public void initData() {
        initWindow();
    }

    @Override
    public void initListener() {
        // Opening the coupon list also finishes this popup, so back does not return to it.
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderCompleteCouponActivity.this, CouponActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @BindView(R.id.iv_check)
    ImageView ivCheck;

    /**
     * The window size is taken from the display metrics: on a 1080 by 1920 screen it becomes 864
     * wide and 844 high, because 1920 times 0.44 is 844.8 and the int cast drops the fraction.
     */
    private void initWindow() {
        Display d = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.height = (int) (dm.heightPixels * 0.44);
        p.width = (int) (dm.widthPixels * 0.8);
        this.getWindow().setAttributes(p);
    }
}
