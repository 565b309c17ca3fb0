/*
 * Runs a two-step phone number change. Opened with type "1", it shows the current number
 * read-only, sends a verification code and submits it to the check-bind endpoint; on success it
 * restarts itself with type "2". In that step the user enters a new number, may pick a country
 * code, gets a code and submits to the reset-bind endpoint, which on success saves the new number
 * and closes. The presenter reports back through the success and fail callbacks, and a successful
 * code request starts a 60-step countdown that keeps the code button disabled until it completes.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyk.countrylibrary.Country;
import com.cyk.countrylibrary.PickActivity;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.callenix.peiwan.mvp.setting.contract.ChangeMobileContract;
import com.callenix.peiwan.mvp.setting.presenter.ChangeMobilePresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.RxCountDown;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.widget.PowerfulEditText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号
 */
public class ChangeMobileActivity extends BaseHeaderActivity implements ChangeMobileContract.ChangeMobileView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    PowerfulEditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Request code for the country picker, matched again in onActivityResult.
     */
    private static final int COUNTRYNUM = 110;
    /**
     * Step flag from the launching intent: "1" verifies the current number, any other value sets a
     * new one.
     */
    private String type;
    private ChangeMobilePresenter presenter = new ChangeMobilePresenter(this);
    private Disposable countDownDisposable;
    /**
     * Submit endpoint for the current step, chosen in initData from type.
     */
    private String url;
    @BindView(R.id.paragraph_number_tv)
    TextView paragraphNumberTv;
    @BindView(R.id.paragraph_ll)
    LinearLayout paragraphLl;
    /**
     * Country calling code sent as area_num; it starts at 86 and is replaced by the picker's
     * result.
     */
    private int area_num=86;
    private String source = "301";



    @Override
    public String setTitle() {
        return type.equals("1") ? "验证手机号" : "更换新手机号";
    }


    @Override
    public void initData() {
        // The intent must carry type, because setTitle and every branch here call equals on it.
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            url = Api.CHECK_BIND_PHONE;
            tv_title.setText("验证手机号");
            etPhone.setText(LoginUtils.getMobile());
            // In the verify step the number comes from the login data and cannot be edited, and
            // the country picker row is hidden.
            etPhone.setEnabled(false);
            paragraphLl.setVisibility(View.GONE);
        } else {
            url = Api.RESET_BIND_PHONE;
            tv_title.setText("更换新手机号");
            paragraphLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_mobile;
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.tv_code, R.id.tv_next,R.id.paragraph_number_tv})
    public void onViewClicked(View view) {
        // Every click builds the same base map of mobile, token and area_num, although the
        // country-picker branch does not use it.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", etPhone.getText().toString());
        map.put("token", LoginUtils.getToken());
        map.put("area_num", area_num+"");
        switch (view.getId()) {
            case R.id.tv_code:
                if (etPhone.getText().toString().length() == 0) {
                    ToastUtils.show("请填写手机号");
                    return;
                }
                // The verify step tags the request with type 1 and calls updataCode; the
                // new-number step calls code instead.
                if (type.equals("1")) {
                    map.put("type", "1");
                    presenter.updataCode(map);
                } else {
                    presenter.code(map);
                }
                break;
            case R.id.paragraph_number_tv:
                startActivityForResult(new Intent(mContext,PickActivity.class),COUNTRYNUM);
                break;
            case R.id.tv_next:
                if (etCode.getText().toString().isEmpty()) {
                    ToastUtils.show("请填写验证码");
                    return;
                }
                // The submit posts the base fields plus the entered code to the url chosen for
                // this step.
                map.put("message_code", etCode.getText().toString());
                presenter.submit(url, map);
                break;
        }
    }

    @Override
    public void codeSuccess() {
        // Each tick shows the remaining count on the button and keeps it unclickable; on
        // completion the text, theme colour and clickability come back. Errors are ignored, and
        // the disposable is kept so onDestroy can stop the countdown.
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
    public void codeFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void updataCodeSuccess() {
        // Same countdown as codeSuccess, started after the verify-step code request succeeds.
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
    public void updataCodeFail(String msg) {
        ToastUtils.show(msg);
    }


    @Override
    public void submitSuccess(String msg) {
        // Verify step done: a fresh instance is opened for the new-number step and this one
        // finishes, so Back does not return to the verify screen.
        if (type.equals("1")) {
            Intent intent2 = new Intent(ChangeMobileActivity.this, ChangeMobileActivity.class);
            intent2.putExtra("type", "2");
            startActivity(intent2);
            finish();
        } else {
            ToastUtils.show(msg);
            // The new number is stored under the key mobile before the screen closes.
            SharedPreferencesUtils.getInstance(mContext).put("mobile", etPhone.getText().toString());
            finish();
        }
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only a successful picker result is used; the country arrives as JSON in the country
        // extra, and its code becomes both area_num and the "+code" label.
        if (requestCode==COUNTRYNUM&&resultCode==RESULT_OK){
            Country country=Country.fromJson(data.getStringExtra("country"));
            area_num=country.code;
            paragraphNumberTv.setText("+"+country.code);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so its callbacks no longer touch views after the activity is
        // destroyed.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        super.onDestroy();
    }
}
