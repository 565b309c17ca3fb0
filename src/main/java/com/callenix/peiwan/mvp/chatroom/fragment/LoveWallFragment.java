/*
 * Shows a list of love-wall entries in a RecyclerView, with a header card for one featured pair,
 * and lets users join a linked room or post a confession text. LoveWallFragment_ViewBinding
 * assigns the view fields. initData builds the adapter, and initListener then attaches to that
 * adapter, so initData must run first. The first time the fragment is shown, refresh asks the
 * presenter for the list. The presenter answers through the LoveWallView callbacks, which fill the
 * list, the header card, the rule texts and the confession line. Row clicks and header clicks
 * share one flow: send the user to login if needed, then join the room only while the socket
 * reports STATUS_LOGGED_IN.
 */
package com.callenix.peiwan.mvp.chatroom.fragment;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.LoveWallAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.LoveWitnessBean;
import com.callenix.peiwan.mvp.chatroom.bean.LoveWitnessListBean;
import com.callenix.peiwan.mvp.chatroom.contract.LoveWallContract;
import com.callenix.peiwan.mvp.chatroom.presenter.LoveWallPresenter;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.util.LevelUtils;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.widget.rclayout.RCImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoveWallFragment extends LazyMvpFragment<LoveWallPresenter> implements LoveWallContract.LoveWallView {
    /**
     * View references that LoveWallFragment_ViewBinding assigns by layout id and sets back to null
     * on unbind, so they are valid only between bind and unbind.
     */
    RecyclerView loveWallRv;
    ImageView headerLoveIv;
    RelativeLayout headerLoveLineRl;
    RCImageView headerGAv;
    TextView headerGName;
    ImageView headerGLevesIv;
    TextView headerGLhTv;
    RelativeLayout headerGLhRl;
    RelativeLayout headerLoveGRl;
    RCImageView headerOAv;
    TextView headerOName;
    ImageView headerOLevesIv;
    TextView headerOLhTv;
    RelativeLayout headerOLhRl;
    RelativeLayout headerLoveORl;
    TextView headerLoveRoomInfo;
    RelativeLayout headerGiveInfoRl;
    TextView headerAddBbTv;
    TextView headerBbTv;
    ImageView headerGiftIv;
    TextView headerGiftTv;
    RelativeLayout headerLoveRl;
    TextView loveWallRuleTv;
    LinearLayout loveWallEmptyLl;

    /**
     * Nothing in this class changes page or limit, so every refresh asks for page 1 with 20
     * entries.
     */
    private int page = 1;
    private int limit = 20;
    /**
     * Room id of the featured pair, kept as text by LoveRankSuccess.
     */
    private String rankRoomId = "";
    private LoveWallAdapter adapter;
    private View footerView = null;
    /**
     * Data behind the adapter; refreshSuccess replaces it with the presenter's list, so row
     * positions in the click listener index the same data the adapter shows.
     */
    private List<LoveWitnessListBean> list = new ArrayList<>();
    /**
     * Confession dialog opened by addConfessionDialog; loveExpressSuccess dismisses it, so it must
     * have been set before a setExpress result arrives.
     */
    private Dialog dialog;
    /**
     * Featured pair from the last LoveRankSuccess; header clicks read its room id.
     */
    private LoveWitnessBean bean;
    /**
     * Confession text captured on confirm, shown in the header once the server accepts it.
     */
    private String etBb = "";
    /**
     * Diamond amounts from the last refreshSuccess, inserted into the rule dialog texts; both stay
     * empty strings until then.
     */
    private String listsDiamond = "";
    private String maxDiamond = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_love_wall;
    }

    @Override
    protected void initListener() {
        // Row child clicks: a guest is sent to login, otherwise the row's room is joined only
        // while the socket status is STATUS_LOGGED_IN, and any other status shows a toast saying
        // the connection to the server was lost.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!LoginUtils.isLogin()) {
                    LoginUtils.goLogin(mContext);
                } else {
                    if (WebSocketManage.getInstance(mContext).getConnectStatus() == WebSocketManage.STATUS_LOGGED_IN) {
                        String room = list.get(position).getRoom_id();
                        // An empty room id means the entry has no room to join, so the click does
                        // nothing.
                        if (!room.isEmpty()) {
                            App.getInstance().roomEngine.joinRoom(room);
                        }
                    } else {
                        ToastUtils.show("与服务器断开连接");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Header card, confession texts and rule link start hidden and appear only when
        // LoveRankSuccess supplies a featured pair.
        headerLoveRl.setVisibility(View.GONE);
        headerBbTv.setVisibility(View.GONE);
        headerAddBbTv.setVisibility(View.GONE);
        loveWallRuleTv.setVisibility(View.GONE);

        loveWallRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter wraps the current list field; later data arrives through setNewData in
        // refreshSuccess.
        adapter = new LoveWallAdapter(list);
        loveWallRv.setAdapter(adapter);
    }

    /**
     * Builds the request as string values, for example {page=1, limit=20}, and adds the token only
     * for a logged-in user, so guests can still load the list.
     */
    private void refresh() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("limit", "" + limit);
        if (LoginUtils.isLogin()) {
            map.put("token", LoginUtils.getToken(mContext));
        }
        mPresenter.refreshList(map);
    }

    @Override
    public void LoveRankSuccess(LoveWitnessBean loveWitnessBean) {
        if (loveWitnessBean != null) {
            bean = loveWitnessBean;
            headerLoveRl.setVisibility(View.VISIBLE);
            loveWallRuleTv.setVisibility(View.VISIBLE);
            DFImage.getInstance().displayCircleImg(headerGAv, loveWitnessBean.getUser_avatar());
            DFImage.getInstance().displayCircleImg(headerOAv, loveWitnessBean.getPw_avatar());
            headerGName.setText(loveWitnessBean.getUser_nickname());
            headerOName.setText(loveWitnessBean.getPw_nickname());
            DFImage.getInstance().displayRoundImg(headerGiftIv, loveWitnessBean.getIcon_path());
            headerLoveRoomInfo.setText(loveWitnessBean.getRoom_name());
            // Concatenating with an empty string turns whatever getRoom_id returns into text.
            rankRoomId = "" + loveWitnessBean.getRoom_id();
            headerGiftTv.setText(loveWitnessBean.getTotal_num());

            // Noble levels of both people are turned into drawable resources by LevelUtils.
            headerGLevesIv.setImageResource(LevelUtils.getJueDrawable(loveWitnessBean.getUser_noble()));
            headerOLevesIv.setImageResource(LevelUtils.getJueDrawable(loveWitnessBean.getPw_noble()));
            // A vip uid of 0 means there is none, so the matching row keeps its layout visibility
            // and text.
            if (loveWitnessBean.getUser_vip_uid() != 0) {
                headerGLhRl.setVisibility(View.VISIBLE);
                headerGLhTv.setText("" + loveWitnessBean.getUser_vip_uid());
            }
            if (loveWitnessBean.getPw_vip_uid() != 0) {
                headerOLhRl.setVisibility(View.VISIBLE);
                headerOLhTv.setText("" + loveWitnessBean.getPw_vip_uid());

            }
            // An existing confession shows as "nickname:text". If there is none, the add link
            // appears only for a logged-in user whose uid equals the bean's uid.
            if (!loveWitnessBean.getExpress().equals("")){
                headerBbTv.setVisibility(View.VISIBLE);
                headerBbTv.setText(loveWitnessBean.getUser_nickname() + ":" + loveWitnessBean.getExpress());
            }else if (LoginUtils.isLogin()){
                if (loveWitnessBean.getUid().equals(LoginUtils.getUid())){
                    headerAddBbTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void LoveRankError(String msg) {
        ToastUtils.show(msg);

    }

    @Override
    public void refreshSuccess(List<LoveWitnessListBean> data, String listsDiamond, String maxDiamond, boolean isHasRule) {
        list = data;
        this.listsDiamond = listsDiamond;
        this.maxDiamond = maxDiamond;
        adapter.setNewData(data);
        if (isHasRule) {
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_love_wall_rule, null);
            TextView ruleTv = (TextView) headerView.findViewById(R.id.love_wall_header_rule_tv);
            ruleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogRule();
                }
            });
            adapter.setHeaderView(headerView);
        }
        // Example: 99 or 100 rows take this branch. Any earlier footer is removed before a fresh
        // one is added, so at most one footer is attached.
        if (data.size() >= 99) {
            if (footerView == null) {
                footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_bottom, null);
                adapter.addFooterView(footerView);
            } else {
                adapter.removeFooterView(footerView);
                footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_bottom, null);
                adapter.addFooterView(footerView);
            }
            TextView footerTv = (TextView) footerView.findViewById(R.id.footer_tv);
            footerTv.setText("只展示最近100条哦");
        }
    }

    @Override
    public void refreshNoData() {
        headerLoveRl.setVisibility(View.GONE);
        loveWallRv.setVisibility(View.GONE);
        loveWallEmptyLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshFail(String msg) {
        ToastUtils.show(msg);
        adapter.setNewData(null);
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_view_common, null, false);
        adapter.setEmptyView(view);
    }

    @Override
    public void loveExpressSuccess(String msg) {
        ToastUtils.show("已添加成功");
        dialog.dismiss();
        headerAddBbTv.setVisibility(View.GONE);
        headerBbTv.setVisibility(View.VISIBLE);
        headerBbTv.setText(LoginUtils.getName() + ":" + etBb);
    }

    @Override
    public void loveExpressError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected LoveWallPresenter createPresenter() {
        return new LoveWallPresenter(this);
    }

    @Override
    protected void onFirstUserVisible() {
        refresh();
    }

    @Override
    protected void onUserVisible() {

    }


    /**
     * Opens the confession dialog. Confirm with an empty field shows a toast that the text must
     * not be empty. Otherwise the text goes to etBb and is sent with the token to setExpress. The
     * dialog stays open until loveExpressSuccess dismisses it.
     */
    private void addConfessionDialog() {
        dialog = new Dialog(mContext, R.style.custom_dialog_type);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_confession, null);
        EditText editText = (EditText) view.findViewById(R.id.confession_et);
        TextView fontCountTv = (TextView) view.findViewById(R.id.confession_font_count);
        ImageView closeIv = (ImageView) view.findViewById(R.id.confession_close);
        TextView ivSure = (TextView) view.findViewById(R.id.confession_confirm);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing "abc" gives a count of 3, the counter reads "3/20", and the
                // confirm button switches to white text on the confirm background; clearing the
                // field returns it to the gray style.
                int count = editText.length();
                if (count == 0) {
                    ivSure.setTextColor(getResources().getColor(R.color.light_black));
                    ivSure.setBackgroundResource(R.drawable.round_bt_gray);
                } else {
                    ivSure.setTextColor(getResources().getColor(R.color.white));
                    ivSure.setBackgroundResource(R.drawable.round_bt_confirm);
                }
                fontCountTv.setText(count + "/20");
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.length() == 0) {
                    ToastUtils.show("表白内容不能为空");
                    return;
                }
                // Saved before the request so loveExpressSuccess can show the same text without
                // reading the field again.
                etBb = editText.getText().toString();
                Map<String, String> map = new HashMap<>();
                map.put("content", editText.getText().toString());
                // The token is read without a login check. This dialog opens only from the add
                // link, which LoveRankSuccess shows only to a logged-in user matching the bean's
                // uid.
                map.put("token", LoginUtils.getToken(mContext));
                mPresenter.setExpress(map);
            }
        });
        dialog.setContentView(view);
        // Taps outside the dialog are ignored, but the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();//显示对话框
    }

    /**
     * Builds a local rule dialog whose two lines are string resources with listsDiamond and
     * maxDiamond placed between their halves. It therefore shows the amounts from the most recent
     * refreshSuccess.
     */
    private void dialogRule() {
        Dialog dialog = new Dialog(mContext, R.style.custom_dialog_type);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_love_wall_rule, null);
        TextView twoMoneyTv = (TextView) view.findViewById(R.id.rule_two_money);
        TextView oneMoneyTv = (TextView) view.findViewById(R.id.rule_one_money);
        twoMoneyTv.setText(getString(R.string.love_wall_rule_one) + listsDiamond + getString(R.string.love_wall_rule_one1));
        oneMoneyTv.setText(getString(R.string.love_wall_rule_two) + maxDiamond + getString(R.string.love_wall_rule_two1));
        ImageView closeIv = (ImageView) view.findViewById(R.id.rule_close);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);//设置对话框以外触碰无效
        dialog.setCancelable(true);
        dialog.show();//显示对话框
    }


    /**
     * Handles the clicks wired in LoveWallFragment_ViewBinding. The add link opens the confession
     * dialog, the rule text opens the rule dialog, and both header container ids run the same
     * login and socket check as row clicks before joining the featured room.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_add_bb_tv:
                //表白
                addConfessionDialog();
                break;
            case R.id.header_love_bg_rl:
                if (!LoginUtils.isLogin()) {
                    LoginUtils.goLogin(mContext);
                } else {
                    if (WebSocketManage.getInstance(mContext).getConnectStatus() == WebSocketManage.STATUS_LOGGED_IN) {
                        // bean is set by LoveRankSuccess, which is also what makes the header
                        // visible, so the header can only be clicked after bean exists.
                        String room = bean.getRoom_id();
                        if (!room.isEmpty()) {
                            App.getInstance().roomEngine.joinRoom(room);
                        }
                    } else {
                        ToastUtils.show("与服务器断开连接");
                    }
                }
                break;
            case R.id.header_love_rl:
                if (!LoginUtils.isLogin()) {
                    LoginUtils.goLogin(mContext);
                } else {
                    if (WebSocketManage.getInstance(mContext).getConnectStatus() == WebSocketManage.STATUS_LOGGED_IN) {
                        String room = bean.getRoom_id();
                        if (!room.isEmpty()) {
                            App.getInstance().roomEngine.joinRoom(room);
                        }
                    } else {
                        ToastUtils.show("与服务器断开连接");
                    }
                }
                break;
            case R.id.love_wall_rule_tv:
                dialogRule();
                break;
        }
    }
}
