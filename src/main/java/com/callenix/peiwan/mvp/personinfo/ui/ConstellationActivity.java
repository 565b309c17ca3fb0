/*
 * Lets the user pick one entry from a server-supplied list and saves it, together with the rest of
 * the profile passed in through the intent, as the profile's "professional" field. initData reads
 * the PreviewInfoBean extra, wires the save button and asks the presenter for the list.
 * getConstellation then builds the adapter and pre-marks the row that matches the stored value.
 * Row taps keep exactly one row marked and record its name in constellation, which the save
 * handler reads back.
 */
package com.callenix.peiwan.mvp.personinfo.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.personinfo.adapter.ConstellationAdapter;
import com.callenix.peiwan.mvp.personinfo.bean.PreviewInfoBean;
import com.callenix.peiwan.mvp.personinfo.bean.ProfessionalBean;
import com.callenix.peiwan.mvp.personinfo.contract.ConstellationContract;
import com.callenix.peiwan.mvp.personinfo.presenter.ConstellationPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstellationActivity extends BaseMvpActivity<ConstellationPresenter> implements ConstellationContract.ConstellationView {
    /**
     * Name of the row last tapped; it stays empty until a tap, because the pre-marking in
     * getConstellation only sets the row flag.
     */
    private String constellation = "";
    List<ProfessionalBean> prolist;
    private ConstellationAdapter adatper;
    @BindView(R.id.constellation_rv)
    RecyclerView constellationRv;
    /**
     * Profile from the intent extra; it supplies every saved field except the selection, so it
     * must be set before save or getConstellation runs.
     */
    private PreviewInfoBean bean;

    @Override
    protected ConstellationPresenter createPresenter() {
        return new ConstellationPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_constellation;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        bean = (PreviewInfoBean) getIntent().getSerializableExtra("bean");
        mTitleBar.setTitle("星座");
        mTitleBar.setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving is refused until a row has been tapped, even if a row was pre-marked from
                // the stored profile.
                if (constellation.equals("")) {
                    ToastUtils.show("请选择您的职业");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("token", LoginUtils.getToken(mContext));
                params.put("avatar", bean.avatar);
                params.put("nickname", bean.nickname);
                params.put("qq", bean.getQq());
                // Any value other than "男" is sent as "2".
                if (bean.sex.equals("男")) {
                    params.put("sex", "1");
                } else {
                    params.put("sex", "2");
                }
                params.put("address", bean.getAddress());
                params.put("professional", constellation);
                params.put("birthday", bean.getBirthday());
                params.put("interest", bean.getInterest());
                // the login token is kept out of the log
                Map<String, String> logged = new HashMap<>(params);
                logged.remove("token");
                Log.i("dev", "saveInfo----" + logged.toString());
                mPresenter.SaveInfo(params);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken(mContext));
        // The list arrives asynchronously in getConstellation.
        mPresenter.ConstellationInfo(params);
    }

    @Override
    public void SaveInfoSuccess(String s) {
        ToastUtils.show(s);
        finish();
    }

    @Override
    public void getConstellation(List<ProfessionalBean> datas) {

        Log.i("dev", datas.toString());
        prolist = datas;
        // Rows whose name equals the stored value get flag 1, so the current choice appears marked
        // on open; an empty stored value skips the scan.
        if (!bean.getProfessional().equals("")) {
            for (int i = 0; i < prolist.size(); i++) {
                if (bean.getProfessional().equals(prolist.get(i).getName())) {
                    prolist.get(i).setIsselect(1);
                }
            }
        }
        // Each delivery builds a new adapter over the same list object that the tap handler later
        // mutates.
        adatper = new ConstellationAdapter(prolist);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        constellationRv.setLayoutManager(manager);
        constellationRv.setAdapter(adatper);
        adatper.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting the tapped one keeps a single row marked;
                // setNewData redraws from the mutated list.
                constellation = "";
                for (int i = 0; i < prolist.size(); i++) {
                    prolist.get(i).setIsselect(0);
                }
                prolist.get(position).setIsselect(1);
                adapter.setNewData(prolist);
                constellation = prolist.get(position).getName();
            }
        });
    }
}
