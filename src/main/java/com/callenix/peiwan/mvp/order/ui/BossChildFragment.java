/*
 * A tab of the order list that loads one order status, named by the "type" argument, page by page
 * from Api.ORDER_LIST through OrderPresenter and shows the results in an OrderAdapter backed by
 * the shared list field. refresh() resets to page 1 and is re-run after pull-to-refresh, countdown
 * finish, becoming visible and every successful order action. The presenter answers through the
 * OrderView callbacks below, which fill or empty the adapter and stop the refresh spinner. Row
 * buttons are told apart by their visible text, and each one builds a token plus order_id map for
 * its presenter call.
 */
package com.callenix.peiwan.mvp.order.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.LazyFragment;
import com.callenix.peiwan.mvp.login.ui.MobileLoginActivity;
import com.callenix.peiwan.mvp.order.OrderAdapter;
import com.callenix.peiwan.mvp.order.OrderCompleteCouponHelper;
import com.callenix.peiwan.mvp.order.PayUtils;
import com.callenix.peiwan.mvp.order.bean.EvaluateBean;
import com.callenix.peiwan.mvp.order.bean.OrderBean;
import com.callenix.peiwan.mvp.order.bean.UpGradeInfoBean;
import com.callenix.peiwan.mvp.order.contract.OrderContract;
import com.callenix.peiwan.mvp.order.dialog.ChooseReasonDialog;
import com.callenix.peiwan.mvp.order.prensenter.GlobalOrderPresenter;
import com.callenix.peiwan.mvp.order.prensenter.OrderPresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.CommonDialog;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.callenix.peiwan.util.dialog.UpGradeDialog;
import com.callenix.peiwan.util.pay.Alipay;
import com.callenix.peiwan.util.pay.WXPay;
import com.google.gson.Gson;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BossChildFragment extends LazyFragment implements OrderContract.OrderView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    /**
     * Holds the rows shown, including the section header beans; refreshSuccess rebuilds it in
     * place and hands it to the adapter, so row positions index into it.
     */
    private List<OrderBean> list = new ArrayList<>();
    /**
     * Page number sent to the list request: refresh sets it to 1, load-more adds one and a failed
     * load-more takes it back.
     */
    private int page = 1;
    private OrderPresenter presenter = new OrderPresenter(this);
    private OrderAdapter adapter;
    private GlobalOrderPresenter globalOrderPresenter = new GlobalOrderPresenter();
    private PayUtils payUtils;
    /**
     * Status filter sent as the order_status parameter; it comes from the fragment argument
     * "type", so the fragment must be created with arguments.
     */
    private String order_status;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_boss_child;
    }

    @Override
    protected void onFirstUserVisible() {

    }


    @Override
    protected void initView(View inflate, Bundle savedInstanceState) {
        // PayUtils is fetched with this presenter, so payment choices made in its dialog reach
        // presenter.pay and come back through paySuccess or payFail.
        payUtils = PayUtils.getInstance(mContext, presenter);
        order_status = getArguments().getString("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(10f)
                , Color.parseColor("#f7f7f7"), false,
                SizeUtils.dp2px(0f), 0, 0, 0));
        adapter = new OrderAdapter(list);
        // When the adapter's countdown finishes, the list is reloaded so the changed order state
        // shows.
        adapter.setOnFinishListener(new OrderAdapter.CountFinishListener() {
            @Override
            public void onFinish() {
                refresh();
            }
        });
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(R.color.colorTheme);
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 2000 ms after the pull gesture; the spinner stays on until a
                // refresh callback turns it off.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        refresh();
                    }
                }, 2000);
            }
        });
        // First load; it shows the login empty view instead when the user is not logged in.
        refresh();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Orders with cancel_order_status "1" and order_class 2 or 3 do not open the
                // detail screen on tap.
                if (((OrderBean) adapter.getItem(position)).cancel_order_status.equals("1") &&
                        (((OrderBean) adapter.getItem(position)).order_class == 2
                                || ((OrderBean) adapter.getItem(position)).order_class == 3)) {
                    return;
                }
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("id", list.get(position).order_id);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The action is chosen by the clicked TextView's label, so these case strings must
                // match the text OrderAdapter puts on its buttons.
                String tag = ((TextView) view).getText().toString();
                Map<String, String> map = new HashMap<>();
                Intent intent = new Intent();
                switch (tag) {
                    // Confirm completion: asks first, then sends ORDER_CONFIRM; the answer arrives
                    // in finishSuccess or finishFail.
                    case "确认完成":
                        PWDialog dialog = new PWDialog(mContext);
                        dialog.setContent("订单完成后，钱将直接转入陪玩账户！确认完成订单吗?");
                        dialog.setListener(new PWDialog.OnClickListener() {
                            @Override
                            public void onRight() {
                                map.put("token", LoginUtils.getToken());
                                map.put("order_id", list.get(position).order_id);
                                presenter.finish(Api.ORDER_CONFIRM, map);
                            }

                            @Override
                            public void onLeft() {
                            }
                        });
                        dialog.show();
                        break;
                    // Cancel: the reason dialog passes the chosen reason as an integer, sent as
                    // why_cancel to ORDER_CANCEL.
                    case "取消订单":
                        ChooseReasonDialog chooseReasonDialog = new ChooseReasonDialog(mContext, new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                Map<String, String> map = new HashMap<>();
                                map.put("token", LoginUtils.getToken());
                                map.put("order_id", list.get(position).order_id);
                                map.put("why_cancel", integer.toString());
                                presenter.cancelOrder(Api.ORDER_CANCEL, map);
                            }
                        });
                        chooseReasonDialog.show();
                        break;
                    // Write a review: star count and text from the dialog are sent with the
                    // order's pw_uid and order_type to ORDER_EVALUATE.
                    case "写评价":
                        PWDialog evaDialog = new PWDialog(mContext);
                        evaDialog.setEvaluate();
                        evaDialog.setContent("我的评价");
                        evaDialog.setListener(new PWDialog.OnClickListener() {
                            @Override
                            public void onRight() {
                                Map<String, String> map = new HashMap<>();
                                map.put("token", LoginUtils.getToken());
                                map.put("order_id", list.get(position).order_id);
                                map.put("pw_uid", list.get(position).pw_uid);
                                map.put("order_type", list.get(position).order_type);
                                map.put("scoring", "" + evaDialog.getEvaluateStar());
                                map.put("appraise_content", evaDialog.getEvaluateContent());
                                presenter.evaluate(Api.ORDER_EVALUATE, map);
                            }

                            @Override
                            public void onLeft() {
                            }
                        });
                        evaDialog.show();
                        break;
                    // View the review: the result opens a preview dialog in loadEvaSuccess.
                    case "查看评价":
                        map.put("token", LoginUtils.getToken());
                        map.put("order_id", list.get(position).order_id);
                        presenter.loadEvaluate(Api.ORDER_EVALUATE_SHOW, map);
                        break;
                    // Order again: the service state for the same pw_uid and order_type is checked
                    // by the global presenter.
                    case "再来一单":
                        OrderBean bean = list.get(position);
                        globalOrderPresenter.checkServiceState(mActivity, bean.pw_uid, bean.order_type);
                        break;
                    case "联系TA":
                        CommonDialog.createBuilder(mContext).show(list.get(position).user_contact,
                                list.get(position).mobile, list.get(position).wechat, list.get(position).pw_uid);
                        break;
                    // Appeal: the list is reloaded once the appeal action completes.
                    case "申诉订单":
                        globalOrderPresenter.appealOrder(list.get(position).order_id, new Action() {
                            @Override
                            public void run() throws Exception {
                                refresh();
                            }
                        });
                        break;
                    // Pay now: pay_money is treated as cents, so "2550" shows as 25.5 next to the
                    // stored "money" balance.
                    case "立即支付":
                        payUtils.setMoneyBalance(SharedPreferencesUtils.getInstance(mContext).get("money"),
                                Double.parseDouble(list.get(position).pay_money) / 100 + "");
                        payUtils.show();
                        // pay_type is "1" for balance, "2" for Alipay and "3" for WeChat;
                        // paySuccess and orderSuccess branch on these same values.
                        payUtils.setPayListener(new PayUtils.PaySelectListener() {
                            @Override
                            public void onBalancePay() {
                                Map<String, String> map = new HashMap<>();
                                map.put("token", LoginUtils.getToken());
                                map.put("order_id", list.get(position).order_id);
                                map.put("pay_type", "1");
                                presenter.pay(map);
                            }

                            @Override
                            public void onAlipay() {
                                Map<String, String> map = new HashMap<>();
                                map.put("token", LoginUtils.getToken());
                                map.put("order_id", list.get(position).order_id);
                                map.put("pay_type", "2");
                                presenter.pay(map);
                            }

                            @Override
                            public void onWeChatPay() {
                                Map<String, String> map = new HashMap<>();
                                map.put("token", LoginUtils.getToken());
                                map.put("order_id", list.get(position).order_id);
                                map.put("pay_type", "3");
                                presenter.pay(map);
                            }
                        });

                        break;
                }
            }
        });
    }

    /**
     * Logged-out users get the login empty view and no request; otherwise page is reset to 1 so
     * later load-more calls start from page 2.
     */
    private void refresh() {
        if (!LoginUtils.isLogin()) {//未登录
            noLogin();
            return;
        }
        page = 1;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("order_status", order_status);
        map.put("page", "" + page);
        presenter.refreshList(Api.ORDER_LIST, map);
    }

    @Override
    protected void onUserVisible() {
        if (LoginUtils.isLogin()) {
            refresh();
        } else {
            noLogin();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        page += 1;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("order_status", order_status);
        map.put("page", "" + page);
        presenter.loadMoreList(Api.ORDER_LIST, map);
    }

    @Override
    public void refreshSuccess(List<OrderBean> onGoingList, List<OrderBean> historyList) {
        findViewById(R.id.layout_loading).setVisibility(View.GONE);
        list.clear();
        if (onGoingList.size() > 0) {
            list.add(new OrderBean("进行中订单"));
            list.addAll(onGoingList);
        }
        if (historyList.size() > 0) {
            list.add(new OrderBean("历史订单"));
            list.addAll(historyList);
        }
        adapter.setNewData(list);
        // The null check covers callbacks that arrive when the bound view is not set.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void refreshNoData() {
        findViewById(R.id.layout_loading).setVisibility(View.GONE);
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void refreshFail() {
        findViewById(R.id.layout_loading).setVisibility(View.GONE);
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_error);
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void noLogin() {
        adapter.setNewData(null);
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        }
        View nologin = LayoutInflater.from(mContext).inflate(R.layout.empty_view_nologin, null);
        nologin.findViewById(R.id.iv_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MobileLoginActivity.class);
                startActivity(intent);
            }
        });
        adapter.setEmptyView(nologin);
    }

    @Override
    public void loadMoreSuccess(List<OrderBean> returnList) {
        // addData already appends to the adapter's own data list; list is appended separately only
        // when the adapter holds a different list object, such as after setNewData(null), so list
        // stays in step with the rows that positions refer to.
        if (adapter.getData() != list) {
            list.addAll(returnList);
        }
        adapter.addData(returnList);
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail() {
        // Undoes the increment from onLoadMoreRequested so the failed page is requested again.
        page -= 1;
        adapter.loadMoreFail();
    }

    @Override
    public void writeTime(String time) {
        SharedPreferencesUtils.getInstance(mContext).put("time", time);
    }


    @Override
    public void cancelSuccess(String msg) {
        ToastUtils.show(msg);
        SharedPreferencesUtils.getInstance(mContext).put("invite_create_time", "");
        refresh();
    }

    @Override
    public void canceFail(String msg) {
        ToastUtils.show(msg);
    }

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
    public void loadEvaSuccess(EvaluateBean bean) {
        PWDialog dialog = new PWDialog(mContext);
        dialog.setContent("我的评价");
        dialog.setEvaluatePreview(bean);
        dialog.setChangeEvaluateListener(new PWDialog.OnChangeEvaluateListener() {
            @Override
            public void onClick() {
                PWDialog evaDialog = new PWDialog(mContext);
                evaDialog.setEvaluate();
                evaDialog.setContent("我的评价");
                evaDialog.setListener(new PWDialog.OnClickListener() {

                    @Override
                    public void onRight() {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken());
                        map.put("id", bean.id);
                        map.put("scoring", "" + evaDialog.getEvaluateStar());
                        map.put("appraise_content", evaDialog.getEvaluateContent());
                        presenter.evaluate(Api.ORDER_EVALUATE_CHANGE, map);
                    }

                    @Override
                    public void onLeft() {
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
    public void finishSuccess(Object response) {
        try {
            // If data or nodeCoupon is missing, this throws JSONException, so neither the coupon
            // screen nor the upgrade dialog appears, but the toast, the preference clear and the
            // reload below still run.
            JSONObject jsonObject = new JSONObject(response.toString()).getJSONObject("data")
                    .getJSONObject("nodeCoupon");
            String data = new JSONObject(response.toString()).optString("data");
            String title = "";
            if (jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }
            if (!TextUtils.isEmpty(title)) {
                OrderCompleteCouponHelper.ShowCouponActivity();
            }
            UpGradeInfoBean bean = new Gson().fromJson(data, UpGradeInfoBean.class);
            if (bean.isUpgrade()) {
                UpGradeDialog dialog = new UpGradeDialog(mContext, bean);
                dialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The toast shows the message read from the raw response whether or not parsing succeeded.
        com.callenix.baselibrary.util.ToastUtils.show(JsonUtil.optMsg(response.toString()));
        SharedPreferencesUtils.getInstance(mContext).put("invite_create_time", "");
        refresh();
    }

    @Override
    public void finishFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void paySuccess(String payInfo, String pay_type) {
        if (!payInfo.equals("")) {
            orderSuccess(payInfo, pay_type);
        } else {
            ToastUtils.show("下单成功");
            refresh();
        }
    }

    /**
     * Hands payInfo to the SDK chosen by pay_type, "2" for Alipay or "3" for WeChat; any other
     * value starts no payment.
     */
    public void orderSuccess(String payInfo, String pay_type) {
        if (pay_type.equals("2")) {
            Alipay alipay = new Alipay(mContext, payInfo, new Alipay.AlipayResultCallBack() {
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
                    String tip = "";
                    // Alipay error codes 1 to 3 get their own messages; any other code shows the
                    // generic payment error.
                    switch (error_code) {
                        case 1:
                            tip = "支付失败:支付结果解析错误";
                            break;
                        case 2:
                            tip = "支付错误:支付码支付失败";
                            break;
                        case 3:
                            tip = "支付失败:网络连接错误";
                            break;
                        default:
                            tip = "支付错误";
                            break;
                    }
                    ToastUtils.show(tip);
                }

                @Override
                public void onCancel() {
                    ToastUtils.show("支付取消");
                }
            });
            alipay.doPay();
        }
        if (pay_type.equals("3")) {
            // The WeChat API is initialised with the application context before each payment, then
            // the shared instance is used.
            WXPay.init(mContext.getApplicationContext(), "YOUR_WECHAT_APP_ID"); //初始化微信api
            WXPay api = WXPay.getInstance();
            api.doPay(payInfo, new WXPay.WXPayResultCallBack() {

                @Override
                public void onSuccess() {
                    ToastUtils.show("支付成功");
                    refresh();
                }

                @Override
                public void onError(int error_code) {
                    // WeChat errors: 1 means WeChat is missing or too old, 2 bad parameters, 3
                    // payment failed.
                    switch (error_code) {
                        case 1:
                            ToastUtils.show("未安装微信或微信版本过低");
                            break;
                        case 2:
                            ToastUtils.show("参数错误");
                            break;
                        case 3:
                            ToastUtils.show("支付失败");
                            break;

                    }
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
    public void showProgress() {
        DialogUtils.progressShow();
    }

    @Override
    public void hideProgress() {
        DialogUtils.progressHide();
    }

    @Override
    public void onDestroy() {
        // The adapter's countdown timers are cancelled when the fragment is destroyed.
        super.onDestroy();
        adapter.cancelAllTimers();
    }
}
