/*
 * Shows a day and a week leaderboard, fetched in one request and switched by tabs.
 * VolvoRankSuccess splits each board into its top three rows, drawn in podium slots of a header
 * view, and the remaining rows, drawn by the RecyclerView adapter. Both boards live in fields, and
 * headerType is the single render routine called after loading and from every tab click, so
 * switching tabs never refetches. headerType relies on initData having already built the adapter
 * and inflated the header view. The signed-in user's own rank bar and a footer appear only for
 * boards with at least 30 rows.
 */
package com.callenix.peiwan.mvp.chatroom.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.VolvoAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.VolvoRankBean;
import com.callenix.peiwan.mvp.chatroom.bean.VolvoRankListBean;
import com.callenix.peiwan.mvp.chatroom.bean.VolvoRankUserInfoBean;
import com.callenix.peiwan.mvp.chatroom.contract.VolvoRankContract;
import com.callenix.peiwan.mvp.chatroom.presenter.VolvoRankPresenter;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.util.LevelUtils;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.TextUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.widget.AvatarFrameView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolvoFragment extends LazyMvpFragment<VolvoRankPresenter> implements VolvoRankContract.VolvoRankView , View.OnClickListener {
    RelativeLayout volvoUserInfoRl;
    RecyclerView volvoRl;
    RelativeLayout volvoRankTabRl;
    TextView volvoRankTabDayTv;
    TextView volvoRankTabWeekTv;
    ImageView volvoRankRuleIv;
    LinearLayout linearLayout3;
    RelativeLayout volvoRuleColseRl;
    ImageView volvoRuleColseIv;
    ImageView volvoUserInfoPhotoIv;
    TextView volvoUserInfoNameTv;
    ImageView volvoUserInfoLeveIv;
    RelativeLayout volvoUserInfoLhRl;
    TextView volvoUserInfoLhTv;
    ImageView volvoUserInfoRankIv;
    TextView volvoUserInfoRankTv;
    TextView volvoUserInfoNumTv;
    LinearLayout volvoEmptyLl;

    /**
     * Tab and rule views inside the list header, as opposed to the standalone tab bar fields
     * above; headerType looks them up again on every call.
     */
    private TextView volvoTabDayTv,volvoTabWeekTv;
    private ImageView volvoRuleIv;
    private VolvoAdapter adapter;
    /**
     * The signed-in user's own entry for each board; left unchanged when a response has no user
     * info, so it can be null.
     */
    private VolvoRankUserInfoBean dayUserInfo,weekUserInfo;
    /**
     * dayList and weekList hold the rows after the top three and feed the adapter; dayRankList and
     * weekRankList hold the top three and feed the podium slots.
     */
    private List<VolvoRankListBean> dayList = new ArrayList<>(),weekList = new ArrayList<>(),dayRankList = new ArrayList<>(),weekRankList = new ArrayList<>();
    /**
     * Row count of each board before the top three are split off; headerType compares it with 30
     * to decide on the user bar.
     */
    private int dayNum = 0,weekNum = 0;
    /**
     * Header inflated once in initData; every podium and header tab view is found inside it.
     */
    private View view = null;
    private int userDayRankNum = 0,userDayValus = 0,userWeekRankNum = 0,userWeekValus = 0;
    /**
     * At most one footer is attached at a time; userInfoRank swaps it and headerType removes it
     * when the bar is not shown.
     */
    private View footerView = null;
    /**
     * Prompt view attached only when the week board has nothing beyond its top three.
     */
    private View emptyView = null;
    /**
     * Set when a board is missing or has no rows; headerType then shows the empty layout and
     * returns early.
     */
    private boolean isEmptyDay = false,isEmptyWeek = false;
    /**
     * Uids of the three podium slots; an empty string marks an unfilled slot and makes onClick
     * ignore taps on it.
     */
    private String oneId = "",twoId= "", threeId = "";

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tuhao_bang;
    }

    @Override
    protected void initData() {
        // Hidden until a board with 30 or more rows and user info is rendered.
        volvoUserInfoRl.setVisibility(View.GONE);
        volvoRl.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts on the initial empty dayList instance.
        adapter = new VolvoAdapter(dayList);
        volvoRl.setAdapter(adapter);
        // Inflated with no parent and added as an adapter header, so the podium and its tabs
        // scroll with the rows.
        view = LayoutInflater.from(mContext).inflate(R.layout.header_volvo_tab,null);
        adapter.addHeaderView(view);

    }

    @Override
    protected void initListener() {
        // The listener's own adapter parameter shadows the field, hence the qualified
        // VolvoFragment.this.adapter below; the position is used as an index into the adapter's
        // data.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext,PWHomeActivity.class);
                // The uid is concatenated onto "" so the extra is a String under the key "id", the
                // same key onClick uses for podium slots.
                intent.putExtra("id",""+ VolvoFragment.this.adapter.getData().get(position).getUid());
                startActivity(intent);
            }
        });
    }

    /**
     * Splits each board into top three and remainder, records counts, empty flags and user info,
     * then renders the day board. A board that is null or has an empty rank list is marked empty
     * and switches the screen to the empty layout; both boards are processed before the single
     * render at the end.
     */
    @Override
    public void VolvoRankSuccess(VolvoRankBean bean) {
        if(bean.getDay()!=null){
            // getRank() is dereferenced without a null check whenever the day board exists.
            if(bean.getDay().getRank().size()>0){
                isEmptyDay = false;
                dayNum =  bean.getDay().getRank().size();
                dayList = bean.getDay().getRank();
                // With three rows or fewer, the whole list becomes the top three, e.g. 2 rows give
                // dayRankList of 2 and an empty dayList. With 5 rows the loop below moves rows 0,
                // 1 and 2 into dayRankList and leaves 2 rows in dayList.
                if(dayList.size()<=3){
                    dayRankList = dayList;
                    dayList = new ArrayList<VolvoRankListBean>();
                }else {
                    // Index 0 is taken on each of the three passes because remove(0) shifts the
                    // next row down.
                    for(int i =0;i<=2;i++){
                        dayRankList.add(dayList.get(0));
                        dayList.remove(0);
                    }
                }
            }else {
                // The header tabs live inside the hidden list, so the standalone tab bar is shown
                // to keep both boards reachable.
                volvoRl.setVisibility(View.INVISIBLE);
                volvoEmptyLl.setVisibility(View.VISIBLE);
                isEmptyDay = true;
                volvoRankTabRl.setVisibility(View.VISIBLE);
            }
            if(bean.getDay().getUser_info()!=null){
                dayUserInfo = bean.getDay().getUser_info();
            }
        }else {
            volvoRl.setVisibility(View.INVISIBLE);
            volvoEmptyLl.setVisibility(View.VISIBLE);
            isEmptyDay = true;
            volvoRankTabRl.setVisibility(View.VISIBLE);
        }
        if(bean.getWeek()!=null){
            // Same split as the day board: up to three rows go to weekRankList and the rest stay
            // in weekList.
            if(bean.getWeek().getRank().size()>0){
                isEmptyWeek = false;
                weekNum = bean.getWeek().getRank().size();
                weekList = bean.getWeek().getRank();
                if(weekList.size()<=3){
                    weekRankList = weekList;
                    weekList = new ArrayList<VolvoRankListBean>();
                }else {
                    for(int i =0;i<=2;i++){
                        weekRankList.add(weekList.get(0));
                        weekList.remove(0);
                    }
                }
            }else {
                volvoRl.setVisibility(View.INVISIBLE);
                volvoEmptyLl.setVisibility(View.VISIBLE);
                isEmptyWeek = true;
            }
            if(bean.getWeek().getUser_info()!=null){
                weekUserInfo = bean.getWeek().getUser_info();
            }
        }else {
            volvoRl.setVisibility(View.INVISIBLE);
            volvoEmptyLl.setVisibility(View.VISIBLE);
            volvoRankTabWeekTv.setVisibility(View.VISIBLE);
            isEmptyWeek = true;
        }
        // The day board is always rendered first after loading, regardless of which board has
        // data.
        headerType(dayRankList,1);
    }

    @Override
    public void VolvoRankError(String msg) {
        // Only a toast is shown; no field or view is changed, so the screen keeps whatever it
        // showed before.
        ToastUtils.show(msg);
    }

    @Override
    protected VolvoRankPresenter createPresenter() {
        return new VolvoRankPresenter(this);
    }

    @Override
    protected void onFirstUserVisible() {
        // The token is added only for a logged-in user; otherwise an empty map is sent and the
        // response may carry no user info.
        Map<String,String> map = new HashMap<>();
        if(LoginUtils.isLogin()){
            map.put("token", LoginUtils.getToken(mContext));
        }
        // Results come back through VolvoRankSuccess or VolvoRankError.
        mPresenter.getVolvoRank(map);
    }

    /**
     *
     * @param list 榜单前三名
     * @param type 1是日榜，2是周榜
     */
    private void headerType(List<VolvoRankListBean> list, int type) {
        // Resets the podium, styles the selected tab, loads the chosen board's rows into the
        // adapter, shows or hides the empty layout and the user bar, then fills up to three podium
        // slots from list.
        volvoTabDayTv = view.findViewById(R.id.volvo_tab_day_tv);
        volvoTabWeekTv= view.findViewById(R.id.volvo_tab_week_tv);
        volvoRuleIv= view.findViewById(R.id.volvo_rule_iv);

        RelativeLayout twoRl = view.findViewById(R.id.volvo_tab_two_rl);
        AvatarFrameView twoAvatar =  view.findViewById(R.id.volvo_tab_two_av);
        RelativeLayout twoLianghaoRl =  view.findViewById(R.id.header_volvo_lh_tab2_rl);
        TextView twoLianghaoTv =  view.findViewById(R.id.header_volvo_lh_tab2_tv);
        TextView twoNameTv =  view.findViewById(R.id.header_volvo_name_tab2_tv);
        TextView twoNumTv =  view.findViewById(R.id.header_volvo_num_tab2_tv);
        ImageView twoLeveIv =  view.findViewById(R.id.header_volvo_leve_tab2_iv);
        RelativeLayout oneRl =  view.findViewById(R.id.volvo_tab_one_rl);
        AvatarFrameView oneAvatar =  view.findViewById(R.id.volvo_tab_one_av);
        RelativeLayout oneLianghaoRl =  view.findViewById(R.id.header_volvo_lh_tab1_rl);
        TextView oneLianghaoTv =  view.findViewById(R.id.header_volvo_lh_tab1_tv);
        TextView oneNameTv =  view.findViewById(R.id.header_volvo_name_tab1_tv);
        TextView oneNumTv =  view.findViewById(R.id.header_volvo_num_tab1_tv);
        ImageView oneLeveIv =  view.findViewById(R.id.header_volvo_leve_tab1_iv);
        RelativeLayout threeRl =  view.findViewById(R.id.volvo_tab_three_rl);
        AvatarFrameView threeAvatar =  view.findViewById(R.id.volvo_tab_three_av);
        RelativeLayout threeLianghaoRl =  view.findViewById(R.id.header_volvo_lh_tab3_rl);
        TextView threeLianghaoTv =  view.findViewById(R.id.header_volvo_lh_tab3_tv);
        TextView threeNameTv =  view.findViewById(R.id.header_volvo_name_tab3_tv);
        TextView threeNumTv =  view.findViewById(R.id.header_volvo_num_tab3_tv);
        ImageView threeLeveIv =  view.findViewById(R.id.header_volvo_leve_tab3_iv);
        // Every slot is reset to the placeholder avatar, name, empty value and cleared badges
        // first, so a board with fewer than three rows never keeps entries from the other board.
        twoAvatar.setAvatar(R.mipmap.love_wall_volvo_empty_photo_bg);
        oneAvatar.setAvatar(R.mipmap.love_wall_volvo_empty_photo_bg);
        threeAvatar.setAvatar(R.mipmap.love_wall_volvo_empty_photo_bg);
        twoNameTv.setText("虚位以待");
        oneNameTv.setText("虚位以待");
        threeNameTv.setText("虚位以待");
        threeLianghaoRl.setVisibility(View.INVISIBLE);
        twoLianghaoRl.setVisibility(View.INVISIBLE);
        oneLianghaoRl.setVisibility(View.INVISIBLE);
        threeNumTv.setText("");
        twoNumTv.setText("");
        oneNumTv.setText("");
        // Clearing the ids makes taps on placeholder slots do nothing until the loop below fills
        // them.
        oneId = "";
        twoId = "";
        threeId = "";
        oneLeveIv.setImageResource(0);
        twoLeveIv.setImageResource(0);
        threeLeveIv.setImageResource(0);
        // Hidden here and shown again only when the chosen board qualifies further down.
        volvoUserInfoRl.setVisibility(View.GONE);


        // 1 selects the day board; any other value is treated as the week board.
        if(type==1){
            // The header tabs and the standalone tab bar are styled together so both show the same
            // selected board.
            volvoTabDayTv.setTextColor(Color.parseColor("#FFD58D22"));
            volvoTabDayTv.setBackgroundResource(R.drawable.round_volvo_tab_select);
            volvoTabWeekTv.setTextColor(Color.parseColor("#FFFFFF"));
            volvoTabWeekTv.setBackgroundResource(0);
            volvoRankTabDayTv.setTextColor(Color.parseColor("#FFD58D22"));
            volvoRankTabDayTv.setBackgroundResource(R.drawable.round_volvo_tab_select);
            volvoRankTabWeekTv.setTextColor(Color.parseColor("#FFFFFF"));
            volvoRankTabWeekTv.setBackgroundResource(0);
            // The adapter was built on the first dayList. Reassigning the field in
            // VolvoRankSuccess only reaches the screen through setNewData here.
            // The week branch's empty view is taken off, so an empty day list still shows its header.
            if(emptyView!=null && emptyView.getParent()!=null){
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            adapter.setNewData(dayList);

            // The early return skips filling the podium and setting the click listeners at the end
            // of this method.
            if(isEmptyDay==true){
                volvoRl.setVisibility(View.INVISIBLE);
                volvoEmptyLl.setVisibility(View.VISIBLE);
                volvoRankTabRl.setVisibility(View.VISIBLE);
                return;
            }else {
                volvoRl.setVisibility(View.VISIBLE);
                volvoEmptyLl.setVisibility(View.GONE);
                volvoRankTabRl.setVisibility(View.GONE);
                // Example: a board of 30 rows with user info shows the bar and footer; 29 rows, or
                // no user info, removes any footer left by the other board.
                if(dayNum>=30 && dayUserInfo!=null){
                    volvoUserInfoRl.setVisibility(View.VISIBLE);
                    userInfoRank(dayUserInfo,userDayRankNum,userDayValus);
                }else {
                    if(footerView!=null){
                        adapter.removeFooterView(footerView);
                    }
                }
            }

        }else {
            volvoTabWeekTv.setTextColor(Color.parseColor("#FFD58D22"));
            volvoTabWeekTv.setBackgroundResource(R.drawable.round_volvo_tab_select);
            volvoTabDayTv.setTextColor(Color.parseColor("#FFFFFF"));
            volvoTabDayTv.setBackgroundResource(0);
            volvoRankTabWeekTv.setTextColor(Color.parseColor("#FFD58D22"));
            volvoRankTabWeekTv.setBackgroundResource(R.drawable.round_volvo_tab_select);
            volvoRankTabDayTv.setTextColor(Color.parseColor("#FFFFFF"));
            volvoRankTabDayTv.setBackgroundResource(0);
            // When the week board has no rows beyond the top three, an empty view with a prompt is
            // set on the adapter. The day branch removes it again.
            if(weekList.size()==0){
                // BaseQuickAdapter treats null as an empty list, so the rows are cleared before
                // the empty prompt is attached.
                adapter.setNewData(null);
                emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_love_walll,null);
                TextView tv = emptyView.findViewById(R.id.empty_love_wall_tv);
                tv.setText("收个小礼物，即可成为最闪耀的那个人！");
                adapter.setEmptyView(emptyView);
            }else {
                adapter.setNewData(weekList);
            }
            // Same early return as the day branch: an empty week board leaves the podium as
            // placeholders.
            if(isEmptyWeek==true){
                volvoRl.setVisibility(View.INVISIBLE);
                volvoEmptyLl.setVisibility(View.VISIBLE);
                volvoRankTabRl.setVisibility(View.VISIBLE);
                return;
            }else {
                volvoRl.setVisibility(View.VISIBLE);
                volvoEmptyLl.setVisibility(View.GONE);
                volvoRankTabRl.setVisibility(View.GONE);
                if(weekNum>=30 && weekUserInfo!=null){
                    volvoUserInfoRl.setVisibility(View.VISIBLE);
                    userInfoRank(weekUserInfo,userWeekRankNum,userWeekValus);
                }else {
                    if(footerView!=null){
                        adapter.removeFooterView(footerView);
                    }
                }
            }



        }

        // The loop stops at list.size(), so with two rows the third slot keeps its placeholder;
        // rows past index 2 are never read.
        for(int i = 0; i<list.size();i++){
            if(i==0){
                oneId = list.get(i).getUid();
                oneAvatar.setAvatar(list.get(0).getAvatar());
                oneAvatar.setFrame(R.mipmap.love_wall_volvo_tab1_fram);
                oneNameTv.setText(list.get(0).getNickname());
                // The value is formatted by TextUtils.setTextHotValues rather than set as raw
                // text.
                TextUtils.setTextHotValues(oneNumTv,list.get(0).getValue());
                oneLeveIv.setImageResource(LevelUtils.getJueDrawable(String.valueOf(list.get(0).getNoble_id())));
                // A vip_uid of 0 means none, so the badge stays hidden; any other value is shown
                // as its number.
                if(list.get(0).getVip_uid()!=0){
                    oneLianghaoRl.setVisibility(View.VISIBLE);
                    oneLianghaoTv.setText(""+list.get(0).getVip_uid());
                }else {
                    oneLianghaoRl.setVisibility(View.INVISIBLE);
                }
            }else if(i==1){
                twoId = list.get(i).getUid();
                twoAvatar.setAvatar(list.get(1).getAvatar());
                twoAvatar.setFrame(R.mipmap.love_wall_volvo_tab2_fram);
                twoNameTv.setText(list.get(1).getNickname());
                twoLeveIv.setImageResource(LevelUtils.getJueDrawable(String.valueOf(list.get(1).getNoble_id())));
                TextUtils.setTextHotValues(twoNumTv,list.get(1).getValue());
                if(list.get(1).getVip_uid()!=0){
                    twoLianghaoRl.setVisibility(View.VISIBLE);
                    twoLianghaoTv.setText(""+list.get(1).getVip_uid());
                }else {
                    twoLianghaoRl.setVisibility(View.INVISIBLE);
                }
            }else if(i==2){
                threeId = list.get(i).getUid();
                threeAvatar.setAvatar(list.get(2).getAvatar());
                threeAvatar.setFrame(R.mipmap.love_wall_volvo_tab3_fram);
                threeNameTv.setText(list.get(2).getNickname());
                threeLeveIv.setImageResource(LevelUtils.getJueDrawable(String.valueOf(list.get(2).getNoble_id())));
                TextUtils.setTextHotValues(threeNumTv,list.get(2).getValue());
                if(list.get(2).getVip_uid()!=0){
                    threeLianghaoRl.setVisibility(View.VISIBLE);
                    threeLianghaoTv.setText(""+list.get(2).getVip_uid());
                }else {
                    threeLianghaoRl.setVisibility(View.INVISIBLE);
                }
            }
        }


        // Listeners are set on every full render; they route to onClick, which reads the ids just
        // stored.
        twoRl.setOnClickListener(this);
        oneRl.setOnClickListener(this);
        volvoTabDayTv.setOnClickListener(this);
        volvoTabWeekTv.setOnClickListener(this);
        threeRl.setOnClickListener(this);
        volvoRuleIv.setOnClickListener(this);
    }
    /**
     * Fills the signed-in user's bar from bean and attaches a fresh footer. The rank is compared
     * as a string: "1", "2" and "3" get medal images, "100" is shown as "99+", and anything else
     * is shown as its own text.
     */
    private void userInfoRank(VolvoRankUserInfoBean bean,int userRankNum,int userNum) {
        volvoUserInfoRankTv.setVisibility(View.GONE);
        volvoUserInfoRankIv.setVisibility(View.VISIBLE);
        // The formatted diff value is written first and then read back through getText, so each
        // branch below can wrap it in its own sentence.
        TextUtils.setTextHotValues(volvoUserInfoNumTv,bean.getDiff_value());
        if(bean.getRank().equals("1")){
            volvoUserInfoRankIv.setImageResource(R.mipmap.love_wall_top_one);
            // First place has nobody above it, so the text names the gap to second place instead
            // of using getDiff_rank.
            volvoUserInfoNumTv.setText("第二名距离你差"+volvoUserInfoNumTv.getText().toString());
        }else if(bean.getRank().equals("2")){
            volvoUserInfoRankIv.setImageResource(R.mipmap.love_wall_top_two);
            volvoUserInfoNumTv.setText("距离第"+bean.getDiff_rank()+"名差"+volvoUserInfoNumTv.getText().toString());
        }else if(bean.getRank().equals("3")){
            volvoUserInfoRankIv.setImageResource(R.mipmap.love_wall_top_three);
            volvoUserInfoNumTv.setText("距离第"+bean.getDiff_rank()+"名差"+volvoUserInfoNumTv.getText().toString());
        } else if(bean.getRank().equals("100")){
            volvoUserInfoRankIv.setVisibility(View.GONE);
            volvoUserInfoRankTv.setVisibility(View.VISIBLE);
            volvoUserInfoRankTv.setText("99+");
            volvoUserInfoNumTv.setText("距离上榜差"+volvoUserInfoNumTv.getText().toString());
        }else {
            volvoUserInfoRankIv.setVisibility(View.GONE);
            volvoUserInfoRankTv.setVisibility(View.VISIBLE);
            volvoUserInfoRankTv.setText(""+bean.getRank());
            // Example: rank "7" with diff_rank 6 prefixes the formatted value with the "place 6"
            // wording.
            volvoUserInfoNumTv.setText("距离第"+bean.getDiff_rank()+"名差"+volvoUserInfoNumTv.getText().toString());
        }

        DFImage.getInstance().displayCircleImg(volvoUserInfoPhotoIv,bean.getAvatar());
        volvoUserInfoNameTv.setText(bean.getNickname());
        // The noble id is turned into a String before LevelUtils picks the drawable; a vip_uid of
        // 0 hides the badge below.
        volvoUserInfoLeveIv.setImageResource(LevelUtils.getJueDrawable(String.valueOf(bean.getNoble_id())));
        if(bean.getVip_uid()!=0){
            volvoUserInfoLhRl.setVisibility(View.VISIBLE);
            volvoUserInfoLhTv.setText(String.valueOf(bean.getVip_uid()));
        }else {
            volvoUserInfoLhRl.setVisibility(View.GONE);
        }

        // An existing footer is removed and a new one inflated, so repeated renders never stack
        // two footers.
        if(footerView==null){
            footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_bottom,null);
            adapter.addFooterView(footerView);
        }else {
            adapter.removeFooterView(footerView);
            footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_bottom,null);
            adapter.addFooterView(footerView);
        }
        TextView tv = footerView.findViewById(R.id.footer_tv);
        tv.setText("只展示榜单前30名哦");
    }

    /**
     * Routes taps from the header: podium slots open a profile for their stored uid, header tabs
     * re-render a stored board, and the rule icon opens the rule overlay.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.volvo_tab_one_rl:
                // An empty id means the slot still shows its placeholder, so there is no profile
                // to open.
                if(oneId.isEmpty()){
                    return;
                }
                intent.setClass(mContext,PWHomeActivity.class);
                intent.putExtra("id",""+oneId);
                startActivity(intent);
                break;
            case R.id.volvo_tab_two_rl:
                if(twoId.isEmpty()){
                    return;
                }
                intent.setClass(mContext,PWHomeActivity.class);
                intent.putExtra("id",""+twoId);
                startActivity(intent);
                break;
            case R.id.volvo_tab_three_rl:
                if(threeId.isEmpty()){
                    return;
                }
                intent.setClass(mContext,PWHomeActivity.class);
                intent.putExtra("id",""+threeId);
                startActivity(intent);
                break;
            // Tab switches reuse the lists filled by VolvoRankSuccess; no new request is made.
            case R.id.volvo_tab_day_tv:
                headerType(dayRankList,1);
                break;
            case R.id.volvo_tab_week_tv:
                headerType(weekRankList,2);
                break;
            // Opens the rule overlay; onViewClicked holds the matching close action.
            case R.id.volvo_rule_iv:
                volvoRuleColseRl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the standalone tab bar, its rule icon and the overlay's close button, with the same
     * effects as the header counterparts in onClick; unmatched ids are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.volvo_rank_tab_day_tv:
                headerType(dayRankList,1);
                break;
            case R.id.volvo_rank_tab_week_tv:
                headerType(weekRankList,2);
                break;
            case R.id.volvo_rank_rule_iv:
                volvoRuleColseRl.setVisibility(View.VISIBLE);
                break;
            // Hiding the overlay is the only way shown here to close it after either rule icon
            // opened it.
            case R.id.volvo_rule_colse_iv:
                volvoRuleColseRl.setVisibility(View.GONE);
                break;
        }
    }
}
