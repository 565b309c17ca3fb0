/*
 * Settings-style screen whose fixed rows each open another screen, plus one custom link row driven
 * by server data. initData requests the spread data with the login token. SpreadSuccess keeps the
 * reply and shows the custom row only when the reply has both a link url and a name. A tap on that
 * row opens the url in HtmlActivity with the name as its title.
 */
package com.callenix.peiwan.mvp.my.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenix.baselibrary.base.BaseMvpFragment;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.SpreadBean;
import com.callenix.peiwan.mvp.my.contract.SpreadContract;
import com.callenix.peiwan.mvp.my.presenter.SpreadPresenter;
import com.callenix.peiwan.mvp.my.ui.CautionMoneyActivity;
import com.callenix.peiwan.mvp.my.ui.DiscountFragment;
import com.callenix.peiwan.mvp.my.ui.EightFragment;
import com.callenix.peiwan.mvp.my.ui.MessageSettingActivity;
import com.callenix.peiwan.mvp.my.ui.PhoneRemindActivity;
import com.callenix.peiwan.mvp.my.ui.ZWExtensionActivity;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.Map;

public class SpreadFragment extends BaseMvpFragment<SpreadPresenter> implements SpreadContract.SpreadView {
    @BindView(R.id.message_custom_rl)
    RelativeLayout messageCustomRl;

    @BindView(R.id.custom_tv)
    TextView customTv;

    /**
     * Set only by SpreadSuccess when both link fields are non-null; the custom row reads it on
     * tap.
     */
    private SpreadBean bean;

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        mPresenter.getSpread(map);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.caution_money_rl, R.id.order_discount_rl, R.id.message_settings_rl, R.id.phone_remind_rl, R.id.experience_settings_rl,
            R.id.message_custom_rl, R.id.zw_extension_rl})
    public void onViewClicked(View view) {
        // One Intent serves every branch; each branch sets only its target class, and extras are
        // added only for the custom link row.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.caution_money_rl://保证金规则
                intent.setClass(mContext, CautionMoneyActivity.class);
                startActivity(intent);
                break;
            case R.id.order_discount_rl://我的优惠券
                intent.setClass(mContext, DiscountFragment.class);
                startActivity(intent);
                break;
            case R.id.message_settings_rl://消息设置
                intent.setClass(mContext, MessageSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.phone_remind_rl://小电话
                intent.setClass(mContext, PhoneRemindActivity.class);
                startActivity(intent);
                break;
            case R.id.experience_settings_rl://体验区设置
                intent.setClass(mContext, EightFragment.class);
                startActivity(intent);
                break;
            // bean is set in the same step that makes this row visible and fills its text.
            case R.id.message_custom_rl:
                intent.setClass(mContext, HtmlActivity.class);
                intent.putExtra("url", bean.getLink_url());
                intent.putExtra("title", bean.getLink_name());
                startActivity(intent);
                break;
            case R.id.zw_extension_rl:
                intent.setClass(mContext, ZWExtensionActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spread;
    }

    @Override
    public void SpreadSuccess(SpreadBean bean) {
        // A reply missing either field leaves bean unchanged and the row's visibility as the
        // layout sets it.
        if (bean.getLink_url() != null && bean.getLink_name() != null) {
            this.bean = bean;
            messageCustomRl.setVisibility(View.VISIBLE);
            customTv.setText(bean.getLink_name());
        }
    }

    @Override
    public void SpreadError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected SpreadPresenter createPresenter() {
        return new SpreadPresenter(this);
    }

}
