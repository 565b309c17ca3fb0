/*
 * Shows the installed version name and lets the user check the server for a newer build through
 * VersionPresenter, which reports back through the VersionView callbacks. checkSuccess compares
 * the server's version code and name with the installed app's values and, when they differ in the
 * ways shown below, offers a dialog that opens the download URL. onProgress and onSuccess cover an
 * in-app APK download: a progress dialog is built on the first progress report and updated after
 * that, and the finished file is handed to the package installer. showProgress and hideProgress
 * drive the shared loading indicator from DialogUtils.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseActivity;
import com.callenix.peiwan.mvp.setting.bean.VersionBean;
import com.callenix.peiwan.mvp.setting.contract.VersionContract;
import com.callenix.peiwan.mvp.setting.presenter.VersionPresenter;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.hss01248.dialog.StyledDialog;

import java.io.File;
import java.util.HashMap;

public class VersionActivity extends BaseActivity implements VersionContract.VersionView {

    /**
     * Set by VersionActivity_ViewBinding; null until that binding has run.
     */
    TextView tvVersion;
    TextView tvUpdate;
    /**
     * Built during field initialisation with this activity as its view, so callbacks can arrive
     * any time after the activity is constructed.
     */
    private VersionPresenter presenter=new VersionPresenter(this);
    /**
     * Records whether the download progress dialog has been created, so onProgress builds it once
     * and only updates it after that.
     */
    private Boolean first=false;
    Dialog progressDialog;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_version);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // For example, an installed version name of 2.3.1 shows as "V2.3.1".
        tvVersion.setText("V"+ AppUtils.getAppVersionName());
    }

    public void back(View view){
        finish();
    }

    /**
     * Called by the binding when tv_update is tapped; the request sends an empty parameter map.
     */
    public void onViewClicked() {
        // 检查版本显示提示
        HashMap <String,String>map=new HashMap<>();
        presenter.check(map);

    }

    @Override
    public void onError() {

    }

    @Override
    public void checkSuccess(final VersionBean bean) {
        // Example: server code 12 against installed 11 prompts; equal codes of 11 with names
        // "1.1.1" and "1.1.0" also prompt; a lower or matching code and name show the up-to-date
        // toast.
        Boolean isNewer = bean.version_code > AppUtils.getAppVersionCode();
        Boolean isDifferentName = bean.version_code == AppUtils.getAppVersionCode() &&
                !bean.version_name.equals(AppUtils.getAppVersionName());
        if(isNewer || isDifferentName){
            //有新版本
            PWDialog pwDialog=new PWDialog(this);
            pwDialog.setContent("检测到新版客户端，是否下载?");
            pwDialog.setListener(new PWDialog.OnClickListener() {
                @Override
                public void onRight() {
                    Intent intent = new Intent();
                    // Hands bean.url to whatever app handles a VIEW intent for that URI, usually a
                    // browser, rather than downloading inside the app.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(bean.url);
                    intent.setData(content_url);
                    startActivity(intent);
                }

                @Override
                public void onLeft() {

                }
            });
            pwDialog.show();

        }
        else ToastUtils.show("已是最新版本");
    }

    @Override
    public void checkFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onProgress(int msg) {
        // msg is the percentage out of 100; the first call creates the dialog and every call then
        // updates its bar.
        if(!first)
            progressDialog=StyledDialog.buildProgress("下载中...", true).show();
        StyledDialog.updateProgress(progressDialog, msg, 100,"下载中", true);
        if(!first) first=true;
    }

    @Override
    public void onSuccess(File apkFile) {
        // The null check covers a download that finishes without any progress report, in which
        // case no dialog was built.
        if(progressDialog!=null) progressDialog.dismiss();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A file URI with the APK MIME type makes the system package installer open the downloaded
        // file.
        i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        startActivity(i);
    }

    @Override
    public void showProgress() {
        DialogUtils.progressShow();
    }

    @Override
    public void hideProgress() {
        DialogUtils.progressHide();
    }

}
