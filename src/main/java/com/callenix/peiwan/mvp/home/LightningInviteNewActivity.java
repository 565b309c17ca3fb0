/*
 * Shows the free lightning-invite screen as three tabs (player, mobile games, recreation), each
 * backed by a fragment in one FrameLayout. On start it reads a stored free_seniority value and
 * hands off to LightningInviteActivity when it is 0; otherwise it asks the presenter to load
 * services with the login token and free set to 1. The presenter answers through loadSuccess,
 * which stores the bean, rechecks free_seniority and builds the current tab's fragment. Tab clicks
 * set styleType and go through titleStyles, which hides every fragment and shows or adds the
 * chosen one; before the bean arrives, only the tab styling changes.
 */
package com.callenix.peiwan.mvp.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.clothing.utils.QMUIStatusBarHelper;
import com.callenix.peiwan.mvp.home.bean.InviteServiceBean;
import com.callenix.peiwan.mvp.home.contract.LightningInviteContract;
import com.callenix.peiwan.mvp.home.fragment.MobileGameFragment;
import com.callenix.peiwan.mvp.home.fragment.PlayerFragment;
import com.callenix.peiwan.mvp.home.fragment.RecreationFagment;
import com.callenix.peiwan.mvp.home.presenter.LightningInvitePresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.NetworkUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 闪电邀约 （免费）
 */

public class LightningInviteNewActivity extends BaseMvpActivity<LightningInvitePresenter> implements LightningInviteContract.LightningInviteView {
    @BindView(R.id.tv_player)
    TextView tvPlayer;
    @BindView(R.id.tv_recreation)
    TextView tvRecreation;
    @BindView(R.id.lightning_invite_fl)
    FrameLayout lightningInviteFl;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.player_line)
    View playerLine;
    @BindView(R.id.tv_mobile_games)
    TextView tvMobileGames;
    @BindView(R.id.mobile_games_line)
    View mobileGamesLine;
    @BindView(R.id.recreation_line)
    View recreationLine;
    @BindView(R.id.invite_free_num)
    TextView inviteFreeNum;
    @BindView(R.id.no_network_retry_view)
    ImageView noNetworkIv;
    @BindView(R.id.no_network_back_iv)
    ImageView noNetworkBackIv;

    /**
     * Fragments are created on demand. initData first looks them up by tag, so fragments the
     * FragmentManager restored after recreation are reused instead of added twice.
     */
    private PlayerFragment playerFragment;

    private MobileGameFragment mobileGameFragment;
    private RecreationFagment recreationFagment;

    /**
     * Stays null until loadSuccess runs. titleStyles reads null as "data not loaded yet" and skips
     * all fragment work.
     */
    private InviteServiceBean mServiceBean;

    /**
     * Holds the selected tab. onViewClicked compares against it to ignore repeat clicks, and
     * loadSuccess uses it to open whichever tab was picked while loading.
     */
    private int styleType = 1;//1-陪玩，2-游戏，3-娱乐

    @Override
    public int getLayoutId() {
        // Sets dark status-bar icons while supplying the layout id.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        return R.layout.activity_lightning_invite_new;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setTranslucent(getWindow(), true);
    }

    /**
     * Assigned in initData before the request is sent. titleStyles only uses it once mServiceBean
     * is set, which happens after that request, so it is never read while null.
     */
    private FragmentManager fm;

    @Override
    public void initData() {
        //服务费优惠 为0 跳转到 付费模式
        if (SharedPreferencesUtils.getInstance(mContext).get("free_seniority", 0) == 0) {
            Intent intent = new Intent(mContext, LightningInviteActivity.class);
            startActivity(intent);
            finish();
            // Returning stops the network check, fragment lookup and service request for an
            // activity that is already finishing.
            return;
        }
        //检测网络
        if (!NetworkUtils.checkNetWork(mContext)) {
            noNetworkIv.setVisibility(View.VISIBLE);
            noNetworkBackIv.setVisibility(View.VISIBLE);
        }
        // This count comes from the blankj SPUtils store, which is separate from the
        // SharedPreferencesUtils store read above.
        inviteFreeNum.setText(String.valueOf(SPUtils.getInstance().getInt("flash_order_free_num")));
        fm = getSupportFragmentManager();
        playerFragment = (PlayerFragment) fm.findFragmentByTag("player");
        mobileGameFragment = (MobileGameFragment) fm.findFragmentByTag("mobile");
        recreationFagment = (RecreationFagment) fm.findFragmentByTag("recreation");
        styleType = 1;///默认为1
        Map<String, String> mParam = new HashMap<>();
        mParam.put("token", LoginUtils.getToken());
        mParam.put("free", "1");
        // The result comes back through loadSuccess or loadFail.
        mPresenter.loadAllService(mParam);
    }

    //切换fragment
    private void titleStyles(int type) {
        // Example: the user taps the mobile-games tab before loading finishes, so styleType
        // becomes 2 and only the tab text changes. loadSuccess later calls titleStyles(2) and
        // creates the mobile fragment.
        if (mServiceBean == null) {
            // 数据未加载完成时只切换样式，加载完成后再创建对应的fragment
            selectTabStyle(type);
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        // This bundle only reaches a fragment created in this call. Fragments that already exist
        // keep the arguments they were given when first added.
        Bundle bundle = new Bundle();
        bundle.putSerializable("mode", mServiceBean);
        bundle.putInt("isnews", 1);
        //选择样式
        if (type == 1) {
            selectTabStyle(type);
            if (playerFragment == null) {
                playerFragment = new PlayerFragment();
                playerFragment.setArguments(bundle);
                transaction.add(R.id.lightning_invite_fl, playerFragment, "player");
            } else {
                transaction.show(playerFragment);
            }
        } else if (type == 2) {
            selectTabStyle(type);
            if (mobileGameFragment == null) {
                mobileGameFragment = new MobileGameFragment();
                mobileGameFragment.setArguments(bundle);
                transaction.add(R.id.lightning_invite_fl, mobileGameFragment, "mobile");
            } else {
                transaction.show(mobileGameFragment);
            }
        } else {
            selectTabStyle(type);
            if (recreationFagment == null) {
                recreationFagment = new RecreationFagment();
                recreationFagment.setArguments(bundle);
                transaction.add(R.id.lightning_invite_fl, recreationFagment, "recreation");
            }
            transaction.show(recreationFagment);
        }
        transaction.commit();
    }

    @Override
    protected LightningInvitePresenter createPresenter() {
        return new LightningInvitePresenter(this);
    }

    @Override
    public void loadSuccess(InviteServiceBean mServiceBean) {
        this.mServiceBean = mServiceBean;
        SharedPreferencesUtils.getInstance(mContext).put("free_seniority", mServiceBean.getFree_seniority());
        //服务费优惠 为0 跳转到 付费模式
        if (mServiceBean.getFree_seniority() == 0) {
            Intent intent = new Intent(mContext, LightningInviteActivity.class);
            startActivity(intent);
            finish();
        }
        titleStyles(styleType);
    }

    @Override
    public void loadFail() {

    }

    /**
     * 隐藏所有Fragment
     */
    private void hideFragment(FragmentTransaction transaction) {

        if (playerFragment != null) {
            transaction.hide(playerFragment);
        }
        if (recreationFagment != null) {
            transaction.hide(recreationFagment);
        }

        if (mobileGameFragment != null) {
            transaction.hide(mobileGameFragment);
        }
    }

    /**
     * The selected tab gets black, bold, 18 sp text and a visible underline; the other two get
     * black_content, regular, 14 sp text and no underline. Values outside 1 to 3 change nothing.
     */
    private void selectTabStyle(int styleType) {
        switch (styleType) {
            case 1:
                tvPlayer.setTextColor(getResources().getColor(R.color.black));
                tvPlayer.getPaint().setFakeBoldText(true);//字体加粗
                tvPlayer.setTextSize(18);
                playerLine.setVisibility(View.VISIBLE);

                tvRecreation.setTextColor(getResources().getColor(R.color.black_content));
                tvRecreation.getPaint().setFakeBoldText(false);//字体不加粗
                tvRecreation.setTextSize(14);
                recreationLine.setVisibility(View.GONE);

                tvMobileGames.setTextColor(getResources().getColor(R.color.black_content));
                tvMobileGames.getPaint().setFakeBoldText(false);//字体不加粗
                tvMobileGames.setTextSize(14);
                mobileGamesLine.setVisibility(View.GONE);
                break;
            case 2:
                tvMobileGames.setTextColor(getResources().getColor(R.color.black));
                tvMobileGames.getPaint().setFakeBoldText(true);//字体加粗
                tvMobileGames.setTextSize(18);
                mobileGamesLine.setVisibility(View.VISIBLE);

                tvRecreation.setTextColor(getResources().getColor(R.color.black_content));
                tvRecreation.getPaint().setFakeBoldText(false);//字体不加粗
                tvRecreation.setTextSize(14);
                recreationLine.setVisibility(View.GONE);

                tvPlayer.setTextColor(getResources().getColor(R.color.black_content));
                tvPlayer.getPaint().setFakeBoldText(false);//字体不加粗
                tvPlayer.setTextSize(14);
                playerLine.setVisibility(View.GONE);
                break;
            case 3:
                tvRecreation.setTextColor(getResources().getColor(R.color.black));
                tvRecreation.getPaint().setFakeBoldText(true);//字体加粗
                tvRecreation.setTextSize(18);
                recreationLine.setVisibility(View.VISIBLE);

                tvPlayer.setTextColor(getResources().getColor(R.color.black_content));
                tvPlayer.getPaint().setFakeBoldText(false);//字体不加粗
                tvPlayer.setTextSize(14);
                playerLine.setVisibility(View.GONE);

                tvMobileGames.setTextColor(getResources().getColor(R.color.black_content));
                tvMobileGames.getPaint().setFakeBoldText(false);//字体不加粗
                tvMobileGames.setTextSize(14);
                mobileGamesLine.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * A click on the tab already selected returns early, so no new transaction runs. Both back
     * icons simply finish the activity.
     */
    @OnClick({R.id.tv_player, R.id.tv_recreation, R.id.back_iv, R.id.tv_mobile_games, R.id.no_network_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_player:
                if (styleType == 1) {
                    return;
                }
                styleType = 1;
                titleStyles(styleType);
                break;
            case R.id.tv_mobile_games:
                if (styleType == 2) {
                    return;
                }
                styleType = 2;
                titleStyles(styleType);
                break;
            case R.id.tv_recreation:
                if (styleType == 3) {
                    return;
                }
                styleType = 3;
                titleStyles(styleType);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.no_network_back_iv:
                finish();
                break;
        }
    }
}
