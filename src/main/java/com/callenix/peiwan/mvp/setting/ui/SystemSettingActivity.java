/*
 * Top-level settings menu. It shows a new-version badge using the AppVersionBean passed as extra
 * "version", and shows logout only when logged in. Row clicks open sub-screens; privacy, security
 * and block list first send logged-out users to login. Clearing the cache asks for confirmation
 * first. Logout signs out of the Tencent SDK and the local session, then closes the screen.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.mvp.guide.AppStartBean;
import com.callenix.peiwan.mvp.my.ui.AdviceActivity;
import com.callenix.peiwan.util.DataCleanManager;
import com.callenix.peiwan.util.ImageCatchUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.tencent.tauth.Tencent;

import java.io.File;

public class SystemSettingActivity extends SkinBaseMvpActivity {

    RelativeLayout rlMessage;
    RelativeLayout rlSafe;
    RelativeLayout rlClear;
    RelativeLayout rlVersion;
    TextView tvVersionNew;
    TextView tvLogout;
    private AppStartBean.AppVersionBean appVersionBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    /**
     * No presenter; this screen sends no requests of its own.
     */
    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("设置");
        // The extra may be absent; checkVersion then returns early and leaves the badge as the
        // layout defines it.
        appVersionBean = (AppStartBean.AppVersionBean) getIntent().getSerializableExtra("version");
        checkVersion();
        if (!LoginUtils.isLogin()) {
            tvLogout.setVisibility(View.GONE);
        } else {
            tvLogout.setVisibility(View.VISIBLE);
        }

    }

    private void checkVersion() {

        if (appVersionBean == null) {
            return;
        }
        // With server code 12 and installed 11 the badge shows. With equal code 11 it shows when
        // the version names differ, e.g. "2.1.0" against "2.0.9". A lower server code hides it.
        Boolean isMajorUp = appVersionBean.getVersion_code() > AppUtils.getAppVersionCode();
        Boolean isMinorUp = appVersionBean.getVersion_code() == AppUtils.getAppVersionCode() && !appVersionBean.getApp_version().equals(AppUtils.getAppVersionName());
        if (isMajorUp || isMinorUp) {
            //有新版本
            tvVersionNew.setVisibility(View.VISIBLE);
        } else {
            tvVersionNew.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {

    }

    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_privacy:
                // Message, clear cache, version and feedback open without login; privacy, security
                // and block list need it.
                if (!LoginUtils.isLogin()) {
                    LoginUtils.goLogin(this);
                    return;
                }
                intent.setClass(this, PrivacyActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_message:
                intent.setClass(this, MessageSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_safe:
                if (!LoginUtils.isLogin()) {
                    LoginUtils.goLogin(this);
                    return;
                }
                intent.setClass(this, SafeSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_clear:
                PWDialog clearDialog = new PWDialog(mContext);
                clearDialog.setContent("是否清除缓存？");
                clearDialog.setListener(new PWDialog.OnClickListener() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {
                        // Runs only on the right button; the left button does nothing here. It
                        // clears image disk cache, internal cache, databases and the files under
                        // Constants.FILE_DIR.
                        ImageCatchUtil.getInstance().clearImageDiskCache(mContext);
                        DataCleanManager.cleanInternalCache(mContext);
                        DataCleanManager.cleanDatabases(mContext);
                        DataCleanManager.deleteFilesByDirectory(new File(Constants.FILE_DIR));
                    }
                });
                clearDialog.show();


                break;
            case R.id.rl_version:
                intent.setClass(this, VersionActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_heimingdan:
                if (!LoginUtils.isLogin()) {
                    LoginUtils.goLogin(this);
                    return;
                }
                intent.setClass(this, BlockListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_logout:
                // The Tencent SDK session is logged out before LoginUtils.logout clears the app
                // session, then the screen finishes.
                Tencent tencent=Tencent.createInstance("YOUR_QQ_APP_ID",mContext);
                tencent.logout(mContext);
                LoginUtils.logout(this);
                finish();
                break;
            case R.id.rl_feedback:
                intent.setClass(mContext, AdviceActivity.class);
                startActivity(intent);
                break;
        }
    }
}
