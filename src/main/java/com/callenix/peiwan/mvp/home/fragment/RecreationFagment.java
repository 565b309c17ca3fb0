/*
 * Lets the user pick one recreation entry from a horizontal list, choose one of three sex buttons,
 * set an order count and a remark, and then send an order request through Playerpresenter.
 * initData reads an InviteServiceBean and an isnews flag from the arguments, selects the first
 * entry, and decides which of two submit buttons and whether the count controls are shown. Item
 * clicks and button clicks update the shared fields orderType, sex and orderNumber, which
 * httpRequst copies into the request map. loadSuccess then either shows an error dialog or opens
 * SeekPlaymateActivity and finishes the host activity. RecreationFagment_ViewBinding assigns the
 * view fields.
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
import com.callenix.peiwan.mvp.home.adpter.RecreationAdapter;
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
 * 消遣
 */
public class RecreationFagment extends BaseMvpFragment<Playerpresenter> implements PlayerContract.PlayerView {

    /**
     * View fields have package access so the binding class in the same package can assign and
     * clear them.
     */
    RecyclerView playerRl;
    TextView playerGridIv;
    TextView playerManIv;
    TextView playerAllIv;
    ImageView playerJianIv;
    TextView playerOrderNumberTv;
    ImageView playerJiaIv;
    EditText playerRemarksEt;
    TextView seekPlaymateTv;
    TextView playerUnit;
    /**
     * Created in initData, and only when a service bean was found under "mode".
     */
    RecreationAdapter playerAdapter;
    private List<InviteGameEntityBean> recreationList;

    /**
     * Starts at 1. The minus button never takes it below 1, and the plus button has no upper
     * limit.
     */
    private int orderNumber = 1;
    /**
     * class_id of the selected entry; stays 0 when the list is empty or no service bean was
     * supplied.
     */
    private int orderType = 0;//游戏类型
    /**
     * Sent as "sex": 2 after player_grid_tv, 1 after player_man_tv, 0 after player_all_tv.
     * initData sets 2 only when the list has entries.
     */
    private int sex = 0;

    private InviteServiceBean serviceBean;
    TextView newSeekPlaymateTv;

    /**
     * "1" when the isnews argument equals 1, otherwise "0". It is sent as the "free" parameter.
     */
    private String inviteType = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recreation;
    }

    @Override
    protected Playerpresenter createPresenter() {
        return new Playerpresenter(this);
    }

    @Override
    protected void initData() {
        // When nothing is stored under "mode", the method stops here, so the list, button
        // visibility and count display are left unset.
        serviceBean = (InviteServiceBean) getArguments().getSerializable("mode");
        if (serviceBean == null) {
            return;
        }
        if (serviceBean.getRecreation() != null && !serviceBean.getRecreation().isEmpty()) {
            recreationList = serviceBean.getRecreation();
            // The recreation list is not empty here. The first item starts selected.
            InviteGameEntityBean data = recreationList.get(0);
            data.setSeletType(1);
            orderType = data.getClass_id();
            playerUnit.setText(data.getUnit());
            sex = 2;
        } else {
            recreationList = new ArrayList<>();
        }
        // The cast and unboxing need an Integer under "isnews". With 1, the count controls and
        // unit are hidden, newSeekPlaymateTv replaces seekPlaymateTv and the count loses its
        // background. Any other value shows the opposite set.
        if ((Integer)getArguments().get("isnews") == 1){//隐藏按钮，显示按钮
            seekPlaymateTv.setVisibility(View.GONE);
            newSeekPlaymateTv.setVisibility(View.VISIBLE);
            playerJianIv.setVisibility(View.GONE);
            playerJiaIv.setVisibility(View.GONE);
            playerUnit.setVisibility(View.GONE);
            playerOrderNumberTv.setBackgroundResource(0);
            inviteType = "1";
        } else {
            seekPlaymateTv.setVisibility(View.VISIBLE);
            newSeekPlaymateTv.setVisibility(View.GONE);
            playerJianIv.setVisibility(View.VISIBLE);
            playerJiaIv.setVisibility(View.VISIBLE);
            playerUnit.setVisibility(View.VISIBLE);
            inviteType = "0";
        }

        playerOrderNumberTv.setText(String.valueOf(orderNumber));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        playerRl.setLayoutManager(linearLayoutManager);
        // When the list had items, the adapter receives the same list object held by serviceBean,
        // so the selection set above shows on first draw.
        playerAdapter = new RecreationAdapter(recreationList);
        playerRl.setAdapter(playerAdapter);


    }

    //Fragment隐藏 显示
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the adapter gets serviceBean's current list, which
        // after an item click is the list built in the listener.
        if (!hidden && serviceBean != null && serviceBean.getRecreation() != null) {
            playerAdapter.setNewData(serviceBean.getRecreation());
        }
    }


    @Override
    protected void initListener() {
        // Clearing every seletType and then setting it on the clicked position leaves exactly one
        // entry selected. Example: with three entries and entry 0 selected, clicking position 2
        // leaves flags 0,0,1 and sets orderType to entry 2's class_id.
        playerRl.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<InviteGameEntityBean> tempList = new ArrayList<>();
                //清除选中状态
                for (int i = 0; i < serviceBean.getRecreation().size(); i++) {
                    InviteGameEntityBean bean = serviceBean.getRecreation().get(i);
                    bean.setSeletType(0);
                    tempList.add(bean);
                }
                // The new list holds the same bean objects, so the reset also shows in the list
                // the adapter holds until setNewData replaces it.
                serviceBean.setRecreation(tempList);
                //更改选中的
                InviteGameEntityBean bean = serviceBean.getRecreation().get(position);
                bean.setSeletType(1);
                serviceBean.getRecreation().set(position, bean);
                //刷新UI
                playerAdapter.setNewData(serviceBean.getRecreation());
                // After initData, item clicks are the only place orderType and the unit label
                // change.
                orderType = bean.getClass_id();
                playerUnit.setText(bean.getUnit());
            }
        });
    }

    /**
     * Every clickable view bound by the binding class calls this method; an id matched by no case
     * is ignored. Both submit ids send the same request, and "free" differs only through
     * inviteType.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_seek_recreation_tv:
                httpRequst();
                break;
            case R.id.player_grid_tv:
                // Each sex button sets the value that is sent later and restyles the three buttons
                // through selectType.
                sex = 2;
                selectType(1);
                break;
            case R.id.player_man_tv:
                selectType(2);
                sex = 1;
                break;
            case R.id.player_all_tv:
                selectType(3);
                sex = 0;
                break;
            case R.id.player_jian_iv:
                // Example: from 1, two plus clicks give 3; three minus clicks then give 2, then 1,
                // and the third returns early at 1.
                if (orderNumber == 1) return;
                orderNumber--;
                playerOrderNumberTv.setText(String.valueOf(orderNumber));
                break;
            case R.id.player_jia_iv:
                orderNumber++;
                playerOrderNumberTv.setText(String.valueOf(orderNumber));
                break;
            case R.id.seek_recreation_tv:
                httpRequst();
                break;
        }
    }

    /**
     * 发起订单请求
     */
    private void httpRequst() {
        // Values are read at click time, so remark edits made up to the click are included.
        // "source" is a fixed value.
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("order_type", String.valueOf(orderType));
        params.put("sex", String.valueOf(sex));
        params.put("order_num", String.valueOf(orderNumber));
        params.put("order_remark", playerRemarksEt.getText().toString());
        params.put("source", "301");
        params.put("free", inviteType);
        mPresenter.loadService(params);
    }

    /**
     * Highlights button type 1 (grid), 2 (man) or 3 (all) with invite_select_bg and white text,
     * and resets the other two to invite_comment_bg and light_black; any other value changes
     * nothing.
     */
    private void selectType(int type) {
        switch (type) {
            case 1:
                playerGridIv.setBackgroundResource(R.drawable.invite_select_bg);
                playerManIv.setBackgroundResource(R.drawable.invite_comment_bg);
                playerAllIv.setBackgroundResource(R.drawable.invite_comment_bg);
                playerGridIv.setTextColor(mContext.getResources().getColor(R.color.white));
                playerManIv.setTextColor(mContext.getResources().getColor(R.color.light_black));
                playerAllIv.setTextColor(mContext.getResources().getColor(R.color.light_black));
                break;
            case 2:
                playerGridIv.setBackgroundResource(R.drawable.invite_comment_bg);
                playerManIv.setBackgroundResource(R.drawable.invite_select_bg);
                playerAllIv.setBackgroundResource(R.drawable.invite_comment_bg);
                playerGridIv.setTextColor(mContext.getResources().getColor(R.color.light_black));
                playerManIv.setTextColor(mContext.getResources().getColor(R.color.white));
                playerAllIv.setTextColor(mContext.getResources().getColor(R.color.light_black));
                break;
            case 3:
                playerGridIv.setBackgroundResource(R.drawable.invite_comment_bg);
                playerManIv.setBackgroundResource(R.drawable.invite_comment_bg);
                playerAllIv.setBackgroundResource(R.drawable.invite_select_bg);
                playerGridIv.setTextColor(mContext.getResources().getColor(R.color.light_black));
                playerManIv.setTextColor(mContext.getResources().getColor(R.color.light_black));
                playerAllIv.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    public void loadSuccess(InviteOrderBean bean) {
        // Status "1" shows cancel_mag in a dialog and keeps the user on this screen. Any other
        // status passes the whole bean as "mode" to SeekPlaymateActivity and finishes the host
        // activity, so back does not return here.
        if (bean.getCancel_status().equals("1")) {
            InviteErrorDialog inviteErrorDialog = new InviteErrorDialog(mContext, bean.getCancel_mag());
            inviteErrorDialog.show();
        } else {
            //跳转匹配等待界面
            Intent intent = new Intent(mContext, SeekPlaymateActivity.class);
            intent.putExtra("mode", bean);
            startActivity(intent);
            mActivity.finish();
        }
    }

    @Override
    public void loadFail() {

    }
}
