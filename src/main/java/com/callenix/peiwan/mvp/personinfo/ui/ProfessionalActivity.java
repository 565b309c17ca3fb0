/*
 * Lets the user pick one profession from a list fetched through the presenter and then save it.
 * initData reads the PreviewInfoBean passed in the intent under "bean", wires the title bar's save
 * action and requests the list with the login token. The presenter answers through
 * getProfessional, which pre-selects the entry matching the bean's current profession and installs
 * the adapter. Tapping a child view of a row stores that row's name in professional. The save
 * action sends that name with the token to SaveInfo, and SaveInfoSuccess shows the returned
 * message and closes the screen.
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
import com.callenix.peiwan.mvp.personinfo.adapter.ProfessionalAdatper;
import com.callenix.peiwan.mvp.personinfo.bean.PreviewInfoBean;
import com.callenix.peiwan.mvp.personinfo.bean.ProfessionalBean;
import com.callenix.peiwan.mvp.personinfo.contract.ProfessionalContract;
import com.callenix.peiwan.mvp.personinfo.presenter.ProfessionalPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfessionalActivity extends BaseMvpActivity<ProfessionalPresenter> implements ProfessionalContract.ProfessionalView {
    /**
     * Name of the row picked in this session. It stays empty until a row is tapped, so a row
     * pre-selected from the bean alone does not allow saving.
     */
    private String professional = "";
    List<ProfessionalBean> prolist;
    private ProfessionalAdatper adatper;
    private PreviewInfoBean bean;
    @BindView(R.id.professional_rv)
    RecyclerView professionalRv;

    @Override
    protected ProfessionalPresenter createPresenter() {
        return new ProfessionalPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_professional;

    }

    @Override
    public void initData() {
        bean = (PreviewInfoBean) getIntent().getSerializableExtra("bean");
        mTitleBar.setTitle("职业");
        mTitleBar.setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the save request until a row has been tapped.
                if (professional.equals("")) {
                    ToastUtils.show("请选择您的职业");
                    return;
                }
                Map<String, String> parameters = new HashMap<>();
                parameters.put("token", LoginUtils.getToken(mContext));
                parameters.put("professional", professional);
                Log.i("cyk", "saveInfo----" + professional);
                mPresenter.SaveInfo(parameters);

            }
        });
        Map<String, String> parameters = new HashMap<>();
        parameters.put("token", LoginUtils.getToken(mContext));
        mPresenter.ProfessionalInfo(parameters);
    }

    @Override
    public void initListener() {

    }


    @Override
    public void SaveInfoSuccess(String msg) {
        ToastUtils.show(msg);
        finish();
    }

    @Override
    public void getProfessional(List<ProfessionalBean> list) {
        Log.i("cyk", list.toString());
        prolist = list;
        // Sets isselect to 1 on every row whose name equals the stored profession. An empty stored
        // profession skips the loop, so no row is highlighted.
        if (!bean.getProfessional().equals("")) {
            for (int i = 0; i < prolist.size(); i++) {
                if (bean.getProfessional().equals(prolist.get(i).getName())) {
                    prolist.get(i).setIsselect(1);
                }
            }
        }
        // The adapter and layout manager are created only here, so the list stays blank until the
        // presenter delivers data.
        adatper = new ProfessionalAdatper(prolist);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        professionalRv.setLayoutManager(mLayoutManager);
        professionalRv.setAdapter(adatper);
        adatper.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: clear every flag, flag the tapped row, then hand the same list
                // back so the adapter redraws. For example, tapping position 2 leaves only row 2
                // flagged and sets professional to its name.
                professional = "";
                for (int i = 0;i<prolist.size();i++){
                    prolist.get(i).setIsselect(0);
                }
                prolist.get(position).setIsselect(1);
                adapter.setNewData( prolist);
                professional = prolist.get(position).getName();
            }
        });
    }
}
