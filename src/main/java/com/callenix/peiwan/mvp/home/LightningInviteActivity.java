/*
 * Screen with three tabs (player, mobile games, recreation), each shown as a fragment inside
 * lightning_invite_fl. initData first checks the network; when offline it shows a retry image and
 * a back button and stops there. Otherwise it recovers any existing fragments by tag, asks the
 * presenter to load all services, and loadSuccess stores the result and shows the current tab. Tab
 * clicks update styleType and call titleStyles. Before data arrives, titleStyles only restyles the
 * headers; afterwards it also hides every fragment and adds or shows the chosen one.
 */
package com.callenix.peiwan.mvp.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.util.ToastUtils;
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

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import skin.support.content.res.SkinCompatResources;
import skin.support.utils.SkinPreference;

public class LightningInviteActivity extends BaseMvpActivity<LightningInvitePresenter> implements LightningInviteContract.LightningInviteView {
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
    @BindView(R.id.no_network_retry_view)
    ImageView noNetworkIv;
    @BindView(R.id.no_network_back_iv)
    ImageView noNetworkBackIv;
    /**
     * Current tab: 1 is player, 2 is mobile games, 3 is recreation. Both the click handler and
     * loadSuccess read it.
     */
    private int styleType = 1;
    /**
     * Assigned only in initData, just before the load request is sent, and only on the online
     * path.
     */
    private FragmentManager fm;
    private MobileGameFragment mobileGameFragment;
    private PlayerFragment playerFragment;
    private RecreationFagment recreationFagment;
    /**
     * Stays null until loadSuccess; while null, titleStyles skips all fragment work.
     */
    private InviteServiceBean serviceBean;

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public int getLayoutId() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        return R.layout.activity_lightning_invite;
    }
    @Override
    protected void setStatusBar() {
        StatusBarCompat.setTranslucent(getWindow(), true);
    }
    private void initSkin(){
        // A non-empty skin name means a skin is active. The header then grows by the status bar
        // height and is padded by the same amount, so its 50dp content sits below the translucent
        // bar. For example, at density 3 with a 72px bar, the header is 150+72=222px tall with
        // 72px top padding.
        if (Boolean.valueOf(!SkinPreference.getInstance().getSkinName().equals(""))) {
            //改变状态栏颜色
            StatusBarCompat.setTranslucent(getWindow(), true);
            LinearLayout layout = findViewById(R.id.layout_header);
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50) + BarUtils.getStatusBarHeight()));
            layout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
            layout.setBackground(SkinCompatResources.getInstance().getDrawable(R.mipmap.common_header_bg));
            //修改标题返回按钮
            Drawable backDrawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.fanhui);
            backIv.setImageDrawable(backDrawable);
        }
    }
    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Offline, the method returns before setting fm, loading data or applying the skin; the
        // back button still finishes the activity through onViewClicked.
        if (!NetworkUtils.checkNetWork(mContext)) {
            noNetworkIv.setVisibility(View.VISIBLE);
            noNetworkBackIv.setVisibility(View.VISIBLE);
            return;
        }
        fm = getSupportFragmentManager();
        // Looks fragments up by tag so that ones restored by the fragment manager are reused
        // rather than added again; these tags match the ones used in titleStyles.
        playerFragment = (PlayerFragment) fm.findFragmentByTag("player");
        mobileGameFragment = (MobileGameFragment) fm.findFragmentByTag("mobile");
        recreationFagment = (RecreationFagment) fm.findFragmentByTag("recreation");
        styleType = 1;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        // The load uses the login token and free set to "0"; the result comes back through
        // loadSuccess or loadFail.
        map.put("free", "0");
        mPresenter.loadAllService(map);
//改变顶部背景颜色
        initSkin();
    }

    private void titleStyles(int styleType) {
        // Before data arrives only the headers change. The chosen tab is remembered in styleType
        // and its fragment is shown once loadSuccess calls this method.
        if (serviceBean == null) {
            selectTabStyle(styleType);
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // Hiding every fragment first leaves only the selected one visible after the commit.
        hideFragment(transaction);
        Bundle bundle = new Bundle();
        // Arguments are attached only when a fragment is first created. An existing fragment keeps
        // the bean it was created with, even if a later loadSuccess brings a new one.
        bundle.putSerializable("mode", serviceBean);
        bundle.putInt("isnews", 0);
        switch (styleType) {
            case 1:
                selectTabStyle(styleType);
                if (playerFragment == null) {
                    playerFragment = new PlayerFragment();
                    playerFragment.setArguments(bundle);
                    transaction.add(R.id.lightning_invite_fl, playerFragment, "player");
                } else {
                    transaction.show(playerFragment);
                }
                break;
            case 2:
                selectTabStyle(styleType);
                if (mobileGameFragment == null) {
                    mobileGameFragment = new MobileGameFragment();
                    mobileGameFragment.setArguments(bundle);
                    transaction.add(R.id.lightning_invite_fl, mobileGameFragment, "mobile");
                } else {
                    transaction.show(mobileGameFragment);
                }
                break;
            // Handles 3 and any other value, so an unexpected styleType falls back to the
            // recreation tab.
            default:
                selectTabStyle(styleType);
                if (recreationFagment == null) {
                    recreationFagment = new RecreationFagment();
                    recreationFagment.setArguments(bundle);
                    transaction.add(R.id.lightning_invite_fl, recreationFagment, "recreation");
                }
                transaction.show(recreationFagment);
                break;
        }
        transaction.commit();
    }

    /**
     * Hides each fragment that has been created; null ones are skipped, so this works before any
     * tab has been opened.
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

    @OnClick({R.id.tv_player, R.id.tv_recreation, R.id.back_iv, R.id.no_network_back_iv, R.id.tv_mobile_games})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_player:
                // Only shows a toast when offline; the tab switch below still proceeds.
                isNoData();
                // Tapping the tab that is already selected does nothing.
                if (styleType == 1) {
                    return;
                }
                styleType = 1;
                titleStyles(styleType);
                break;
            case R.id.tv_recreation:
                isNoData();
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
            case R.id.tv_mobile_games:
                isNoData();
                if (styleType == 2) {
                    return;
                }
                styleType = 2;
                titleStyles(styleType);
                break;
        }
    }

    private void isNoData() {
        if (!NetworkUtils.checkNetWork(mContext)) {
            ToastUtils.show("网络不佳，请稍后重试");
        }
    }

    @Override
    public void loadFail() {

    }

    /**
     * Stores the bean and shows whichever tab is current, including one picked while the load was
     * still running.
     */
    @Override
    public void loadSuccess(InviteServiceBean inviteServiceBean) {
        this.serviceBean = inviteServiceBean;
        titleStyles(styleType);

    }

    @Override
    protected LightningInvitePresenter createPresenter() {
        return new LightningInvitePresenter(this);
    }

    /**
     * The selected tab gets the skin-aware select color, bold text at 18sp and a visible
     * underline. The other two get black_content, plain text at 14sp and a hidden line. A value
     * outside 1 to 3 leaves the headers unchanged.
     */
    private void selectTabStyle(int styleType) {
        // Read through SkinCompatResources so it follows the active skin; unselected colors come
        // from plain getResources.
        int textSelectColor=SkinCompatResources.getInstance().getColor(R.color.main_indicator_select_textcolor);
        switch (styleType) {
            case 1:
                tvPlayer.setTextColor(textSelectColor);
                tvPlayer.getPaint().setFakeBoldText(true);
                tvPlayer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                playerLine.setVisibility(View.VISIBLE);

                tvRecreation.setTextColor(getResources().getColor(R.color.black_content));
                tvRecreation.getPaint().setFakeBoldText(false);
                tvRecreation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                recreationLine.setVisibility(View.GONE);

                tvMobileGames.setTextColor(getResources().getColor(R.color.black_content));
                tvMobileGames.getPaint().setFakeBoldText(false);
                tvMobileGames.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mobileGamesLine.setVisibility(View.GONE);
                break;
            case 2:
                tvMobileGames.setTextColor(textSelectColor);
                tvMobileGames.getPaint().setFakeBoldText(true);
                tvMobileGames.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                mobileGamesLine.setVisibility(View.VISIBLE);

                tvRecreation.setTextColor(getResources().getColor(R.color.black_content));
                tvRecreation.getPaint().setFakeBoldText(false);
                tvRecreation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                recreationLine.setVisibility(View.GONE);

                tvPlayer.setTextColor(getResources().getColor(R.color.black_content));
                tvPlayer.getPaint().setFakeBoldText(false);
                tvPlayer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                playerLine.setVisibility(View.GONE);
                break;
            case 3:
                tvRecreation.setTextColor(textSelectColor);
                tvRecreation.getPaint().setFakeBoldText(true);
                tvRecreation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                recreationLine.setVisibility(View.VISIBLE);

                tvPlayer.setTextColor(getResources().getColor(R.color.black_content));
                tvPlayer.getPaint().setFakeBoldText(false);
                tvPlayer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                playerLine.setVisibility(View.GONE);

                tvMobileGames.setTextColor(getResources().getColor(R.color.black_content));
                tvMobileGames.getPaint().setFakeBoldText(false);
                tvMobileGames.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mobileGamesLine.setVisibility(View.GONE);
                break;

        }
    }
}
