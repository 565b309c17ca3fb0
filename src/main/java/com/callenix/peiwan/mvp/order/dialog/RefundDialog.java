/*
 * Bottom dialog that shows a refund reason and lets the user accept or refuse the refund for one
 * order. newInstance stores the order id and reason as fragment arguments, and onCreate reads them
 * back. convertView binds and styles the views, and each button passes a status to
 * GlobalOrderPresenter.agreeRefund before dismissing. The caller's success action goes with the
 * request and is run by the presenter only when the server reports success.
 */
package com.callenix.peiwan.mvp.order.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.order.prensenter.GlobalOrderPresenter;
import com.callenix.peiwan.util.DrawableUtils;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

import io.reactivex.functions.Action;

/**
 * 同意/拒绝 退款
 */
public class RefundDialog extends BaseNiceDialog {
    private static final String ARG_REASON = "arg_reason";
    private static final String ARG_ORDERID = "arg_orderid";
    TextView tvReason;
    ConstraintLayout layoutRefund;
    Button btRefuse;
    Action success;
    String reason;
    String orderId;
    /**
     * Each dialog creates its own presenter instance.
     */
    GlobalOrderPresenter presenter = new GlobalOrderPresenter();

    public RefundDialog() {
        // Height and bottom placement are set in the no-argument constructor, so they apply every
        // time the fragment is created, including through newInstance.
        setHeight(250);
        setShowBottom(true);
    }

    /**
     * The values go into arguments rather than fields, so the fragment can read them back in
     * onCreate even after the system recreates it.
     */
    public static RefundDialog newInstance(String orderId, String reason) {
        Bundle args = new Bundle();
        RefundDialog fragment = new RefundDialog();
        args.putString(ARG_ORDERID, orderId);
        args.putString(ARG_REASON, reason);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Call this before showing. The action is not stored in the arguments, so a recreated dialog
     * has no action.
     */
    public void setSuccess(Action action) {
        this.success = action;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Relies on the arguments having been set, as newInstance does.
        reason = bundle.getString(ARG_REASON);
        orderId = bundle.getString(ARG_ORDERID);
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        ButterKnife.bind(this, holder.getConvertView());
        layoutRefund.setBackground(DrawableUtils.buildPaintDrawable("#ffffff", 15, 15));
        btRefuse.setBackground(DrawableUtils.buildPaintDrawable("#f2f2f2", 5));
        // A null or empty reason leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(reason)) tvReason.setText("原因：" + reason);

    }

    /**
     * Status "2" means refuse and "1" means agree; the presenter picks its toast from this value.
     * The dialog closes at once, and the presenter shows the result of the request.
     */
    void clickRefuse() {
        presenter.agreeRefund("2", orderId, success);
        dismiss();
    }

    void clickAgree() {
        presenter.agreeRefund("1", orderId, success);
        dismiss();
    }


    @Override
    public int intLayoutId() {
        return R.layout.dialog_refund;
    }
}
