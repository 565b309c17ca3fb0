/*
 * Shows one order's details for the id passed in the launching Intent. It turns the returned
 * fields into a status label, an optional countdown and up to four bottom buttons. refresh() sends
 * a token, order_id and type request through the presenter, which calls loadSuccess with a bean.
 * That bean is stored, and every button and view handler reads from it, so those actions rely on a
 * load having completed. Bottom-button clicks are routed by each button's current label, which
 * loadSuccess sets, and successful cancel, evaluate, appeal, finish and most payment results call
 * refresh() again so the screen follows the new order state.
 */
package com.callenix.peiwan.mvp.order.ui;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.main.MainActivity;
import com.callenix.peiwan.mvp.order.OrderCompleteCouponHelper;
import com.callenix.peiwan.mvp.order.PayUtils;
import com.callenix.peiwan.mvp.order.bean.EvaluateBean;
import com.callenix.peiwan.mvp.order.bean.OrderDetailBean;
import com.callenix.peiwan.mvp.order.bean.UpGradeInfoBean;
import com.callenix.peiwan.mvp.order.contract.OrderDetailContract;
import com.callenix.peiwan.mvp.order.dialog.ChooseReasonDialog;
import com.callenix.peiwan.mvp.order.prensenter.GlobalOrderPresenter;
import com.callenix.peiwan.mvp.order.prensenter.OrderDetailPresenter;
import com.callenix.peiwan.mvp.other.KFWebActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.util.CountTimer;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.peiwan.util.TimeFormatUtils;
import com.callenix.peiwan.util.dialog.CommonDialog;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.callenix.peiwan.util.dialog.UpGradeDialog;
import com.callenix.peiwan.util.pay.Alipay;
import com.callenix.peiwan.util.pay.WXPay;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the presenter's callbacks through the OrderDetailView methods below, and uses a second
 * presenter for appeal and reorder checks.
 */
public class OrderDetailActivity extends BaseHeaderActivity implements OrderDetailContract.OrderDetailView {
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.btn_black)
    TextView btnBlack;
    @BindView(R.id.btn_theme_hollow)
    TextView btnThemeHollow;
    @BindView(R.id.btn_green)
    TextView btnGreen;
    @BindView(R.id.btn_theme_solid)
    TextView btnThemeSolid;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_chat)
    TextView tvKefu;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.layout_contract)
    LinearLayout layoutContract;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_placeorder_time)
    TextView tvPlaceorderTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_receipt_time)
    TextView tvReceiptTime;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.tv_evaluate_time)
    TextView tvEvaluateTime;
    @BindView(R.id.tv_cancel_time)
    TextView tvCancelTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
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
    @BindView(R.id.rl_discount)
    RelativeLayout rlDiscount;
    @BindView(R.id.rl_person)
    RelativeLayout rlPerson;
    @BindView(R.id.layout_service)
    LinearLayout layoutService;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    /**
     * Holds the running countdown so that a later load or onDestroy can cancel it before it fires
     * refresh() again.
     */
    private CountTimer countDownTimer;
    /**
     * Built at field initialisation with this view, so it already exists when initData calls
     * refresh().
     */
    private OrderDetailPresenter presenter = new OrderDetailPresenter(this);
    private GlobalOrderPresenter globalOrderPresenter = new GlobalOrderPresenter();
    /**
     * Assigned in initData and used only by the pay button, which must keep its balance and amount
     * up to date before showing.
     */
    private PayUtils payUtils;
    /**
     * Last order returned by loadSuccess; it is null until the first load arrives, and the click
     * handlers dereference it directly.
     */
    private OrderDetailBean bean;

    @Override
    public void initData() {
        // Starts the first load; refresh() does not touch payUtils, so assigning it afterwards
        // does not affect the request.
        refresh();
        payUtils = PayUtils.getInstance(this, presenter);

        // Hides the service and contact footers while the content scrolls down and shows them
        // again when it scrolls back up.
        scrollView.setOnScrollChangeListener(new FootScrollListener(layoutService, layoutContract));
    }

    /**
     * Rebuilds the detail request from the Intent each time, so every reload targets the same
     * order; with a null or empty id it only shows an error toast and sends nothing.
     */
    private void refresh() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(OrderDetailActivity.this));
        final String id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            ToastUtils.show("订单信息错误！");
            return;
        }
        map.put("order_id", id);
        // type is always sent as "1" from this screen.
        map.put("type", "1");
        presenter.loadDetail(map);
    }

    /**
     * 底部button
     */
    @OnClick({R.id.btn_black, R.id.btn_theme_hollow, R.id.btn_green, R.id.btn_theme_solid})
    public void onOrderButtonClicked(View view) {
        // Dispatches on the visible label, so each case string must match exactly the text that
        // loadSuccess assigns; changing a label in one place without the other silently makes the
        // button do nothing.
        String text = ((TextView) view).getText().toString();
        Map<String, String> map = new HashMap<>();
        Intent intent = new Intent();
        switch (text) {
            case "取消订单":
                // The dialog hands back the chosen reason as an Integer, sent as the why_cancel
                // string; the outcome arrives in cancelSuccess or canceFail.
                new ChooseReasonDialog(mContext, new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken());
                        map.put("order_id", bean.order_id);
                        map.put("why_cancel", integer.toString());
                        presenter.cancelOrder(Api.ORDER_CANCEL, map);
                    }
                }).show();
                break;
            case "申诉订单"://7
                // The appeal goes through the global presenter; its Action reloads the order so
                // the new status and buttons appear.
                globalOrderPresenter.appealOrder(bean.order_id, new Action() {
                    @Override
                    public void run() throws Exception {
                        refresh();
                    }
                });

                break;
            case "立即支付"://1
                // pay_money is stored in hundredths of the displayed unit, so "2550" becomes 25.5
                // here; the current balance is read from shared preferences so the picker can
                // compare it with the amount.
                payUtils.setMoneyBalance(SharedPreferencesUtils.getInstance(mContext).get("money"), Double.parseDouble(bean.pay_money) / 100 + "");
                payUtils.show();
                // The three callbacks differ only in pay_type: "1" balance, "2" Alipay, "3"
                // WeChat; orderSuccess uses the same codes to pick a payment SDK.
                payUtils.setPayListener(new PayUtils.PaySelectListener() {
                    @Override
                    public void onBalancePay() {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken(OrderDetailActivity.this));
                        map.put("order_id", bean.order_id);
                        map.put("pay_type", "1");
                        presenter.pay(map);
                    }

                    @Override
                    public void onAlipay() {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken(OrderDetailActivity.this));
                        map.put("order_id", bean.order_id);
                        map.put("pay_type", "2");
                        presenter.pay(map);
                    }

                    @Override
                    public void onWeChatPay() {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken(OrderDetailActivity.this));
                        map.put("order_id", bean.order_id);
                        map.put("pay_type", "3");
                        presenter.pay(map);
                    }
                });
                break;
            case "写评价"://4
                // Only the right button submits; the star count and text are read from the dialog
                // at the moment of that click.
                final PWDialog evaDialog = new PWDialog(mContext);
                evaDialog.setEvaluate();
                evaDialog.setContent("我的评价");
                evaDialog.setListener(new PWDialog.OnClickListener() {
                    @Override
                    public void onLeft() {
                    }

                    @Override
                    public void onRight() {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken(OrderDetailActivity.this));
                        map.put("order_id", bean.order_id);
                        // The companion id and order type are sent along with the order id when
                        // the evaluation is created.
                        map.put("pw_uid", bean.pw_uid);
                        map.put("order_type", bean.order_type);
                        map.put("scoring", evaDialog.getEvaluateStar() + "");
                        map.put("appraise_content", evaDialog.getEvaluateContent());
                        presenter.evaluate(Api.ORDER_EVALUATE, map);
                    }
                });
                evaDialog.show();
                break;
            // Fetches the existing evaluation; the preview and the option to change it are shown
            // by loadEvaSuccess.
            case "查看评价"://4
                map.put("token", LoginUtils.getToken(mContext));
                map.put("order_id", bean.order_id);
                presenter.loadEvaluate(Api.ORDER_EVALUATE_SHOW, map);
                break;
            case "再来一单":
                // Reordering checks the same companion and order type again before anything else
                // happens.
                globalOrderPresenter.checkServiceState(mActivity, bean.pw_uid, bean.order_type);
                break;
            case "联系TA"://5,6
                // Offers the buyer's contact field together with the mobile and WeChat fields of
                // the loaded order.
                CommonDialog.createBuilder(mContext).show(bean.user_contact, bean.mobile, bean.wechat, bean.pw_uid);
                break;
            case "确认完成":
                // Confirmation dialog; only the right button sends the completion request, whose
                // reply is handled by finishSuccess.
                final PWDialog dialog = new PWDialog(mContext);
                dialog.setContent("订单完成后，钱将直接转入陪玩账户！确认完成订单吗?");
                dialog.setListener(new PWDialog.OnClickListener() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken(OrderDetailActivity.this));
                        map.put("order_id", bean.order_id);
                        presenter.finish(Api.ORDER_CONFIRM, map);
                    }
                });
                dialog.show();
                break;
            // Labels not listed here, such as an empty or unexpected text, do nothing.
            default:
                break;
        }
    }

    @OnClick({R.id.rl_person, R.id.tv_contact, R.id.tv_kefu})
    public void onViewClicked(View view) {
        Map<String, String> map = new HashMap<>();
        Intent intent = new Intent();
        // Unlike the bottom buttons, these views are routed by id, so their labels can change
        // freely.
        switch (view.getId()) {
            case R.id.rl_person:
                intent.setClass(mContext, PWHomeActivity.class);
                intent.putExtra("id", bean.pw_uid);
                startActivity(intent);
                break;
            case R.id.tv_contact:
                // When the companion has no QQ value the in-app chat opens with touid set to the
                // companion id; otherwise the QQ value is shown in the contact dialog.
                if(bean.pw_qq.equals("")){
                    intent.setClass(mContext, ChattingActivity.class);
                    intent.putExtra("touid", bean.pw_uid);
                    startActivity(intent);
                } else {
                    CommonDialog.createBuilder(mContext).show(bean.pw_qq, "", "", bean.pw_uid);
                }
                break;
            case R.id.tv_kefu:
                // Opens the support web page without extras.
                intent.setClass(OrderDetailActivity.this, KFWebActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void loadSuccess(OrderDetailBean bean) {
        // Stored before anything else so that the click handlers always act on the most recent
        // order.
        this.bean = bean;
        // All four buttons are hidden first, and each state below re-shows only its own; without
        // this, buttons from the previous state would remain after a reload.
        btnBlack.setVisibility(View.GONE);
        btnThemeHollow.setVisibility(View.GONE);
        btnThemeSolid.setVisibility(View.GONE);
        btnGreen.setVisibility(View.GONE);
        DFImage.getInstance().display(ivHead, bean.pw_avatar);
        // Cancels the previous countdown so two timers never drive the same TextView and call
        // refresh() twice.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Only "1" selects the male icon; any other value shows the female one.
        if (bean.pw_sex.equals("1")) {
            ivSex.setImageResource(R.mipmap.nan_youse);
        } else {
            ivSex.setImageResource(R.mipmap.nv_youse);
        }
        tvNick.setText(bean.pw_nickname);
        // Amounts are divided by 100 for display, e.g. pay_money "2550" shows "25.5元" and price
        // "1000" shows "10.0/" followed by the unit.
        tvMoney.setText(Double.parseDouble(bean.pay_money) / 100 + "元");
        tvPrice.setText(Double.parseDouble(bean.price) / 100 + "/" + this.bean.unit);
        tvService.setText(bean.name);

        tvNum.setText(bean.order_num);
        tvDiscount.setText(Double.parseDouble(bean.discount_money) / 100 + "元");
        tvRemark.setText(bean.order_remark);
        // Only the exact string "0" hides the discount row; any other text keeps it visible.
        if (bean.discount_money.equals("0")) {
            rlDiscount.setVisibility(View.GONE);
        } else {
            rlDiscount.setVisibility(View.VISIBLE);
        }
        // second is taken as whole seconds remaining; values below 1 hide the timer, e.g. "90"
        // starts a 90000 ms countdown ticking every 1000 ms.
        if (Integer.parseInt(bean.second) < 1) {
            tvTimer.setVisibility(View.GONE);
        } else {
            tvTimer.setVisibility(View.VISIBLE);
            PWOrderDetailActivity.setDrawableLeft(tvTimer, this);

            int s = Integer.parseInt(bean.second);
            // When the countdown ends the order is reloaded, so a time-driven status change shows
            // without user action.
            countDownTimer = new CountTimer(s * 1000, 1000, tvTimer) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    refresh();
                }
            };
            countDownTimer.start();

        }
        // Any cancel status other than "0" or "2" overrides order_status and shows the cancelled
        // state with only the reorder button; "0" and "2" fall through to the normal states.
        if (!bean.cancel_order_status.equals("0") && !"2".equals(bean.cancel_order_status)) {
            tvStatus.setText("已取消");
            btnBlack.setVisibility(View.VISIBLE);
            btnBlack.setText("再来一单");
        } else {
            // Each state sets the label and exactly the buttons whose labels the click dispatcher
            // recognises.
            switch (bean.order_status) {
                case "1":
                    tvStatus.setText("待付款");
                    btnBlack.setVisibility(View.VISIBLE);
                    btnBlack.setText("取消订单");
                    btnThemeSolid.setVisibility(View.VISIBLE);
                    btnThemeSolid.setText("立即支付");
                    break;
                case "2":
                    tvStatus.setText("待接单");
                    btnBlack.setVisibility(View.VISIBLE);
                    btnBlack.setText("取消订单");
                    break;
                case "3":
                    tvStatus.setText("进行中");

                    // With appeal_status 3 the cancel button stays hidden while completion remains
                    // possible.
                    if (bean.appeal_status == 3) {
                        btnBlack.setVisibility(View.GONE);
                    } else {
                        btnBlack.setVisibility(View.VISIBLE);
                        btnBlack.setText("取消订单");
                    }

                    btnGreen.setVisibility(View.VISIBLE);
                    btnGreen.setText("确认完成");

                    // When second2MS on the bean returns less than 1, the label switches to the
                    // awaiting-confirmation text while the buttons stay the same.
                    if (bean.second2MS() < 1) {
                        tvStatus.setText("待确认");
                    }
                    break;
                case "4":
                    // Only "1" counts as already evaluated; the hollow button then views the
                    // evaluation instead of writing one.
                    if (bean.is_appraise.equals("1")) {
                        tvStatus.setText("已评价");
                        btnThemeHollow.setVisibility(View.VISIBLE);
                        btnThemeHollow.setText("查看评价");
                    } else {
                        tvStatus.setText("待评价");
                        btnThemeHollow.setVisibility(View.VISIBLE);
                        btnThemeHollow.setText("写评价");
                    }
                    btnBlack.setVisibility(View.VISIBLE);
                    btnBlack.setText("再来一单");
                    break;
                case "5":
                    tvStatus.setText("申诉中");
                    btnThemeHollow.setVisibility(View.VISIBLE);
                    btnThemeHollow.setText("联系TA");
                    // States 5 and 6 stop the countdown and reuse the timer view for a fixed
                    // message with its icon removed; the view keeps the visibility chosen above,
                    // so the message shows only when second was at least 1.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    PWOrderDetailActivity.clearDrawableLeft(tvTimer);
                    tvTimer.setText("已提交至客服处理，工作人员稍后会联系您");
                    break;
                case "6":
                    tvStatus.setText("退款中");
                    btnThemeHollow.setVisibility(View.VISIBLE);
                    btnThemeHollow.setText("联系TA");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    PWOrderDetailActivity.clearDrawableLeft(tvTimer);
                    tvTimer.setText("12小时内陪玩未处理订单，将自动退款");
                    break;
                case "7":
                    tvStatus.setText("进行中");
                    btnBlack.setVisibility(View.VISIBLE);
                    btnBlack.setText("申诉订单");
                    btnGreen.setVisibility(View.VISIBLE);
                    btnGreen.setText("确认完成");
                    break;
                // An unknown status leaves the label unchanged and every button hidden.
                default:
                    break;
            }
        }

        tvOrderNum.setText(bean.order_id);

        // Each timestamp row follows the same rule: "0" hides the row, anything else is formatted
        // by TimeFormatUtils and shown.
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

    @Override
    public void loadFail(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * A successful cancel reloads the order so the cancelled state and the reorder button appear.
     */
    @Override
    public void cancelSuccess(String msg) {
        ToastUtils.show(msg);
        refresh();
    }

    @Override
    public void canceFail(String msg) {
        ToastUtils.show(msg);
    }


    /**
     * Reached for both new evaluations and changed ones, since both requests go through
     * presenter.evaluate; the reload updates the label and button.
     */
    @Override
    public void evaluateSuccess(String msg) {
        ToastUtils.show(msg);
        refresh();
    }

    @Override
    public void evaluateFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void loadEvaSuccess(final EvaluateBean bean) {
        final PWDialog dialog = new PWDialog(mContext);
        dialog.setContent("我的评价");
        dialog.setEvaluatePreview(bean);
        // Changing opens a second, empty evaluation dialog, and its right button sends the new
        // stars and text to the change endpoint.
        dialog.setChangeEvaluateListener(new PWDialog.OnChangeEvaluateListener() {
            @Override
            public void onClick() {
                //改评论
                final PWDialog evaDialog = new PWDialog(mContext);
                evaDialog.setEvaluate();
                evaDialog.setContent("我的评价");
                evaDialog.setListener(new PWDialog.OnClickListener() {
                    @Override
                    public void onLeft() {
                    }

                    @Override
                    public void onRight() {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken(mContext));
                        map.put("id", bean.id);
                        map.put("scoring", evaDialog.getEvaluateStar() + "");
                        map.put("appraise_content", evaDialog.getEvaluateContent());
                        presenter.evaluate(Api.ORDER_EVALUATE_CHANGE, map);
                    }
                });
                evaDialog.show();
            }
        });
        dialog.show();
    }

    @Override
    public void loadEvaFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void paySuccess(String data, String payType) {
        // Empty data is treated as a completed payment, shown as a toast followed by a reload;
        // non-empty data is handed to orderSuccess for a payment SDK.
        if (!data.equals("")) {
            orderSuccess(data, payType);
        } else {
            ToastUtils.show("下单成功");
            refresh();
        }
    }

    public void orderSuccess(String data, String payType) {
        // Two separate checks on the pay type: "2" runs Alipay, "3" runs WeChat, and any other
        // value does nothing.
        if (payType.equals("2")) {
            // Alipay success reloads the order; the pending state only shows a toast and leaves
            // the screen unchanged.
            new Alipay(this, data, new Alipay.AlipayResultCallBack() {
                @Override
                public void onSuccess() {
                    ToastUtils.show("支付成功");
                    refresh();
                }

                @Override
                public void onDealing() {
                    ToastUtils.show("支付处理中...");
                }

                @Override
                public void onError(int error_code) {
                    String errorMsg;
                    // Codes 1 to 3 get specific messages and every other code the generic error
                    // text.
                    switch (error_code) {
                        case 1:
                            errorMsg = "支付失败:支付结果解析错误";
                            break;
                        case 3:
                            errorMsg = "支付失败:网络连接错误";
                            break;
                        case 2:
                            errorMsg = "支付错误:支付码支付失败";
                            break;
                        default:
                            errorMsg = "支付错误";
                    }
                    ToastUtils.show(errorMsg);
                }

                @Override
                public void onCancel() {
                    ToastUtils.show("支付取消");
                }
            }).doPay();
        }
        if (payType.equals("3")) {
            // WeChat is initialised with the application context on every payment, before its
            // shared instance is used.
            WXPay.init(getApplicationContext(), "YOUR_WECHAT_APP_ID");
            WXPay.getInstance().doPay(data, new WXPay.WXPayResultCallBack() {
                @Override
                public void onSuccess() {
                    ToastUtils.show("支付成功");
                    finish();
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("index", 1);
                    startActivity(intent);
                }

                @Override
                public void onError(int error_code) {
                    String errorMsg;
                    switch (error_code) {
                        case 3:
                            errorMsg = "支付失败";
                            break;
                        case 2:
                            errorMsg = "参数错误";
                            break;
                        case 1:
                            errorMsg = "未安装微信或微信版本过低";
                            break;
                        // Unlisted WeChat error codes return without showing any toast.
                        default:
                            return;
                    }

                    ToastUtils.show(errorMsg);
                }

                @Override
                public void onCancel() {
                    ToastUtils.show("支付取消");
                }
            });
        }
    }

    @Override
    public void payFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void finishSuccess(Object response) {
        // Reads data.nodeCoupon from the reply; if either object is missing, getJSONObject throws
        // JSONException, which skips the coupon and upgrade steps while the toast and reload below
        // still run.
        try {
            JSONObject dataObject = new JSONObject(response.toString()).getJSONObject("data");
            JSONObject json = dataObject.getJSONObject("nodeCoupon");
            String upGradeInfoJson = new JSONObject(response.toString()).optString("data");
            String title = "";
            // The title is optional; a missing or empty title shows no coupon screen.
            if (json.has("title")) {
                title = json.getString("title");
            }
            if (!TextUtils.isEmpty(title)) {
                // 优惠卷显示
                OrderCompleteCouponHelper.ShowCouponActivity();
            }
            // The whole data object is parsed as upgrade information, and the dialog appears only
            // when isUpgrade() is true.
            UpGradeInfoBean upGradeInfoBean = new Gson().fromJson(upGradeInfoJson, UpGradeInfoBean.class);
            // 升级信息，判断是否升级了。
            if (upGradeInfoBean.isUpgrade()) {
                new UpGradeDialog(mContext, upGradeInfoBean).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try block whatever its outcome, showing the reply message and reloading
        // the order.
        ToastUtils.show(JsonUtil.optMsg(response.toString()));
        refresh();
    }

    @Override
    public void finishFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showProgress() {
        DialogUtils.progressShow();
    }

    @Override
    public void hideProgress() {
        DialogUtils.progressHide();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its onFinish cannot call refresh() after the screen is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initListener() {

    }

    @Override
    public String setTitle() {
        return "订单详情";
    }

    /**
     * Static helper that shows or hides a group of footer views together based on the vertical
     * scroll direction.
     */
    public static class FootScrollListener implements NestedScrollView.OnScrollChangeListener {
        /**
         * Last visibility applied to the group; it starts as VISIBLE, so scrolling up before any
         * downward scroll changes nothing.
         */
        private int visibility = View.VISIBLE;
        private View[] footViewList;

        public FootScrollListener(View... footView) {
            footViewList = footView;
        }

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // A positive difference means the content moved down, e.g. scrollY 300 from 250 gives
            // 50 and hides the footers; a negative one shows them, and zero leaves them as they
            // are.
            int dy = scrollY - oldScrollY;
            if (dy > 0) {
                setVisibility(View.GONE);
            } else if (dy < 0) {
                setVisibility(View.VISIBLE);
            }
        }

        private void setVisibility(int visibility) {
            // Scroll events arrive in quick succession, so repeated requests for the same
            // visibility return early instead of touching every view.
            if (this.visibility == visibility) {
                return;
            }
            this.visibility = visibility;
            for (View footView : footViewList) {
                footView.setVisibility(visibility);
            }
        }
    }

}
