/*
 * Resets a forgotten password by phone. The user requests an SMS code; on success the code button
 * runs a 60-second countdown during which it cannot be pressed. Next checks that phone, code and
 * new password are filled and sends all three to the presenter, and a successful reply shows the
 * server's message and closes the screen.
 */
package com.callenix.peiwan.mvp.login.ui;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.login.contract.FindPasswordContract;
import com.callenix.peiwan.mvp.login.presenter.FindPasswordPresenter;
import com.callenix.peiwan.util.RxCountDown;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.widget.PowerfulEditText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordActivity extends BaseActivity implements FindPasswordContract.FindPasswordView {
  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.et_code)
  PowerfulEditText etCode;
  @BindView(R.id.tv_code)
  TextView tvCode;
  @BindView(R.id.et_password)
  PowerfulEditText etPassword;
  @BindView(R.id.tv_next)
  TextView tvNext;
  /**
   * Created during field initialization with this activity as its view, so it exists before any
   * click.
   */
  private FindPasswordPresenter presenter = new FindPasswordPresenter(this);
  /**
   * Kept so onDestroy can stop a countdown that is still running.
   */
  private Disposable countDownDisposable;

  @Override
  public int getLayoutId() {
    return R.layout.activity_find_password;
  }

  @Override
  public void initData() {

  }

  @Override
  public void initListener() {

  }

  @Override
  protected Boolean isHeader() {
    return false;
  }

  @OnClick({R.id.iv_back, R.id.tv_code, R.id.tv_next})
  public void onViewClicked(View view) {
    Map<String, String> map = new HashMap<>();
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_code:
        // Only emptiness is checked; the number's format is left to the server.
        if (etPhone.getText().toString().length() == 0) {
          ToastUtils.show("请填写正确手机号");
          return;
        }
        // Only the mobile number is sent; this screen has no country code.
        map.put("mobile", etPhone.getText().toString());
        presenter.loadCode(map);
        break;
      case R.id.tv_next:
        // Checks run in order phone, code, password; the first empty one shows its toast and
        // nothing is sent.
        if (etPhone.getText().toString().length() == 0) {
          ToastUtils.show("请填写正确手机号");
          return;
        }
        if (etCode.getText().toString().isEmpty()) {
          ToastUtils.show("请填写验证码");
          return;
        }
        if (etPassword.getText().toString().isEmpty()) {
          ToastUtils.show("请填写新密码");
          return;
        }
        map.put("mobile", etPhone.getText().toString());
        map.put("password", etPassword.getText().toString());
        map.put("message_code", etCode.getText().toString());
        presenter.next(map);
        break;
    }
  }


  @Override
  public void codeSuccess(String message) {

    // Each tick shows the seconds left and disables the button; completion restores the label, the
    // theme color and clicks. Errors are ignored.
    countDownDisposable = RxCountDown.countdown(60).subscribe(new Consumer<Integer>() {
      @Override
      public void accept(Integer integer) throws Exception {
        tvCode.setText("重新获取(" + integer + ")");
        tvCode.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));
        tvCode.setClickable(false);
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
      }
    }, new Action() {
      @Override
      public void run() throws Exception {
        tvCode.setText("重新获取");
        tvCode.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
        tvCode.setClickable(true);
      }
    });

  }

  @Override
  public void codeFail(String message) {
    ToastUtils.show(message);
  }

  @Override
  public void nextSuccess(String message) {
    // The success message is shown before finish, so it stays visible after the screen closes.
    ToastUtils.show(message);
    finish();
  }

  @Override
  public void nextFail(String message) {
    ToastUtils.show(message);
  }

  @Override
  public void showProgress() {
    DialogUtils.progressShow();
  }

  @Override
  public void hideProgress() {
    DialogUtils.progressHide();
  }

  @Override
  protected void onDestroy() {
    // Stops further ticks from touching views after the activity is gone.
    if (countDownDisposable != null) {
      countDownDisposable.dispose();
    }
    super.onDestroy();
  }

}
