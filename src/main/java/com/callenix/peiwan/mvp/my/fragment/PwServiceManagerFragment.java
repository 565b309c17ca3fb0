/*
 * Shows the signed-in user's services in a list and turns taps on row controls into presenter
 * requests, each carrying the login token in a string map. The list first loads when the fragment
 * first becomes visible. Each successful status change, delete or push reloads it through refresh,
 * which replaces the list field that the click handler indexes by position. Setting a price takes
 * two steps: the tap stores class_id and name, and the presenter's price-list reply opens a bottom
 * dialog built from them. That dialog's confirm sends class_id with the chosen price_id to edit.
 */
package com.callenix.peiwan.mvp.my.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.ServiceManageAdapter;
import com.callenix.peiwan.mvp.my.adapter.ServiceManageDialogAdapter;
import com.callenix.peiwan.mvp.my.bean.ServiceManageBean;
import com.callenix.peiwan.mvp.my.bean.UserPriceBean;
import com.callenix.peiwan.mvp.my.contract.ServiceManageContract;
import com.callenix.peiwan.mvp.my.presenter.ServiceManagePresenter;
import com.callenix.peiwan.mvp.my.ui.PriceRuleActivity;
import com.callenix.peiwan.mvp.my.ui.SettledEditActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.PWDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the user's services and lets each row be toggled, deleted, edited, re-priced or pushed. A
 * status of "3" is listed (on) and "2" switched off: listed rows cannot be deleted, and toggling
 * moves "2" to "3" and any other status to "2".
 */
public class PwServiceManagerFragment extends LazyMvpFragment<ServiceManagePresenter> implements ServiceManageContract.ServiceManageView {
    /**
     * Bottom price dialog; reassigned on each initDialog call and dismissed by its own confirm
     * button.
     */
    private Dialog mDialog;
    /**
     * Price options from the latest price-list reply; the dialog's grid adapter and its click
     * handler both read and mark entries in this same list.
     */
    private List<UserPriceBean.PriceListsBean> PriceList;
    RecyclerView recyclerView;
    public ServiceManageAdapter adapter;
    /**
     * Rows as the adapter shows them; starts empty and is replaced, not appended to, by
     * refreshSuccess, so click positions index the latest reply.
     */
    private List<ServiceManageBean> list = new ArrayList<>();
    /**
     * name and class_id are set by the price tap before userPriceLists is sent, and are read later
     * when the reply opens the dialog; the confirm button also sends class_id.
     */
    private String name = "";
    private String class_id = "";
    /**
     * Chosen price option id: set to the option matching the current price when the dialog opens,
     * changed by each grid tap, and sent as text on confirm.
     */
    private int price_id = 0;


    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ServiceManageAdapter(list);
        recyclerView.setAdapter(adapter);
        // Binding supplies the RecyclerView that setEmptyView with a layout id inflates into, as
        // used by refreshNoData.
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void initListener() {
        // Each child-view tap builds a fresh map and dialog; the view id decides which request or
        // screen follows, and row data is read from list at the tapped position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Declared final so the delete dialog's confirm callback can fill it after the tap
                // handler has returned.
                final Map<String, String> map = new HashMap();
                PWDialog dialog = new PWDialog(mContext);
                switch (view.getId()) {
                    case R.id.manage_game_state_rl://状态切换
                        map.put("id", list.get(position).id);
                        map.put("token", LoginUtils.getToken(mContext));
                        if (list.get(position).status.equals("2")) {
                            map.put("status", "3");
                        } else {
                            map.put("status", "2");
                        }
                        // The row is not changed locally; its new status appears only after
                        // changeSuccess reloads the list.
                        mPresenter.change(map);
                        break;
                    case R.id.manage_game_rule://设置服务规则
                        Intent intent = new Intent(mContext, PriceRuleActivity.class);
                        // This screen receives the row's class_id under the key "id", while the
                        // edit screens receive the row's own id.
                        intent.putExtra("id", list.get(position).class_id);
                        startActivity(intent);
                        break;
                    case R.id.manage_game_more_update_ll://修改
                        Intent intent2 = new Intent(mContext, SettledEditActivity.class);
                        intent2.putExtra("id", list.get(position).id);
                        startActivity(intent2);
                        break;
                    case R.id.manage_game_delete://删除
                        // The check runs before the dialog is built, so a listed row never reaches
                        // the confirm prompt.
                        if (list.get(position).status.equals("3")) {
                            ToastUtils.show("已上架服务不可删除");
                            return;
                        }
                        dialog.setContent("确定删除该服务?");
                        dialog.setListener(new PWDialog.OnClickListener() {
                            @Override
                            public void onLeft() {

                            }

                            @Override
                            public void onRight() {
                                // The id and token are added only on confirm; cancelling leaves
                                // the map unused and sends nothing.
                                map.put("id", list.get(position).id);
                                map.put("token", LoginUtils.getToken(mContext));
                                mPresenter.delete(map);
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.manage_game_more_delete_ll://删除
                        // Status 3 is the listed one (the adapter shows 2 as switched off).
                        if (list.get(position).status.equals("3")) {
                            ToastUtils.show("已上架服务不可删除");
                            return;
                        }
                        dialog.setContent("确定删除该服务?");
                        dialog.setListener(new PWDialog.OnClickListener() {
                            @Override
                            public void onLeft() {

                            }

                            @Override
                            public void onRight() {
                                map.put("id", list.get(position).id);
                                map.put("token", LoginUtils.getToken(mContext));
                                mPresenter.delete(map);
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.manage_game_set_price://设置单价
                        // Rows with status "1" or "4" open the edit screen instead of the price
                        // dialog; every other status asks the presenter for the price options of
                        // the row's class.
                        if (list.get(position).status.equals("1") || list.get(position).status.equals("4")) {
                            Intent intent1 = new Intent(mContext, SettledEditActivity.class);
                            intent1.putExtra("id", list.get(position).id);
                            startActivity(intent1);
                        } else {
                            // class_id and name go into fields because initDialog runs later, on
                            // the reply, and reads them from there rather than from the row.
                            class_id = list.get(position).class_id;
                            map.put("token", LoginUtils.getToken(mContext));
                            map.put("class_id", class_id);
                            mPresenter.userPriceLists(map);
                            name = list.get(position).name;
                        }
                        break;
                    case R.id.delivery_order_rl://推送
                        final Map<String, String> map1 = new HashMap();
                        // These push maps take the token from the no-argument getToken overload,
                        // unlike the other requests.
                        map1.put("token", LoginUtils.getToken());
                        map1.put("class_id", list.get(position).class_id + "");
                        mPresenter.push(map1);
                        break;
                    case R.id.delivery_rob_order_rl://推送抢单
                        final Map<String, String> map2 = new HashMap();
                        map2.put("token", LoginUtils.getToken());
                        map2.put("class_id", list.get(position).class_id + "");
                        mPresenter.InvitePush(map2);
                        break;
                }
            }
        });
    }

    /**
     * The list is fetched only the first time the fragment is shown; onUserVisible is empty, so
     * later visibility changes fetch nothing.
     */
    @Override
    protected void onFirstUserVisible() {
        refresh();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void refreshSuccess(List<ServiceManageBean> list) {
        // The parameter shadows the field. An empty reply leaves the current rows and adapter data
        // as they were.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Both per-row flags are switched off on every row, so each reload starts from the
                // same row state.
                list.get(i).setUporDown(false);
                list.get(i).setMore(false);
            }
            // The field is replaced too, because the click handlers read rows from it by position.
            this.list = list;
            adapter.setNewData(list);
        }
    }

    @Override
    public void refreshNoData() {
        // Clears the rows so the list shows the common empty layout.
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
    }

    @Override
    public void refreshFail(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Success for change, delete and both pushes shows the message and reloads; editSuccess only
     * shows the message.
     */
    @Override
    public void changeSuccess(String msg) {
        ToastUtils.show(msg);
        refresh();
    }

    @Override
    public void changeFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void deleteSuccess(String msg) {
        ToastUtils.show(msg);
        refresh();
    }

    @Override
    public void deleteFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void updataPriceListSuccess(UserPriceBean bean) {
        initDialog(bean);
    }

    @Override
    public void updataPriceListFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void editSuccess(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void editFail(String msg) {
        ToastUtils.show(msg);
    }


    @Override
    public void pushSuccess(String msg) {
        ToastUtils.show(msg);
        refresh();
    }

    @Override
    public void pushFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void InvitePushSuccess(String msg) {
        ToastUtils.show(msg);
        refresh();

    }

    @Override
    public void InvitePushFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected ServiceManagePresenter createPresenter() {
        return new ServiceManagePresenter(this);
    }


    /**
     * Reloads the whole list; the only request field is the token.
     */
    private void refresh() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        mPresenter.refreshList(map);
    }


    /**
     * 底部弹窗
     */
    private void initDialog(UserPriceBean bean) {
        // Kept in a field so the grid click handler works on the same option objects the adapter
        // shows.
        PriceList = bean.getPrice_lists();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_set_price, null);
        TextView info = view.findViewById(R.id.set_price_info);
        TextView serviceNumber = view.findViewById(R.id.set_price_service_number);
        TextView confirm = view.findViewById(R.id.set_price_confirm);
        TextView tv_unitprice = view.findViewById(R.id.set_price_unitprice);
        RecyclerView priceRv = view.findViewById(R.id.set_price_rv);
        info.setText("设置" + name + "服务单价");
        serviceNumber.setText("接单次数:" + bean.getOrder_time() + bean.getOrder_unit());
        tv_unitprice.setText(bean.getPrice() + "");
        // Marks the option whose price equals the current price as selected and stores its id. It
        // also marks each option whose hours are at most the order time as clickable. Example:
        // with an order time of 5, options of 3 and 5 hours get isClick 1, and a 6-hour option
        // does not.
        for (int i = 0; i < PriceList.size(); i++) {
            if (bean.getPrice() == PriceList.get(i).getPrice()) {
                PriceList.get(i).setIsSelect(1);
                price_id = PriceList.get(i).getId();
            }
            if (PriceList.get(i).getHours() <= bean.getOrder_time()) {
                PriceList.get(i).setIsClick(1);
            }
        }
        priceRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        final ServiceManageDialogAdapter serviceManageDialogAdapter = new ServiceManageDialogAdapter(PriceList);
        priceRv.setAdapter(serviceManageDialogAdapter);
        serviceManageDialogAdapter.bindToRecyclerView(priceRv);
        serviceManageDialogAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is single: every flag is cleared before the tapped option is set, and
                // the shown price and price_id follow the tap.
                for (int i = 0; i < PriceList.size(); i++) {
                    PriceList.get(i).setIsSelect(0);
                }
                PriceList.get(position).setIsSelect(1);
                price_id = PriceList.get(position).getId();
                tv_unitprice.setText(PriceList.get(position).getPrice() + "");
                // Passing the same list back makes the adapter redraw the changed selection flags.
                serviceManageDialogAdapter.setNewData(PriceList);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent; the result arrives through
                // editSuccess or editFail, and neither reloads the list.
                mDialog.dismiss();
                final Map<String, String> map = new HashMap();
                map.put("token", LoginUtils.getToken(mContext));
                map.put("class_id", class_id);
                map.put("price_id", price_id + "");
                mPresenter.edit(map);
            }

        });
        // Can be closed by back or by an outside tap; the window is then stretched to the display
        // width and pinned to the bottom with the bottom animation.
        mDialog = new Dialog(mContext, R.style.custom_dialog_type);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = d.getWidth();
        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_anim);
        mDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_pw_service_manager;
    }


}
