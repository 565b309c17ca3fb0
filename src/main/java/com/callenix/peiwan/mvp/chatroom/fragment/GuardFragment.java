/*
 * Shows a guard ranking. When the fragment first becomes visible it asks GuardRankPresenter for
 * the rank, sending the login token if there is one. The presenter answers through
 * GuardRankSuccess, GuardRankError or GuardRankNoData. On success the first three entries move
 * into a header with three fixed slots, and the rest fill a GuardAdapter list, followed by an
 * empty view or a top-30 footer as needed. Tapping a header slot or a list item joins that entry's
 * room through App's roomEngine, but only when the user is logged in and the WebSocket status is
 * STATUS_LOGGED_IN.
 */
package com.callenix.peiwan.mvp.chatroom.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.GuardAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.GuardRankBean;
import com.callenix.peiwan.mvp.chatroom.contract.GuardRankContract;
import com.callenix.peiwan.mvp.chatroom.presenter.GuardRankPresenter;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.util.LevelUtils;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.widget.rclayout.RCImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The View.OnClickListener side of this class serves only the three header slots; list items use
 * the adapter's child-click listener.
 */
public class GuardFragment extends LazyMvpFragment<GuardRankPresenter> implements GuardRankContract.GuardRankView, View.OnClickListener {
    /**
     * Assigned by GuardFragment_ViewBinding rather than in this class.
     */
    RecyclerView loveGuardRv;
    LinearLayout guardEmptyLl;
    /**
     * The inflated header. headerInfo looks up every slot view in it, so initData must have run
     * before a rank result arrives.
     */
    private View view=null;
    private GuardAdapter adapter;
    /**
     * Backs the adapter. GuardRankSuccess replaces it with the entries that remain after the top
     * three.
     */
    private List<GuardRankBean> list=new ArrayList<>();
    /**
     * Entries shown in the header, where index 0, 1 and 2 fill the jin, yin and tong slots.
     */
    private List<GuardRankBean> RankList=new ArrayList<>();
    private View footerView;
    /**
     * Room ids of the three header slots. An empty id makes onClick ignore that slot.
     */
    private String jinRoomId="";
    private String yinRoomId="";
    private String tongRoomId="";

    @Override
    protected void initData() {
        guardEmptyLl.setVisibility(View.GONE);
        loveGuardRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GuardAdapter(list);
        loveGuardRv.setAdapter(adapter);
        //先填充布局
        view= LayoutInflater.from(mContext).inflate(R.layout.header_guard_tab, null);
        // The header is added only once; headerInfo refills its views in place on each result.
        adapter.addHeaderView(view);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The checks run in order. A logged-out user is sent to login; a WebSocket status
                // other than STATUS_LOGGED_IN shows a disconnect toast; only after both pass is
                // the room joined.
                if(!LoginUtils.isLogin()){
                    LoginUtils.goLogin(mContext);
                    return;
                }
                if(WebSocketManage.getInstance(mContext).getConnectStatus()!=WebSocketManage.STATUS_LOGGED_IN){
                    ToastUtils.show("与服务器断开连接");
                    return;
                }
                // position indexes this.list, which holds only the entries after the top three.
                String room_id=list.get(position).getRoom_id();
                if(room_id.isEmpty()){
                    return;
                }
                App.getInstance().roomEngine.joinRoom(room_id);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shouhu_bang;
    }

    @Override
    public void GuardRankSuccess(List<GuardRankBean> data) {
            // Example: with 10 entries, entries 0 to 2 go to RankList and 7 stay in this.list.
            // With 3 or fewer entries, RankList takes them all and the list becomes empty.
            this.list=data;
            if(this.list.size()<=3){
                RankList=this.list;
                this.list=new ArrayList<>();
            }else{
                // Removing index 0 three times shifts the list each time, so each pass takes the
                // current head. This changes the list object the presenter passed in.
                for (int i=0;i<=2;i++){
                    RankList.add(this.list.get(0));
                    this.list.remove(0);
                }
            }
            // Must run after the split, because headerInfo reads RankList.
            headerInfo();
            // Clears the adapter's data and sets an empty view with a fixed message, which shows
            // under the header.
            if(this.list.size()==0){
                    adapter.setNewData(null);
                    View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_love_walll, null);
                    TextView empty_love_wall_tv = (TextView) emptyView.findViewById(R.id.empty_love_wall_tv);
                    empty_love_wall_tv.setText("收个小礼物，即可成为最闪耀的那个人！");
                    adapter.setEmptyView(emptyView);
            }else{
                adapter.setNewData(this.list);
            }
            // 27 remaining entries plus the 3 in the header make 30, the count the footer text
            // names.
            if(this.list.size()>=27){
                // A footer added by an earlier result is removed before a fresh one is inflated,
                // so at most one footer is attached.
                if(footerView==null) {
                    footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_bottom, null);
                }else{
                    adapter.removeFooterView(footerView);
                    footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_bottom, null);
                }
                TextView footerTv = (TextView) footerView.findViewById(R.id.footer_tv);
                footerTv.setText("只展示榜单前30名哦");
                adapter.addFooterView(footerView);
            }
    }

    /**
     * Looks up all the header views again on each call. Slots are filled by index from RankList. A
     * slot past RankList's size keeps its previous content and room id.
     */
    private void headerInfo() {
        RelativeLayout love_guard_jin_rank_rl=view.findViewById(R.id.love_guard_jin_rank_rl);
        RCImageView love_guard_jin_girl = view.findViewById(R.id.love_guard_jin_girl);
        RCImageView love_guard_jin_boy = view.findViewById(R.id.love_guard_jin_boy);
        TextView love_guard_jin_name = view.findViewById(R.id.love_guard_jin_name);
        ImageView love_guard_jin_jw = view.findViewById(R.id.love_guard_jin_jw);
        RelativeLayout love_guard_jin_lh_rl = view.findViewById(R.id.love_guard_jin_lh_rl);
        TextView love_guard_jin_lh_tv = view.findViewById(R.id.love_guard_jin_lh_tv);
        TextView love_guard_jin_pwname_tv = view.findViewById(R.id.love_guard_jin_pwname_tv);
        TextView love_guard_jin_time_tv = view.findViewById(R.id.love_guard_jin_time_tv);
        ImageView love_guard_jin_jin_iv = view.findViewById(R.id.love_guard_jin_jin_iv);

        RelativeLayout love_guard_yin_rank_rl=view.findViewById(R.id.love_guard_yin_rank_rl);
        RCImageView love_guard_yin_girl = view.findViewById(R.id.love_guard_yin_girl);
        RCImageView love_guard_yin_boy = view.findViewById(R.id.love_guard_yin_boy);
        TextView love_guard_yin_name = view.findViewById(R.id.love_guard_yin_name);
        ImageView love_guard_yin_jw = view.findViewById(R.id.love_guard_yin_jw);
        RelativeLayout love_guard_yin_lh_rl = view.findViewById(R.id.love_guard_yin_lh_rl);
        TextView love_guard_yin_lh_tv = view.findViewById(R.id.love_guard_yin_lh_tv);
        TextView love_guard_yin_pwname_tv = view.findViewById(R.id.love_guard_yin_pwname_tv);
        TextView love_guard_yin_time_tv = view.findViewById(R.id.love_guard_yin_time_tv);
        ImageView love_guard_jin_yin_iv = view.findViewById(R.id.love_guard_jin_yin_iv);

        RelativeLayout love_guard_tong_rank_rl=view.findViewById(R.id.love_guard_tong_rank_rl);
        RCImageView love_guard_tong_girl = view.findViewById(R.id.love_guard_tong_girl);
        RCImageView love_guard_tong_boy = view.findViewById(R.id.love_guard_tong_boy);
        TextView love_guard_tong_name = view.findViewById(R.id.love_guard_tong_name);
        ImageView love_guard_tong_jw = view.findViewById(R.id.love_guard_tong_jw);
        RelativeLayout love_guard_tong_lh_rl = view.findViewById(R.id.love_guard_tong_lh_rl);
        TextView love_guard_tong_lh_tv = view.findViewById(R.id.love_guard_tong_lh_tv);
        TextView love_guard_tong_pwname_tv = view.findViewById(R.id.love_guard_tong_pwname_tv);
        TextView love_guard_tong_time_tv = view.findViewById(R.id.love_guard_tong_time_tv);
        ImageView love_guard_jin_tong_iv = view.findViewById(R.id.love_guard_jin_tong_iv);

        // The fragment handles all three slot clicks itself; onClick tells them apart by view id.
        love_guard_jin_rank_rl.setOnClickListener(this);
        love_guard_yin_rank_rl.setOnClickListener(this);
        love_guard_tong_rank_rl.setOnClickListener(this);
        for(int i=0;i<RankList.size();i++){
            GuardRankBean bean=RankList.get(i);
            switch (i){
                case 0:
                    jinRoomId=bean.getRoom_id();
                    DFImage.getInstance().displayCircleImg(love_guard_jin_girl,bean.getPw_avatar());
                    DFImage.getInstance().displayCircleImg(love_guard_jin_boy,bean.getUser_avatar());
                    love_guard_jin_name.setText(bean.getUser_nickname());
                    love_guard_jin_jw.setImageResource(LevelUtils.getJueDrawable(bean.getUser_noble()));
                    // A user_vip_uid of 0 hides the lh box. Any other value is shown as text, for
                    // example 8888 shows "8888".
                    if(bean.getUser_vip_uid()!=0){
                        love_guard_jin_lh_rl.setVisibility(View.VISIBLE);
                        love_guard_jin_lh_tv.setText(String.valueOf(bean.getUser_vip_uid()));
                    }else{
                        love_guard_jin_lh_rl.setVisibility(View.GONE);
                    }
                    love_guard_jin_pwname_tv.setText(bean.getPw_nickname());
                    love_guard_jin_time_tv.setText(bean.getEnd_time());
                    // The icon follows the entry's guard_cfg_id, not the slot's position.
                    setIcon(love_guard_jin_jin_iv,bean.getGuard_cfg_id());
                    break;
                case 1:
                    // Slots 1 and 2 repeat slot 0 with their own views and their own room id
                    // field.
                    yinRoomId=bean.getRoom_id();
                    DFImage.getInstance().displayCircleImg(love_guard_yin_girl,bean.getPw_avatar());
                    DFImage.getInstance().displayCircleImg(love_guard_yin_boy,bean.getUser_avatar());
                    love_guard_yin_name.setText(bean.getUser_nickname());
                    love_guard_yin_jw.setImageResource(LevelUtils.getJueDrawable(bean.getUser_noble()));
                    if(bean.getUser_vip_uid()!=0){
                        love_guard_yin_lh_rl.setVisibility(View.VISIBLE);
                        love_guard_yin_lh_tv.setText(String.valueOf(bean.getUser_vip_uid()));
                    }else{
                        love_guard_yin_lh_rl.setVisibility(View.GONE);
                    }
                    love_guard_yin_pwname_tv.setText(bean.getPw_nickname());
                    love_guard_yin_time_tv.setText(bean.getEnd_time());
                    setIcon(love_guard_jin_yin_iv,bean.getGuard_cfg_id());
                    break;
                case 2:
                    tongRoomId=bean.getRoom_id();
                    DFImage.getInstance().displayCircleImg(love_guard_tong_girl,bean.getPw_avatar());
                    DFImage.getInstance().displayCircleImg(love_guard_tong_boy,bean.getUser_avatar());
                    love_guard_tong_name.setText(bean.getUser_nickname());
                    love_guard_tong_jw.setImageResource(LevelUtils.getJueDrawable(bean.getUser_noble()));
                    if(bean.getUser_vip_uid()!=0){
                        love_guard_tong_lh_rl.setVisibility(View.VISIBLE);
                        love_guard_tong_lh_tv.setText(String.valueOf(bean.getUser_vip_uid()));
                    }else{
                        love_guard_tong_lh_rl.setVisibility(View.GONE);
                    }
                    love_guard_tong_pwname_tv.setText(bean.getPw_nickname());
                    love_guard_tong_time_tv.setText(bean.getEnd_time());
                    setIcon(love_guard_jin_tong_iv,bean.getGuard_cfg_id());
                    break;
            }
        }
    }

    /**
     * Compares strings: "3" selects love_wall_guard_jin_icon, "2" selects
     * love_wall_guard_yin_icon, and any other value selects love_wall_guard_tong_icon.
     * guard_cfg_id must be non-null because equals is called on it.
     */
    private void setIcon(ImageView iv, String guard_cfg_id) {
        if(guard_cfg_id.equals("3")){
            iv.setImageResource(R.mipmap.love_wall_guard_jin_icon);
        }else if(guard_cfg_id.equals("2")){
            iv.setImageResource(R.mipmap.love_wall_guard_yin_icon);
        }else{
            iv.setImageResource(R.mipmap.love_wall_guard_tong_icon);
        }
    }

    @Override
    public void GuardRankError(String errMsg) {
        ToastUtils.show(errMsg);
    }

    @Override
    public void GuardRankNoData() {
        // INVISIBLE hides the list but keeps its space in the layout.
        guardEmptyLl.setVisibility(View.VISIBLE);
        loveGuardRv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected GuardRankPresenter createPresenter() {
        return new GuardRankPresenter(this);
    }

    @Override
    protected void onUserVisible() {
    }

    /**
     * The rank is requested only on first visibility. onUserVisible is empty, so returning to this
     * fragment later does not refresh it.
     */
    @Override
    protected void onFirstUserVisible() {
        // A logged-out user gets an empty map, so the request carries no token.
        Map<String,String> map=new HashMap<>();
        if(LoginUtils.isLogin()){
            map.put("token",LoginUtils.getToken(mContext));
        }
        mPresenter.getGuardRank(map);
    }

    @Override
    public void onClick(View v) {
        if(!LoginUtils.isLogin()){
            LoginUtils.goLogin(mContext);
            return;
        }
        if(WebSocketManage.getInstance(mContext).getConnectStatus()!=WebSocketManage.STATUS_LOGGED_IN){
            ToastUtils.show("与服务器断开连接");
            return;
        }
        // After the same login and connection checks as list items, each slot joins its stored
        // room id. An empty id means headerInfo never filled that slot.
        switch (v.getId()) {
            case R.id.love_guard_jin_rank_rl:
                if(jinRoomId.isEmpty()){
                    return;
                }
                App.getInstance().roomEngine.joinRoom(jinRoomId);
                break;
            case R.id.love_guard_yin_rank_rl:
                if(yinRoomId.isEmpty()){
                    return;
                }
                App.getInstance().roomEngine.joinRoom(yinRoomId);
                break;
            case R.id.love_guard_tong_rank_rl:
                if(tongRoomId.isEmpty()){
                    return;
                }
                App.getInstance().roomEngine.joinRoom(tongRoomId);
                break;
        }
    }
}
