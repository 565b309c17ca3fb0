/*
 * Shows one companion's service list and compensation badge in a lazily loaded tab, using the
 * serialized home-info model passed in the arguments. On first visibility it adjusts the header
 * text, the badge and the service section from that model, then builds a list whose row taps open
 * the order screen for the chosen service class. Taps on the badge and on its explanation image
 * show or hide that explanation.
 */
package com.callenix.peiwan.mvp.peiwan.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.LazyFragment;
import com.callenix.peiwan.mvp.peiwan.PWHomeServiceAdapter;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeInfoBean;
import com.callenix.peiwan.mvp.peiwan.ui.PWServiceActivity;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 约玩-陪玩页面-技能模块
 */
public class PWSkillFragment extends LazyFragment {
    @BindView(R.id.pwhome_service_tv)
    TextView pwhomeServiceTv;
    @BindView(R.id.iv_peifujieshi)
    ImageView ivPeifujieshi;

    @BindView(R.id.iv_peifu)
    ImageView ivPeifu;

    @BindView(R.id.recycler_service)
    RecyclerView recyclerService;
    @BindView(R.id.layout_service)
    LinearLayout layoutService;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pw_skill;
    }

    @Override
    protected void onFirstUserVisible() {
        // Without a model, the tab keeps its layout defaults and no service list is built.
        PWHomeInfoBean model = (PWHomeInfoBean) getArguments().getSerializable("model");
        if (model == null) {
            return;
        }
        // The logged-in uid is a string, so the model's numeric uid is converted before comparing.
        // On a match, the header is relabelled for the user's own services.
        if (LoginUtils.getUid().equals(String.valueOf(model.getPw_info().getUid()))) {
            pwhomeServiceTv.setText("WO的服务");
        }

        //陪赔
        if (model.getPw_info().getCompensation()) {
            ivPeifu.setVisibility(View.VISIBLE);
        } else {
            ivPeifu.setVisibility(View.GONE);
        }
        //有无服务
        if (model.getPw_service().size() == 0) {
            layoutService.setVisibility(View.GONE);
        } else {
            layoutService.setVisibility(View.VISIBLE);
        }
        //服务
        final PWHomeServiceAdapter serviceAdapter = new PWHomeServiceAdapter(model.getPw_service());
        recyclerService.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the list does not take part in nested scrolling, so an
        // enclosing scroll container can carry the scrolling.
        recyclerService.setNestedScrollingEnabled(false);
        recyclerService.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0));
        recyclerService.setAdapter(serviceAdapter);
        serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //陪玩订单
                Intent intent = new Intent(mContext, PWServiceActivity.class);
                // The order screen receives the companion uid, the room id and status message, and
                // the tapped service's class id. The special extra is set to "act" only when the
                // arguments carry a special value.
                intent.putExtra("uid", String.valueOf(model.getPw_info().getUid()));
                intent.putExtra("room_id", getArguments().getCharSequence("room_id"));
                intent.putExtra("status_msg", model.getPw_info().getLogin_status_msg());
                intent.putExtra("class_id", String.valueOf(serviceAdapter.getItem(position).getClass_id()));
                if (getArguments().getCharSequence("special") != null) {
                    intent.putExtra("special", "act");
                }
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onUserVisible() {

    }

    @OnClick({R.id.iv_peifujieshi, R.id.iv_peifu})
    public void onViewClicked(View view) {
        // Tapping the explanation hides it, and tapping the badge toggles it between visible and
        // gone.
        switch (view.getId()) {
            case R.id.iv_peifujieshi:
                ivPeifujieshi.setVisibility(View.GONE);
                break;
            case R.id.iv_peifu:
                if (ivPeifujieshi.getVisibility() == View.VISIBLE) {
                    ivPeifujieshi.setVisibility(View.GONE);
                } else {
                    ivPeifujieshi.setVisibility(View.VISIBLE);
                }

                break;
        }
    }
}
