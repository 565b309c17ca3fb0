/*
 * Drives a three-tab exchange screen where the user picks a dress-up item, a VIP number or a gift
 * from a paged three-column grid and exchanges it through the presenter. selectType chooses the
 * tab, page and isPage hold the paging state, and the three nullable beans hold the current pick.
 * Each request goes out through mPresenter, and the answer comes back through this fragment's view
 * callbacks as success, no-data or error. A successful exchange refreshes the balances and reloads
 * the active tab from page 1. VIP codes are first checked, then used, with a confirmation step
 * when the user already holds a number.
 */
package com.callenix.peiwan.mvp.sweet.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.ui.widget.MarginDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpFragment;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.sweet.adapter.MbkGiftExchanageAdapter;
import com.callenix.peiwan.mvp.sweet.adapter.MbkPropExchanageAdapter;
import com.callenix.peiwan.mvp.sweet.adapter.MbkVipExchanageAdapter;
import com.callenix.peiwan.mvp.sweet.bean.MyInfoBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetMbkGiftListBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetMbkPropListBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetMbkVipListBean;
import com.callenix.peiwan.mvp.sweet.contract.SweetHeartMBKContract;
import com.callenix.peiwan.mvp.sweet.presenter.SweetHeartMBKPresenter;
import com.callenix.peiwan.mvp.sweet.view.ConfirmVipCodeDialog;
import com.callenix.peiwan.mvp.sweet.view.ExchangeSuccessDialog;
import com.callenix.peiwan.mvp.sweet.view.MbkPropGiveDialog;
import com.callenix.peiwan.mvp.sweet.view.VipUidRecordDialog;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.NoDoubleClickListener;

import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:魔币兑换区
 */
public class MBKFragment extends BaseMvpFragment<SweetHeartMBKPresenter> implements SweetHeartMBKContract.SweetHeartMBKView {


    @BindView(R.id.mbk_my_gold_number)
    TextView mbkMyGoldNumber;
    @BindView(R.id.mbk_my_modou_number)
    TextView mbkMyModouNumber;
    @BindView(R.id.my_prize_record_ll)
    LinearLayout myPrizeRecordLl;
    @BindView(R.id.tv_vip_record)
    TextView tvVipRecord;
    @BindView(R.id.mbk_deckout_exchange_tab_tv)
    TextView mbkDeckoutExchangeTabTv;
    @BindView(R.id.mbk_vip_exchange_tab_tv)
    TextView mbkVipExchangeTabTv;
    @BindView(R.id.mbk_gift_exchange_tab_tv)
    TextView mbkGiftExchangeTabTv;
    @BindView(R.id.mbk_exchange_rv)
    RecyclerView mbkRv;
    @BindView(R.id.mbk_vip_exchange_rl)
    RelativeLayout mbkVipExchangeRl;
    @BindView(R.id.mbk_give_iv)
    ImageView mbkGiveIv;
    @BindView(R.id.mbk_page_lift)
    ImageView mbkPageLift;
    @BindView(R.id.mbk_page_right)
    ImageView mbkPageRight;
    @BindView(R.id.mbk_page_ll)
    LinearLayout mbkPageLL;
    @BindView(R.id.mbk_exchange_iv)
    ImageView mbkExchangeIv;
    @BindView(R.id.mbk_exchange_no_data_tv)
    TextView mbkExchangeNoDataTv;
    @BindView(R.id.mbk_exchange_ll)
    LinearLayout mbkExchangeLL;
    @BindView(R.id.mbk_vip_exchange_code_tv)
    EditText mbkVipExchangeCodeTv;
    @BindView(R.id.mbk_vip_exchange_commit_iv)
    ImageView mbkVipExchangeCommitIv;

    /**
     * One-based page number sent as "page" with every list request. pageType moves it, a no-data
     * callback for a later page steps it back by one, and selectTab resets it to 1.
     */
    private int page = 1;
    /**
     * Active tab: 1 is dress-up, 2 is VIP number, 3 is gift. It decides which list pageType
     * requests, which selected bean sweetExchange reads, and it is handed to the success dialog.
     */
    private int selectType = 1;
    private MbkPropExchanageAdapter mbkPropExchanageAdapter;
    private MbkVipExchanageAdapter mbkVipExchanageAdapter;
    private MbkGiftExchanageAdapter mbkGiftExchanageAdapter;
    /**
     * Lists currently shown for each tab. Each success callback replaces the list whole, and the
     * item-click listeners then mutate these same lists in place.
     */
    private List<SweetMbkPropListBean> sweetMbkPropListBeans;
    private List<SweetMbkVipListBean> sweetMbkVipListBeans;
    private List<SweetMbkGiftListBean> sweetMbkGiftListBeans;
    /**
     * Current pick for each tab, or null when nothing is picked. selectTab and every new list
     * clear them, so an item from another page or tab never reaches sweetExchange.
     */
    private SweetMbkPropListBean propBean;
    private SweetMbkVipListBean vipBean;
    private SweetMbkGiftListBean giftBean;
    /**
     * Reused across code checks; checkVipCodeSuccess replaces its account text and confirm action
     * before each show.
     */
    private ConfirmVipCodeDialog vipCodeDialog = new ConfirmVipCodeDialog();
    /**
     * Built once as a failure dialog and retitled before each show, both for failed gives and for
     * failed exchanges.
     */
    private ExchangeSuccessDialog exchangeDialog = new ExchangeSuccessDialog().setSuccess(false);
    /**
     * Allows "next page" to move forward. It is set false when a later page returns no data and
     * set true again by "previous page" or a tab switch.
     */
    private boolean isPage = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mbk;
    }


    @Override
    protected void initData() {
        // Balances are requested first, then selectTab(1) resets state and requests page 1 of
        // dress-up. No adapter is attached here; each success callback creates and sets one.
        getUserInfo();
        selectTab(1);
        mbkRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        mbkRv.addItemDecoration(new MarginDecoration(getContext()));
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-fetches the balances each time the fragment is shown again after being hidden; hiding
        // it fetches nothing.
        if (!hidden) {
            getUserInfo();
        }
    }

    /**
     * Sends only the login token; the answer arrives in getMyInfoSuccess or getMyInfoError.
     */
    private void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        mPresenter.getMyInfo(map);
    }

    @Override
    protected SweetHeartMBKPresenter createPresenter() {
        return new SweetHeartMBKPresenter(this);
    }

    @OnClick({R.id.mbk_deckout_exchange_tab_tv, R.id.mbk_vip_exchange_tab_tv, R.id.mbk_gift_exchange_tab_tv, R.id.tv_vip_record, R.id.mbk_give_iv, R.id.mbk_page_lift, R.id.mbk_page_right, R.id.mbk_exchange_iv, R.id.mbk_vip_exchange_commit_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_vip_record:
                //靓号兑换记录
                new VipUidRecordDialog(mContext).show(getFragmentManager());
                break;
            case R.id.mbk_deckout_exchange_tab_tv:
                //切换装扮兑换
                if (selectType == 1) {
                    // Tapping the tab that is already active returns here, so page and selection
                    // are kept and no reload fires.
                    return;
                }
                selectTab(1);
                break;
            case R.id.mbk_vip_exchange_tab_tv:
                //切换靓号兑换
                if (selectType == 2) {
                    return;
                }
                selectTab(2);
                break;
            case R.id.mbk_gift_exchange_tab_tv:
                //切换礼物兑换
                if (selectType == 3) {
                    return;
                }
                selectTab(3);
                break;
            case R.id.mbk_give_iv:
                //装扮转赠
                if (propBean != null) {
                    // The give button is visible only on tab 1, and it needs a picked dress-up
                    // item whose id opens the give dialog. With nothing picked, the shared failure
                    // dialog asks for a pick.
                    new MbkPropGiveDialog(mContext, propBean.getId()).show(getFragmentManager());
                } else {
                    exchangeDialog.setTitle("赠送失败").setMsg("请先选择装扮！").show(getChildFragmentManager());
                }
                break;
            case R.id.mbk_page_lift:
                //上一页
                isPage = true;
                // Turning back re-enables forward paging. Example: pages 1 and 2 have data and
                // page 3 is empty; after the failed step to 3, "next" keeps re-requesting 2 until
                // "previous" sets isPage true here.
                pageType(1);
                break;
            case R.id.mbk_page_right:
                //下一页
                pageType(2);
                break;
            case R.id.mbk_exchange_iv:
                //点击兑换
                if (NoDoubleClickListener.isDoubleClick(view)) {
                    // A rapid second tap returns here, so only one exchange request is sent.
                    return;
                }
                sweetExchange();
                break;
            case R.id.mbk_vip_exchange_commit_iv:
                //点击使用靓号兑换码
                useVipCode();
                break;
        }
    }

    /**
     * 使用靓号兑换码
     */
    private void useVipCode() {
        // Empty input only shows a toast. Otherwise the code is checked first, and only
        // checkVipCodeSuccess goes on to use it.
        String code = mbkVipExchangeCodeTv.getText().toString();
        if (TextUtils.isEmpty(code)) {
            msgToast("请输入兑换码！");
            return;
        }
        mPresenter.checkVipCode(code);
    }

    private void sweetExchange() {
        String id;
        // The id comes from the pick on the active tab. With no pick, the failure dialog is shown
        // and no request is made; an unknown selectType does nothing.
        switch (selectType) {
            case 1:
                if (propBean == null) {
                    exchangeError("请先选择装扮！");
                    return;
                }
                id = String.valueOf(propBean.getId());
                break;
            case 2:
                if (vipBean == null) {
                    exchangeError("请先选择靓号！");
                    return;
                }
                id = String.valueOf(vipBean.getId());
                break;
            case 3:
                if (giftBean == null) {
                    exchangeError("请先选择礼物！");
                    return;
                }
                id = String.valueOf(giftBean.getId());
                break;
            default:
                return;
        }
        // The second argument is passed as null. The result arrives in exchangeSuccess or
        // exchangeError.
        mPresenter.sweetExchange(id, null);
    }

    /**
     * 上下翻页
     */
    private void pageType(int index) {
        // index 1 means previous page; any other value means next page. Previous stops at page 1
        // with a toast and sends no request.
        if (index == 1) {
            if (page == 1) {
                msgToast("已经是第一页了哦~");
                return;
            } else {
                page--;
            }
        } else {
            // While isPage is false, "next" leaves page unchanged, so the request below reloads
            // the current page.
            if (isPage) {
                page++;
            }
        }
        // The request follows the active tab, so paging always stays within that tab's list.
        if (selectType == 1) {
            getDeckOutHttp();
        } else if (selectType == 2) {
            getVipHttp();
        } else if (selectType == 3) {
            getGiftHttp();
        }
    }

    @Override
    public void getDeckOutSuccess(List<SweetMbkPropListBean> sweetMbkPropListBeans) {
        // Any pick belongs to the old list, so it is dropped. Both branches store the incoming
        // page the same way, replacing what was shown.
        propBean = null;
        if (page == 1) {
            this.sweetMbkPropListBeans = sweetMbkPropListBeans;
        } else {
            this.sweetMbkPropListBeans = sweetMbkPropListBeans;
        }
        // A new adapter is created and set on every response, so the click listener below is
        // registered again each time.
        mbkPropExchanageAdapter = new MbkPropExchanageAdapter(this.sweetMbkPropListBeans);
        mbkRv.setAdapter(mbkPropExchanageAdapter);
        mbkPropExchanageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every item is reset to 0, then the tapped one is set to 1 and
                // kept as the pick, and setNewData redraws the grid. Example: tapping position 2
                // after position 0 leaves only position 2 marked.
                for (int i = 0; i < MBKFragment.this.sweetMbkPropListBeans.size(); i++) {
                    SweetMbkPropListBean bean = MBKFragment.this.sweetMbkPropListBeans.get(i);
                    bean.setSelectStatus(0);
                    MBKFragment.this.sweetMbkPropListBeans.set(i, bean);
                }
                MBKFragment.this.sweetMbkPropListBeans.get(position).setSelectStatus(1);
                propBean = MBKFragment.this.sweetMbkPropListBeans.get(position);
                mbkPropExchanageAdapter.setNewData(MBKFragment.this.sweetMbkPropListBeans);
            }
        });
    }

    @Override
    public void getDeckOutNoData() {
        // An empty page 1 swaps the grid, exchange row and paging row for the empty-state text. An
        // empty later page only shows a toast, steps page back and blocks "next". The adapter is
        // untouched, so the previous page stays on screen: a failed step from 2 to 3 still shows
        // page 2.
        if (page == 1) {
            mbkExchangeLL.setVisibility(View.GONE);
            mbkPageLL.setVisibility(View.GONE);
            mbkExchangeNoDataTv.setVisibility(View.VISIBLE);
            mbkExchangeNoDataTv.setText("装扮暂时被兑换完啦 ~");
            mbkRv.setVisibility(View.GONE);
        } else {
            ToastUtils.show("没有更多数据");
            page--;
            isPage = false;
        }

    }

    @Override
    public void getDeckOutError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void getGiftSuccess(List<SweetMbkGiftListBean> sweetMbkGiftListBeans) {
        // Same flow as the dress-up list: the pick is cleared, the list is replaced, and a new
        // adapter with a single-selection listener is attached.
        giftBean = null;
        if (page == 1) {
            this.sweetMbkGiftListBeans = sweetMbkGiftListBeans;
        } else {
            this.sweetMbkGiftListBeans = sweetMbkGiftListBeans;
        }
        mbkGiftExchanageAdapter = new MbkGiftExchanageAdapter(this.sweetMbkGiftListBeans);
        mbkRv.setAdapter(mbkGiftExchanageAdapter);
        mbkGiftExchanageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every gift's mark, marks the tapped one and stores it as giftBean before
                // redrawing.
                for (int i = 0; i < MBKFragment.this.sweetMbkGiftListBeans.size(); i++) {
                    SweetMbkGiftListBean bean = MBKFragment.this.sweetMbkGiftListBeans.get(i);
                    bean.setSelectStatus(0);
                    MBKFragment.this.sweetMbkGiftListBeans.set(i, bean);
                }
                MBKFragment.this.sweetMbkGiftListBeans.get(position).setSelectStatus(1);
                giftBean = MBKFragment.this.sweetMbkGiftListBeans.get(position);
                mbkGiftExchanageAdapter.setNewData(MBKFragment.this.sweetMbkGiftListBeans);
            }
        });
    }

    @Override
    public void getGiftError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void getGiftNoData() {
        // Same handling as for dress-up, with gift empty-state text.
        if (page == 1) {
            mbkExchangeLL.setVisibility(View.GONE);
            mbkPageLL.setVisibility(View.GONE);
            mbkExchangeNoDataTv.setVisibility(View.VISIBLE);
            mbkExchangeNoDataTv.setText("礼物暂时被兑换完啦 ~");
            mbkRv.setVisibility(View.GONE);
        } else {
            ToastUtils.show("没有更多数据");
            page--;
            isPage = false;
        }


    }

    @Override
    public void getVipSuccess(List<SweetMbkVipListBean> sweetMbkVipListBeans) {
        // Same replace-and-rebind flow for VIP numbers; the pick is cleared first.
        vipBean = null;
        if (page == 1) {
            this.sweetMbkVipListBeans = sweetMbkVipListBeans;
        } else {
            this.sweetMbkVipListBeans = sweetMbkVipListBeans;
        }
        mbkVipExchanageAdapter = new MbkVipExchanageAdapter(this.sweetMbkVipListBeans);
        mbkRv.setAdapter(mbkVipExchanageAdapter);
        mbkVipExchanageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped VIP number and stores it as vipBean.
                for (int i = 0; i < MBKFragment.this.sweetMbkVipListBeans.size(); i++) {
                    SweetMbkVipListBean bean = MBKFragment.this.sweetMbkVipListBeans.get(i);
                    bean.setSelectStatus(0);
                    MBKFragment.this.sweetMbkVipListBeans.set(i, bean);
                }
                MBKFragment.this.sweetMbkVipListBeans.get(position).setSelectStatus(1);
                vipBean = MBKFragment.this.sweetMbkVipListBeans.get(position);
                mbkVipExchanageAdapter.setNewData(MBKFragment.this.sweetMbkVipListBeans);
            }
        });
    }

    @Override
    public void getVipNoData() {
        // Unlike the other tabs, an empty page 1 keeps the exchange row and the code entry
        // visible. The exchange button is hidden but keeps its space, so a code can still be
        // redeemed while no numbers are listed. Later empty pages are handled as in the other
        // tabs.
        if (page == 1) {
            mbkExchangeLL.setVisibility(View.VISIBLE);
            mbkExchangeIv.setVisibility(View.INVISIBLE);
            mbkVipExchangeRl.setVisibility(View.VISIBLE);
            mbkGiveIv.setVisibility(View.GONE);
            mbkPageLL.setVisibility(View.GONE);
            mbkExchangeNoDataTv.setVisibility(View.VISIBLE);
            mbkExchangeNoDataTv.setText("靓号暂时被兑换完啦 ~");
            mbkRv.setVisibility(View.GONE);
        } else {
            ToastUtils.show("没有更多数据");
            page--;
            isPage = false;
        }

    }

    @Override
    public void getVipError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void getMyInfoSuccess(MyInfoBean bean) {
        // Both balance values are shown after fixed text labels.
        mbkMyGoldNumber.setText("我的金豆:" + bean.getGold_bean());
        mbkMyModouNumber.setText("我的魔豆:" + bean.getMagic_bean());
    }

    @Override
    public void getMyInfoError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void exchangeSuccess(String code) {
        // The dialog gets the returned code and the active tab. Balances are then refreshed, and
        // selectTab reloads the same tab from page 1, which also clears the pick.
        ExchangeSuccessDialog.newInstance(true, code, selectType).show(getChildFragmentManager());
        getUserInfo();
        selectTab(selectType);
    }

    @Override
    public void exchangeError(String error) {
        // Also called directly by sweetExchange when nothing is picked, so the presenter and local
        // checks share this dialog.
        exchangeDialog.setTitle("兑换失败").setMsg(error).show(getChildFragmentManager());
    }

    @Override
    public void useVipCodeSuccess() {
        msgToast("靓号使用成功，请至个人中心查看！");
    }

    @Override
    public void checkVipCodeSuccess(String code, String vipAccount) {
        String vipUid = LoginUtils.getVipUid();
        // A non-empty VIP uid other than "0" means the user already holds a number. The confirm
        // dialog then shows the new account, and useVipCode runs only from its action. Otherwise
        // the code is used at once.
        if (!TextUtils.isEmpty(vipUid) && !"0".equals(vipUid)) {//已有靓号时先确认
            vipCodeDialog.setVipAccount(vipAccount);
            vipCodeDialog.setAction(new Action() {
                @Override
                public void run() throws Exception {
                    mPresenter.useVipCode(code);
                }
            });
            vipCodeDialog.show(getChildFragmentManager());
        } else {
            mPresenter.useVipCode(code);
        }
    }

    /**
     * Each list request carries the token and the current page as a decimal string; for example
     * page 2 is sent as "2".
     */
    private void getDeckOutHttp() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("page", page + "");
        mPresenter.getDeckOut(map);
    }

    private void getVipHttp() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("page", page + "");
        mPresenter.getVip(map);
    }

    private void getGiftHttp() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("page", page + "");
        mPresenter.getGift(map);
    }

    private void selectTab(int i) {
        // Paging and all three picks are reset before the UI changes, so a tab switch or reload
        // always starts clean on page 1.
        page = 1;
        isPage = true;
        selectType = i;
        propBean = null;
        vipBean = null;
        giftBean = null;
        // Tab styling and controls: the VIP record link and code entry appear only on tab 2, the
        // give button only on tab 1, and the exchange button on all three tabs.
        switch (i) {
            case 1:
                mbkDeckoutExchangeTabTv.setTextColor(getResources().getColor(R.color.mbk_tab_select));
                mbkDeckoutExchangeTabTv.setBackgroundResource(R.mipmap.sweet_mbk_select_tab);
                mbkVipExchangeTabTv.setTextColor(getResources().getColor(R.color.mbk_tab_no_select));
                mbkVipExchangeTabTv.setBackgroundResource(R.mipmap.sweet_mbk_no_select_tab);
                mbkGiftExchangeTabTv.setTextColor(getResources().getColor(R.color.mbk_tab_no_select));
                mbkGiftExchangeTabTv.setBackgroundResource(R.mipmap.sweet_mbk_no_select_tab);
                myPrizeRecordLl.setVisibility(View.GONE);
                mbkExchangeIv.setVisibility(View.VISIBLE);
                mbkGiveIv.setVisibility(View.VISIBLE);
                mbkVipExchangeRl.setVisibility(View.GONE);
                break;
            case 2:
                mbkDeckoutExchangeTabTv.setTextColor(getResources().getColor(R.color.mbk_tab_no_select));
                mbkDeckoutExchangeTabTv.setBackgroundResource(R.mipmap.sweet_mbk_no_select_tab);
                mbkVipExchangeTabTv.setTextColor(getResources().getColor(R.color.mbk_tab_select));
                mbkVipExchangeTabTv.setBackgroundResource(R.mipmap.sweet_mbk_select_tab);
                mbkGiftExchangeTabTv.setTextColor(getResources().getColor(R.color.mbk_tab_no_select));
                mbkGiftExchangeTabTv.setBackgroundResource(R.mipmap.sweet_mbk_no_select_tab);
                myPrizeRecordLl.setVisibility(View.VISIBLE);
                mbkExchangeIv.setVisibility(View.VISIBLE);
                mbkVipExchangeRl.setVisibility(View.VISIBLE);
                mbkGiveIv.setVisibility(View.GONE);
                break;
            case 3:
                mbkDeckoutExchangeTabTv.setTextColor(getResources().getColor(R.color.mbk_tab_no_select));
                mbkDeckoutExchangeTabTv.setBackgroundResource(R.mipmap.sweet_mbk_no_select_tab);
                mbkVipExchangeTabTv.setTextColor(getResources().getColor(R.color.mbk_tab_no_select));
                mbkVipExchangeTabTv.setBackgroundResource(R.mipmap.sweet_mbk_no_select_tab);
                mbkGiftExchangeTabTv.setTextColor(getResources().getColor(R.color.mbk_tab_select));
                mbkGiftExchangeTabTv.setBackgroundResource(R.mipmap.sweet_mbk_select_tab);
                myPrizeRecordLl.setVisibility(View.GONE);
                mbkExchangeIv.setVisibility(View.VISIBLE);
                mbkGiveIv.setVisibility(View.GONE);
                mbkVipExchangeRl.setVisibility(View.GONE);
                break;
        }
        // Fires the page-1 request for the chosen tab.
        switch (i) {
            case 1:
                getDeckOutHttp();
                break;
            case 2:
                getVipHttp();
                break;
            case 3:
                getGiftHttp();
                break;
        }
        // Restores the list layout that a page-1 no-data callback may have replaced with the
        // empty-state text.
        mbkExchangeLL.setVisibility(View.VISIBLE);
        mbkPageLL.setVisibility(View.VISIBLE);
        mbkExchangeNoDataTv.setVisibility(View.GONE);
        mbkRv.setVisibility(View.VISIBLE);
    }

}
