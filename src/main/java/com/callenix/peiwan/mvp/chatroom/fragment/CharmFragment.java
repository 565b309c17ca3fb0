/*
 * Shows a charm leaderboard with a day tab and a week tab; when the fragment first becomes visible
 * it requests both rankings through the presenter, and results come back through CharmRankSuccess
 * or CharmRankError. The success callback splits each period's list into up to three podium
 * entries for the header and the remaining entries for the adapter rows, and it records whether
 * each period is empty along with the current user's own entry. headerType repaints the header,
 * the rows and the user bar for one period, and it runs again whenever a tab is tapped. The header
 * view, the podium uids and the footer view are fields shared by these methods, so initData must
 * create the adapter and header before any result arrives.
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
import com.callenix.peiwan.mvp.chatroom.adapter.CharmAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.VolvoRankBean;
import com.callenix.peiwan.mvp.chatroom.bean.VolvoRankListBean;
import com.callenix.peiwan.mvp.chatroom.bean.VolvoRankUserInfoBean;
import com.callenix.peiwan.mvp.chatroom.contract.CharmRankContract;
import com.callenix.peiwan.mvp.chatroom.presenter.CharmRankPresenter;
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

public class CharmFragment extends LazyMvpFragment<CharmRankPresenter> implements CharmRankContract.CharmRankView, View.OnClickListener {
    /**
     * Fields without an initializer are view references that are dereferenced but never assigned
     * in this class, so they must be bound before initData runs.
     */
    RecyclerView charmRl;
    TextView charmTabDayTv;
    TextView charmTabWeekTv;
    ImageView charmRuleIv;
    RelativeLayout charmRankTabRl;
    RelativeLayout charmUserInfoRl;
    ImageView charmRuleColseIv;
    RelativeLayout charmRuleColseRl;
    TextView charmUserInfoRankTv;
    ImageView charmUserInfoRankIv;
    TextView charmUserInfoNumTv;
    ImageView charmUserInfoPhotoIv;
    TextView charmUserInfoNameTv;
    ImageView charmUserInfoLeveIv;
    TextView charmUserInfoLhTv;
    RelativeLayout charmUserInfoLhRl;
    LinearLayout charmEmptyLl;
    LinearLayout linearLayout3;
    /**
     * Starts as the adapter's backing list; after a result it holds the day entries from fourth
     * place on, which are the adapter rows.
     */
    private List<VolvoRankListBean> dayList = new ArrayList<>();
    private List<VolvoRankListBean> weekList = new ArrayList<>();
    /**
     * Holds the day entries painted on the header podium; headerType reads only indexes 0 to 2.
     */
    private List<VolvoRankListBean> dayRankList = new ArrayList<>();
    private List<VolvoRankListBean> weekRankList = new ArrayList<>();
    private CharmAdapter adapter;
    /**
     * The current user's own ranking per period; it is shown only when that period returned at
     * least 30 entries.
     */
    private VolvoRankUserInfoBean dayUserInfo;
    private VolvoRankUserInfoBean weekUserInfo;
    /**
     * Size of the full period list before the podium split, so a 30-entry result gives 30 even
     * though only 27 rows remain.
     */
    private int dayNum = 0;
    private int weekNum = 0;
    /**
     * The inflated header; headerType looks up every podium and tab view inside it on each call.
     */
    private View view = null;
    private int userDayRankNum = 0;
    private int userDayValus = 0;
    private int userWeekRankNum = 0;
    private int userWeekValus = 0;
    /**
     * Created by userInfoRank and removed from the adapter whenever the user bar is not shown, so
     * at most one footer is attached.
     */
    private View footerView = null;
    /**
     * Inflated only by the week branch; the day branch detaches it again.
     */
    private View emptyView = null;
    /**
     * True when the server sent no entries for that period, and also for week when no week object
     * arrived; headerType then shows the empty layout and returns early.
     */
    private boolean isEmptyDay = false;
    private boolean isEmptyWeek = false;

    @Override
    protected void initData() {
        // The user bar stays hidden until a period with 30 or more entries is shown.
        charmUserInfoRl.setVisibility(View.GONE);
        charmRl.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is bound to the initial list object, but CharmRankSuccess later replaces the
        // field, so rows change only through setNewData in headerType.
        adapter = new CharmAdapter(dayList);
        charmRl.setAdapter(adapter);
        view = LayoutInflater.from(mContext).inflate(R.layout.header_charm_tab, null);
        adapter.addHeaderView(view);
    }

    @Override
    protected void initListener() {
        // Looks up the position in the adapter's current data, so the tapped row opens the profile
        // from whichever period's list is displayed; the uid is passed as a string extra named id.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext, PWHomeActivity.class);
                intent.putExtra("id", "" + CharmFragment.this.adapter.getData().get(position).getUid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void CharmRankSuccess(VolvoRankBean bean) {
        // Both periods follow the same split; for five entries A to E the podium list gets A, B, C
        // and the rows keep D, E.
        if (bean.getDay() != null) {
            if (bean.getDay().getRank().size() > 0) {
                isEmptyDay = false;
                // Captured before any removal, because the 30-entry threshold in headerType counts
                // podium entries too.
                dayNum = bean.getDay().getRank().size();
                dayNum = bean.getDay().getRank().size();
                dayList = bean.getDay().getRank();
                // the first three entries go to the header podium, the rest to the list
                if (dayList.size() <= 3) {
                    // With three or fewer entries the same list object becomes the podium and the
                    // rows become a new empty list.
                    dayRankList = dayList;
                    dayList = new ArrayList<>();
                } else {
                    // Each removal at index 0 shifts the list, so i only counts three moves; this
                    // removes from the list object that came from the bean.
                    for (int i = 0; i <= 2; i++) {
                        dayRankList.add(dayList.get(0));
                        dayList.remove(0);
                    }
                }
            } else {
                // Switches to the empty layout at once; headerType sets these views again for the
                // day tab at the end of this method.
                charmRl.setVisibility(View.INVISIBLE);
                charmEmptyLl.setVisibility(View.VISIBLE);
                isEmptyDay = true;
            }
            // Stored only when present, so a missing user_info leaves the previous value in place.
            if (bean.getDay().getUser_info() != null)
                dayUserInfo = bean.getDay().getUser_info();
        }
        if (bean.getWeek() != null) {
            if (bean.getWeek().getRank().size() > 0) {
                isEmptyWeek = false;
                weekNum = bean.getWeek().getRank().size();
                weekList = bean.getWeek().getRank();
                if (weekList.size() <= 3) {
                    weekRankList = weekList;
                    weekList = new ArrayList<>();
                } else {
                    for (int i = 0; i <= 2; i++) {
                        weekRankList.add(weekList.get(0));
                        weekList.remove(0);
                    }
                }
            } else {
                charmRl.setVisibility(View.INVISIBLE);
                charmEmptyLl.setVisibility(View.VISIBLE);
                isEmptyWeek = true;
            }
            if (bean.getWeek().getUser_info() != null)
                weekUserInfo = bean.getWeek().getUser_info();
        } else {
            charmRl.setVisibility(View.INVISIBLE);
            charmEmptyLl.setVisibility(View.VISIBLE);
            isEmptyWeek = true;
        }
        // After every result the day tab is the one displayed.
        headerType(dayRankList, 1);
    }


    @Override
    public void CharmRankError(String error) {
        // Failure only shows the message; the previous lists and views are left as they were.
        ToastUtils.show(error);
    }

    /**
     * Podium uids for places one to three; an empty string marks an unfilled place, and onClick
     * then ignores the tap.
     */
    private String oneId = "";
    private String twoId = "";
    private String threeId = "";

    /**
     * Type 1 paints the day period and any other value paints the week. It first resets all three
     * podium slots, then highlights the chosen tab in both the header tab pair and the fragment
     * tab pair, swaps the adapter data, and fills the slots from mList. Both tab pairs are kept in
     * step so they always show the same selection.
     */
    private void headerType(List<VolvoRankListBean> mList, int type) {
        TextView tabDay, tabWeek;
        ImageView rule;
        RelativeLayout tabTwoRl, tabTwoLhRl;
        AvatarFrameView tabTwoAvatar;
        TextView tabTwoLhTv, tabTwoNameTv, tabTwoValuesTv;
        ImageView tabTwoLeveIv;
        RelativeLayout tabThreeRl, tabThreeLhRl;
        AvatarFrameView tabThreeAvatar;
        TextView tabThreeLhTv, tabThreeNameTv, tabThreeValuesTv;
        ImageView tabThreeLeveIv;
        RelativeLayout tabOneRl, tabOneLhRl;
        AvatarFrameView tabOneAvatar;
        TextView tabOneLhTv, tabOneNameTv, tabOneValuesTv;
        ImageView tabOneLeveIv;
        tabDay = view.findViewById(R.id.charm_tab_day_tv);
        tabWeek = view.findViewById(R.id.charm_tab_week_tv);
        rule = view.findViewById(R.id.charm_rule_iv);
        tabTwoRl = view.findViewById(R.id.charm_tab_two_rl);
        tabTwoAvatar = view.findViewById(R.id.charm_tab_two_av);
        tabTwoLhRl = view.findViewById(R.id.header_charm_lh_tab2_rl);
        tabTwoLhTv = view.findViewById(R.id.header_charm_lh_tab2_tv);
        tabTwoNameTv = view.findViewById(R.id.header_charm_name_tab2_tv);
        tabTwoValuesTv = view.findViewById(R.id.header_charm_num_tab2_tv);
        tabTwoLeveIv = view.findViewById(R.id.header_charm_leve_tab2_iv);
        tabOneRl = view.findViewById(R.id.charm_tab_one_rl);
        tabOneAvatar = view.findViewById(R.id.charm_tab_one_av);
        tabOneLhRl = view.findViewById(R.id.header_charm_lh_tab1_rl);
        tabOneLhTv = view.findViewById(R.id.header_charm_lh_tab1_tv);
        tabOneNameTv = view.findViewById(R.id.header_charm_name_tab1_tv);
        tabOneValuesTv = view.findViewById(R.id.header_charm_num_tab1_tv);
        tabOneLeveIv = view.findViewById(R.id.header_charm_leve_tab1_iv);
        tabThreeRl = view.findViewById(R.id.charm_tab_three_rl);
        tabThreeAvatar = view.findViewById(R.id.charm_tab_three_av);
        tabThreeLhRl = view.findViewById(R.id.header_charm_lh_tab3_rl);
        tabThreeLhTv = view.findViewById(R.id.header_charm_lh_tab3_tv);
        tabThreeNameTv = view.findViewById(R.id.header_charm_name_tab3_tv);
        tabThreeValuesTv = view.findViewById(R.id.header_charm_num_tab3_tv);
        tabThreeLeveIv = view.findViewById(R.id.header_charm_leve_tab3_iv);
        // The reset is needed because a period with fewer than three entries fills only some
        // slots; without it, a slot would keep the other period's user.
        tabTwoAvatar.setAvatar(R.mipmap.love_wall_charm_empty_photo_bg);
        tabOneAvatar.setAvatar(R.mipmap.love_wall_charm_empty_photo_bg);
        tabThreeAvatar.setAvatar(R.mipmap.love_wall_charm_empty_photo_bg);
        oneId = "";
        twoId = "";
        threeId = "";
        tabTwoNameTv.setText("虚位以待");
        tabOneNameTv.setText("虚位以待");
        tabThreeNameTv.setText("虚位以待");
        tabThreeLhRl.setVisibility(View.INVISIBLE);
        tabTwoLhRl.setVisibility(View.INVISIBLE);
        tabOneLhRl.setVisibility(View.INVISIBLE);
        // Hidden up front and shown again below only when the 30-entry condition holds.
        charmUserInfoRl.setVisibility(View.GONE);
        tabThreeValuesTv.setText("");
        tabTwoValuesTv.setText("");
        tabOneValuesTv.setText("");
        tabOneLeveIv.setImageResource(0);
        tabTwoLeveIv.setImageResource(0);
        tabThreeLeveIv.setImageResource(0);
        if (type == 1) {
            // The selected tab gets purple text and the rounded background, and the other tab gets
            // white text with no background.
            charmTabDayTv.setTextColor(Color.parseColor("#FF7E63E2"));
            charmTabDayTv.setBackgroundResource(R.drawable.round_volvo_tab_select);
            charmTabWeekTv.setTextColor(Color.parseColor("#FFFFFF"));
            charmTabWeekTv.setBackgroundResource(0);
            tabDay.setTextColor(Color.parseColor("#FF7E63E2"));
            tabDay.setBackgroundResource(R.drawable.round_volvo_tab_select);
            tabWeek.setTextColor(Color.parseColor("#FFFFFF"));
            tabWeek.setBackgroundResource(0);
            // The week branch's empty view is taken off, so an empty day list still shows its header.
            if (emptyView != null && emptyView.getParent() != null)
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            adapter.setNewData(dayList);
            // Returns before the podium loop and the listener setup, so the slots keep the
            // placeholder state set above.
            if (isEmptyDay) {
                charmRl.setVisibility(View.INVISIBLE);
                charmEmptyLl.setVisibility(View.VISIBLE);
                charmRankTabRl.setVisibility(View.VISIBLE);
                return;
            }
            charmRl.setVisibility(View.VISIBLE);
            charmEmptyLl.setVisibility(View.GONE);
            charmRankTabRl.setVisibility(View.GONE);
            // For example, a day result of 30 entries with user info shows the bar and footer,
            // while 29 entries hides the bar and removes any footer.
            if (dayNum >= 30 && dayUserInfo != null) {
                charmUserInfoRl.setVisibility(View.VISIBLE);
                userInfoRank(dayUserInfo);
            } else {
                if (footerView != null)
                    adapter.removeFooterView(footerView);
            }
        } else {
            charmTabWeekTv.setTextColor(Color.parseColor("#FF7E63E2"));
            charmTabWeekTv.setBackgroundResource(R.drawable.round_volvo_tab_select);
            charmTabDayTv.setTextColor(Color.parseColor("#FFFFFF"));
            charmTabDayTv.setBackgroundResource(0);
            tabWeek.setTextColor(Color.parseColor("#FF7E63E2"));
            tabWeek.setBackgroundResource(R.drawable.round_volvo_tab_select);
            tabDay.setTextColor(Color.parseColor("#FFFFFF"));
            tabDay.setBackgroundResource(0);
            // No rows left after the podium, which happens with zero to three entries, clears the
            // data and installs a freshly inflated empty view with a prompt; the day branch
            // instead sets its possibly empty list directly.
            if (weekList.size() == 0) {
                adapter.setNewData(null);
                emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_love_walll, null);
                TextView emtpyTv = emptyView.findViewById(R.id.empty_love_wall_tv);
                emtpyTv.setText("收个小礼物，即可成为最闪耀的那个人！");
                adapter.setEmptyView(emptyView);
            } else {
                adapter.setNewData(weekList);
            }
            if (isEmptyWeek) {
                charmRl.setVisibility(View.INVISIBLE);
                charmEmptyLl.setVisibility(View.VISIBLE);
                charmRankTabRl.setVisibility(View.VISIBLE);
                return;
            }
            charmRl.setVisibility(View.VISIBLE);
            charmEmptyLl.setVisibility(View.GONE);
            charmRankTabRl.setVisibility(View.GONE);
            if (weekNum >= 30 && weekUserInfo != null) {
                charmUserInfoRl.setVisibility(View.VISIBLE);
                userInfoRank(weekUserInfo);
            } else {
                if (footerView != null)
                    adapter.removeFooterView(footerView);
            }
        }
        // Indexes 0, 1 and 2 map to slots one, two and three; extra entries are skipped, and a
        // shorter list leaves the later slots as placeholders. The level icon comes from noble_id
        // converted to a string, and a nonzero vip_uid shows the badge with that number.
        for (int i = 0; i < mList.size(); i++) {
            if (i == 0) {
                oneId = mList.get(i).getUid();
                tabOneAvatar.setAvatar(mList.get(i).getAvatar());
                tabOneAvatar.setFrame(R.mipmap.love_wall_volvo_tab1_fram);
                tabOneNameTv.setText(mList.get(i).getNickname());
                TextUtils.setTextHotValues(tabOneValuesTv, mList.get(i).getValue());
                tabOneLeveIv.setImageResource(LevelUtils.getJueDrawable(String.valueOf(mList.get(i).getNoble_id())));
                if (mList.get(i).getVip_uid() != 0) {
                    tabOneLhRl.setVisibility(View.VISIBLE);
                    tabOneLhTv.setText("" + mList.get(i).getVip_uid());
                } else {
                    tabOneLhRl.setVisibility(View.INVISIBLE);
                }
            } else if (i == 1) {
                twoId = mList.get(i).getUid();
                tabTwoAvatar.setAvatar(mList.get(i).getAvatar());
                tabTwoAvatar.setFrame(R.mipmap.love_wall_volvo_tab2_fram);
                tabTwoNameTv.setText(mList.get(i).getNickname());
                tabTwoLeveIv.setImageResource(LevelUtils.getJueDrawable(String.valueOf(mList.get(i).getNoble_id())));
                TextUtils.setTextHotValues(tabTwoValuesTv, mList.get(i).getValue());
                if (mList.get(i).getVip_uid() != 0) {
                    tabTwoLhRl.setVisibility(View.VISIBLE);
                    tabTwoLhTv.setText("" + mList.get(i).getVip_uid());
                } else {
                    tabTwoLhRl.setVisibility(View.INVISIBLE);
                }
            } else if (i == 2) {
                threeId = mList.get(i).getUid();
                tabThreeAvatar.setAvatar(mList.get(i).getAvatar());
                tabThreeAvatar.setFrame(R.mipmap.love_wall_volvo_tab3_fram);
                tabThreeNameTv.setText(mList.get(i).getNickname());
                tabThreeLeveIv.setImageResource(LevelUtils.getJueDrawable(String.valueOf(mList.get(i).getNoble_id())));
                TextUtils.setTextHotValues(tabThreeValuesTv, mList.get(i).getValue());
                if (mList.get(i).getVip_uid() != 0) {
                    tabThreeLhRl.setVisibility(View.VISIBLE);
                    tabThreeLhTv.setText("" + mList.get(i).getVip_uid());
                } else {
                    tabThreeLhRl.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Listeners are set after each full paint, and setOnClickListener replaces any earlier
        // one, so repeated calls do not stack them.
        tabTwoRl.setOnClickListener(this);
        tabOneRl.setOnClickListener(this);
        tabThreeRl.setOnClickListener(this);
        tabDay.setOnClickListener(this);
        tabWeek.setOnClickListener(this);
        rule.setOnClickListener(this);
    }

    /**
     * Writes diff_value through setTextHotValues first, then reads that text back to build the
     * sentence, so this order must stay. Rank strings "1", "2" and "3" get medal images, "100" is
     * shown as "99+" with a distance-to-the-list message, and any other rank is shown as its
     * number. For example, rank "7" with diff_rank 6 reads as the gap to sixth place followed by
     * the formatted value.
     */
    private void userInfoRank(VolvoRankUserInfoBean userInfoBean) {
        charmUserInfoRankTv.setVisibility(View.GONE);
        charmUserInfoRankIv.setVisibility(View.VISIBLE);
        TextUtils.setTextHotValues(charmUserInfoNumTv, userInfoBean.getDiff_value());
        if (userInfoBean.getRank().equals("1")) {
            charmUserInfoRankIv.setImageResource(R.mipmap.love_wall_top_one);
            charmUserInfoNumTv.setText("第二名距离你差" + charmUserInfoNumTv.getText().toString());
        } else if (userInfoBean.getRank().equals("2")) {
            charmUserInfoRankIv.setImageResource(R.mipmap.love_wall_top_two);
            charmUserInfoNumTv.setText("距离第" + userInfoBean.getDiff_rank() + "名差" + charmUserInfoNumTv.getText().toString());
        } else if (userInfoBean.getRank().equals("3")) {
            charmUserInfoRankIv.setImageResource(R.mipmap.love_wall_top_three);
            charmUserInfoNumTv.setText("距离第" + userInfoBean.getDiff_rank() + "名差" + charmUserInfoNumTv.getText().toString());
        } else if (userInfoBean.getRank().equals("100")) {
            charmUserInfoRankIv.setVisibility(View.GONE);
            charmUserInfoRankTv.setVisibility(View.VISIBLE);
            charmUserInfoRankTv.setText("99+");
            charmUserInfoNumTv.setText("距离上榜差" + charmUserInfoNumTv.getText().toString());
        } else {
            charmUserInfoRankIv.setVisibility(View.GONE);
            charmUserInfoRankTv.setVisibility(View.VISIBLE);
            charmUserInfoRankTv.setText("" + userInfoBean.getRank());
            charmUserInfoNumTv.setText("距离第" + userInfoBean.getDiff_rank() + "名差" + charmUserInfoNumTv.getText().toString());
        }
        // Avatar, name, level icon and badge are set the same way as a podium slot, except that
        // the badge container is GONE rather than INVISIBLE when there is no vip_uid.
        DFImage.getInstance().displayCircleImg(charmUserInfoPhotoIv, userInfoBean.getAvatar());
        charmUserInfoNameTv.setText(userInfoBean.getNickname());
        charmUserInfoLeveIv.setImageResource(LevelUtils.getJueDrawable(String.valueOf(userInfoBean.getNoble_id())));
        if (userInfoBean.getVip_uid() != 0) {
            charmUserInfoLhRl.setVisibility(View.VISIBLE);
            charmUserInfoLhTv.setText(String.valueOf(userInfoBean.getVip_uid()));
        } else {
            charmUserInfoLhRl.setVisibility(View.GONE);
        }
        // Any existing footer is removed and a new one is inflated, so each call leaves exactly
        // one footer whose text notes that only the top 30 are listed.
        if (footerView == null) {
            footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_bottom, null);
            adapter.addFooterView(footerView);
        } else {
            adapter.removeFooterView(footerView);
            footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_bottom, null);
            adapter.addFooterView(footerView);
        }
        TextView tv = footerView.findViewById(R.id.footer_tv);
        tv.setText("只展示榜单前30名哦");
    }


    @Override
    protected CharmRankPresenter createPresenter() {
        return new CharmRankPresenter(this);
    }

    @Override
    protected void onFirstUserVisible() {
        Map<String, String> maps = new HashMap<>();
        if (LoginUtils.isLogin())
            maps.put("token", LoginUtils.getToken(mContext));
        mPresenter.getCharmRank(maps);
    }

    /**
     * Left empty, so the rankings are fetched only on the first visibility and are not refreshed
     * on later returns.
     */
    @Override
    protected void onUserVisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_charm;
    }

    /**
     * Handles the ids of the fragment layout's tab pair and rule controls, in parallel with
     * onClick for the header's ids; the rule panel opens from either rule icon and closes only
     * through charm_rule_colse_iv.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.charm_rank_rule_iv:
                charmRuleColseRl.setVisibility(View.VISIBLE);
                break;
            case R.id.charm_rank_tab_day_tv:
                headerType(dayRankList, 1);
                break;
            case R.id.charm_rank_tab_week_tv:
                headerType(weekRankList, 2);
                break;
            case R.id.charm_rule_colse_iv:
                charmRuleColseRl.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Created for every click but used only by the three podium cases.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.charm_tab_day_tv:
                headerType(dayRankList, 1);
                break;
            case R.id.charm_tab_week_tv:
                headerType(weekRankList, 2);
                break;
            case R.id.charm_rule_iv:
                charmRuleColseRl.setVisibility(View.VISIBLE);
                break;
            case R.id.charm_tab_one_rl:
                // An empty uid means the slot is showing the placeholder, so there is no profile
                // to open.
                if (oneId.isEmpty())
                    return;
                intent.setClass(mContext, PWHomeActivity.class);
                intent.putExtra("id", "" + oneId);
                startActivity(intent);
                break;
            case R.id.charm_tab_two_rl:
                if (twoId.isEmpty())
                    return;
                intent.setClass(mContext, PWHomeActivity.class);
                intent.putExtra("id", "" + twoId);
                startActivity(intent);
                break;
            case R.id.charm_tab_three_rl:
                if (threeId.isEmpty())
                    return;
                intent.setClass(mContext, PWHomeActivity.class);
                intent.putExtra("id", "" + threeId);
                startActivity(intent);
                break;
            default:
        }
    }
}
