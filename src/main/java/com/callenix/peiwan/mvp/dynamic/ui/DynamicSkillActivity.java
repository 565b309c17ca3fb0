/*
 * Lets the user pick one skill from a list and hands the choice back over EventBus. initData sets
 * the title and list, then asks DynamicSkillPresenter for the skills, sending only the login
 * token. refreshSuccess shows them behind a placeholder entry. A tap posts the chosen SkillBean
 * and closes the activity. There is no paging, and the no-data and failure callbacks leave the
 * list as it was.
 */
package com.callenix.peiwan.mvp.dynamic.ui;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.mvp.dynamic.adapter.SkillAdapter;
import com.callenix.peiwan.mvp.dynamic.bean.SkillBean;
import com.callenix.peiwan.mvp.dynamic.contract.DynamicSkillContract;
import com.callenix.peiwan.mvp.dynamic.presenter.DynamicSkillPresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

public class DynamicSkillActivity extends SkinBaseMvpActivity<DynamicSkillPresenter> implements DynamicSkillContract.DynamicSkillView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private SkillAdapter adapter;

    @Override
    public void initData() {
        mTitleBar.setTitle("技能服务");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0));
        adapter = new SkillAdapter();
        recyclerView.setAdapter(adapter);
        Map<String, String> param = new HashMap<>();
        param.put("token", LoginUtils.getToken());
        mPresenter.refreshList(param);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The bean is posted before finish, so a subscriber on the previous screen
                // receives the selection. Tapping the placeholder posts a SkillBean with only
                // setName applied.
                EventBus.getDefault().post(DynamicSkillActivity.this.adapter.getItem(i));
                finish();
            }
        });
    }

    @Override
    protected DynamicSkillPresenter createPresenter() {
        return new DynamicSkillPresenter(this);
    }

    @Override
    public void loadMoreSuccess(List<SkillBean> skillBeans) {

    }

    @Override
    public void refreshSuccess(List<SkillBean> skillBeans) {
        // leading "no selection" entry
        SkillBean skillBean = new SkillBean();
        skillBean.setName("不选择");
        // Inserting at index 0 changes the presenter's list in place. The placeholder is always
        // the first row, and every real skill shifts down by one.
        skillBeans.add(0, skillBean);
        adapter.setNewData(skillBeans);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_skill;
    }

    /**
     * Empty because this screen never registers a load-more listener on its adapter.
     */
    @Override
    public void loadMoreEnd() {

    }

    @Override
    public void loadMoreFail(ApiException e) {

    }

    @Override
    public void refreshFail(ApiException e) {

    }

    @Override
    public void refreshNoData() {

    }
}
