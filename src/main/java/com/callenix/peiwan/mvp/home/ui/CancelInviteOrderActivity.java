package com.callenix.peiwan.mvp.home.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.contract.InviteCanselOrderContract;
import com.callenix.peiwan.mvp.home.presenter.InviteCanselOrderPresenter;
import com.callenix.peiwan.util.DrawableUtils;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 拒绝接单
 */
public class CancelInviteOrderActivity extends BaseMvpActivity<InviteCanselOrderPresenter> implements RadioGroup.OnCheckedChangeListener, InviteCanselOrderContract.InviteCanselOrderView {

    public static final String EXTRA_ORDER_ID = "extra_order_id";
    String orderId = "";
    String reason = "";
    @BindView(R.id.rg_refuse_reason)
    RadioGroup rgRefuseReason;
    @BindView(R.id.bt_commit)
    TextView btCommit;
    @BindView(R.id.tv_explain1)
    TextView tvExplain1;
    @BindView(R.id.tv_explain2)
    TextView tvExplain2;

    /**
     * Reason code sent as "why_cancel". It stays 1 if no option is ever checked.
     */
    private int index = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_invite_order;
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        mTitleBar.setTitle("拒绝接单");
        rgRefuseReason.setBackground(DrawableUtils.buildPaintDrawable("#ffffff", 5));
        // Each RadioButton gets the check-mark drawable when checked and plain white otherwise.
        // Children that are not RadioButtons are left as they are.
        for (int i = 0; i < rgRefuseReason.getChildCount(); i++) {
            View child = rgRefuseReason.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton rb = (RadioButton) child;
                Drawable checked1 = DrawableUtils.buildDrawable(this, R.mipmap.duihao);
                ColorDrawable uncheck = new ColorDrawable(0xFFFFFFFF);
                StateListDrawable stateListDrawable = new DrawableUtils.StateListDrawableBuilder()
                        .addState(checked1, android.R.attr.state_checked)
                        .addState(uncheck)
                        .build();
                rb.setButtonDrawable(stateListDrawable);
            }
        }
        SpannableString spannableString = new SpannableString(tvExplain1.getText().toString());
        spannableString.setSpan(spannableString, 0, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Text from offset 7 to the end is coloured #FB7299. The text needs at least 7 characters,
        // or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FB7299")), 7, tvExplain1.getText().toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvExplain1.setText(spannableString);
        SpannableString spannableString1 = new SpannableString(tvExplain2.getText().toString());
        spannableString1.setSpan(spannableString1, 0, 22, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Colour starts at offset 23 here, so this text needs at least 23 characters.
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#FB7299")), 23, tvExplain2.getText().toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvExplain2.setText(spannableString1);
    }

    @Override
    public void initListener() {
        rgRefuseReason.setOnCheckedChangeListener(this);
    }

    @Override
    protected InviteCanselOrderPresenter createPresenter() {
        return new InviteCanselOrderPresenter(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // This is the index among all children of the group, not just the radio buttons. Even
        // positions 0 to 10 map to codes 1 to 6. Any other position leaves index unchanged, so
        // each option must be separated from the next by exactly one other child.
        int radioButtonId = group.indexOfChild(group.findViewById(checkedId));
        RadioButton rb = ((RadioButton) findViewById(checkedId));
        // reason keeps the label text, but the request only carries index.
        reason = rb.getText().toString();
        // Commit becomes enabled and styled only once an option has been picked.
        btCommit.setEnabled(true);
        btCommit.setBackgroundResource(R.drawable.round_dark_bg);
        btCommit.setTextColor(getResources().getColor(R.color.white));
        switch (radioButtonId) {
            case 0:
                index = 1;
                break;
            case 2:
                index = 2;
                break;
            case 4:
                index = 3;
                break;
            case 6:
                index = 4;
                break;
            case 8:
                index = 5;
                break;
            case 10:
                index = 6;
                break;
        }
    }


    @OnClick(R.id.bt_commit)
    void clickCommit() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("order_id", getIntent().getStringExtra("orderid"));
        map.put("why_cancel", index + "");
        mPresenter.CanselOrder(map);
    }

    @Override
    public void CanselOrderSuccess(String message) {
        ToastUtils.show(message);
        // After a successful cancel the stored "invite_create_time" is blanked before the screen
        // closes.
        SharedPreferencesUtils.getInstance(mContext).put("invite_create_time","");
        finish();
    }

    @Override
    public void CanselOrderFail(String message) {
        ToastUtils.show(message);
    }
}
