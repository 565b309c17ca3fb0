/*
 * Collects feedback text and a contact entry, rejects the tap if either is empty, and passes both
 * with the login token to AdvicePresenter. The presenter reports back through submitSuccess or
 * submitFail and drives the progress dialog through showProgress and hideProgress.
 * AdviceActivity_ViewBinding fills the three view fields and routes the submit view's click to
 * onViewClicked.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.widget.EditText;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.callenix.peiwan.mvp.my.contract.AdviceContract;
import com.callenix.peiwan.mvp.my.presenter.AdvicePresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class AdviceActivity extends BaseHeaderActivity implements AdviceContract.AdviceView {


    EditText etContent;
    EditText etContact;
    TextView tvSubmit;
    private AdvicePresenter presenter;

    {
        // Created in an instance initializer, so the presenter exists at construction, before any
        // lifecycle callback or click can reach it.
        presenter = new AdvicePresenter(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    public void initListener() {

    }

    @Override
    public String setTitle() {
        return "意见反馈";
    }

    public void onViewClicked() {
        // Only an exactly empty string is rejected; whitespace-only input passes both checks and
        // is sent as typed.
        if (etContent.getText().toString().equals("")){
            ToastUtils.show("请填写内容");
            return;
        }
        if (etContact.getText().toString().equals("")){
            ToastUtils.show("请填写联系方式");
            return;
        }
        Map<String,String> map=new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("content",etContent.getText().toString());
        map.put("contact",etContact.getText().toString());
        presenter.submit(map);
    }

    @Override
    public void submitSuccess(String msg) {
        finish();
        ToastUtils.show(msg);
    }

    @Override
    public void submitFail(String msg) {
        ToastUtils.show(msg);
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
