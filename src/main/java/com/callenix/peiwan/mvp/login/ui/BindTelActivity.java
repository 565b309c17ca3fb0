/*
 * Binds a phone number to an account. The user first requests an SMS code through the presenter;
 * on success a 60-second countdown locks the code button, and the type string returned by the
 * server decides whether a password field appears and whether submitting needs a password. Tapping
 * next checks the inputs, then submits either after a merge confirmation dialog (type "1") or
 * directly with the password. nextSuccess either sends the user to gender selection or stores the
 * login. A country picker result sets the area number sent with both requests.
 */
package com.callenix.peiwan.mvp.login.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.DeviceUtils;
import com.cyk.countrylibrary.Country;
import com.cyk.countrylibrary.PickActivity;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.login.contract.BindTelContract;
import com.callenix.peiwan.mvp.login.presenter.BindTelPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.RxCountDown;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.callenix.peiwan.widget.PowerfulEditText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class BindTelActivity extends BaseActivity implements BindTelContract.BindTelView {
  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.et_password)
  EditText etPassword;
  @BindView(R.id.et_code)
  PowerfulEditText etCode;
  @BindView(R.id.tv_code)
  TextView tvCode;
  @BindView(R.id.tv_next)
  TextView tvNext;

  /**
   * "1" means no password is needed and a merge confirmation is shown first; codeSuccess
   * overwrites it with the server's value.
   */
  private String type = "1";
  private BindTelPresenter presenter = new BindTelPresenter(this);
  /**
   * Kept so onDestroy can stop a countdown that is still running.
   */
  private Disposable countdownDisposable;
  private LoginBean loginBean;
  /**
   * Read from the launching intent; "0" makes the skip button open gender selection.
   */
  private String sex = "0";
  /**
   * Stays 0 until a country is picked; for example, picking a country whose code is 44 makes later
   * requests send area_num "44".
   */
  private int area_num = 0;
  private static final int COUNTRYNUM = 0x6e;
  private String source="301";
  @BindView(R.id.paragraph_number_tv)
  TextView paragraphNumberTv;

  @Override
  public int getLayoutId() {
    return R.layout.activity_bind_tel;
  }

  @Override
  public void initData() {
    sex = getIntent().getStringExtra("sex");
    loginBean= (LoginBean) getIntent().getSerializableExtra("loginbean");
    // Next starts disabled and is only enabled by the phone watcher below.
    tvNext.setClickable(false);

    etPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only emptiness matters: an empty field disables next with the check background, and any
        // single character enables it with the normal background.
        if (s.toString().length() < 1) {
          tvNext.setClickable(false);
          tvNext.setBackgroundResource(R.drawable.code_bg_check);
        } else {
          tvNext.setClickable(true);
          tvNext.setBackgroundResource(R.drawable.code_bg_normal);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  @Override
  public void initListener() {
  }

  @Override
  protected Boolean isHeader() {
    return false;
  }

  @OnClick({R.id.iv_back,R.id.help_tv, R.id.tv_code, R.id.tv_next,R.id.paragraph_number_tv,R.id.skip_tv})
  public void onViewClicked(View view) {
    // Shared by the branches below, but only the code request and the direct (non-"1") submit fill
    // it; the dialog path builds its own map.
    Map<String, String> map = new HashMap<>();
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.help_tv:
        startActivity(new Intent(mContext,LoginHelpeActivity.class));
        break;
      case R.id.paragraph_number_tv:
        startActivityForResult(new Intent(mContext, PickActivity.class), COUNTRYNUM);
        break;
      case R.id.skip_tv:
        // Gender selection opens only when sex is "0"; the activity finishes either way.
        if (sex.equals("0")) {
          startActivity(new Intent(BindTelActivity.this, SelectGenderActivity.class));
        }
        finish();
        break;
      case R.id.tv_code:
        // Only emptiness is checked here; the number's format is left to the server.
        if (etPhone.getText().toString().length() == 0) {
          ToastUtils.show("请填写正确手机号");
          return;
        }
        map.put("mobile", etPhone.getText().toString());
        map.put("area_num", area_num + "");
        presenter.loadCode(map);
        break;
      case R.id.tv_next:
        if (etPhone.getText().toString().length() == 0) {
          ToastUtils.show("请填写正确手机号");
          return;
        }
        if (etCode.getText().toString().isEmpty()) {
          ToastUtils.show("请填写验证码");
          return;
        }
        // A password is demanded only when the last code reply set a type other than "1".
        if (!type.equals("1") && etPassword.getText().toString().equals("")) {
          ToastUtils.show("请输入密码");
          return;
        }
        // Nothing is sent until the user presses the dialog's right button; the left button just
        // closes the dialog.
        if (type.equals("1")) {
          PWDialog pwDialog = new PWDialog(mContext);
          pwDialog.setTip("绑定手机号后，将把您两个账号的资金、等级等重要信息进行合并，其他信息只保留手机账户端的数据，请知悉。");
          pwDialog.setContent("亲爱的用户");
          pwDialog.setBtnText("稍后绑定","继续绑定");
          pwDialog.setListener(new PWDialog.OnClickListener() {
            @Override
            public void onRight() {
              // Same fields as the direct submit below, minus the password.
              Map<String, String> map = new HashMap<>();
              map.put("mobile", etPhone.getText().toString());
              // The token from the LoginBean passed into this screen wins; the stored login token
              // is used only when none was passed.
              if (loginBean != null) {
                map.put("token", loginBean.token);
              } else {
                map.put("token", LoginUtils.getToken());
              }
              map.put("device_id", DeviceUtils.getAndroidID());
              String s = JPushInterface.getRegistrationID(mContext);
              map.put("registration_JGID",s);
              map.put("source","10");
              map.put("message_code", etCode.getText().toString());
              map.put("area_num", area_num + "");
              presenter.next(map);
            }

            @Override
            public void onLeft() {}
          });
          pwDialog.show();
        } else {
          map.put("mobile", etPhone.getText().toString());
          if (loginBean != null) {
            map.put("token", loginBean.token);
          } else {
            map.put("token", LoginUtils.getToken());
          }
          map.put("device_id", DeviceUtils.getAndroidID());
          String s = JPushInterface.getRegistrationID(mContext);
          map.put("registration_JGID",s);
          map.put("source","10");
          map.put("password", etPassword.getText().toString());
          map.put("message_code", etCode.getText().toString());
          map.put("area_num", area_num + "");
          presenter.next(map);
        }
        break;
    }
  }

  @Override
  public void codeSuccess(String type) {

    // Each tick shows the seconds left and disables the button; completion restores the label, the
    // theme color and clicks. Errors are ignored, so a failed countdown leaves the button in its
    // last tick state.
    countdownDisposable = RxCountDown.countdown(60).subscribe(new Consumer<Integer>() {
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

    // Both branches store the server's type; "1" hides the password field and clears it, so a
    // password typed earlier is not sent on the dialog path.
    if (!type.equals("1")) {
      this.type = type;
      etPassword.setVisibility(View.VISIBLE);
    } else {
      this.type = type;
      etPassword.setVisibility(View.GONE);
      etPassword.setText("");
    }

  }

  @Override
  public void codeFail(String message) {
    ToastUtils.show(message);
  }

  @Override
  public void nextSuccess(LoginBean bean) {
    // A null bean shows an error and keeps the screen open. Sex "0" goes to gender selection
    // without saving the login. Otherwise the login is saved and connected, and when this screen
    // received a LoginBean, recommend_pw (if not empty) comes from the response while newer_gift
    // and hot_room_id come from the received bean.
    if (bean == null) {
      msgToast("服务器数据错误，请联系客服");
      return;
    } else if (bean.sex.equals("0")) {
      Intent intent = new Intent(BindTelActivity.this, SelectGenderActivity.class);
      intent.putExtra("nickname", bean.nickname);
      intent.putExtra("loginbean",bean);
      startActivity(intent);
    } else {
      LoginUtils.putLoginInfo(BindTelActivity.this, bean);
      LoginUtils.connect();
      if (loginBean != null) {
        if (!"".equals(bean.recommend_pw)) {
          SharedPreferencesUtils.getInstance(mContext).put("recommend_pw", bean.recommend_pw);
        }
        SharedPreferencesUtils.getInstance(mContext).put("giftpacks", loginBean.newer_gift);
        SharedPreferencesUtils.getInstance(mContext).put("hot_room_id", loginBean.hot_room_id);
      }
    }
    finish();
  }

  @Override
  public void nextFail(String message) {
    ToastUtils.show(message);
  }

  @Override
  protected void onDestroy() {
    // Stops further ticks from touching views after the activity is gone.
    if (countdownDisposable != null) {
      countdownDisposable.dispose();
    }
    super.onDestroy();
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
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result from the picker request counts; the picked country's code updates both
    // area_num and the "+code" label.
    if (requestCode == COUNTRYNUM && resultCode== RESULT_OK){
      Country country = Country.fromJson(data.getStringExtra("country"));
      area_num = country.code;
      paragraphNumberTv.setText("+" + country.code);
    }
  }
}
