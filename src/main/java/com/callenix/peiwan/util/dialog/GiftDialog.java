/*
 * Provides a popup for sending gifts or crown sponsorships, plus a short confirmation popup after
 * sending. The Builder inflates the picker and switches between the gift and crown tabs by
 * swapping a GiftDialogContentProvider. It keeps the selected item, the quantity and the caller's
 * parameter map, and it asks the provider to load the list and, on pay, to send. TipBuilder shows
 * the confirmation, closes it after three seconds and may then open an upgrade dialog. GiftDialog
 * itself only owns the window.
 */
package com.callenix.peiwan.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.adapter.GiftAdapter;
import com.callenix.peiwan.bean.GiftBean;
import com.callenix.peiwan.mvp.order.bean.UpGradeBean;
import com.callenix.peiwan.mvp.wallet.ui.WalletActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.widget.NumberButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiftDialog {

    private Dialog mDialog;

    /**
     * Both builders construct this with their own inflated view. A null context leaves mDialog
     * null, which makes show and dismiss no-ops.
     */
    public GiftDialog(Context context, View view) {
        if (context == null)
            return;

        //设置自定义dialog样式
        mDialog = new Dialog(context, R.style.custom_dialog_type);
        //加载布局
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        Window window = mDialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is 80% of the display width, centered, with its own animation; a
        // 1080-pixel-wide display gives 864 pixels.
        lp.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.GiftDialogAnimation);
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

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * 礼物dialog构造器
     */
    public static class Builder {
        private Context mContext;
        private TextView tvGift;
        private TextView tvCrown;
        private TextView tv_diamond;
        private RecyclerView recyclerView;
        private NumberButton numberButton;
        private TextView tvSubmit;

        private GiftDialog giftDialog;

        private GiftAdapter adapter;

        // 是否礼物
        private Boolean isGift = true;
        // 礼物列表
        private List<GiftBean> list = new ArrayList<>();
        // 礼物
        private GiftBean giftBean;
        // 发送时的参数
        private Map<String, String> sendParams;

        //礼物提供商
        private GiftDialogContentProvider provider;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Order matters: the provider is chosen first, listeners are wired to the views that
         * initView creates, and the list is requested only after the dialog exists and is showing.
         * Anything the provider then does with the adapter or the dialog finds both already set.
         */
        public GiftDialog show(Map<String, String> sendParams) {
            this.sendParams = sendParams;
            getGiftProvider();
            View view = initView();
            initListener();
            giftDialog = new GiftDialog(mContext, view);
            giftDialog.show();

            provider.loadGiftList();
            return giftDialog;
        }

        private View initView() {
            View view = View.inflate(mContext, R.layout.dialog_gift, null);

            recyclerView = view.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

            tvGift = view.findViewById(R.id.tv_gift);
            tvCrown = view.findViewById(R.id.tv_crown);

            tv_diamond = view.findViewById(R.id.tv_diamond);
            numberButton = view.findViewById(R.id.number_button);
            tvSubmit = view.findViewById(R.id.tv_submit);

            adapter = new GiftAdapter(list);
            recyclerView.setAdapter(adapter);
            return view;
        }

        private void initListener() {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    clickGiftItem(position);
                }
            });

            numberButton.setOnChangeListener(new NumberButton.OnChangeListener() {
                @Override
                public void onChange(int number) {
                    if (null != giftBean) {
                        // The total follows the quantity: a price of 10 and a quantity of 3 give
                        // 支付30钻石. Nothing changes until an item has been selected.
                        tvSubmit.setText("支付" + giftBean.price * number + "钻石");
                    }
                }
            });

            tv_diamond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 前往充值页面
                    Intent intent = new Intent(mContext, WalletActivity.class);
                    mContext.startActivity(intent);
                    // Tapping the diamond balance also closes this popup.
                    giftDialog.dismiss();
                }
            });

            tvGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTab(true);
                }
            });
            tvCrown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTab(false);
                }
            });

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickPay();
                }
            });
        }

        /**
         * Each call builds a fresh provider bound to this builder.
         */
        private void getGiftProvider() {
            if (isGift) {
                provider = new GiftDialogDefaultProvider(this);
            } else {
                provider = new GiftDialogCrownProvider(this);
            }
        }


        /**
         * Selecting an item resets the quantity to 1 and shows the single-item price. position
         * indexes list, which setGiftData keeps identical to the adapter's data.
         */
        private void clickGiftItem(int position) {
            adapter.select(position);
            giftBean = list.get(position);
            numberButton.setCurrentNumber(1);
            if (null != giftBean) {
                tvSubmit.setText("支付" + giftBean.price + "钻石");
            }
        }

        /**
         * 切换礼物、皇冠列表
         */
        private void changeTab(boolean b) {
            // Clears the selection and builds the provider for the chosen tab before reloading, so
            // a pay tap before new data arrives finds giftBean null. Gifts allow quantities up to
            // 100000 and crowns only 1, and the active tab label gets the theme color.
            isGift = b;
            giftBean = null;
            getGiftProvider();
            if (b) {
                numberButton.setCurrentNumber(1);
                numberButton.setBuyMax(100000);
                tvGift.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
                tvCrown.setTextColor(mContext.getResources().getColor(R.color.black_content));
            } else {
                numberButton.setCurrentNumber(1);
                numberButton.setBuyMax(1);
                tvGift.setTextColor(mContext.getResources().getColor(R.color.black_content));
                tvCrown.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
            }

            provider.loadGiftList();
        }


        /**
         * 发送
         */
        private void clickPay() {
            // With nothing selected, the send is refused with a toast.
            if (giftBean == null) {
                ToastUtils.show("网络错误！");
                return;
            }
            // Each send writes the login token and the item fields into the caller's map. Gift
            // sends add the quantity and the gift_ keys and keep the popup open; crown sends write
            // the sponsor_ keys and close the popup before sending.
            sendParams.put("token", LoginUtils.getToken(mContext));
            if (isGift) {
                sendParams.put("number", "" + numberButton.getNumber());
                sendParams.put("gift_id", giftBean.id);
                sendParams.put("gift_name", giftBean.name);
                sendParams.put("gift_path", giftBean.icon_path);
            } else {
                sendParams.put("sponsor_id", giftBean.id);
                sendParams.put("sponsor_name", giftBean.name);
                sendParams.put("sponsor_icon", giftBean.icon_path);

                giftDialog.dismiss();
            }
            provider.sendGift();
        }


        /**
         * 设置礼物、皇冠列表
         *
         * @param data
         */
        public void setGiftData(ArrayList<GiftBean> data) {
            // The field is replaced so that clickGiftItem indexes the same list the adapter shows.
            // With an empty list, giftBean keeps its previous value (null after a tab change).
            this.list = data;
            adapter.setNewData(list);
            adapter.select(0);
            if (list.size() > 0) {
                giftBean = list.get(0);
                tvSubmit.setText("支付" + giftBean.price + "钻石");
            }
        }

        /**
         * setGiftData, showDiamond and these getters are public, so code outside the builder can
         * fill the list and read the send state.
         */
        public Context getContext() {
            return mContext;
        }

        public GiftAdapter getAdapter() {
            return adapter;
        }

        public void showDiamond(String diamond) {
            // Guarded because the view exists only after show has inflated the layout.
            if (tv_diamond != null) {
                tv_diamond.setText(diamond);
            }
        }

        public Map<String, String> getSendParams() {
            return sendParams;
        }

        public GiftDialog getGiftDialog() {
            return giftDialog;
        }
    }

    /**
     * 送出成功后的提示
     */
    public static TipBuilder createTipBuilder(Context context) {
        return new TipBuilder(context);
    }

    /**
     * 送出成功后的提示
     */
    public static class TipBuilder {
        private Context mContext;
        private GiftDialog giftDialog;

        public TipBuilder(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * A type of "1" switches to the image background and loads the upgrade image; any other
         * value keeps the layout's default look. type must not be null because it is dereferenced
         * here, and upGradeBean must not be null for any type because the delayed task reads it.
         */
        public GiftDialog show(String type, UpGradeBean upGradeBean) {
            View view = View.inflate(mContext, R.layout.dialog_gift_tip, null);
            LinearLayout llAll = view.findViewById(R.id.ll_all);
            ImageView ivPic = view.findViewById(R.id.iv_pic);
            // Tapping anywhere on the popup closes it early.
            llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    giftDialog.dismiss();
                }
            });
            if (type.equals("1")) {
                llAll.setBackgroundResource(R.mipmap.songchu_msg);
                ivPic.setVisibility(View.VISIBLE);
                DFImage.getInstance().display(ivPic, upGradeBean.getImg_url());
            }
            giftDialog = new GiftDialog(mContext, view);
            giftDialog.show();
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread. After 3000 ms the tip is dismissed, which
            // does nothing if it is already closed, and an upgrade dialog follows when the upgrade
            // info asks for one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    giftDialog.dismiss();
                    if (upGradeBean.getUpgrade_info().isUpgrade()) {
                        UpGradeDialog upGradeDialog = new UpGradeDialog(mContext, upGradeBean.getUpgrade_info());
                        upGradeDialog.show();
                    }
                }
            }, 3000);

            // Returns the tip dialog so the caller can close it before the timer fires.
            return giftDialog;
        }

    }

}
