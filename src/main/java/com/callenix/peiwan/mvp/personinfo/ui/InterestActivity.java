/*
 * Shows a grid of interests that the user can select, with a cap of five, and saves the selection
 * to the server. initData reads the profile bean from the intent, installs the "保存" save action
 * and asks the presenter for the interest list. The presenter's getInterest callback marks the
 * items whose ids appear in the bean's comma-separated interest string, counts them in selectNum
 * and builds the adapter. Item clicks toggle each item's isselect flag and update the count.
 * Saving sends the adapter's selection string with the token, and SaveInfoSuccess shows the
 * message and closes the screen.
 */
package com.callenix.peiwan.mvp.personinfo.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.personinfo.adapter.InterestAdapter;
import com.callenix.peiwan.mvp.personinfo.bean.InterestBean;
import com.callenix.peiwan.mvp.personinfo.bean.PreviewInfoBean;
import com.callenix.peiwan.mvp.personinfo.contract.InterestContract;
import com.callenix.peiwan.mvp.personinfo.presenter.InterestPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterestActivity extends BaseMvpActivity<InterestPresenter> implements InterestContract.InterestView {

    RecyclerView interestRv;
    TextView interestTv;

    InterestAdapter previewAdapter;
    List<InterestBean> interestList;
    /**
     * Running count of items with isselect == 1. It is shown in interestTv and is the value the
     * five-item cap is checked against.
     */
    private int selectNum = 0;
    private PreviewInfoBean bean;

    @Override
    protected InterestPresenter createPresenter() {
        return new InterestPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_interest;
    }

    @Override
    public void initListener() {


    }

    @Override
    public void initData() {
        bean = (PreviewInfoBean) getIntent().getSerializableExtra("bean");
        mTitleBar.setTitle("兴趣");
        mTitleBar.setRightText("保存",new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // previewAdapter stays null until getInterest has run, so a tap before the list
                // loads gets the same "请选择兴趣" toast as an empty selection.
                if (previewAdapter == null || previewAdapter.getSelectString().equals("")){
                    ToastUtils.show("请选择兴趣");
                }else {
                    Map<String, String> map = new HashMap<>();
                    map.put("token", LoginUtils.getToken(mContext));
                    map.put("interest",previewAdapter.getSelectString());
                    mPresenter.SaveInfo(map);
                }
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        // The result comes back through getInterest, which needs bean from the intent, so bean has
        // to be read before this request.
        mPresenter.InterestInfo(map);
    }



    @Override
    public void SaveInfoSuccess(String success) {
        ToastUtils.show(success);
        finish();
    }

    @Override
    public void getInterest(List<InterestBean> interestBeans) {
        interestList = interestBeans;

        //设置选中状态
        if(!bean.getInterest().equals("")&&!bean.getInterest().contains("[]")) {
            String[] items = bean.getInterest().split(",");
            for (int i = 0; i < items.length; i++) {
                    String select = items[i];
                for (int j = 0; j < interestList.size(); j++) {
                    if (select.equals(String.valueOf(interestList.get(j).getId()))){
                        interestList.get(j).setIsselect(1);
                        selectNum++;
                    }
                }
            }


        }
        interestTv.setText(selectNum + "");

        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        interestRv.setLayoutManager(manager);
        previewAdapter = new InterestAdapter(interestList);

        previewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                int select = interestList.get(i).getIsselect();

                // At five selected, selecting another item is refused with a toast, but
                // deselecting an item is still allowed.
                if (selectNum == 5 && select == 0) {
                    ToastUtils.show("最多只能选择5项");
                    return;
                }
                    if (select == 1) {
                        selectNum--;
                        interestList.get(i).setIsselect(0);
                    } else {
                        selectNum++;
                        interestList.get(i).setIsselect(1);
                    }
                interestTv.setText(selectNum + "");

                // Passes the same list back to the adapter so that the changed isselect flags are
                // redrawn.
                adapter.setNewData(interestList);
            }
        });
        interestRv.setAdapter(previewAdapter);
    }
}
