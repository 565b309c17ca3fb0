/*
 * Shows the signed-in user's services in a list and lets each row open its price rule, request its
 * price list, open the entry editor or be deleted. initData builds the adapter and asks the
 * presenter for the list using the login token. The presenter answers through the view callbacks:
 * refreshSuccess swaps in the returned list and refreshNoData shows the empty view. Row clicks in
 * initListener read the list field when the click happens, so after a refresh they index the newly
 * returned rows.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.callenix.peiwan.mvp.my.ServiceManageAdapter;
import com.callenix.peiwan.mvp.my.bean.ServiceManageBean;
import com.callenix.peiwan.mvp.my.bean.UserPriceBean;
import com.callenix.peiwan.mvp.my.contract.ServiceManageContract;
import com.callenix.peiwan.mvp.my.presenter.ServiceManagePresenter;
import com.callenix.peiwan.mvp.settled.ui.ChooseGameActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.PWDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceManageActivity extends BaseHeaderActivity implements ServiceManageContract.ServiceManageView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter. A refresh replaces it rather than filling it, so the
     * click handler must read this field instead of keeping its own reference.
     */
    private List<ServiceManageBean> list = new ArrayList<>();
    public ServiceManageAdapter adapter;
    private Dialog mDialog;
    /**
     * Created with this activity as its view, so results come back through the callbacks below.
     */
    private ServiceManagePresenter presenter = new ServiceManagePresenter(this);
    private String name = "";
    /**
     * class_id and name record the row whose price list was last requested with the set-price
     * button.
     */
    private String class_id = "";
    private int price_id = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_manage;
    }

    @Override
    public String setTitle() {
        return "服务管理";
    }

    @Override
    public void initData() {
        // The header's right button opens the game choice screen to add a new service.
        setRight("添加服务", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChooseGameActivity.class);
                startActivity(intent);
            }
        });
        setRightColor(getResources().getColor(R.color.black), R.drawable.bg_right);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created here, so initData has to run before initListener attaches its
        // handler.
        adapter = new ServiceManageAdapter(list);
        recyclerView.setAdapter(adapter);
        // Binding gives the adapter its RecyclerView, which the layout-id form of setEmptyView in
        // refreshNoData inflates into.
        adapter.bindToRecyclerView(recyclerView);
        refresh();

    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // A new map is made for each click. It is final so the delete confirmation
                // callback can fill it later.
                final Map<String, String> map = new HashMap<>();
                switch (view.getId()) {
                    case R.id.manage_game_rule:
                        Intent intent = new Intent(mContext, PriceRuleActivity.class);
                        intent.putExtra("id", list.get(position).class_id);
                        startActivity(intent);
                        break;
                    case R.id.manage_game_set_price:
                        // Saves this row's class id and sends it with the token to fetch its price
                        // list; the row name is saved after the request is sent.
                        class_id = list.get(position).class_id;
                        map.put("token", LoginUtils.getToken(mContext));
                        map.put("class_id", class_id);
                        presenter.userPriceLists(map);
                        name = list.get(position).name;
                        break;
                    case R.id.manage_game_more_update_ll:
                        Intent intent_edit = new Intent(mContext, SettledEditActivity.class);//编辑陪练入驻信息
                        intent_edit.putExtra("id", list.get(position).id);
                        startActivity(intent_edit);
                        break;
                    case R.id.manage_game_more_delete_ll:
                        // A status of "2" marks a listed service, which the toast says can't be
                        // deleted. Returning here skips the confirmation dialog entirely.
                        if (list.get(position).status.equals("2")) {
                            ToastUtils.show("已上架服务不可删除");
                            return;
                        }
                        PWDialog pwDialog = new PWDialog(mContext);
                        pwDialog.setContent("确定删除该服务?");
                        pwDialog.setListener(new PWDialog.OnClickListener() {
                            @Override
                            public void onLeft() {

                            }

                            @Override
                            public void onRight() {
                                // The id and token are read when the user confirms, not when the
                                // dialog opens.
                                map.put("id", list.get(position).id);
                                map.put("token", LoginUtils.getToken(mContext));
                                presenter.delete(map);
                            }
                        });
                        pwDialog.show();
                        break;
                }
            }
        });

    }

    @Override
    public void pushSuccess(String result) {
    }

    @Override
    public void pushFail(String result) {

    }

    @Override
    public void deleteSuccess(String result) {
    }

    @Override
    public void deleteFail(String result) {
    }

    @Override
    public void editSuccess(String result) {

    }

    @Override
    public void editFail(String result) {

    }

    @Override
    public void refreshSuccess(List<ServiceManageBean> list) {
        // An empty list leaves both the adapter and the list field unchanged; the no-data case
        // arrives through refreshNoData instead.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Each returned row starts with its up-or-down and more flags cleared before it is
                // shown.
                list.get(i).setUporDown(false);
                list.get(i).setMore(false);
            }
            // The parameter shadows the field. This assignment is what makes later row clicks
            // index the new list.
            this.list = list;
            adapter.setNewData(this.list);
        }
    }

    @Override
    public void refreshFail(String result) {

    }

    @Override
    public void refreshNoData() {
        // Passing null clears the shown rows before the empty layout is set.
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
    }

    @Override
    public void changeSuccess(String result) {

    }

    @Override
    public void changeFail(String result) {

    }

          @Override
          public void updataPriceListSuccess(UserPriceBean bean) {


          }

          @Override
          public void updataPriceListFail(String result) {

          }

          @Override
          public void InvitePushSuccess(String result) {

          }

          @Override
          public void InvitePushFail(String result) {

          }

    @Override
    public void showLoading() {
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void msgToast(String text) {
    }

    /**
     * Fetches the full service list; the token is the only request parameter.
     */
    private void refresh(){
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        presenter.refreshList(map);

    }
}
