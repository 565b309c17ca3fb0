/*
 * Report screen: it reads the report type from the launching intent and shows seven fixed reason
 * labels. When the submit view is tapped, it builds a request map and hands it to
 * AccusationPresenter. The type decides whether the block checkbox shows and which fields and
 * presenter method are used. "room" and "3" have their own branches, and any other value is
 * treated as a user report and sent as its source. A successful response finishes the activity.
 */
package com.callenix.peiwan.mvp.accusation.ui;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.accusation.AccusationAdapter;
import com.callenix.peiwan.mvp.accusation.AccusationBean;
import com.callenix.peiwan.mvp.accusation.contract.AccusationContract;
import com.callenix.peiwan.mvp.accusation.presenter.AccusationPresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：举报
 */

public class AccusationActivity extends BaseMvpActivity<AccusationPresenter> implements AccusationContract.AccusationView {
    private AccusationAdapter accusationAdapter;
    /**
     * Report type from the "type" extra; AccusationHomeActivity passes "1" or "2", while "3" and
     * "room" select the post and room branches.
     */
    private String reprotType;

    RecyclerView recyclerView;
    TextView tvAccusation;
    CheckBox checkBlock;
    private String room_id;

    @Override
    public void initData() {
        reprotType = getIntent().getStringExtra("type");
        mTitleBar.setTitle("举报");

        // Blocking defaults to on; for "3" and "room" the box is hidden, and those branches never
        // read it.
        checkBlock.setChecked(true);
        if (reprotType.equals("3")) {
            //动态举报隐藏拉黑
            checkBlock.setVisibility(View.INVISIBLE);
        } else if (reprotType.equals("room")) {
            //语聊房房间举报
            checkBlock.setVisibility(View.INVISIBLE);
            // room_id is read only here, so it stays null for every other type.
            room_id = getIntent().getStringExtra("room_id");
        } else {
            checkBlock.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0));
        // List order matters: the index picked here, plus one, becomes report_level.
        List<AccusationBean> list = new ArrayList<>();
        list.add(new AccusationBean("诈骗"));
        list.add(new AccusationBean("色情"));
        list.add(new AccusationBean("侵权"));
        list.add(new AccusationBean("广告"));
        list.add(new AccusationBean("第三方交易"));
        list.add(new AccusationBean("其他原因"));
        list.add(new AccusationBean("侮辱诋毁"));

        accusationAdapter = new AccusationAdapter(list);
        recyclerView.setAdapter(accusationAdapter);

        accusationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only records the tapped index; nothing is sent until the submit view is clicked.
                accusationAdapter.setCheckPostion(position);
            }
        });
    }

    @Override
    public void initListener() {
    }

    /**
     * Click handler for tvAccusation, wired up by AccusationActivity_ViewBinding.
     */
    public void onViewClicked() {
        if (reprotType.equals("room")) {
            Map<String, String> map = new HashMap<>();
            map.put("token", LoginUtils.getToken());
            // Evaluated left to right, so position 2 gives 2 + 1 = 3 and then "3", not "21"; the
            // first label maps to "1" and the last (index 6) to "7".
            map.put("report_level", accusationAdapter.getCheckPostion() + 1 + "");
            map.put("source", "3");
            map.put("room_id", room_id);
            mPresenter.accusation(map);
            return;
        }
        if (reprotType.equals("3")) {
            Map<String, String> map = new HashMap<>();
            map.put("token", LoginUtils.getToken());
            // Post reports send the selected label's text as content rather than a numeric level.
            map.put("sns_id", getIntent().getStringExtra("id"));
            AccusationBean accusationBean = accusationAdapter.getItem(accusationAdapter.getCheckPostion());
            map.put("content", accusationBean.content);
            mPresenter.accusationDynamic(map);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("reported_uid", getIntent().getStringExtra("uid"));
        map.put("report_level", accusationAdapter.getCheckPostion() + 1 + "");
        map.put("source", reprotType);
        // is_block is "1" only when the box is checked.
        map.put("is_block", checkBlock.isChecked() ? "1" + "" : "");
        mPresenter.accusation(map);
    }

    @Override
    public void accusationSuccess(String s) {
        finish();
    }

    @Override
    protected AccusationPresenter createPresenter() {
        return new AccusationPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_accusation;
    }
}
