/*
 * Shows one order's details and lets the user act on it. refresh() sends the token, the order id
 * from the launching intent and type "2" to PWOrderDetailPresenter, which calls back loadSuccess.
 * loadSuccess stores the result in bean, fills every view and chooses the status text and action
 * buttons from cancel_order_status and order_status. The button handlers read bean, so they only
 * work after at least one successful load. A reload is triggered by the countdown finishing, a
 * RefreshOrderStateEvent on EventBus, a successful accept and a finished refund; EventBus
 * registration in onCreate is paired with unregistering in onDestroy.
 */
package com.callenix.peiwan.mvp.order.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.order.bean.EvaluateBean;
import com.callenix.peiwan.mvp.order.bean.OrderDetailBean;
import com.callenix.peiwan.mvp.order.bean.RefreshOrderStateEvent;
import com.callenix.peiwan.mvp.order.contract.PWOrderDetailContract;
import com.callenix.peiwan.mvp.order.prensenter.GlobalOrderPresenter;
import com.callenix.peiwan.mvp.order.prensenter.PWOrderDetailPresenter;
import com.callenix.peiwan.mvp.other.KFWebActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.util.CountTimer;
import com.callenix.peiwan.util.DrawableUtils;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.TimeFormatUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.CommonDialog;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.util.dialog.EvaluateDialog;
import com.callenix.peiwan.util.dialog.PWDialog;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PWOrderDetailActivity extends BaseHeaderActivity implements PWOrderDetailContract.PWOrderDetailView {

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // Starts the first load, then installs the footer scroll listener with the service and
        // contract layouts it works on.
        refresh();
        scrollView.setOnScrollChangeListener(new OrderDetailActivity.FootScrollListener(layoutService, layoutContract));
    }

    /**
     * Every reload goes through this method. Appending "" turns a null token or a missing "id"
     * extra into the text "null" instead of putting a null value in the map.
     */
    private void refresh() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(PWOrderDetailActivity.this) + "");
        map.put("order_id", getIntent().getStringExtra("id") + "");
        // The same constant is sent on every request from this screen.
        map.put("type", "2");
        presenter.loadDetail(map);
    }

    @Override
    public String setTitle() {
        return "订单详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pworder_detail;
    }


    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_pay_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_unit)
    TextView tvPrice;
    @BindView(R.id.tv_order_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_order_service)
    TextView tvService;
    @BindView(R.id.tv_order_num)
    TextView tvNum;
    @BindView(R.id.tv_order_remark)
    TextView tvRemark;
    @BindView(R.id.tv_left_time)
    TextView tvTimer;
    @BindView(R.id.tv_order_ordernum)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_placeorder_time)
    TextView tvPlaceorderTime;
    @BindView(R.id.tv_order_paytime)
    TextView tvPayTime;
    @BindView(R.id.tv_order_receipt_time)
    TextView tvReceiptTime;
    @BindView(R.id.tv_order_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.tv_order_evaluate_time)
    TextView tvEvaluateTime;
    @BindView(R.id.tv_order_cancel_time)
    TextView tvCancelTime;
    @BindView(R.id.layout_placeorder_time)
    RelativeLayout layoutPlaceorderTime;
    @BindView(R.id.layout_pay_time)
    RelativeLayout layoutPayTime;
    @BindView(R.id.layout_receipt_time)
    RelativeLayout layoutReceiptTime;
    @BindView(R.id.layout_finish_time)
    RelativeLayout layoutFinishTime;
    @BindView(R.id.layout_evaluate_time)
    RelativeLayout layoutEvaluateTime;
    @BindView(R.id.layout_cancel_time)
    RelativeLayout layoutCancelTime;
    @BindView(R.id.ll_contract_layout)
    LinearLayout layoutContract;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.btn_black)
    TextView btnBlack;
    @BindView(R.id.btn_theme_hollow)
    TextView btnThemeHollow;
    @BindView(R.id.btn_theme_solid)
    TextView btnThemeSolid;
    @BindView(R.id.ll_service_layout)
    LinearLayout layoutService;
    @BindView(R.id.rl_discount)
    RelativeLayout rlDiscount;
    @BindView(R.id.btn_green)
    TextView btnGreen;
    @BindView(R.id.rl_person)
    RelativeLayout rlPerson;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;

    /**
     * Replaced on each load that has remaining seconds. It is cancelled before replacement and on
     * destroy so that a stale timer never calls refresh.
     */
    private CountTimer countDownTimer;
    private PWOrderDetailPresenter presenter = new PWOrderDetailPresenter(this);
    private GlobalOrderPresenter globalOrderPresenter = new GlobalOrderPresenter();
    /**
     * Last detail from loadSuccess; read by every click handler and by acceptSuccess.
     */
    private OrderDetailBean bean;

    /**
     * Chooses the action by the button's visible label, so these case strings must match the texts
     * set in loadSuccess exactly. A label with no matching case does nothing.
     */
    public void onOrderButtonClicked(View view) {
        String text = ((TextView) view).getText().toString();
        Intent intent = new Intent();
        // Built once and captured by the dialog listener below, so it must stay final and must not
        // be changed after the dialog is shown.
        final Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("order_id", bean.order_id);
        switch (text) {
            case "查看评价":
                presenter.loadEvaluate(Api.PW_EVALUATE_SHOW, map);
                break;
            case "不接单":
                startActivity(new Intent(mContext, RefuseOrderActivity.class).putExtra("extra_order_id", bean.order_id));
                break;
            case "确认接单":
                PWDialog dialog = new PWDialog(mContext);
                dialog.setContent("确认接单?");
                dialog.setListener(new PWDialog.OnClickListener() {
                    @Override
                    public void onLeft() {
                    }

                    // The accept request is sent only from the dialog's right button; onLeft does
                    // nothing.
                    @Override
                    public void onRight() {
                        presenter.acceptOrder(Api.ORDER_PW_ACCEPT, map);
                    }
                });
                dialog.show();
                break;
            case "联系TA":
                CommonDialog.createBuilder(mContext).show(bean.user_contact, bean.mobile, bean.wechat, bean.uid);
                break;
            case "处理退款":
                // Once the refund flow completes, the Action reloads the detail so the status and
                // buttons reflect the new state.
                globalOrderPresenter.agreeRefund(getSupportFragmentManager(), bean.order_id, bean.cancel_order_cause, new Action() {
                    @Override
                    public void run() throws Exception {
                        refresh();
                    }
                });
                break;
        }
    }

    /**
     * Handles the fixed header views: the person row opens the user's home page, the contact text
     * opens a contact dialog or chat, and the help text opens KFWebActivity.
     */
    @OnClick({R.id.tv_kefu, R.id.rl_person, R.id.tv_contact})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_person:
                intent.setClass(mContext, PWHomeActivity.class);
                intent.putExtra("id", bean.uid);
                startActivity(intent);
                break;
            case R.id.tv_contact:
                // The contact dialog appears only when cancel_order_status is "0" and order_status
                // is "3". For example, order_status "7" with cancel status "0" opens chat instead.
                if (bean.cancel_order_status.equals("0") && bean.order_status.equals("3")) {
                    CommonDialog.createBuilder(mContext).show(bean.user_contact, bean.mobile, bean.wechat, bean.uid);
                } else {
                    intent.setClass(mContext, ChattingActivity.class);
                    intent.putExtra("touid", bean.uid);
                    startActivity(intent);
                }
                break;
            case R.id.tv_kefu:
                intent.setClass(this, KFWebActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void loadSuccess(OrderDetailBean bean) {
        // All four action buttons are hidden first, so buttons from the previous state don't
        // survive a refresh. Each status case below shows only the buttons it needs.
        btnBlack.setVisibility(View.GONE);
        btnThemeHollow.setVisibility(View.GONE);
        btnThemeSolid.setVisibility(View.GONE);
        btnGreen.setVisibility(View.GONE);
        this.bean = bean;
        DFImage.getInstance().display(ivHead, bean.avatar);
        // Stops the previous countdown before a new one may be created; otherwise two timers could
        // both call refresh when they finish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Any value other than "男", including an empty string, gets the second icon.
        if (bean.sex.equals("男")) {
            ivSex.setImageResource(R.mipmap.nan_youse);
        } else {
            ivSex.setImageResource(R.mipmap.nv_youse);
        }
        tvNick.setText(bean.nickname);
        try {
            // Amounts arrive as text in units of one hundredth. For example, "1550" gives 15.5元
            // and "1500" gives 15.0元, because a double is concatenated. A null or non-numeric
            // value falls back to "0元".
            tvMoney.setText(Double.parseDouble(bean.pay_money) / 100 + "元");
        } catch (Exception e) {
            tvMoney.setText("0元");
        }
        try {
            // The unit price uses the same division, followed by "/" and the unit. If parsing
            // fails, only the number becomes 0 and the unit stays.
            tvPrice.setText(Double.parseDouble(bean.price) / 100 + "/" + this.bean.unit);
        } catch (Exception e) {
            tvPrice.setText("0/" + this.bean.unit);
        }

        try {
            tvDiscount.setText(Double.parseDouble(bean.discount_money) / 100 + "元");
        } catch (Exception e) {
            tvDiscount.setText("0元");
        }
        tvService.setText(bean.name);
        tvNum.setText(bean.order_num);
        tvRemark.setText(bean.order_remark);

        // The discount row is hidden only for the exact text "0"; "0.00" would still show it.
        if (bean.discount_money.equals("0")) {
            rlDiscount.setVisibility(View.GONE);
        } else {
            rlDiscount.setVisibility(View.VISIBLE);
        }

        // second is the remaining time in seconds. Below 1 the timer row is hidden; otherwise, for
        // example, "90" starts a 90000 ms countdown that ticks every 1000 ms.
        if (Integer.parseInt(bean.second) < 1) {
            tvTimer.setVisibility(View.GONE);
        } else {
            tvTimer.setVisibility(View.VISIBLE);
            setDrawableLeft(tvTimer, this);
            int ms = Integer.parseInt(bean.second);
            countDownTimer = new CountTimer(ms * 1000, 1000L, tvTimer) {
                @Override
                public void onFinish() {
                    // When the countdown ends, the detail is reloaded so the status comes from the
                    // server rather than from the local clock.
                    super.onFinish();
                    refresh();
                }
            };
            countDownTimer.start();
        }
        // Cancel statuses "0" and "2" fall through to the order status switch; any other value
        // shows the order as cancelled with no action buttons.
        if (!bean.cancel_order_status.equals("0") && !"2".equals(bean.cancel_order_status)) {
            tvStatus.setText("已取消");
        } else {
            // A status not listed here leaves tvStatus with whatever text the previous load set.
            switch (bean.order_status) {
                case "1":
                    tvStatus.setText("待付款");
                    break;
                case "2":
                    tvStatus.setText("待接单");
                    btnThemeSolid.setVisibility(View.VISIBLE);
                    btnThemeSolid.setText("确认接单");
                    btnBlack.setVisibility(View.VISIBLE);
                    btnBlack.setText("不接单");
                    break;
                case "3":
                case "7":
                    tvStatus.setText("进行中");
                    btnThemeHollow.setVisibility(View.VISIBLE);
                    btnThemeHollow.setText("联系TA");
                    // Inside the in-progress states, a second2MS() result below 1 changes the text
                    // to the confirmation-pending label while keeping the contact button.
                    if (bean.second2MS() < 1) {
                        tvStatus.setText("待确认");
                    }
                    break;
                case "4":
                    if (bean.is_appraise.equals("1")) {
                        tvStatus.setText("已评价");
                        btnThemeHollow.setVisibility(View.VISIBLE);
                        btnThemeHollow.setText("查看评价");
                    } else {
                        tvStatus.setText("待评价");
                    }
                    break;
                case "5":
                    tvStatus.setText("申诉中");
                    btnThemeHollow.setVisibility(View.VISIBLE);
                    btnThemeHollow.setText("联系TA");
                    // Stops the countdown started above, so its onFinish no longer triggers a
                    // refresh, then swaps the clock icon for a plain notice.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    clearDrawableLeft(tvTimer);
                    tvTimer.setText("已提交至客服处理，工作人员稍后会联系您");
                    break;
                case "6":
                    tvStatus.setText("退款中");
                    btnThemeHollow.setVisibility(View.VISIBLE);
                    btnThemeHollow.setText("联系TA");
                    btnBlack.setVisibility(View.VISIBLE);
                    btnBlack.setText("处理退款");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    clearDrawableLeft(tvTimer);
                    tvTimer.setText("12小时内陪玩未处理订单，将自动退款");
                    // The launching intent keeps its action, so every reload that still finds
                    // status "6" opens the refund flow again while the screen was started with
                    // ACTION_REFUND.
                    if (ACTION_REFUND.equals(getIntent().getAction())) {
                        globalOrderPresenter.agreeRefund(getSupportFragmentManager(), this.bean.order_id, this.bean.cancel_order_cause, new Action() {
                            @Override
                            public void run() throws Exception {
                                refresh();
                            }
                        });
                    }
                    break;
            }
        }
        tvOrderNum.setText(bean.order_id);
        // Each timestamp field uses "0" to mean not reached yet, which hides its row; any other
        // value is formatted by TimeFormatUtils.
        if (bean.place_order_time.equals("0")) {
            layoutPlaceorderTime.setVisibility(View.GONE);
        } else {
            layoutPlaceorderTime.setVisibility(View.VISIBLE);
            tvPlaceorderTime.setText(TimeFormatUtils.format(bean.place_order_time));
        }
        if (bean.pay_order_time.equals("0")) {
            layoutPayTime.setVisibility(View.GONE);
        } else {
            layoutPayTime.setVisibility(View.VISIBLE);
            tvPayTime.setText(TimeFormatUtils.format(bean.pay_order_time));
        }
        if (bean.receipt_order_time.equals("0")) {
            layoutReceiptTime.setVisibility(View.GONE);
        } else {
            layoutReceiptTime.setVisibility(View.VISIBLE);
            tvReceiptTime.setText(TimeFormatUtils.format(bean.receipt_order_time));
        }
        if (bean.complete_order_time.equals("0")) {
            layoutFinishTime.setVisibility(View.GONE);
        } else {
            layoutFinishTime.setVisibility(View.VISIBLE);
            tvFinishTime.setText(TimeFormatUtils.format(bean.complete_order_time));
        }
        if (bean.appraise_time.equals("0")) {
            layoutEvaluateTime.setVisibility(View.GONE);
        } else {
            layoutEvaluateTime.setVisibility(View.VISIBLE);
            tvEvaluateTime.setText(TimeFormatUtils.format(bean.appraise_time));
        }
        if (bean.cancel_order_time.equals("0")) {
            layoutCancelTime.setVisibility(View.GONE);
        } else {
            layoutCancelTime.setVisibility(View.VISIBLE);
            tvCancelTime.setText(TimeFormatUtils.format(bean.cancel_order_time));
        }
    }

    /**
     * setCompoundDrawables draws only drawables whose bounds are already set, so the bounds are
     * set to the icon's minimum size first.
     */
    public static void setDrawableLeft(TextView textView, Context context) {
        Drawable drawable = DrawableUtils.buildDrawable(context, R.mipmap.sj_ico);//获取drawable资源
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
        textView.setCompoundDrawables(drawable, null, null, null);//设置左图标
    }

    /**
     * Removes all four compound drawables, including the clock icon added by setDrawableLeft.
     */
    public static void clearDrawableLeft(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void loadFail(String str) {
        ToastUtils.show(str);
    }

    @Override
    public void evaluateSuccess(String str) {
        ToastUtils.show(str);
    }

    @Override
    public void evaluateFail(String str) {
        ToastUtils.show(str);
    }

    /**
     * Shows the existing evaluation in a preview dialog. Its change listener opens a second dialog
     * for a reply, and submitting that reply posts the evaluation id and the typed content.
     */
    @Override
    public void loadEvaSuccess(final EvaluateBean bean) {
        EvaluateDialog dialog = new EvaluateDialog(mContext);
        dialog.setContent("我的评价");
        dialog.setEvaluatePreview(bean);
        dialog.setChangeEvaluateListener(new EvaluateDialog.OnChangeEvaluateListener() {
            @Override
            public void onClick() {
                final EvaluateDialog evaDialog = new EvaluateDialog(mContext);
                evaDialog.setEvaluate();
                evaDialog.setContent("回复");
                // The outcome arrives in evaluateSuccess or evaluateFail, which only show a toast
                // and do not reload the order.
                evaDialog.setChangeEvaluateListener(new EvaluateDialog.OnChangeEvaluateListener() {
                    @Override
                    public void onClick() {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken(mContext));
                        map.put("id", bean.id);
                        map.put("appraise_content", evaDialog.getEvaluateContent());
                        presenter.evaluate(Api.ORDER_PW_REPLY, map);
                    }
                });
                evaDialog.show();
            }
        });
        dialog.show();
    }

    @Override
    public void loadEvaFail(String str) {
        ToastUtils.show(str);
    }

    /**
     * Reloads the detail and opens chat with the uid from the bean already held. The chat starts
     * without waiting for the reload to return.
     */
    @Override
    public void acceptSuccess(String str) {
        ToastUtils.show(str);
        refresh();
        Intent intent = new Intent(mContext, ChattingActivity.class);
        intent.putExtra("touid", bean.uid);
        startActivity(intent);
    }

    @Override
    public void acceptFail(String str) {
        ToastUtils.show(str);
    }

    @Override
    public void showProgress() {
        DialogUtils.progressShow();
    }

    @Override
    public void hideProgress() {
        DialogUtils.progressHide();
    }


    /**
     * Compared with the launching intent's action in loadSuccess to open the refund flow
     * automatically when the status is "6".
     */
    public static final String ACTION_REFUND = "action_refund";
    /**
     * Any RefreshOrderStateEvent reloads the order on the main thread, whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(RefreshOrderStateEvent event) {
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come after super.onCreate and is paired with unregistering in
        // onDestroy. Without that pairing, later events would reach a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling here keeps a pending countdown from calling refresh after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
