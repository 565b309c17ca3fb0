/*
 * A help screen titled "帮助"; tapping the call view opens the dialer prefilled with the service
 * phone number from resources.
 */
package com.callenix.peiwan.mvp.login.ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;

public class LoginHelpeActivity extends BaseActivity {

    TextView callTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_helpe;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mTitleBar.setTitle("帮助");
    }

    public void onViewClicked() {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user places the
        // call.
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:" + getString(R.string.service_phone_num)));
        startActivity(phoneIntent);
    }
}
