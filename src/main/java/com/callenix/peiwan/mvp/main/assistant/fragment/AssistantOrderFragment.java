/*
 * Shows the assistant's dispatched orders together with last week's and this week's order counts.
 * It fetches order info through the presenter on first visibility and on every later one, and
 * onGetOrderInfoSuccess fills the counts and the list, or shows the empty block. When an adapter
 * countdown finishes, a refresh is posted two seconds later. Item taps open the order detail, and
 * child buttons are dispatched by their label: contact dialog, confirm accept (which calls receipt
 * and reloads on success) or refuse. The room button finishes the activity and joins the room id
 * from the last successful response.
 */
package com.callenix.peiwan.mvp.main.assistant.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.main.assistant.adapter.AssistantOrderAdapter;
import com.callenix.peiwan.mvp.main.bean.AssistantOrderBean;
import com.callenix.peiwan.mvp.main.bean.AssistantOrderInfoBean;
import com.callenix.peiwan.mvp.main.contract.AssistantOrderContract;
import com.callenix.peiwan.mvp.main.presenter.AssistantOrderPresenter;
import com.callenix.peiwan.mvp.order.ui.PWOrderDetailActivity;
import com.callenix.peiwan.mvp.order.ui.RefuseOrderActivity;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.CommonDialog;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.callenix.peiwan.widget.statuslayoutManager.StatusLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssistantOrderFragment extends LazyMvpFragment<AssistantOrderPresenter> implements View.OnClickListener, AssistantOrderContract.AssistantOrderView {

    TextView assistantOrderLastweekNumber;
    TextView assistantOrderThisweekNumber;
    LinearLayout assistantOrderTitleLl;
    LinearLayout emptyAssistantOrderLl;
    private RecyclerView recyclerView;
    private StatusLayoutManager statusLayoutManager;
    private AssistantOrderAdapter adapter;
    /**
     * Stays 0 until the first successful order-info response sets it.
     */
    private int room_id = 0;
    TextView assistantOrderGoRoomConfirm;
    TextView assistantOrderSurplusTime;
    CountDownTimer  countDownTimer;
    private AssistantOrderBean bean;
    /**
     * Holds the delayed refreshes posted when countdowns finish; onDestroy removes them.
     */
    private final Handler refreshHandler = new Handler();

    /**
     * Click handlers index into this list by adapter position, so it must stay the same object the
     * adapter displays; onGetOrderInfoSuccess keeps the two in step.
     */
    private List<AssistantOrderInfoBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assistant_order;
    }

    @Override
    protected void initData() {
        assistantOrderLastweekNumber = (TextView) findViewById(R.id.assistant_order_lastweek_number);
        assistantOrderThisweekNumber = (TextView) findViewById(R.id.assistant_order_thisweek_number);
        assistantOrderTitleLl = (LinearLayout) findViewById(R.id.assistant_order_title_ll);
        emptyAssistantOrderLl = (LinearLayout) findViewById(R.id.empty_assistant_order_ll);
        assistantOrderGoRoomConfirm = (TextView) findViewById(R.id.assistant_order_go_room_confirm);
        assistantOrderGoRoomConfirm.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 10 dp light-grey gap between order rows.
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(10), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0));
        adapter = new AssistantOrderAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnFinishListener(new AssistantOrderAdapter.CountFinishListener() {
            @Override
            public void onFinish() {
                // A detached fragment skips the refresh, because refresh would need the presenter
                // and views.
                if (isDetached()) {

                } else {
                    //刷新界面
                    refreshHandler.postDelayed(new Runnable() {
                        public void run() {
                            refresh();
                        }
                    }, 2000);

                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PWOrderDetailActivity.class);
                // The detail screen gets the order id under the "id" key.
                intent.putExtra("id", list.get(position).getOrder_id());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TextView textView = (TextView) view;
                // The case is chosen by the button's displayed text, so these cases must match the
                // labels the adapter sets exactly; any other label does nothing.
                String btName = textView.getText().toString();
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken(mContext));
                map.put("order_id", list.get(position).getOrder_id());
                Intent intent = new Intent();
                switch (btName) {
                    case "联系TA":
                        // Passes the user's contact, mobile, WeChat and uid (as a string) to the
                        // shared contact dialog.
                        CommonDialog.createBuilder(mContext)
                                .show(list.get(position).getUser_contact(),
                                        list.get(position).getMobile(),
                                        list.get(position).getWechat(),
                                        list.get(position).getUid() + "");
                        break;
                    case "确认接单":
                        PWDialog dialog = new PWDialog(mContext);
                        dialog.setContent("确认接单?");
                        dialog.setListener(new PWDialog.OnClickListener() {
                            @Override
                            public void onRight() {
                                // The request is built only when the user confirms, so cancelling
                                // sends nothing.
                                Map<String, String> map = new HashMap<>();
                                map.put("token", LoginUtils.getToken(mContext));
                                map.put("order_id", list.get(position).getOrder_id() + "");
                                mPresenter.receipt(map);
                            }

                            @Override
                            public void onLeft() {

                            }
                        });
                        dialog.show();
                        break;
                    case "不接单":
                        // The refuse screen reads the order id under "extra_order_id", not the
                        // "id" key the detail screen uses.
                        startActivity(new Intent(mContext, RefuseOrderActivity.class).putExtra("extra_order_id", list.get(position).getOrder_id()));
                        break;
                }
            }
        });
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected AssistantOrderPresenter createPresenter() {
        return new AssistantOrderPresenter(this);
    }

    @Override
    public void onGetOrderInfoSuccess(AssistantOrderBean bean) {
        this.bean = bean;
        // Needs statusLayoutManager, which onFirstUserVisible creates before it sends the first
        // request.
        statusLayoutManager.showSuccessLayout();
        room_id = bean.getRoom_id();
        assistantOrderLastweekNumber.setText(bean.getLast_week_order() + "");
        assistantOrderThisweekNumber.setText(bean.getWeek_order() + "");
        //有派单
        if (bean.getOrder().size() > 0) {
            // list and the adapter now refer to the same order list, so positions from clicks
            // match list indexes.
            list = bean.getOrder();
            adapter.setNewData(bean.getOrder());
            emptyAssistantOrderLl.setVisibility(View.GONE);
        } else {
            // Clearing in place also empties the adapter's data, since both share the list; the
            // notify then redraws the empty list.
            if (list != null && !list.isEmpty()) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            emptyAssistantOrderLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetOrderInfoerror(String msg) {
        // Replaces the content with the error layout and also shows the message as a toast.
        statusLayoutManager.showErrorLayout();
        ToastUtils.show(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.assistant_order_go_room_confirm:
                // The activity is finished first, then the room is joined with the id from the
                // last response (0 if none has arrived yet).
                mActivity.finish();
                if (v.getId() == R.id.assistant_order_go_room_confirm) {
                    App.getInstance().roomEngine.joinRoom(room_id + "");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onReceiptSuccess(String msg) {
        ToastUtils.show(msg);
        // Stops the timer if one is set, then reloads so the accepted order shows its new state.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        mPresenter.getOrderInfo(map);
    }

    @Override
    public void onReceipterror(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's countdowns and drops pending delayed refreshes, so neither fires
        // after the fragment is destroyed.
        adapter.cancelAllTimers();
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onFirstUserVisible() {
        //初始化占位图管理类
        statusLayoutManager = new StatusLayoutManager.Builder(findViewById(R.id.content_layout)).build();
        // The status manager wraps content_layout and starts on the loading layout until the first
        // response decides between success and error.
        statusLayoutManager.showLoadingLayout();
        refresh();
    }

    @Override
    protected void onUserVisible() {
        refresh();
    }

    /**
     * Sends only the login token; the result arrives in onGetOrderInfoSuccess or
     * onGetOrderInfoerror.
     */
    private void refresh() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        mPresenter.getOrderInfo(map);
    }
}
