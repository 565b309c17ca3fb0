/*
 * Shows one category of dress-up items from PersonalityDressUpActivity.personalityList in a
 * three-column grid, choosing the category by the "tag" argument. It has no presenter. On load,
 * any avatar_frame item in use is sent to setFrame. A tap makes an item the only selection, then
 * previews frame-like items or plays the mount animation.
 */
package com.callenix.peiwan.mvp.my.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseFragment;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.MountsAnim;
import com.callenix.peiwan.mvp.my.adapter.PersonalityListAdapter;
import com.callenix.peiwan.mvp.my.bean.PersonalityListBean;
import com.callenix.peiwan.mvp.my.ui.PersonalityDressUpActivity;
import com.callenix.peiwan.util.LoginUtils;

import java.util.List;

public class PersonalityFargment extends BaseFragment {


    RecyclerView itemPersonalityRv;
    //当前第几个装备
    private int tag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personality;
    }


    @Override
    protected void initData() {
        // Requires non-null arguments and a tag within personalityList's bounds.
        tag = getArguments().getInt("tag");
        final List<PersonalityListBean> list = PersonalityDressUpActivity.personalityList.get(tag).getData();
        // If more than one avatar frame is in use, the last one in the list ends up in setFrame.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getProp_type().equals("avatar_frame") && list.get(i).getUse_status() == 1) {
                PersonalityDressUpActivity.personalityDressupFl.setFrame(list.get(i).getPath());
            }
        }
        itemPersonalityRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        final PersonalityListAdapter personalityListAdapter = new PersonalityListAdapter(list);
        itemPersonalityRv.setAdapter(personalityListAdapter);
        personalityListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Single selection: every flag is reset, the tapped item is set, and the same list
                // is passed back to redraw.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsselect(0);
                }
                list.get(position).setIsselect(1);
                quickAdapter.setNewData(list);
                if (list.get(position).getProp_type().equals("avatar_frame") || list.get(position).getProp_type().equals("chat") || list.get(position).getProp_type().equals("chat_frame")) {
                    PersonalityDressUpActivity.personalityDressupFl.setFrame(list.get(position).getPath());
                }
                if (list.get(position).getProp_type().equals("mounts")) {
                    MountsAnim.PersonalityMountsationAnim(mActivity, list.get(position).getAlias(), LoginUtils.getName());
                }
            }
        });
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initListener() {

    }
}
