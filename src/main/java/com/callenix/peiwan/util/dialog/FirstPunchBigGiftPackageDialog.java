/*
 * Shows a first-recharge gift-package popup whose content is fetched from the server. A caller
 * gets a builder through createFirstPunchBuilder. The builder inflates the layout, sets up two
 * four-column grids for the one-yuan and nine-yuan packages, starts the package-config request,
 * and wraps the view in the outer dialog, which show then displays. The response, delivered on the
 * main thread, fills both grids and stores the two prices that the get-now button passes to the
 * recharge screen. The outer class only holds the window.
 */
package com.callenix.peiwan.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.adpter.NineYuanRechargeAdapter;
import com.callenix.peiwan.mvp.home.adpter.OneYuanRechargeAdapter;
import com.callenix.peiwan.mvp.home.bean.BigGiftPackageBean;
import com.callenix.peiwan.mvp.home.bean.BigPackageGiftBean;
import com.callenix.peiwan.mvp.my.ui.FirstRecharageActivity;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;
import com.callenix.peiwan.util.BaiduStat;
import com.callenix.peiwan.util.LoginUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstPunchBigGiftPackageDialog {

    private Dialog mDialog;

    /**
     * Package-private, so the builder creates it with its own inflated view. A null context leaves
     * mDialog null, and show and dismiss then do nothing.
     */
    FirstPunchBigGiftPackageDialog(Context context, View view) {
        if (context == null)
            return;

        //设置自定义dialog样式
        mDialog = new Dialog(context, R.style.custom_dialog_type);
        //加载布局
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        // Only the close icon or the back key closes it; touches outside are ignored.
        mDialog.setCanceledOnTouchOutside(false);

        Window window = mDialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Takes the full display width and centers the window horizontally.
        lp.width = display.getWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 销毁dialog
     */
    public void dismiss() {
        if (mDialog == null)
            return;
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 显示dialog
     */
    public void show() {
        if (mDialog == null)
            return;
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public static FirstPunchBigGiftPackageBuilder createFirstPunchBuilder(Context context) {
        return new FirstPunchBigGiftPackageBuilder(context);
    }

    /**
     * 首充大礼包dialog构造器
     */
    public static class FirstPunchBigGiftPackageBuilder implements View.OnClickListener {
        private Context mContext;
        private FirstPunchBigGiftPackageDialog dialog;
        private ImageView ivClose;
        private ImageView ivBt;
        private RecyclerView rvOne;
        private RecyclerView rvNine;
        private OneYuanRechargeAdapter oneYuanRechargeAdapter;
        private NineYuanRechargeAdapter nineYuanRechargeAdapter;
        private List<BigPackageGiftBean> oneList;//1元礼包list
        private List<BigPackageGiftBean> nineList;//9元礼包list
        /**
         * These stay empty until the config request succeeds, so a tap on the button before then
         * passes empty prices to the recharge screen.
         */
        private String onePrice = "";//1元价格
        private String ninePrice = "";//9元价格

        public FirstPunchBigGiftPackageBuilder(Context context) {
            mContext = context;
            View view = View.inflate(mContext, R.layout.dialog_firstpunch_dlb, null);

            ivClose = view.findViewById(R.id.scdlb_close);
            ivBt = view.findViewById(R.id.scdlb_bt);
            rvOne = view.findViewById(R.id.scdlb_one_rv);
            rvNine = view.findViewById(R.id.scdlb_nine_rv);

            // Four package items per grid row.
            rvOne.setLayoutManager(new GridLayoutManager(mContext, 4));
            oneYuanRechargeAdapter = new OneYuanRechargeAdapter(oneList);
            rvOne.setAdapter(oneYuanRechargeAdapter);

            rvNine.setLayoutManager(new GridLayoutManager(mContext, 4));
            nineYuanRechargeAdapter = new NineYuanRechargeAdapter(nineList);
            rvNine.setAdapter(nineYuanRechargeAdapter);


            ivClose.setOnClickListener(this);
            ivBt.setOnClickListener(this);

            // The request starts before the dialog object exists. Its callback runs later on the
            // main thread and touches only the adapters and the price fields.
            getGiftInfo();

            dialog = new FirstPunchBigGiftPackageDialog(mContext, view);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Logs a statistics event, then opens the recharge screen with both prices as the
                // extras one_price and nine_price; the popup itself stays open.
                case R.id.scdlb_bt://点击立即获取
                    BaiduStat.onEvent(mContext,"firstGiftRecharge");
                    Intent intent2 = new Intent(mContext, FirstRecharageActivity.class);
                    intent2.putExtra("one_price", onePrice);
                    intent2.putExtra("nine_price", ninePrice);
                    mContext.startActivity(intent2);
                    break;
                case R.id.scdlb_close://点击x
                    dialog.dismiss();
                    break;

            }
        }

        /**
         * Shows the dialog built in the constructor and returns it, so the caller can dismiss it
         * later.
         */
        public FirstPunchBigGiftPackageDialog show() {
            dialog.show();
            return dialog;
        }

        /**
         * 获取大礼包配置信息
         */
        private void getGiftInfo() {
            Map<String, String> map = new HashMap<>();
            // The login token is the only request parameter.
            map.put("token", LoginUtils.getToken());
            ArraySubscriber<BigGiftPackageBean> subscriber = new ArraySubscriber<BigGiftPackageBean>() {
                @Override
                public void onSuccess(List<BigGiftPackageBean> result) {
                    // Positions are fixed: entry 0 is the one-yuan package and entry 1 the
                    // nine-yuan one. The result must therefore have at least two entries, or
                    // get(1) throws IndexOutOfBoundsException.
                    onePrice = result.get(0).getPrice();
                    ninePrice = result.get(1).getPrice();
                    oneYuanRechargeAdapter.setNewData(result.get(0).getGoods());
                    nineYuanRechargeAdapter.setNewData(result.get(1).getGoods());
                }

                @Override
                public void onNoData() {

                }

                @Override
                public void onCodeError(int code, String msg) {
                    // Server-side errors show the server's own message, while transport failures
                    // show a generic network notice.
                    ToastUtils.show(msg);
                }

                @Override
                public void onHttpError(ApiException e) {
                    ToastUtils.show("网络异常");
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }
            };
            // The request runs on the IO scheduler and its callbacks on the main thread, where the
            // adapter updates must happen.
            RetrofitEngine.getInstence().API()
                    .giftPackageConfig(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }

    }

}
