/*
 * Lets the user fill in and send a companion invitation order. initData reads an InviteServiceBean
 * from the "mode" argument, preselects its first game and sets up a horizontal game list. An int
 * "isnews" argument switches between free and paid layouts. Clicks on the list, the count buttons
 * and the three sex buttons update orderType, orderNumber and sex; either send button packs them
 * into parameters for Playerpresenter.loadService. loadSuccess then shows a cancel dialog or opens
 * SeekPlaymateActivity and finishes the host activity.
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
import com.callenix.peiwan.mvp.home.adpter.PlayerAdapter;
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

import butterknife.BindView;
import butterknife.OnClick;

public class PlayerFragment extends BaseMvpFragment<Playerpresenter> implements PlayerContract.PlayerView {

    @BindView(R.id.seek_playmate_tv)
    TextView seekPlaymateTv;
    @BindView(R.id.new_seek_playmate_tv)
    TextView newSeekPlaymateTv;
    @BindView(R.id.player_rl)
    RecyclerView playerRl;
    @BindView(R.id.player_unit)
    TextView playerUnit;
    @BindView(R.id.player_jian_iv)
    ImageView playerJianIv;
    @BindView(R.id.player_order_number_tv)
    TextView playerOrderNumberTv;
    @BindView(R.id.player_jia_iv)
    ImageView playerJiaIv;
    @BindView(R.id.player_man_tv)
    TextView playerManIv;
    @BindView(R.id.player_grid_tv)
    TextView playerGridIv;
    @BindView(R.id.player_all_tv)
    TextView playerAllIv;
    @BindView(R.id.player_remarks_et)
    EditText playerRemarksEt;


    /**
     * Starts at 1; the minus button never takes it below 1, and the plus button has no upper
     * limit.
     */
    private int orderNumber = 1;
    PlayerAdapter playerAdapter;
    private List<InviteGameEntityBean> gameEntityList;
    private InviteServiceBean serviceBean;
    /**
     * Class id of the selected game, sent as order_type; stays 0 if there are no games.
     */
    private int orderType = 0;
    /**
     * Sent as "sex": the male button sets 1, the player_grid_tv button sets 2 and the all button
     * sets 0.
     */
    private int sex = 0;
    /**
     * Switched to "1" for the free layout in initData; sent as "free".
     */
    private String inviteType = "0";//付费



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player;
    }


    @Override
    protected void initData() {
        // Without a "mode" bean the method stops here, leaving the list, the layout mode and the
        // count text untouched.
        serviceBean = (InviteServiceBean) getArguments().getSerializable("mode");
        if (serviceBean == null) {
            return;
        }
        if (serviceBean.getGame() != null && !serviceBean.getGame().isEmpty()) {
            gameEntityList = serviceBean.getGame();
            // The first game is preselected, and its class id and unit become the defaults. The
            // list is not empty here.
            InviteGameEntityBean inviteGameEntityBean = gameEntityList.get(0);
            inviteGameEntityBean.setSeletType(1);
            serviceBean.getGame().set(0, inviteGameEntityBean);
            orderType = inviteGameEntityBean.getClass_id();
            playerUnit.setText(inviteGameEntityBean.getUnit());
            // A preselected game also sets sex to 2, the value the player_grid_tv button gives;
            // without games sex stays 0.
            sex = 2;
        } else {
            gameEntityList = new ArrayList<>();
        }
        // The argument is cast straight to int, so callers must store an int under "isnews".
        int isnes = (int) getArguments().get("isnews");
        if (isnes == 1) {
            seekPlaymateTv.setVisibility(View.GONE);
            newSeekPlaymateTv.setVisibility(View.VISIBLE);
            playerJianIv.setVisibility(View.GONE);
            playerJiaIv.setVisibility(View.GONE);
            playerUnit.setVisibility(View.GONE);
            // In free mode the count cannot be changed and is shown without its background; it is
            // still sent as order_num, normally 1.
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
        playerAdapter = new PlayerAdapter(gameEntityList);
        playerRl.setAdapter(playerAdapter);

    }

    /**
     * Each time the fragment is shown again, the adapter is re-fed the bean's current game list so
     * the selection marks are redrawn.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && serviceBean != null) {
            if (serviceBean.getGame() != null) {
                playerAdapter.setNewData(serviceBean.getGame());
            }
        }

    }

    @Override
    protected void initListener() {
        playerRl.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All games are first cleared to seletType 0 into a new list that replaces the
                // bean's list; then only the clicked one is set to 1, so exactly one game stays
                // selected. Clicking the third game, for example, makes orderType that game's
                // class id and shows its unit.
                List<InviteGameEntityBean> beans = new ArrayList<>();
                for (int i = 0; i < serviceBean.getGame().size(); i++) {
                    InviteGameEntityBean inviteGameEntityBean = serviceBean.getGame().get(i);
                    inviteGameEntityBean.setSeletType(0);
                    beans.add(inviteGameEntityBean);
                }
                serviceBean.setGame(beans);
                InviteGameEntityBean bean = serviceBean.getGame().get(position);
                bean.setSeletType(1);
                serviceBean.getGame().set(position, bean);
                playerAdapter.setNewData(serviceBean.getGame());
                orderType = bean.getClass_id();
                playerUnit.setText(bean.getUnit());
            }
        });
    }

    @OnClick({R.id.seek_playmate_tv, R.id.new_seek_playmate_tv, R.id.player_jian_iv, R.id.player_jia_iv, R.id.player_man_tv, R.id.player_grid_tv, R.id.player_all_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.player_jian_iv:
                // At 1 the click returns before the text is rewritten.
                if (orderNumber == 1) {
                    return;
                }
                orderNumber--;
                playerOrderNumberTv.setText(String.valueOf(orderNumber));
                break;
            case R.id.player_jia_iv:
                orderNumber++;
                playerOrderNumberTv.setText(String.valueOf(orderNumber));
                break;
            // selectType codes are for highlighting only and differ from the sex values: male uses
            // style 2 and sex 1, player_grid_tv uses style 1 and sex 2, all uses style 3 and sex
            // 0.
            case R.id.player_man_tv:
                selectType(2);
                sex = 1;
                break;
            case R.id.player_grid_tv:
                selectType(1);
                sex = 2;
                break;
            case R.id.player_all_tv:
                selectType(3);
                sex = 0;
                break;
            // Only one of the two send buttons is visible, chosen by isnews, and both send the
            // same request.
            case R.id.seek_playmate_tv:
                httpRequst();
                break;
            case R.id.new_seek_playmate_tv:
                httpRequst();
                break;
        }
    }

    /**
     * All values are sent as strings. With a game of class id 5 preselected and nothing changed,
     * for example, order_type is "5", sex "2", order_num "1" and free "0" (or "1" in free mode).
     */
    private void httpRequst() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("order_type", String.valueOf(orderType));//类型ID
        params.put("sex", String.valueOf(sex));//性别
        params.put("order_num", String.valueOf(orderNumber));//人数
        params.put("order_remark", playerRemarksEt.getText().toString());
        params.put("source", "301");
        params.put("free", inviteType);// 0付费的邀请单 1免费的邀请单
        mPresenter.loadService(params);

    }

    /**
     * The chosen button gets the select background and white text; the other two get the comment
     * background and light_black text. Any code other than 1 to 3 changes nothing.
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
    public void loadSuccess(InviteOrderBean inviteOrderBean) {
        // A cancel_status of "1" keeps the user here with a dialog showing cancel_mag. Any other
        // value hands the order bean to SeekPlaymateActivity under "mode" and closes the host
        // activity.
        if (inviteOrderBean.getCancel_status().equals("1")) {
            new InviteErrorDialog(mContext, inviteOrderBean.getCancel_mag()).show();
        } else {
            Intent intent = new Intent(mContext, SeekPlaymateActivity.class);
            intent.putExtra("mode", inviteOrderBean);
            startActivity(intent);
            mActivity.finish();
        }
    }

    /**
     * A failed request leaves the form as it was, with no message shown.
     */
    @Override
    public void loadFail() {

    }

    @Override
    protected Playerpresenter createPresenter() {
        return new Playerpresenter(this);
    }

}
