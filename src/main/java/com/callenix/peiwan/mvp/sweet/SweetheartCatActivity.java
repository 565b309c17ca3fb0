/*
 * Hosts two tab fragments in one FrameLayout and switches between them by hiding both and showing
 * the chosen one in a single transaction. initData first looks for fragments the FragmentManager
 * restored under the tags "ccl" and "mbk", then opens the first tab, so after recreation the
 * existing fragments are reused rather than added twice. The screen's lifetime is reported over
 * the shared WebSocket: initListener sends an "open" sweet_window request, and onDestroy sends the
 * matching "close".
 */
package com.callenix.peiwan.mvp.sweet;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.sweet.fragment.CCLFragment;
import com.callenix.peiwan.mvp.sweet.fragment.MBKFragment;
import com.callenix.peiwan.mvp.sweet.view.MyPrizeRecordDialog;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.SweetWindowBean;

/***
 * 甜心猫
 */
public class SweetheartCatActivity extends BaseActivity {
    /**
     * Filled in by SweetheartCatActivity_ViewBinding. The tab controls are ImageViews despite
     * their tv prefix.
     */
    FrameLayout sweetheatFl;
    LinearLayout myPrizeRecordLL;
    ImageView tvCcl;
    ImageView tvMbk;
    private FragmentManager fm;
    private CCLFragment cclFragment;
    private MBKFragment mbkFragment;


    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setTranslucent(getWindow(), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sweetheart_cat;
    }

    @Override
    public void initData() {
        fm = getSupportFragmentManager();
        // Both lookups return null on a fresh start, and in that case selectTab creates and adds
        // the fragment.
        cclFragment = (CCLFragment) fm.findFragmentByTag("ccl");
        mbkFragment = (MBKFragment) fm.findFragmentByTag("mbk");
        // The first tab is opened here without touching myPrizeRecordLL, so its initial visibility
        // is whatever the layout declares.
        selectTab(0);
        StatService.onEvent(getApplicationContext(), "sweet", "进入甜心喵", 1);

    }

    @Override
    public void initListener() {
        /***
         * 发送进入窗口监听
         */
        WebSocketManage.getInstance(this).send(new BaseSocketRequest("sweet_window", new SweetWindowBean("open")));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ccl:
                selectTab(0);
                // The prize-record entry belongs to the first tab, so it is shown here and hidden
                // when the second tab is chosen.
                myPrizeRecordLL.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_mbk:
                selectTab(1);
                myPrizeRecordLL.setVisibility(View.GONE);
                break;
            case R.id.my_prize_record_ll:
                new MyPrizeRecordDialog(mContext).show(getSupportFragmentManager());
                break;
        }
    }

    /***
     * 切换标签页
     *
     * @param position 标签位置
     */
    private void selectTab(int position) {
        // Hiding every existing fragment first leaves only the one shown below visible. The tab
        // images switch between their _y and _n variants to mark the selection.
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (position) {
            case 0:
                tvCcl.setImageDrawable(getResources().getDrawable(R.mipmap.caicaile_y));
                tvMbk.setImageDrawable(getResources().getDrawable(R.mipmap.miaobaoku_n));
                if (cclFragment == null) {
                    cclFragment = new CCLFragment();
                    transaction.add(R.id.sweetheat_fl, cclFragment, "ccl");
                } else {
                    // A fragment that was just added is already visible, so show is only needed
                    // when it already existed.
                    transaction.show(cclFragment);
                }
                break;
            case 1:
                tvCcl.setImageDrawable(getResources().getDrawable(R.mipmap.caicaile_n));
                tvMbk.setImageDrawable(getResources().getDrawable(R.mipmap.miaobaoku_y));
                if (mbkFragment == null) {
                    mbkFragment = new MBKFragment();
                    transaction.add(R.id.sweetheat_fl, mbkFragment, "mbk");
                }
                // Unlike case 0, this also runs right after add, which is harmless because showing
                // a fragment that is not hidden changes nothing.
                transaction.show(mbkFragment);
                break;
        }
        transaction.commit();
    }


    /**
     * 隐藏Fragment
     *
     * @param transaction 当前事务
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (cclFragment != null) {
            transaction.hide(cclFragment);
        }
        if (mbkFragment != null) {
            transaction.hide(mbkFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /***
         * 发送离开窗口通知
         */
        WebSocketManage.getInstance(this).send(new BaseSocketRequest("sweet_window", new SweetWindowBean("close")));
    }
}
