/*
 * Runs the cdkey exchange screen together with a paged list of RedBean items. Every request goes
 * through MyRedPresenter as a map holding the login token plus its own parameters, and the results
 * return through the MyRedContract.View callbacks. The page field tracks the last page requested:
 * load-more raises it before the request, a load-more failure lowers it again, and a successful
 * exchange or open resets it to 1 and reloads. Tapping an item child opens that item and stores
 * its money, which the dialog shows once openSuccess arrives.
 */
package com.callenix.peiwan.mvp.wallet.ui;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.callenix.peiwan.mvp.wallet.RedAdapter;
import com.callenix.peiwan.mvp.wallet.bean.RedBean;
import com.callenix.peiwan.mvp.wallet.contract.MyRedContract;
import com.callenix.peiwan.mvp.wallet.presenter.MyRedPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRedActivity extends BaseHeaderActivity implements MyRedContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private RedAdapter adapter;
    private List<RedBean> list = new ArrayList<>();
    /**
     * Worked case: page 1, load-more raises it to 2 and asks for page 2; on failure it drops back
     * to 1, so the next scroll asks for page 2 again.
     */
    private int page = 1;
    /**
     * Built at field setup with this activity as its view, so it exists before initData sends the
     * first request.
     */
    private MyRedPresenter presenter = new MyRedPresenter(this);

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts on the empty initial list and receives the first page through
        // refreshSuccess.
        adapter = new RedAdapter(list);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("type", "1");
        map.put("page", page + "");
        presenter.refreshList(map);
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken(mContext));
                map.put("id", list.get(position).id);
                presenter.open(map);
                // Stores the clicked item's amount for showDialog, which openSuccess calls.
                redMoney = list.get(position).money;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_red;
    }

    @Override
    public String setTitle() {
        return "Cdkey兑换";
    }

    @OnClick(R.id.tv_exchange)
    public void onViewClicked() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("cdkey", etKey.getText().toString());
        presenter.exchange(map);
    }

    @Override
    public void refreshSuccess(List<RedBean> list) {
        // this.list is pointed at the returned list, so later appends and item lookups use the
        // same list handed to the adapter.
        this.list = list;
        adapter.setNewData(this.list);
    }

    @Override
    public void refreshFail() {
        adapter.setNewData(null);
    }

    @Override
    public void loadMoreSuccess(List<RedBean> list) {
        // New items are added to the list the adapter already holds, so one notify redraws them
        // before the load-more footer is reset.
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail() {
        // Undoes the increment made in onLoadMoreRequested so a retry requests the same page.
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void exchangeSuccess(String msg) {
        // After a cdkey exchange the list starts again from page 1 and replaces the current
        // contents.
        page = 1;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("type", "1");
        map.put("page", page + "");
        presenter.refreshList(map);
    }

    @Override
    public void exchangeFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void openSuccess(String msg) {
        page = 1;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("type", "1");
        map.put("page", page + "");
        presenter.refreshList(map);
        // Shows the opened amount while the page-1 reload is in flight.
        showDialog();
    }

    @Override
    public void openFail(String msg) {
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
    public void onLoadMoreRequested() {
        // The page number is raised before the request is sent, and loadMoreFail undoes it.
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("type", "1");
        map.put("page", page + "");
        presenter.loadMoreList(map);
    }

    private Dialog dialog;

    /**
     * Builds a new dialog on each call from dialog_red, showing redMoney; a tap anywhere on rl_all
     * closes it. The width is the display width minus 150 px, so a 1080 px wide display gives 930
     * px, and the dialog is centred.
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_red, null);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_all);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the dialog field when clicked, which by then holds the dialog built in
                // this same call.
                dialog.dismiss();
            }
        });
        tvMoney.setText(redMoney);
        dialog = new Dialog(this, R.style.custom_dialog_type);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window mWindow = dialog.getWindow();
        Display d = mWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.width = d.getWidth() - 150;
        mWindow.setAttributes(params);
        mWindow.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Starts empty and is set from the item tapped before an open request.
     */
    private String redMoney = "";
}
