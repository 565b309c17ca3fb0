/*
 * Shows a paged, refreshable list of orders filtered by the status passed in the fragment's "type"
 * argument, and handles the buttons on each row. Requests go through PWOrderPresenter, which
 * reports back through the PWOrderView callbacks in this class. refresh resets to page 1 and
 * rebuilds the list under two header rows, while load more moves to the next page and appends to
 * it. Row buttons are dispatched by their shown text and lead to dialogs, other screens or
 * presenter calls. When a countdown in the adapter ends, a delayed refresh runs, and onDestroy
 * cancels both the timers and any pending refresh.
 */
package com.callenix.peiwan.mvp.order.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.LazyFragment;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.my.ui.InviteSalaryActivity;
import com.callenix.peiwan.mvp.order.PWOrderAdapter;
import com.callenix.peiwan.mvp.order.bean.EvaluateBean;
import com.callenix.peiwan.mvp.order.bean.OrderBean;
import com.callenix.peiwan.mvp.order.contract.PWOrderContract;
import com.callenix.peiwan.mvp.order.prensenter.GlobalOrderPresenter;
import com.callenix.peiwan.mvp.order.prensenter.PWOrderPresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.CommonDialog;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.util.dialog.EvaluateDialog;
import com.callenix.peiwan.util.dialog.PWDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PWChildFragment extends LazyFragment implements PWOrderContract.PWOrderView,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Both views are filled in by PWChildFragment_ViewBinding, and initView uses them straight
     * away, so binding must already have happened.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeContainer;
    /**
     * This single list instance is handed to the adapter and rebuilt in place on refresh, and
     * click positions index straight into it, header rows included.
     */
    private List<OrderBean> list = new ArrayList<>();
    private PWOrderAdapter adapter;
    /**
     * Pages start at 1: refresh resets the counter, load more raises it before asking, and a
     * failed load lowers it again.
     */
    private int page = 1;
    private String order_status;
    private PWOrderPresenter presenter = new PWOrderPresenter(this);
    private GlobalOrderPresenter globalOrderPresenter = new GlobalOrderPresenter();
    /**
     * Posts the delayed refresh after a countdown ends; onDestroy clears it so nothing fires once
     * the fragment is gone.
     */
    private final Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_peiwan_child;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The fragment must be created with an arguments bundle; without one this line throws, and
        // a missing "type" key sends a null order_status.
        order_status = getArguments().getString("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(10), Color.parseColor("#f7f7f7"), false,
                SizeUtils.dp2px(0), 0, 0, 0));
        adapter = new PWOrderAdapter(list);
        // When a row's countdown ends, the list is reloaded after 2000 ms, not at once.
        adapter.setOnFinishListener(new PWOrderAdapter.CountFinishListener() {
            @Override
            public void onFinish() {
                // 计时结束刷新页面
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 2000);
            }
        });
        // Scrolling to the end of recyclerView makes the adapter call onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        swipeContainer.setColorSchemeResources(R.color.colorTheme);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // onFirstUserVisible is empty, so this call makes the first request.
        refresh();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PWOrderDetailActivity.class);
                intent.putExtra("id", list.get(position).order_id);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The clicked child must be a TextView, and its exact label picks the action. A
                // label that matches no case does nothing, so changing a button's text in the
                // adapter turns its action off.
                String btnName = ((TextView) view).getText().toString();
                // The map is final so the confirm dialog's callback can still send it after this
                // method returns.
                final Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken(mContext));
                map.put("order_id", list.get(position).order_id);
                map.put("uid", list.get(position).uid);
                Intent intent = new Intent();
                switch (btnName) {
                    case "联系TA":
                        CommonDialog.createBuilder(mContext)
                                .show(list.get(position).user_contact, list.get(position).mobile,
                                        list.get(position).wechat, list.get(position).uid);
                        break;

                    case "领工资":
                        intent.setClass(mContext, InviteSalaryActivity.class);
                        startActivity(intent);
                        break;

                    case "查看评价":
                        presenter.loadEvaluate(Api.PW_EVALUATE_SHOW, map);
                        break;

                    // The order is accepted only if the right-hand dialog button is pressed; the
                    // left one just closes the choice.
                    case "确认接单":
                        final PWDialog dialog = new PWDialog(mContext);
                        dialog.setContent("确认接单?");
                        dialog.setListener(new PWDialog.OnClickListener() {
                            @Override
                            public void onLeft() {
                            }

                            @Override
                            public void onRight() {
                                presenter.acceptOrder(Api.ORDER_PW_ACCEPT, map);
                            }
                        });
                        dialog.show();
                        break;

                    // The refusal screen gets the order id under its own extra key,
                    // extra_order_id, not "id".
                    case "不接单":
                        startActivity(new Intent(mContext, RefuseOrderActivity.class)
                                .putExtra("extra_order_id", list.get(position).order_id));
                        break;

                    // Opens the same detail screen as a row tap, but the action_refund action
                    // tells it to start on the refund case.
                    case "处理退款":
                        intent.setClass(mContext, PWOrderDetailActivity.class);
                        intent.setAction("action_refund");
                        intent.putExtra("id", list.get(position).order_id);
                        startActivity(intent);
                        break;

                    // A frozen label leads to the same salary screen as the "领工资" button.
                    case "已冻结":
                        intent.setClass(mContext, InviteSalaryActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * When no one is logged in, no request is sent and only the login placeholder is shown.
     */
    private void refresh() {
        if (!LoginUtils.isLogin()) {
            noLogin();
            return;
        }

        page = 1;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("order_status", order_status);
        // The page number goes as a string, always "1" here.
        map.put("page", page + "");
        presenter.refreshList(Api.ORDER_LIST_PW, map);
    }

    @Override
    protected void onUserVisible() {
        // Reloads each time the tab becomes visible again, so the list stays current after other
        // screens change orders.
        if (LoginUtils.isLogin()) {
            refresh();
        } else {
            noLogin();
        }
    }

    @Override
    public void refreshSuccess(List<OrderBean> list, List<OrderBean> historyList) {
        findViewById(R.id.layout_loading).setVisibility(View.GONE);
        this.list.clear();
        // With 2 active and 3 past orders the list holds 7 rows: a header, 2 orders, a header and
        // 3 orders. If both lists are empty the adapter gets an empty list and no empty view is
        // set.
        if (list.size() > 0) {
            this.list.add(new OrderBean("进行中订单"));
            this.list.addAll(list);
        }
        if (historyList.size() > 0) {
            this.list.add(new OrderBean("历史订单"));
            this.list.addAll(historyList);
        }
        // The parameter list hides the field, so this.list is the one the adapter is given.
        adapter.setNewData(this.list);
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void refreshNoData() {
        findViewById(R.id.layout_loading).setVisibility(View.GONE);
        // Clearing the data first lets the empty view show in place of any old rows.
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
        // The placeholder is inflated with no parent, and its image listener does nothing.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_nologin, null);
        emptyView.findViewById(R.id.iv_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void loadMoreSuccess(List<OrderBean> list) {
        // loadMoreComplete lets the adapter ask for the next page on a later scroll.
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail() {
        // Example: if the request for page 3 fails, page drops back to 2, so the next load more
        // asks for page 3 again.
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void writeTime(String time) {
        // Stores the value under the preferences key "time".
        SharedPreferencesUtils.getInstance(mContext).put("time", time);
    }

    @Override
    public void evaluateSuccess(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void evaluateFail(String message) {
        ToastUtils.show(message);
    }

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
    public void loadEvaFail(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void acceptSuccess(String message, String uid) {
        ToastUtils.show(message);
        refresh();
        Intent intent = new Intent(mContext, ChattingActivity.class);
        intent.putExtra("touid", uid);
        startActivity(intent);
    }

    @Override
    public void acceptFail(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void experienceSuccess(String cdkey) {
        EvaluateDialog dialog = new EvaluateDialog(mContext);
        dialog.setContent("租号玩体验券");
        dialog.setCdkey(cdkey);
        dialog.show();
    }

    @Override
    public void experienceFail(String message) {
        ToastUtils.show(message);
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
    public void onLoadMoreRequested() {
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("order_status", order_status);
        map.put("page", page + "");
        presenter.loadMoreList(Api.ORDER_LIST_PW, map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.cancelAllTimers();
        handler.removeCallbacksAndMessages(null);
    }
}
