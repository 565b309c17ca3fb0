/*
 * Shows the user's gold bean gifts in a three-column grid and runs the exchange of gifts into gold
 * beans through a pop-up dialog. On first visibility it builds a success prompt and asks the
 * presenter for the gift list, which comes back through showMyGoldBeanGift. Calling
 * exchangeGoldBeanGift asks for the exchange value, and the presenter answers through
 * showMyGoldBeanValue, which builds and shows the exchange dialog. Tapping exchange in that dialog
 * starts the request and sets isExchange until the success or error callback clears it. On success
 * the dialog closes, the list reloads and the prompt appears.
 */
package com.callenix.peiwan.mvp.wallet.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.ui.GiftExplainActivity;
import com.callenix.peiwan.mvp.sweet.SweetheartCatActivity;
import com.callenix.peiwan.mvp.wallet.GiftAdapter;
import com.callenix.peiwan.mvp.wallet.bean.ExchangeBean;
import com.callenix.peiwan.mvp.wallet.bean.GiftBean;
import com.callenix.peiwan.mvp.wallet.contract.GoldBeanGiftContract;
import com.callenix.peiwan.mvp.wallet.presenter.GoldBeanGiftPresenter;
import com.callenix.peiwan.util.BaiduStat;

import java.util.List;

public class MyGoldBeanGiftFragment extends LazyMvpFragment<GoldBeanGiftPresenter> implements GoldBeanGiftContract.MyGoldBeanGiftView {
    /**
     * Filled in by MyGoldBeanGiftFragment_ViewBinding from R.id.recycler_gift, so it is null
     * before binding and after unbind.
     */
    RecyclerView recyclerGift;
    private AlertDialog alertDialog;
    /**
     * Set when the exchange request is sent and cleared by both result callbacks, so repeated taps
     * send only one request at a time.
     */
    private boolean isExchange = false;
    @Override
    protected GoldBeanGiftPresenter createPresenter() {
        return new GoldBeanGiftPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_gold_bean_gift;
    }

    @Override
    protected void initData() {
        // Three columns per row: for example, seven gifts fill three rows, with one item in the
        // last row.
        recyclerGift.setLayoutManager(new GridLayoutManager(mContext, 3));
    }

    @Override
    protected void onFirstUserVisible() {
        // The prompt is built once here, before the gift request, because
        // showExchangeMyGoldBeanSuccess only calls show() on it and does not build it.
        alertDialog = new AlertDialog.Builder(mContext)
                .setTitle("金豆兑换成功")
                .setMessage("是否去使用金豆？")
                .setPositiveButton("使用金豆", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(mContext, SweetheartCatActivity.class));
                        // Both statistics calls run after the activity is started and only when
                        // the positive button is tapped. The negative button has a null listener,
                        // so it only closes the prompt.
                        GoldBeanGiftPresenter.statisticsUserBehavior("app_gold_gift_jump_sweet");
                        BaiduStat.onEvent(mContext, "goldToSweet");
                    }
                })
                .setNegativeButton("暂不消费", null)
                .create();

        mPresenter.getMyGoldBeanGift();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the prompt and the exchange dialog when the view goes away so their windows do
        // not outlive the fragment's view.
        if (alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        if (mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    @Override
    public void initListener() {

    }

    public void exchangeGoldBeanGift(){
        mPresenter.getMyGoldBeanValue();
    }

    @Override
    public void showMyGoldBeanGift(List<GiftBean> giftBeans) {
        // A new adapter is created and bound on every call, including the reload after a
        // successful exchange, so the grid shows only the latest list.
        GiftAdapter adapter = new GiftAdapter(giftBeans);
        adapter.bindToRecyclerView(recyclerGift);
        // The empty view is supplied by MyDiamondGiftFragment.getEmptyView, with the argument 4
        // passed as it stands.
        adapter.setEmptyView(MyDiamondGiftFragment.getEmptyView(4, mContext, recyclerGift));
    }

    @Override
    public void showMyGoldBeanValue(ExchangeBean exchangeBean) {
        showDialog(exchangeBean);
    }

    @Override
    public void showExchangeMyGoldBeanSuccess(String mas) {
        // Closes the exchange dialog that showDialog opened, before the list reload and the
        // prompt.
        mDialog.dismiss();
        mPresenter.getMyGoldBeanGift();
        isExchange = false;
        alertDialog.show();
    }

    @Override
    public void showExchangeMyGoldBeanError(String msg) {
        // Only the guard is cleared on error, so the dialog stays open and the user can tap
        // exchange again.
        isExchange = false;
    }

    /**
     * Replaced each time showDialog runs. It is also dismissed from onDestroyView, the explain
     * link and the success callback.
     */
    private Dialog mDialog;
    /**
     * 兑换弹出框
     */
    private void showDialog(ExchangeBean item) {
        // Inflated without a parent because the view becomes the content of a standalone Dialog
        // below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_exchange_balance, null);
        TextView tvDiamond = view.findViewById(R.id.tv_diamond);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        TextView tvExchange = view.findViewById(R.id.tv_exchange);
        TextView tvTotalValue = view.findViewById(R.id.tv_total_value_tips);
        TextView tvConvertibleTitle = view.findViewById(R.id.tv_convertible_title);
        TextView tvConvertibleUnit = view.findViewById(R.id.tv_convertible_unit);
        LinearLayout mLlExplain = view.findViewById(R.id.ll_explain);

        // The total goes into the tv_diamond view and the gold bean amount into tv_money. The id
        // names come from the shared exchange layout.
        tvDiamond.setText(String.valueOf(item.getTotal()));
        tvMoney.setText(String.valueOf(item.getGold_bean()));
        tvTotalValue.setText("金豆");
        Drawable diamondIcon = getResources().getDrawable(R.mipmap.mbk_gold);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its intrinsic minimum size. The same instance is then used by two TextViews.
        diamondIcon.setBounds(0, 0, diamondIcon.getMinimumWidth(), diamondIcon.getMinimumHeight());
        tvTotalValue.setCompoundDrawables(diamondIcon, null, null, null);
        tvConvertibleTitle.setText("可兑换金豆");
        tvConvertibleUnit.setText("金豆");
        tvConvertibleUnit.setCompoundDrawables(diamondIcon, null, null, null);
        tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a request is in flight. The flag is set right after the call,
                // inside the same click handler.
                if(isExchange){
                    return;
                }
                mPresenter.exchangeMyGoldBean();
                isExchange = true;
            }
        });
        mLlExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GiftExplainActivity.class);
                intent.putExtra("extra_gift_type", 1);
                startActivity(intent);
                // The explain screen is opened with gift type 1, then this dialog is dismissed so
                // it is not still showing when the user comes back.
                mDialog.dismiss();
            }
        });
        mDialog = new Dialog(mContext, R.style.custom_dialog_type);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialog.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog takes 80% of the display width: on a display 1080 pixels wide, (int)(1080 *
        // 0.8) gives 864.
        p.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.CENTER);
        mDialog.show();
    }
}
