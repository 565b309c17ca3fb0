/*
 * Lists completed free invite orders and lets the playmate claim the salary of each one. A single
 * request method, loadList, serves both the first load and load-more pages. Each callback checks
 * page to tell a first load, which replaces the rows or shows the empty panel with a message, from
 * a later page, which appends rows or updates the footer. Claiming a row sends its order_id, and
 * on success the list is reloaded from page 1.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.adapter.InviteSalaryAdapter;
import com.callenix.peiwan.mvp.my.bean.InviteSalaryListBean;
import com.callenix.peiwan.mvp.my.contract.InviteSalaryContract;
import com.callenix.peiwan.mvp.my.presenter.InviteSalaryPresenter;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Salary of free invite orders: completed orders whose money the playmate claims row by row; the empty/error state reloads on tap.
 */
public class InviteSalaryActivity extends BaseMvpActivity<InviteSalaryPresenter> implements InviteSalaryContract.InviteSalaryView, BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView inviteSalaryRv;
    TextView emptyInviteSalartyTv;
    LinearLayout emptyInviteSalartyLl;
    LinearLayout inviteSalaryLl;
    LinearLayout inviteSalaryEmptyLl;

    private InviteSalaryAdapter adapter;
    private int page = 1;

    @Override
    protected InviteSalaryPresenter createPresenter() {
        return new InviteSalaryPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_salary;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("邀请薪资");
        inviteSalaryRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new InviteSalaryAdapter(new ArrayList<InviteSalaryListBean>());
        adapter.bindToRecyclerView(inviteSalaryRv);
        adapter.setOnLoadMoreListener(this, inviteSalaryRv);
        loadList();
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the invite_salary_rl child starts a claim. Clicks on other child views do
                // nothing.
                if (view.getId() == R.id.invite_salary_rl) {
                    Map<String, String> map = new HashMap<>();
                    map.put("token", LoginUtils.getToken(mContext));
                    map.put("order_id", ((InviteSalaryListBean) adapter.getItem(position)).getOrder_id());
                    mPresenter.getSalary(map);
                }
            }
        });
    }

    /**
     * Sends whatever page is current, so callers set page first: onViewClicked and
     * getSalarySuccess set it to 1, and onLoadMoreRequested raises it.
     */
    private void loadList() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("page", page + "");
        mPresenter.getInviteSalaryList(map);
    }

    /**
     * Switches between the list panel and the empty panel, so exactly one of the two is visible.
     */
    private void showList(boolean show) {
        inviteSalaryLl.setVisibility(show ? View.VISIBLE : View.GONE);
        inviteSalaryEmptyLl.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked() {
        page = 1;
        loadList();
    }

    @Override
    public void getInviteSalaryInfoSuccess(List<InviteSalaryListBean> listBean) {
        // Any data brings the list panel back, for example after a retry from the empty panel.
        showList(true);
        // Page 1 means a fresh load, so the rows are replaced. Any other page is a load-more
        // answer.
        if (page == 1) {
            adapter.setNewData(listBean);
        } else {
            adapter.addData(listBean);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void getInviteSalaryInfoError(String msg) {
        if (page == 1) {
            showList(false);
            // Appends a tap-to-retry hint to the server's message.
            emptyInviteSalartyTv.setText(msg + "，点击重试");
        } else {
            // When a later page fails, page steps back so the footer's retry requests that page
            // again.
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void getInviteSalaryInfoNoData() {
        if (page == 1) {
            showList(false);
            emptyInviteSalartyTv.setText("暂无邀请薪资记录");
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void getSalarySuccess(String orderInfo) {
        msgToast(orderInfo);
        // Resets to page 1 so the reload replaces all rows instead of appending to them.
        page = 1;
        loadList();
    }

    @Override
    public void getSalaryError(String msg) {
        msgToast(msg);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadList();
    }
}
