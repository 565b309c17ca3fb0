/*
 * Lists the user's exchangeable gifts in three grids (gifts, naming and guard) and runs a two-step
 * exchange through a dialog. initData sets up the grids and a StatusLayoutManager over the whole
 * layout. On first visibility the presenter is asked for the lists with the login token, and
 * loadSuccess gives each grid a fresh GiftAdapter with its own empty view. exchangeDiamondGift
 * asks for a quote, moneySuccess opens the dialog, its button sends the exchange, and
 * exchangeSuccess closes the dialog and reloads the lists. isExchange and mDialog are the state
 * shared between the dialog and these callbacks.
 */
package com.callenix.peiwan.mvp.wallet.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.ui.GiftExplainActivity;
import com.callenix.peiwan.mvp.wallet.GiftAdapter;
import com.callenix.peiwan.mvp.wallet.bean.ExchangeBean;
import com.callenix.peiwan.mvp.wallet.bean.GiftBean;
import com.callenix.peiwan.mvp.wallet.contract.MyGiftContract;
import com.callenix.peiwan.mvp.wallet.presenter.MyGiftPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.widget.statuslayoutManager.StatusLayoutManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class MyDiamondGiftFragment extends LazyMvpFragment<MyGiftPresenter> implements MyGiftContract.MyGiftView {

    //1、礼物
    //2、冠名
    //3、守护
    //4、金豆
    public final static int gift = 1;
    public final static int naming = 2;
    public final static int guard = 3;
    public final static int goldBean = 4;

    @BindView(R.id.recycler_gift)
    RecyclerView recyclerGift;
    @BindView(R.id.recycler_guan)
    RecyclerView recyclerGuan;
    @BindView(R.id.recycler_guard)
    RecyclerView guardRecyclerView;
    @BindView(R.id.layout_guard)
    LinearLayout layoutGuard;
    @BindView(R.id.layout_guanming)
    LinearLayout layoutGuanming;
    @BindView(R.id.layout_gift)
    LinearLayout layoutGift;
    @BindView(R.id.layout_my_diamond_gift)
    LinearLayout layoutMyDiamondGift;

    /**
     * Switches the whole layout between content, empty and error states; it is built in initData,
     * so initData must run before onFirstUserVisible and the load callbacks.
     */
    private StatusLayoutManager manager;
    /**
     * The dialog last opened by showDialog; it is replaced on each call and dismissed by
     * exchangeSuccess, the explain link and onDestroyView.
     */
    private Dialog mDialog;
    /**
     * True from an exchange tap until exchangeSuccess or exchangeFail, so taps in between send
     * nothing.
     */
    private boolean isExchange = false;

    @Override
    public void initListener() {

    }

    @Override
    protected void onFirstUserVisible() {
        manager.getLoadingLayout();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        mPresenter.loadGift(map);
    }

    /**
     * Left empty: the lists load only on first visibility and after a successful exchange.
     */
    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The exchange dialog's window must not outlive the fragment's view.
        if (mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_diamond_gift;
    }

    @Override
    protected MyGiftPresenter createPresenter() {
        return new MyGiftPresenter(this);
    }

    @Override
    protected void initData() {
        recyclerGift.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerGuan.setLayoutManager(new GridLayoutManager(mContext, 3));
        guardRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // layoutMyDiamondGift matches none of the three sections in getType, so this whole-page
        // empty layout gets the gift text.
        manager = new StatusLayoutManager.Builder(layoutMyDiamondGift)
                .setEmptyLayout(getEmptyView(layoutMyDiamondGift))
                .build();
    }

    /**
     * First exchange step: the presenter answers with moneySuccess, which opens the dialog, or
     * with moneyFail, which shows a toast.
     */
    public void exchangeDiamondGift(){
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        mPresenter.exchangeMoney(map);
    }

    /**
     * 加载数据完成
     */
    @Override
    public void loadSuccess(List<GiftBean> gifts, List<GiftBean> nameGifts, List<GiftBean> guardGifts) {
        manager.showSuccessLayout();
        setData(layoutGift,recyclerGift,gifts);
        setData(layoutGuanming,recyclerGuan,nameGifts);
        setData(layoutGuard,guardRecyclerView,guardGifts);
    }


    private View getEmptyView(@TYPE int type,ViewGroup parent){
        return getEmptyView(type,mContext,parent);
    }

    /**
     * Static, so the same empty view can be built without an instance; tips starts as the gift
     * text, so any value outside the four cases keeps it.
     */
    public static View getEmptyView(@TYPE int type,Context context, ViewGroup parent){
        View view = LayoutInflater.from(context).inflate(R.layout.empty_my_gift,parent,false);
        TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
        String tips = "暂无可兑换礼物";
        switch (type){
            case gift:
                tips = "暂无可兑换礼物";
                break;
            case naming:
                tips = "暂无可兑换冠名";
                break;
            case guard:
                tips = "暂无可兑换守护";
                break;
            case goldBean:
                tips = "暂无可兑换金豆礼物";
                break;
        }
        tvTips.setText(tips);
        return view;
    }

    private void setData(LinearLayout parentLayout,RecyclerView recyclerView,List<GiftBean> list){
        View emptyView = getEmptyView(parentLayout);
        // A null list becomes an empty one, so the adapter shows the section's empty view instead
        // of rows.
        if (list == null){
            list = new ArrayList<>();
        }
        // A new adapter is made on every load, so a reload replaces whatever each grid showed.
        GiftAdapter adapter = new GiftAdapter(list);
        adapter.setEmptyView(emptyView);
        adapter.bindToRecyclerView(recyclerView);
    }

    /**
     * Matches parent by identity; any view that is not layoutGuanming or layoutGuard, including
     * layoutGift, gives gift.
     */
    @TYPE
    private int getType(ViewGroup parent){
        int type = gift;
        if (parent == layoutGift){

        } else if (parent == layoutGuanming){
            type = naming;
        } else if (parent == layoutGuard){
            type = guard;
        }
        return type;
    }

    private View getEmptyView(ViewGroup parent) {
        return getEmptyView(getType(parent),parent);
    }

    @Override
    public void loadNoData() {
        manager.showEmptyLayout();
    }

    @Override
    public void loadFail() {
        manager.showErrorLayout();
    }

    @Override
    public void moneySuccess(ExchangeBean data) {
        showDialog(data);
    }

    @Override
    public void moneyFail(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void exchangeSuccess(String msg) {
        // mDialog is the dialog from showDialog, since presenter.exchange is called only from its
        // button.
        mDialog.dismiss();
        // Clears the guard so a later dialog accepts taps again.
        isExchange = false;
        ToastUtils.show(msg);
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        // Reloads so the grids show what is left after the exchange.
        mPresenter.loadGift(map);
    }

    @Override
    public void exchangeFail(String error) {
        ToastUtils.show(error);
        // Clearing the flag lets the user tap exchange again in the same dialog.
        isExchange = false;
    }

    @Override
    public void showProgress() {
        // Maps the contract's progress calls onto the base class's loading indicator.
        super.showLoading();
    }

    @Override
    public void hideProgress() {
        super.hideLoading();
    }

    private void showDialog(ExchangeBean data) {
        // Inflated with no parent because the view goes straight into the dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_exchange_balance, null);
        TextView tvDiamond = (TextView) view.findViewById(R.id.tv_diamond);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        TextView tvExchange = (TextView) view.findViewById(R.id.tv_exchange);
        LinearLayout llExplain = (LinearLayout) view.findViewById(R.id.ll_explain);

        tvDiamond.setText(data.diamond);
        tvMoney.setText(data.price);

        tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a request is in flight, so one tap sends one exchange.
                if (isExchange){
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken(mContext));
                mPresenter.exchange(map);
                isExchange = true;
            }
        });
        llExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,GiftExplainActivity.class);
                intent.putExtra("extra_gift_type",0);
                startActivity(intent);
                // The dialog is closed once the explain screen is started.
                mDialog.dismiss();
            }
        });
        // A fresh dialog on each call; back or a touch outside cancels it.
        mDialog = new Dialog(mContext, R.style.custom_dialog_type);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialog.getWindow();
        //获取屏幕属性
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        //获取对话框当前的位置及宽高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //宽度为屏幕宽度的80%
        lp.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        mDialog.show();
    }

    @IntDef({gift,naming,guard,goldBean})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {

    }

}
