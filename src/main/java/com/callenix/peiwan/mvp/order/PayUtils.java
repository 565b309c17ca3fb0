/*
 * Shows a full-width payment chooser dialog at the bottom of the screen and forwards the chosen
 * method to a PaySelectListener. Callers get an instance from getInstance, supply the two amounts
 * with setMoneyBalance and a listener with setPayListener, and then call show. Each call to show
 * inflates and builds a new dialog. Every option dismisses the dialog before it calls the
 * listener.
 */
package com.callenix.peiwan.mvp.order;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.order.contract.PayContract;

public class PayUtils {
    private Context context;
    private String money;
    private String balance;
    private Dialog pwdDialog;
    private Dialog mDialog;
    private PayContract.PayPresenter presenter;
    private PaySelectListener listener;

    /**
     * Returns a new instance on every call, so settings made on one instance do not carry over to
     * another.
     */
    public static PayUtils getInstance(Context context, PayContract.PayPresenter presenter) {
        return new PayUtils(context, presenter);
    }

    private PayUtils(Context context, PayContract.PayPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void show() {
        initPayDialog();
    }

    /**
     * Read only when show builds the dialog, so call this before show.
     */
    public void setMoneyBalance(String money,String balance) {
        this.money = money;
        this.balance = balance;
    }

    public interface PaySelectListener {
        void onBalancePay();

        void onAlipay();

        void onWeChatPay();

    }
    public void wechatPay( ) {

    }

    /**
     * setPayListener must be called before the user taps an option, because each handler calls the
     * listener directly.
     */
    private void initPayDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_choose, null);
        TextView tv_balance = (TextView) contentView.findViewById(R.id.tv_balance);
        TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);
        LinearLayout ll_balance = (LinearLayout) contentView.findViewById(R.id.ll_balance);
        LinearLayout ll_alipay = (LinearLayout) contentView.findViewById(R.id.ll_alipay);
        LinearLayout ll_wechat = (LinearLayout) contentView.findViewById(R.id.ll_wechat);

        ll_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the balance option catches exceptions from dismissing or from the listener,
                // and prints them.
                try {
                    mDialog.dismiss();
                    listener.onBalancePay();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        ll_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                listener.onAlipay();

            }
        });

        tv_balance.setText(money);

        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                listener.onWeChatPay();
            }
        });

        tv_money.setText(balance);


        // mDialog is assigned after the handlers are created. The handlers read the field only
        // when tapped, and by then it is set.
        mDialog = new Dialog(context, R.style.custom_dialog_type);
        mDialog.setContentView(contentView);

        // Back or an outside touch closes the dialog without calling any listener method.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        //获得dialog的window窗口
        Window window = mDialog.getWindow();

        Display d = window.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        // Stretches the dialog to the display width; together with bottom gravity, this makes it
        // sit as a bottom sheet.
        p.width = d.getWidth(); //宽度设置为全屏
        window.setAttributes(p);

        //设置Window的位置
        window.setGravity(Gravity.BOTTOM);
        mDialog.show();
    }

    /**
     * Replaces any earlier listener; this one is used by the next tap in a dialog that is showing.
     */
    public void setPayListener(PaySelectListener listener) {
        this.listener = listener;
    }
}
