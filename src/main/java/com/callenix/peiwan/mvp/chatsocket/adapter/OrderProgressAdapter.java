/*
 * Fills an order card in a chat screen from a ChatUserBean's OrderBean and drives its action
 * buttons. The constructor binds the views through ButterKnife and then styles them. Callers
 * should test checkOrder before bindData. bindData stores the order in bean, sets the progress
 * view from the order status and selects the step labels up to that progress. The complete and
 * appeal buttons pass the stored bean's order_id, plus whatever callback the matching setter last
 * stored (null if never set), to the presenter.
 */
package com.callenix.peiwan.mvp.chatsocket.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatUserBean;
import com.callenix.peiwan.mvp.chatsocket.widget.OrderProgressView;
import com.callenix.peiwan.mvp.order.bean.OrderBean;
import com.callenix.peiwan.mvp.order.prensenter.GlobalOrderPresenter;
import com.callenix.peiwan.util.DrawableUtils;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;

import io.reactivex.functions.Action;

public class OrderProgressAdapter {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.bt_appeal)
    Button btAppeal;
    @BindView(R.id.bt_complete)
    Button btComplete;
    @BindView(R.id.bt_refund)
    Button btRefund;
    @BindView(R.id.order_progress_view)
    OrderProgressView orderProgressView;
    @BindView(R.id.tv_wait)
    TextView tvWait;
    @BindView(R.id.tv_ongoing)
    TextView tvOngoing;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    FinshOrderProgress finshOrderProgress;
    Action refreshOrderProgress;
    OrderBean bean;
    GlobalOrderPresenter presenter = new GlobalOrderPresenter();

    public OrderProgressAdapter(View view) {
        ButterKnife.bind(this, view);
        initView();
    }

    /**
     * True only when the order, its status and its name are all non-null; bindData dereferences
     * all three without checking them itself.
     */
    public boolean checkOrder(ChatUserBean userBean) {
        boolean canShow = userBean.order != null && userBean.order.order_status != null && userBean.order.name != null;
        return canShow;
    }

    private void initView() {

        tvNum.setBackground(DrawableUtils.buildPaintDrawable("#7ecdff", 3));
        btAppeal.setBackground(new DrawableUtils.GradientDrawableBuilder().solid("#ffedf2").stroke(1, "#fb7299").corner(9).build());
        btComplete.setBackground(new DrawableUtils.GradientDrawableBuilder().solid("#eaffea").stroke(1, "#2ec02e").corner(9).build());
        // Selected labels render #222222 and others #666666, so the selection set in bindData is
        // what darkens the steps already reached.
        for (TextView v : new TextView[]{tvWait, tvOngoing, tvComplete}) {
            v.setTextColor(new DrawableUtils.ColorStateListBuilder()
                    .addState("#222222", android.R.attr.state_selected)
                    .addState("#666666").build());
        }
    }

    public void bindData(ChatUserBean userBean) {
        OrderBean orderBean = bean = userBean.order;
        DFImage.getInstance().displayRoundImg(ivLogo, orderBean.app_icon_path, 3);
        tvName.setText(orderBean.name);
        tvNum.setText(orderBean.order_num + orderBean.unit);
//progress
        boolean isMaster = !LoginUtils.getUid().equals(orderBean.pw_uid);
        orderProgressView.setProgress(status2Progress(orderBean.order_status, isMaster));

        // Selects every label up to the progress step; for example progress 2 selects wait and
        // ongoing and clears complete, and 0 clears all three.
        switch (orderProgressView.getProgress()) {
            case 1:
                tvWait.setSelected(true);
                tvOngoing.setSelected(false);
                tvComplete.setSelected(false);
                break;
            case 2:
                tvWait.setSelected(true);
                tvOngoing.setSelected(true);
                tvComplete.setSelected(false);
                break;
            case 3:
                tvWait.setSelected(true);
                tvOngoing.setSelected(true);
                tvComplete.setSelected(true);
                break;
            default:
                tvWait.setSelected(false);
                tvOngoing.setSelected(false);
                tvComplete.setSelected(false);
        }
    }

    /**
     * Maps an order status string to a progress step and sets button visibility as a side effect:
     * 1 and 2 give step 1; 3, 5, 6 and 7 give 2; 4 gives 3; anything else gives 0. For example,
     * status 7 with isMaster true shows appeal and complete and returns 2. A null status throws
     * from the string switch.
     */
    private int status2Progress(String status, boolean isMaster) {
//默认按钮都隐藏
        btComplete.setVisibility(View.GONE);
        btAppeal.setVisibility(View.GONE);
        btRefund.setVisibility(View.GONE);
        switch (status) {
            case "1":
            case "2":
                return 1;
            case "3":
                if (isMaster)
                    btComplete.setVisibility(View.VISIBLE);
                return 2;
            case "4":
                return 3;
            case "5":
                return 2;
            case "6":
                btRefund.setVisibility(View.VISIBLE);
                return 2;
            case "7":
                if (isMaster) {
                    btAppeal.setVisibility(View.VISIBLE);
                    btComplete.setVisibility(View.VISIBLE);
                    return 2;
                }
                return 2;
        }
//都隐藏 时钟为0
        return 0;
    }


    @OnClick(R.id.bt_complete)
    void clickComplete() {
        // Relies on the bean stored by the last bindData, and on the activity resolved from the
        // progress view's context.
        presenter.finishOrder(DialogUtils.context2Activity(orderProgressView.getContext()), bean.order_id, finshOrderProgress);
    }

    @OnClick(R.id.bt_appeal)
    void clickAppeal() {
        presenter.appealOrder(bean.order_id, refreshOrderProgress);
    }

    public void setRefreshOrderProgress(Action refreshOrderProgress) {
        this.refreshOrderProgress = refreshOrderProgress;
    }

    public void setFinshOrder(FinshOrderProgress listner) {
        finshOrderProgress = listner;
    }

    public interface FinshOrderProgress {
        void onFinshOrder(Object body);
    }
}
