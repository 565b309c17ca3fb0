/*
 * Lets the user compose a mobile-game invite order. initData reads an InviteServiceBean from the
 * "mode" argument, preselects its first game and fills a horizontal game list. Taps on list items,
 * the sex chips and the plus/minus buttons update orderType, sex and orderNumber. Tapping either
 * search button sends those values through the Playerpresenter. loadSuccess then either shows the
 * returned cancel message or opens SeekPlaymateActivity with the order and finishes the host
 * activity. The "isnews" argument switches the screen into a free mode whose quantity cannot be
 * changed. Views and click handling are attached by MobileGameFragment_ViewBinding.
 */
package com.callenix.peiwan.mvp.home.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callenix.baselibrary.base.BaseMvpFragment;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.adpter.MobileGameAdapter;
import com.callenix.peiwan.mvp.home.bean.InviteGameEntityBean;
import com.callenix.peiwan.mvp.home.bean.InviteOrderBean;
import com.callenix.peiwan.mvp.home.bean.InviteServiceBean;
import com.callenix.peiwan.mvp.home.contract.PlayerContract;
import com.callenix.peiwan.mvp.home.presenter.Playerpresenter;
import com.callenix.peiwan.mvp.home.ui.SeekPlaymateActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.InviteErrorDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机游戏
 */

public class MobileGameFragment extends BaseMvpFragment<Playerpresenter> implements PlayerContract.PlayerView {

    RecyclerView playerRl;
    TextView playerGridIv;
    TextView playerManIv;
    TextView playerAllIv;
    ImageView playerJianIv;
    TextView playerOrderNumberTv;
    ImageView playerJiaIv;
    TextView playerUnit;
    EditText playerRemarksEt;
    TextView seekPlaymateTv;
    TextView newSeekPlaymateTv;
    MobileGameAdapter playerAdapter;
    /**
     * Quantity sent as order_num; it starts at 1, and the minus button never takes it below 1.
     */
    private int orderNumber = 1;
    /**
     * class_id of the selected game, sent as order_type; it stays 0 if the service list is empty.
     */
    private int orderType = 0;
    /**
     * Sent as sex: 2 for the grid chip, 1 for the man chip, 0 for the all chip.
     */
    private int sex = 0;
    private List<InviteGameEntityBean> MobileEntityList;
    private InviteServiceBean serviceBean;
    /**
     * Sent as free: "1" in the isnews free mode, "0" otherwise.
     */
    private String inviteType = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mobile_game;
    }

    @Override
    protected void initData() {

        // The "mode" argument is required; without it the method returns before the list and
        // adapter are set up.
        serviceBean = (InviteServiceBean) getArguments().getSerializable("mode");
        if (serviceBean == null) {
            return;
        }
        // Preselects the first game. Its seletType becomes 1, and orderType and the unit label are
        // taken from it, with sex set to 2, the grid chip's value. An empty or missing list leaves
        // orderType 0 and sex 0.
        if (serviceBean.getMobile() != null && !serviceBean.getMobile().isEmpty()) {
            MobileEntityList = serviceBean.getMobile();
            InviteGameEntityBean entityBean = MobileEntityList.get(0);
            entityBean.setSeletType(1);
            serviceBean.getMobile().set(0, entityBean);
            orderType = entityBean.getClass_id();
            playerUnit.setText(entityBean.getUnit());
            sex = 2;
        } else {
            MobileEntityList = new ArrayList<>();
        }
        // Unboxes the "isnews" argument as an Integer, so it must be present. A value of 1 selects
        // free mode, where the plus/minus buttons and unit are hidden, so orderNumber stays 1.
        if ((int) getArguments().get("isnews") == 1) {
            seekPlaymateTv.setVisibility(View.GONE);
            newSeekPlaymateTv.setVisibility(View.VISIBLE);
            //隐藏加减
            playerJianIv.setVisibility(View.GONE);
            playerJiaIv.setVisibility(View.GONE);
            playerUnit.setVisibility(View.GONE);
            //背景置空
            playerOrderNumberTv.setBackgroundResource(0);
            //0代表不免费 1代表免费
            inviteType = "1";
        } else {
            seekPlaymateTv.setVisibility(View.VISIBLE);
            newSeekPlaymateTv.setVisibility(View.GONE);
            //显示加减
            playerJianIv.setVisibility(View.VISIBLE);
            playerJiaIv.setVisibility(View.VISIBLE);
            inviteType = "0";
            playerUnit.setVisibility(View.VISIBLE);
        }
        playerOrderNumberTv.setText(String.valueOf(orderNumber));
        // Games scroll horizontally; the adapter receives the list prepared above, which may be
        // empty.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        playerRl.setLayoutManager(layoutManager);
        playerAdapter = new MobileGameAdapter(MobileEntityList);
        playerRl.setAdapter(playerAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, reloads the adapter from serviceBean, whose entries
        // carry the selection flags set by item clicks.
        if (!hidden && serviceBean != null) {
            if (serviceBean.getMobile() != null) {
                playerAdapter.setNewData(serviceBean.getMobile());
            }
        }
    }

    @Override
    protected void initListener() {
        playerRl.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the flag on every entry into a fresh list that replaces serviceBean's
                // list, then flags only the tapped position. For example, with three games and a
                // tap on position 2, the flags become 0, 0, 1 and orderType takes the third game's
                // class_id.
                List<InviteGameEntityBean> mobileList = new ArrayList<>();
                for (int i = 0; i < serviceBean.getMobile().size(); i++) {
                    InviteGameEntityBean entityBean = serviceBean.getMobile().get(i);
                    entityBean.setSeletType(0);
                    mobileList.add(entityBean);
                }
                serviceBean.setMobile(mobileList);
                InviteGameEntityBean entityBean = serviceBean.getMobile().get(position);
                entityBean.setSeletType(1);
                serviceBean.getMobile().set(position, entityBean);
                playerAdapter.setNewData(serviceBean.getMobile());

                orderType = entityBean.getClass_id();
                playerUnit.setText(entityBean.getUnit());
            }
        });
    }

    @Override
    protected Playerpresenter createPresenter() {
        return new Playerpresenter(this);
    }

    /**
     * Click target for all seven clickable views wired in the binding class; the two search
     * buttons share one path.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.seek_moobil_game_tv:
            case R.id.new_moobil_game_tv:
                httpRequst();
                break;
            case R.id.moobil_game_grid_tv:
                selectType(1);
                sex = 2;
                break;
            case R.id.moobil_game_man_tv:
                selectType(2);
                sex = 1;
                break;
            case R.id.moobil_game_all_tv:
                selectType(3);
                sex = 0;
                break;
            case R.id.moobil_game_jian_iv:
                // Minus stops at 1: for example, 3 goes to 2, then 1, then stays at 1. Plus has no
                // upper bound.
                if (orderNumber == 1) {
                    return;
                }
                orderNumber--;
                playerOrderNumberTv.setText(String.valueOf(orderNumber));
                break;
            case R.id.moobil_game_jia_iv:
                orderNumber++;
                playerOrderNumberTv.setText(String.valueOf(orderNumber));
                break;

            default:
                break;
        }
    }

    /**
     * Sends the current form state. source is fixed at "301", and the remark is the edit text's
     * raw contents, which are empty if nothing was typed.
     */
    private void httpRequst() {
        //http请求
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("order_type", String.valueOf(orderType));
        map.put("sex", String.valueOf(sex));
        map.put("order_num", String.valueOf(orderNumber));
        map.put("order_remark", playerRemarksEt.getText().toString());
        map.put("source", "301");
        map.put("free", inviteType);
        mPresenter.loadService(map);
    }

    /**
     * Highlights one of the three chips with the selected background and white text, and resets
     * the other two to the normal background and light_black text. Types outside 1 to 3 change
     * nothing, and the caller sets sex itself.
     */
    private void selectType(int type) {
        switch (type) {
            case 1:
                //选中格子铺
                playerGridIv.setBackgroundResource(R.drawable.invite_select_bg);
                playerManIv.setBackgroundResource(R.drawable.invite_comment_bg);
                playerAllIv.setBackgroundResource(R.drawable.invite_comment_bg);
                playerGridIv.setTextColor(mContext.getResources().getColor(R.color.white));
                playerManIv.setTextColor(mContext.getResources().getColor(R.color.light_black));
                playerAllIv.setTextColor(mContext.getResources().getColor(R.color.light_black));

                break;
            case 2:
                //选中男生
                playerGridIv.setBackgroundResource(R.drawable.invite_comment_bg);
                playerManIv.setBackgroundResource(R.drawable.invite_select_bg);
                playerAllIv.setBackgroundResource(R.drawable.invite_comment_bg);
                playerGridIv.setTextColor(mContext.getResources().getColor(R.color.light_black));
                playerManIv.setTextColor(mContext.getResources().getColor(R.color.white));
                playerAllIv.setTextColor(mContext.getResources().getColor(R.color.light_black));
                break;
            case 3:
                //选中不限
                playerGridIv.setBackgroundResource(R.drawable.invite_comment_bg);
                playerManIv.setBackgroundResource(R.drawable.invite_comment_bg);
                playerAllIv.setBackgroundResource(R.drawable.invite_select_bg);
                playerGridIv.setTextColor(mContext.getResources().getColor(R.color.light_black));
                playerManIv.setTextColor(mContext.getResources().getColor(R.color.light_black));
                playerAllIv.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * Empty, so a failed request leaves the form as it was.
     */
    @Override
    public void loadFail() {

    }

    @Override
    public void loadSuccess(InviteOrderBean playerData) {
        // A cancel_status of "1" keeps the user here with a dialog showing cancel_mag. Any other
        // value passes the order to SeekPlaymateActivity under "mode" and finishes the host
        // activity, so this form is not left behind it.
        if (playerData.getCancel_status().equals("1")) {
            InviteErrorDialog dialog = new InviteErrorDialog(mContext, playerData.getCancel_mag());
            dialog.show();
        } else {
            Intent intent = new Intent(mContext, SeekPlaymateActivity.class);
            intent.putExtra("mode", playerData);
            startActivity(intent);
            mActivity.finish();
        }
    }
}
