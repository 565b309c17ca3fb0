/*
 * Shows the pricing rules for one class id taken from the launching intent. initData attaches an
 * adapter with no data and asks the presenter for the rules. The presenter's callbacks then fill
 * the list, toast an error, or show an empty view.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.adapter.PriceRuleAdapter;
import com.callenix.peiwan.mvp.my.bean.PriceRuleBean;
import com.callenix.peiwan.mvp.my.contract.PriceRuleContract;
import com.callenix.peiwan.mvp.my.presenter.PriceRulePresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceRuleActivity extends BaseMvpActivity<PriceRulePresenter> implements PriceRuleContract.PriceRuleView {

    @BindView(R.id.price_rule_rl)
    RecyclerView priceRuleRl;
    private PriceRuleAdapter adapter;
    private List<PriceRuleBean> list;

    @Override
    protected PriceRulePresenter createPresenter() {
        return new PriceRulePresenter(this);
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("调价规则");
        String id = getIntent().getStringExtra("id");
        priceRuleRl.setLayoutManager(new LinearLayoutManager(mContext));
        // list is still unassigned here. Rows appear only once getPriceRuleInfoSuccess calls
        // setNewData.
        adapter = new PriceRuleAdapter(list);
        priceRuleRl.setAdapter(adapter);
        adapter.bindToRecyclerView(priceRuleRl);

        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken(mContext));
        // The intent extra "id" is sent under the key class_id.
        params.put("class_id", id);
        mPresenter.getPriceRuleInfo(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_price_rule;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void getPriceRuleInfoSuccess(List<PriceRuleBean> data) {
        list = data;
        adapter.setNewData(list);
    }

    @Override
    public void getPriceRuleInfoError(String msgError) {
        ToastUtils.show(msgError);
    }

    @Override
    public void getPriceRuleInfoNoData() {
        // Old rows are cleared before the shared empty layout is installed, so the empty view is
        // what appears.
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
    }
}
