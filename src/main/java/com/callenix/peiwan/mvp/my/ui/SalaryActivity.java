/*
 * Runs the salary withdrawal form. It shows the balance passed in, the masked phone number, and
 * the real name and Alipay account that SalaryPresenter loads. Pressing tv_code asks the presenter
 * to send a verification code, and on success codeSuccess locks that button through a countdown.
 * Pressing tv_submit checks that the amount and code fields are not empty and then submits them;
 * the presenter reports back through the success and failure callbacks, and a successful submit
 * closes the screen. The countdown subscription is kept so onDestroy can dispose of it.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.callenix.peiwan.mvp.my.bean.AuthNameBean;
import com.callenix.peiwan.mvp.my.contract.SalaryContract;
import com.callenix.peiwan.mvp.my.presenter.SalaryPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.RxCountDown;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe：领工资
 */

public class SalaryActivity extends BaseHeaderActivity implements SalaryContract.SalaryView {

    TextView tvBalance;
    TextView tvName;
    TextView tvAlipay;
    TextView tvCode;
    TextView tvMobile;
    EditText etMoney;
    EditText etCode;
    TextView tvSubmit;

    /**
     * Built at field initialization with this activity as its view; there is no separate creation
     * step.
     */
    private SalaryPresenter presenter = new SalaryPresenter(this);
    /**
     * Read once in initData and sent unmasked in both the code request and the submit request.
     */
    private String mobile;
    private Disposable countDownDisposable;

    @Override
    public String setTitle() {
        return "领工资";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_salary;
    }

    @Override
    public void initData() {

        setRight("明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CashDetailActivity.class);
                startActivity(intent);
            }
        });
        // If no money extra is passed, tvBalance keeps whatever text the layout gives it.
        String money = getIntent().getStringExtra("money");
        if (money != null) {
            tvBalance.setText(money);
        }

        mobile = LoginUtils.getMobile();
        // Masks the middle four digits of an 11-digit run, so 13800001234 shows as 138****1234.
        // Text without such a run is shown unchanged.
        tvMobile.setText(mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken(this));
        presenter.loadInfo(params);

    }

    @Override
    public void initListener() {

    }


    public void onViewClicked(View view) {
        // A new map is built on each click, so one request's keys never carry over into another.
        Map<String, String> params = new HashMap<>();
        switch (view.getId()) {
            case R.id.tv_code:
                params.put("token", LoginUtils.getToken(this));
                params.put("mobile", mobile);
                params.put("type", "4");
                presenter.code(params);
                break;
            case R.id.tv_submit:
                // Only an exactly empty field is rejected. Spaces or a non-numeric amount pass
                // through to the request as typed.
                if (etMoney.getText().toString().equals("")) {
                    ToastUtils.show("请输入金额");
                    return;
                }
                if (etCode.getText().toString().equals("")) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                params.put("token", LoginUtils.getToken(this));
                params.put("money", etMoney.getText().toString());
                params.put("mobile", mobile);
                params.put("message_code", etCode.getText().toString());
                presenter.submit(params);
                break;
        }
    }

    @Override
    public void codeSuccess() {

        // Each value the countdown emits is shown in the label, and on every tick the button is
        // restyled and made unclickable, so taps cannot request another code meanwhile.
        countDownDisposable = RxCountDown.countdown(60).subscribe(new Consumer<Integer>() {
            public void accept(Integer integer) throws Exception {
                tvCode.setText("重新获取(" + integer + ")");
                tvCode.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));
                tvCode.setClickable(false);
                tvCode.setBackgroundResource(R.drawable.code_tag_unclick);
            }
        }, new Consumer<Throwable>() {
            // Errors are ignored here; only the completion action below restores the button.
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // Completion resets the label and color and makes the button clickable again.
                tvCode.setText("重新获取");

                tvCode.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
                tvCode.setClickable(true);
                tvCode.setBackgroundResource(R.drawable.code_tag);
            }
        });

    }

    @Override
    public void codeFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void loadSuccess(AuthNameBean data) {

        tvAlipay.setText(data.alipay);
        tvName.setText(data.realname);

    }

    @Override
    public void loadFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void submitSuccess(String msg) {
        ToastUtils.show(msg);
        finish();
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
    protected void onDestroy() {
        // Disposing stops ticks from touching the views of a destroyed activity. The field is null
        // when no code was ever requested successfully.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        super.onDestroy();
    }
}
