/*
 * Shows the profile tab of a companion's home page from a PWHomeInfoBean passed in the fragment
 * arguments: basic details, a medal grid and a gift grid. PWDataFragment_ViewBinding fills the
 * view fields before the first-visible hook runs. That hook reads the bean once and fills every
 * section, and onUserVisible leaves later visits unchanged. The binding forwards clicks on the
 * gift area, the empty-gift image and the medal area to onViewClicked, which relies on model
 * having been set by that first pass.
 */
package com.callenix.peiwan.mvp.peiwan.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.LazyFragment;
import com.callenix.peiwan.mvp.peiwan.adapter.PWDataGiftAdapter;
import com.callenix.peiwan.mvp.peiwan.adapter.PWDataMedalAdapter;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeInfoBean;
import com.callenix.peiwan.mvp.peiwan.ui.GiftWallActivity;
import com.callenix.peiwan.mvp.peiwan.ui.MedalWallActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.GiftDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:陪玩资料
 * 个人界面勋章，礼物，资料等信息
 */
public class PWDataFragment extends LazyFragment {
    TextView pwhomeDataTv;
    TextView tvUid;
    ImageView ivVip;
    TextView tvBirthday;
    TextView tvConstellation;
    TextView tvJob;
    TextView pwhomeMedalTv;
    RecyclerView pwhomeMedalRv;
    TextView pwhomeGiftTv;
    RecyclerView pwhomeGiftRv;
    ImageView emptyPwGiftIv;
    LinearLayout emptyPwGiftLl;
    LinearLayout pwhomeMedalLl;
    RelativeLayout pwhomeGiftRl;
    /**
     * Set once in onFirstUserVisible and read again by onViewClicked for every click.
     */
    PWHomeInfoBean model;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pw_data;
    }

    @Override
    protected void onFirstUserVisible() {
        // If the argument is missing, the method returns early and leaves the layout's default
        // texts and both grids unset.
        model = (PWHomeInfoBean) getArguments().getSerializable("model");
        if (model == null) return;
        // When the logged-in uid equals the profile's numeric uid, the three headings switch to
        // the owner's wording. The uid is turned into a string so it can be compared with
        // LoginUtils.getUid().
        if (LoginUtils.getUid().equals(String.valueOf(model.getPw_info().getUid()))) {
            pwhomeDataTv.setText("WO的资料");
            pwhomeMedalTv.setText("WO的勋章");
            pwhomeGiftTv.setText("WO的礼物墙");
        }
        // A vip_uid of 0 means there is no VIP number, so the badge is hidden and the plain uid is
        // shown. Otherwise the badge appears and the VIP number replaces the uid; for example, uid
        // 1001 with vip_uid 888 displays 888.
        if (model.getPw_info().getVip_uid() == 0) {
            ivVip.setVisibility(View.GONE);
            tvUid.setText(String.valueOf(model.getPw_info().getUid()));
        } else {
            ivVip.setVisibility(View.VISIBLE);
            tvUid.setText(String.valueOf(model.getPw_info().getVip_uid()));      //VIP的ID显示
        }
        tvBirthday.setText(model.getPw_info().getBirthday());
        tvConstellation.setText(model.getPw_info().getConstellation());
        tvJob.setText(model.getPw_info().getProfessional());
        // A null or empty medal list hides the whole medal content block. Otherwise medals are
        // shown five per row, so seven medals fill one row and two cells of the next.
        if (model.getMedal_wall() != null) {
            if (model.getMedal_wall().size() > 0) {
                pwhomeMedalRv.setLayoutManager(new GridLayoutManager(mContext, 5));
                PWDataMedalAdapter pwDataMedalAdapter = new PWDataMedalAdapter(model.getMedal_wall());
                pwDataMedalAdapter.bindToRecyclerView(pwhomeMedalRv);
                pwhomeMedalRv.setAdapter(pwDataMedalAdapter);
            } else {
                pwhomeMedalLl.setVisibility(View.GONE);
            }
        } else {
            pwhomeMedalLl.setVisibility(View.GONE);
        }
        // For gifts, a null or empty list hides only the grid and shows the empty-state layout,
        // whose image opens the send-gift path in onViewClicked.
        if (model.getGift_wall() != null) {
            if (model.getGift_wall().size() > 0) {
                pwhomeGiftRv.setLayoutManager(new GridLayoutManager(mContext, 5));
                PWDataGiftAdapter pwDataMedalAdapter = new PWDataGiftAdapter(model.getGift_wall());
                pwDataMedalAdapter.bindToRecyclerView(pwhomeGiftRv);
                pwhomeGiftRv.setAdapter(pwDataMedalAdapter);
            } else {
                pwhomeGiftRv.setVisibility(View.GONE);
                emptyPwGiftLl.setVisibility(View.VISIBLE);
            }
        } else {
            pwhomeGiftRv.setVisibility(View.GONE);
            emptyPwGiftLl.setVisibility(View.VISIBLE);
        }


    }


    @Override
    protected void onUserVisible() {

    }

    /**
     * Handles the three clickable areas wired up by the binding. The intent is built up front but
     * is used only by the gift-wall and medal-wall branches.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.empty_pw_gift_iv:
                // A gift to your own profile is refused with a toast before any dialog opens.
                if(LoginUtils.getUid().equals(String.valueOf(model.getPw_info().getUid()))){
                    ToastUtils.show("不能对自己送礼物");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("pw_uid", String.valueOf(model.getPw_info().getUid()));
                // The gift dialog gets both pw_uid and nick. A null nickname stops here with a
                // toast, even though pw_uid has already been put into the map.
                if (model.getPw_info().getNickname() == null) {
                    ToastUtils.show("该用户资料异常");
                    return;
                }
                map.put("nick", model.getPw_info().getNickname());
                GiftDialog.createBuilder(mContext).show(map);
                break;
            case R.id.pwhome_gift_rl:
                // The full gift wall does not open when there are no gifts; in that case the
                // empty-state image is the way to send one.
                if (model.getGift_wall() != null && model.getGift_wall().size() > 0) {
                    intent.setClass(mContext, GiftWallActivity.class);
                    intent.putExtra("uid", "" + model.getPw_info().getUid());
                    startActivity(intent);
                }
                break;
            case R.id.pwhome_medal_rl:
                // The medal wall opens whatever the medal count, with the uid passed as a string
                // extra.
                intent.setClass(mContext, MedalWallActivity.class);
                intent.putExtra("uid", "" + model.getPw_info().getUid());
                startActivity(intent);
                break;
        }
    }
}
