/*
 * Shows the data-card items of one category from PersonalityDressUpActivity.personalityList, at
 * the index in the "tag" argument, in a two-column grid. On load, any avatar_frame item in use is
 * passed to setFrame. A tap makes an item the only selection and then shows a frame preview or
 * plays the mount animation. The presenter view is implemented, but both success callbacks are
 * empty and no request is made from here.
 */
package com.callenix.peiwan.mvp.my.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpFragment;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.MountsAnim;
import com.callenix.peiwan.mvp.my.adapter.PersonalityDataCardAdapter;
import com.callenix.peiwan.mvp.my.bean.PersonalityListBean;
import com.callenix.peiwan.mvp.my.contract.PersonalityDressFragmentContract;
import com.callenix.peiwan.mvp.my.presenter.PersonalityDressFragmentPresenter;
import com.callenix.peiwan.mvp.my.ui.PersonalityDressUpActivity;
import com.callenix.peiwan.util.LoginUtils;

import java.util.List;

public class PersonalityDataCardFragment extends BaseMvpFragment<PersonalityDressFragmentPresenter> implements PersonalityDressFragmentContract.PersonalityDressFragmentView {

    RecyclerView itemPersonalityDataCardRv;
    //当前第几个装备
    private int tag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personality_data_card;
    }

    @Override
    public void savePersonalityInfoSuccess() {//装扮

    }

    @Override
    public void cancelPersonalitySuccess() {//取消

    }

    @Override
    protected PersonalityDressFragmentPresenter createPresenter() {
        return new PersonalityDressFragmentPresenter(this);
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null, and tag must be a valid index into personalityList.
        tag = getArguments().getInt("tag");
        final List<PersonalityListBean> list = PersonalityDressUpActivity.personalityList.get(tag).getData();
        // There is no empty check: an empty list gives an empty grid. If several avatar frames are
        // in use, the last one's path is the one left in setFrame.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getProp_type().equals("avatar_frame") && list.get(i).getUse_status() == 1) {
                PersonalityDressUpActivity.personalityDressupFl.setFrame(list.get(i).getPath());
            }
        }
        // Two columns per row.
        itemPersonalityDataCardRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        PersonalityDataCardAdapter personalityDataCardAdapter = new PersonalityDataCardAdapter(list);
        itemPersonalityDataCardRv.setAdapter(personalityDataCardAdapter);
        personalityDataCardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Clears every selection flag and sets only the tapped one; setNewData with the
                // same list redraws the grid.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsselect(0);
                }
                list.get(position).setIsselect(1);
                quickAdapter.setNewData(list);
                // Frame-like types send their path to the shared preview view.
                if (list.get(position).getProp_type().equals("avatar_frame") || list.get(position).getProp_type().equals("chat") || list.get(position).getProp_type().equals("chat_frame")) {
                    PersonalityDressUpActivity.personalityDressupFl.setFrame(list.get(position).getPath());
                }
                // Mounts play their animation with the item alias and the current user's name.
                if (list.get(position).getProp_type().equals("mounts")) {
                    MountsAnim.PersonalityMountsationAnim(mActivity, list.get(position).getAlias(), LoginUtils.getName());
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }
}
