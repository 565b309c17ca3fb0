/*
 * Shows the user's profile page and keeps it in step with the server. On each visibility (first
 * and later) and on swipe-to-refresh, it asks the presenter for user info using the stored token,
 * or resets the page to its logged-out look when no login exists. The presenter answers through
 * loadSuccess, loadFail, loadLoginError and statusSuccess. loadSuccess keeps the bean in
 * userInfoBean, which both click handlers require before they open any other screen. A serialized
 * AppStartBean passed as the "version" argument drives the new-version marker, whose per-version
 * preference flag is set once the settings screen is opened.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.guide.AppStartBean;
import com.callenix.peiwan.mvp.my.bean.LoginStatusBean;
import com.callenix.peiwan.mvp.my.bean.UserInfoBean;
import com.callenix.peiwan.mvp.my.contract.MineContract;
import com.callenix.peiwan.mvp.my.presenter.MinePresenter;
import com.callenix.peiwan.mvp.order.OrdersFragment;
import com.callenix.peiwan.mvp.order.ui.MyOrderActivity;
import com.callenix.peiwan.mvp.other.KFWebActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.mvp.personinfo.ui.LevelInfoActivity;
import com.callenix.peiwan.mvp.setting.ui.SafeSettingActivity;
import com.callenix.peiwan.mvp.setting.ui.SystemSettingActivity;
import com.callenix.peiwan.mvp.settled.ui.ChooseGameActivity;
import com.callenix.peiwan.mvp.wallet.ui.BalanceActivity;
import com.callenix.peiwan.mvp.wallet.ui.CouponActivity;
import com.callenix.peiwan.mvp.wallet.ui.DiamondActivity;
import com.callenix.peiwan.mvp.wallet.ui.MyRedActivity;
import com.callenix.peiwan.mvp.wallet.ui.WalletActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.callenix.peiwan.widget.AvatarFrameView;
import com.callenix.peiwan.widget.DFBadgeView;

import java.util.HashMap;
import java.util.Map;

/**
 * The base class drives the lifecycle through getLayoutId, initData, initListener and the
 * visibility hooks. The BindView fields are injected by ButterKnife from fragment_mine, so every
 * id listed here must exist in that layout.
 */
public class MineFragment extends LazyMvpFragment<MinePresenter> implements MineContract.MineView {

    Unbinder unbinder;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.avatarView)
    AvatarFrameView avatarView;
    @BindView(R.id.tv_khb_num)
    TextView tvMoney;
    @BindView(R.id.tv_zs_num)
    TextView tvDiamond;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.layout_order)
    LinearLayout layoutOrder;
    @BindView(R.id.layout_kefu)
    LinearLayout layoutKefu;
    @BindView(R.id.layout_advice)
    LinearLayout layoutAdvice;
    @BindView(R.id.layout_setting)
    LinearLayout layoutSetting;
    @BindView(R.id.layout_login)
    LinearLayout layoutLogin;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_atten_num)
    TextView tvAttenNum;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_look_num)
    TextView tvLookNum;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.layout_atten)
    LinearLayout layoutAtten;
    @BindView(R.id.layout_fans)
    LinearLayout layoutFans;
    @BindView(R.id.layout_service)
    LinearLayout layoutService;
    @BindView(R.id.iv_login_status)
    ImageView ivLoginStatus;
    @BindView(R.id.tv_login_status)
    TextView tvLoginStatus;
    @BindView(R.id.tv_receipt)
    TextView tvReceipt;
    @BindView(R.id.layout_settle)
    LinearLayout layoutSettle;
    @BindView(R.id.layout_person)
    LinearLayout layoutPerson;
    @BindView(R.id.line_loginStatus)
    View lineLoginStatus;
    @BindView(R.id.layout_loginStatus)
    LinearLayout layoutLoginStatus;
    @BindView(R.id.layout_pw_status)
    LinearLayout layoutReceiptSetting;
    @BindView(R.id.badge_order)
    DFBadgeView badgeOrder;
    @BindView(R.id.icon_version_new)
    ImageView iconVersionNew;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.iv_tequan)
    ImageView ivTequan;
    @BindView(R.id.tv_cdkey)
    TextView tvCdkey;
    @BindView(R.id.layout_look)
    LinearLayout layoutLook;
    @BindView(R.id.layout_decorate)
    LinearLayout layoutDecorate;
    @BindView(R.id.rl_invite_salary)
    RelativeLayout rlInviteSalary;
    @BindView(R.id.join_labourunion_tv)
    TextView joinLabourunionTv;
    @BindView(R.id.layout_join_labourunion)
    LinearLayout layoutJoinLabourunion;

    /**
     * Last profile received in loadSuccess; it stays null until the first successful load and is
     * not cleared by loadLoginError, which is why the click handlers check the login before
     * relying on it.
     */
    private UserInfoBean userInfoBean;
    /**
     * Filled once in initData and possibly null; when null, checkVersion does nothing and the
     * settings screen receives a null version extra.
     */
    private AppStartBean appStartBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only once, so the marker is re-evaluated after returning from
        // SystemSettingActivity, whose click marks the version as seen.
        checkVersion();
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // bundle; a missing "version" key only leaves appStartBean null.
        appStartBean = (AppStartBean) getArguments().getSerializable("version");
    }

    @Override
    protected void initListener() {
        swipeContainer.setColorSchemeResources(R.color.colorTheme);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh takes the same path as becoming visible; the spinner is stopped
                // by whichever of loadSuccess, loadFail or loadLoginError answers.
                refreshLoginStatus();
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        // The first visibility is handled exactly like later ones, so the first load and each
        // reload share one code path.
        onUserVisible();
    }

    @Override
    protected void onUserVisible() {
        refreshLoginStatus();
    }

    /**
     * 刷新登录状态，是否在线
     */
    private void refreshLoginStatus() {
        // Without a login no request is made; loadLoginError("") clears the page and also calls
        // LoginUtils.logout.
        if (LoginUtils.isLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("token", LoginUtils.getToken());
            mPresenter.loadUserInfo(map);
        } else {
            loadLoginError("");
        }
    }


    /**
     * 检查版本更新
     */
    private void checkVersion() {
        if (appStartBean == null)
            return;

        // Example: server version_code 12 against an installed 11 makes this true.
        Boolean isNewVersion = appStartBean.getApp_version().getVersion_code() > AppUtils.getAppVersionCode();
        // Covers an equal code with a different name, e.g. both at 12 but "1.2.1" from the server
        // and "1.2.0" installed, which still counts as new.
        Boolean isLatestVersion = appStartBean.getApp_version().getVersion_code() == AppUtils.getAppVersionCode() &&
                !appStartBean.getApp_version().getApp_version().equals(AppUtils.getAppVersionName());
        // The key joins "version" with the server's version name, e.g. "version1.2.1"; it becomes
        // true only after the settings row is clicked.
        boolean isCheck = SPUtils.getInstance().getBoolean("version" + appStartBean.getApp_version().getApp_version(), false);
        if ((isNewVersion || isLatestVersion) && !isCheck) {
            iconVersionNew.setVisibility(View.VISIBLE);
            // This branch runs only while the flag is false, so the stored value stays false and
            // the marker keeps showing on each start until settings is opened.
            SPUtils.getInstance().put("version" + appStartBean.getApp_version().getApp_version(), false);
        } else {
            iconVersionNew.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadSuccess(UserInfoBean bean) {
        // Stops the spinner for both refresh and visibility-triggered loads.
        swipeContainer.setRefreshing(false);
        userInfoBean = bean;

        //设置头像
        LoginUtils.setAvatar(bean.getAvatar());
        LoginUtils.setAvatarFrame(bean.getAvatar_frame());

        // Only a pw_status of exactly 1 selects the settled layout; any other value gets the
        // unsettled one.
        pwLayoutStatus(bean.getPw_status() == 1);

        avatarView.setFrame(bean.getAvatar_frame());
        avatarView.setAvatar(bean.getAvatar());
        tvNick.setText(bean.getNickname());
        // Concatenating with "" yields a CharSequence, so a numeric value never reaches the
        // setText overload that treats an int as a resource id.
        tvMoney.setText("" + bean.getMoney());
        tvDiamond.setText("" + bean.getDiamond());
        tvAttenNum.setText("" + bean.getFollows_num());
        tvFansNum.setText("" + bean.getFans_num());
        tvDiscount.setText("" + bean.getCoupons());

        // The row is shown only when union_show is 1; its label then depends on union_status being
        // exactly 1.
        if(bean.getUnion_show() ==1){
            layoutJoinLabourunion.setVisibility(View.VISIBLE);
            if(bean.getUnion_status() ==1){
                joinLabourunionTv.setText("我的公会");
            }else{
                joinLabourunionTv.setText("签约公会");
            }
        }else{
            layoutJoinLabourunion.setVisibility(View.GONE);
        }


        // Zero shows "--"; any other count gets a plus sign, e.g. 5 becomes "+5".
        if (bean.getLook_num() == 0) {
            tvLookNum.setText("--");
        } else {
            tvLookNum.setText("+" + bean.getLook_num());
        }

        // A vip_uid of 0 falls back to uid, e.g. uid 1001 shows "ID: 1001"; clearing the drawables
        // removes an icon left by an earlier load that had a vip_uid.
        if (bean.getVip_uid() == 0) {
            tvId.setText("ID: " + bean.getUid());
            tvId.setCompoundDrawables(null, null, null, null);
        } else {
            tvId.setText("ID: " + bean.getVip_uid());
            //设置靓号图标
            Drawable nav_up = getResources().getDrawable(R.mipmap.lianghao_main);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the icon takes no space and does not appear.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvId.setCompoundDrawables(null, null, nav_up, null);

        }

        // Values other than 1, 2 and 3 leave the status icon, text and toggle button as the
        // previous load left them.
        switch (bean.getLogin_status()) {
            case 1://离线
                ivLoginStatus.setImageResource(R.mipmap.zz_lixian);
                tvLoginStatus.setText("状态: 离线");
                tvReceipt.setText("上线接单");
                tvReceipt.setTextColor(getResources().getColor(R.color.black_content));
                tvReceipt.setBackground(getResources().getDrawable(R.drawable.down_line_tag));
                break;
            case 2://在线
            case 3://接单
                ivLoginStatus.setImageResource(bean.getLogin_status() == 2 ? R.mipmap.zz_zaixian : R.mipmap.zz_jiedan);
                tvLoginStatus.setText("状态: 在线");
                tvReceipt.setText("立即下线");
                tvReceipt.setTextColor(getResources().getColor(R.color.colorTheme));
                tvReceipt.setBackground(getResources().getDrawable(R.drawable.up_line_tag));
                break;
        }

        // Example: xd_count 2 and jd_count 3 show a badge of 5.
        badgeOrder.setBadgeNumber(bean.getXd_count() + bean.getJd_count());
    }

    /**
     * 更新用户接打状态选择的布局隐藏显示
     * @param isSelect 是否已入驻陪玩
     */
    private void pwLayoutStatus(Boolean isSelect) {
        // Switches between two sets of visible rows; layoutPerson is visible in both. Only the
        // settled branch writes pw_status "1" to preferences, and the unsettled branch leaves any
        // stored value in place.
        if (isSelect) {
            //已入驻陪玩
            layoutPerson.setVisibility(View.VISIBLE);
            layoutReceiptSetting.setVisibility(View.VISIBLE);
            lineLoginStatus.setVisibility(View.VISIBLE);
            layoutLoginStatus.setVisibility(View.VISIBLE);
            layoutService.setVisibility(View.VISIBLE);
            layoutSettle.setVisibility(View.GONE);
            rlInviteSalary.setVisibility(View.VISIBLE);

            SharedPreferencesUtils.getInstance(mContext).put("pw_status", "1");
        } else {
            //未入驻陪玩
            layoutPerson.setVisibility(View.VISIBLE);
            layoutService.setVisibility(View.GONE);
            layoutReceiptSetting.setVisibility(View.GONE);
            lineLoginStatus.setVisibility(View.GONE);
            layoutLoginStatus.setVisibility(View.GONE);
            layoutSettle.setVisibility(View.VISIBLE);
            rlInviteSalary.setVisibility(View.GONE);
        }
    }


    @Override
    public void loadFail() {
        // Only the spinner stops; the previously shown profile stays on screen.
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void loadLoginError(String msg) {
        // Logs out locally first, then resets every displayed value; used both for a server login
        // error and when no login exists at all.
        LoginUtils.logout(mContext);
        swipeContainer.setRefreshing(false);
        avatarView.setAvatar("");
        avatarView.setFrame("");
        tvNick.setText("请点击登录");
        tvMoney.setText("0");
        tvDiamond.setText("0");
        tvId.setText("");
        tvDiscount.setText("0");
        tvAttenNum.setText("0");
        tvFansNum.setText("0");
        tvLookNum.setText("--");
        rlInviteSalary.setVisibility(View.GONE);
        layoutJoinLabourunion.setVisibility(View.GONE);
        // pwLayoutStatus(false) makes layoutSettle and layoutPerson visible, so the next two lines
        // must come after it to hide them again.
        pwLayoutStatus(false);
        layoutSettle.setVisibility(View.GONE);
        layoutPerson.setVisibility(View.GONE);
        badgeOrder.setBadgeNumber(0);
    }

    @Override
    public void statusSuccess(LoginStatusBean bean) {
        // The status arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException; it patches the bean from the last load and re-renders it through
        // loadSuccess.
        userInfoBean.setLogin_status(Integer.parseInt(bean.getLogin_status()));
        loadSuccess(userInfoBean);
    }

    @Override
    public void statusFail(String msg) {

    }


    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @OnClick({R.id.layout_order, R.id.layout_kefu, R.id.layout_advice, R.id.layout_setting, R.id.layout_login, R.id.layout_service, R.id.layout_settle, R.id.layout_decorate,
            R.id.rl_invite_salary,R.id.layout_join_labourunion})
    public void onViewClicked(View view) {
        // First guard: without a login every row opens the login screen instead.
        if (!LoginUtils.isLogin()) {
            LoginUtils.goLogin(mContext);
            return;
        }

        // Second guard: a logged-in user whose profile has not loaded yet gets a toast, since most
        // branches read userInfoBean.
        if (userInfoBean == null) {
            msgToast("请刷新个人资料后重试");
            return;
        }

        // One intent serves the whole click; the dialog listeners below capture it, so it is
        // effectively final.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.layout_order://我的订单
                intent.putExtra(OrdersFragment.ARG_ORDER_BOSS, userInfoBean.getJd_count());
                intent.putExtra(OrdersFragment.ARG_ORDER_PW, userInfoBean.getXd_count());
                intent.setClass(mContext, MyOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_kefu: //在线客服
                intent.setClass(mContext, KFWebActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_service://服务管理
                // An empty mobile number stops the flow with a dialog; its right button opens
                // SafeSettingActivity and its left button does nothing. The return keeps
                // PwManagerActivity from opening behind it.
                if (LoginUtils.getMobile().equals("")) {
                    PWDialog dialog = new PWDialog(mContext);
                    dialog.setContent("绑定手机号");
                    dialog.setTip("申请入驻陪玩，需绑定手机号以便客服与您联系");
                    dialog.setBtnText("暂不入驻","确认");
                    dialog.setListener(new PWDialog.OnClickListener() {
                        @Override
                        public void onRight() {
                            intent.setClass(mContext, SafeSettingActivity.class);
                            startActivity(intent);
                        }
                        @Override
                        public void onLeft() {
                        }
                    });
                    dialog.show();
                    return;
                }
                intent.setClass(mContext, PwManagerActivity.class);
                // The balance is passed as a string built from getMoney().
                intent.putExtra("balance", "" + userInfoBean.getMoney());
                startActivity(intent);
                break;
            case R.id.layout_setting: //系统设置
                intent.setClass(mContext, SystemSettingActivity.class);
                // The extra is null whenever no AppStartBean was supplied.
                intent.putExtra("version", appStartBean == null ? null : appStartBean.getApp_version());
                startActivity(intent);

                //保存当前有没有查看过某个版本
                if (appStartBean != null && appStartBean.getApp_version() != null) {
                    // Marks this version name as seen, so the next checkVersion on start hides the
                    // marker.
                    SPUtils.getInstance().put("version" + appStartBean.getApp_version().getApp_version(), true);
                }

                break;
            case R.id.layout_login: //用户信息
                intent.setClass(mContext, PWHomeActivity.class);
                // The receiving screen gets the uid as a string under "id".
                intent.putExtra("id", "" + userInfoBean.getUid());
                startActivity(intent);
                break;
            case R.id.layout_settle:
                // Same phone-number guard as the service row, but the dialog has no tip text.
                if (LoginUtils.getMobile().equals("")) {
                    PWDialog dialog = new PWDialog(mContext);
                    dialog.setContent("绑定手机号");
                    dialog.setBtnText("暂不入驻","确认");
                    dialog.setListener(new PWDialog.OnClickListener() {
                        @Override
                        public void onRight() {
                            intent.setClass(mContext, SafeSettingActivity.class);
                            startActivity(intent);
                        }
                        @Override
                        public void onLeft() {
                        }
                    });
                    dialog.show();
                    return;
                }
                intent.setClass(mContext, ChooseGameActivity.class);
                intent.setAction("action_settled");
                startActivity(intent);
                break;
            case R.id.layout_decorate://个性装扮
                intent.setClass(mContext, PersonalityDressUpActivity.class);
                // Hands over the currently loaded avatar and frame.
                intent.putExtra("avatar_frame", userInfoBean.getAvatar_frame());
                intent.putExtra("avatar", userInfoBean.getAvatar());
                startActivity(intent);
                break;
            case R.id.rl_invite_salary://邀请薪资
                intent.setClass(mContext,InviteSalaryActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_join_labourunion:
                intent.setClass(mContext, JoinGuildActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.tv_cdkey,R.id.tv_copy, R.id.iv_tequan, R.id.layout_coupon, R.id.layout_balance, R.id.layout_diamond, R.id.layout_wallet, R.id.layout_look, R.id.tv_receipt, R.id.layout_fans, R.id.layout_atten})
    public void onCenterClicked(View view) {

        // The same two guards as onViewClicked apply to every view in this group.
        if (!LoginUtils.isLogin()) {
            LoginUtils.goLogin(mContext);
            return;
        }

        if (this.userInfoBean == null) {
            msgToast("请刷新个人资料后重试");
            return;
        }

        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.layout_fans://粉丝
                intent.setClass(mContext, MyAttentionActivity.class);
                // Fans and follows open the same activity; only fans adds index 1, while the
                // follows row sends no index.
                intent.putExtra("index",1);
                startActivity(intent);
                break;
            case R.id.tv_copy:// ID
                ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the same id shown in tvId: vip_uid when it is non-zero, otherwise uid.
                if (userInfoBean.getVip_uid() == 0) {
                    manager.setText("" + userInfoBean.getUid());
                } else {
                    manager.setText("" + userInfoBean.getVip_uid());
                }

                msgToast("复制成功");
                break;

            case R.id.layout_look:// 谁看过我
                intent.setClass(mContext, WhoWatchMeActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_wallet://我的钱包

                intent.setClass(mContext, WalletActivity.class);

                startActivity(intent);
                break;
            case R.id.layout_atten://我的关注
                intent.setClass(mContext, MyAttentionActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_diamond://钻石
                intent.setClass(mContext, DiamondActivity.class);
                intent.putExtra("money", "" + userInfoBean.getMoney());
                intent.putExtra("diamond", "" + userInfoBean.getDiamond());
                startActivity(intent);
                break;
            case R.id.layout_balance://余额
                intent.setClass(mContext, BalanceActivity.class);
                intent.putExtra("balance", "" + userInfoBean.getMoney());
                startActivity(intent);
                break;
            case R.id.layout_coupon: //代金券
                intent.setClass(mContext, CouponActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_tequan: //特权
                intent.setClass(mContext, LevelInfoActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_cdkey://兑换中心
                intent.setClass(mContext, MyRedActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_receipt://切换上下线状态
                if (userInfoBean == null)
                    return;
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                // Toggles the state: status 1 requests "2", while 2 or 3 requests "1"; the result
                // returns through statusSuccess or statusFail.
                String status = userInfoBean.getLogin_status() == 1 ? "2" : "1";
                map.put("login_status", status);
                mPresenter.changeStatus(map);
                break;
        }
    }


}
