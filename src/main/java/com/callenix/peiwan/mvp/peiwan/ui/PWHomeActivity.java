/*
 * An Android activity that shows one user's profile page, loaded by the id passed in the launching
 * intent. initData reads the intent and asks the presenter to load the profile. The presenter
 * answers through loadSuccess, which stores the result in model and fills the header, the
 * photo/video banner, the tab pages and the chat-room card. The model field stays null until then,
 * and each click handler returns early while it is null. Follow, order, chat, gift, ranking,
 * report and block actions all read uid and flags from that shared model, and the follow callbacks
 * update it in place.
 */
package com.callenix.peiwan.mvp.peiwan.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.baselibrary.witget.TitleBar;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.image.ImageBean;
import com.callenix.peiwan.image.ImagePreManage;
import com.callenix.peiwan.mvp.accusation.ui.AccusationHomeActivity;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.detail.ui.PlaceOrderActivity;
import com.callenix.peiwan.mvp.home.ui.HomeFragmentMain;
import com.callenix.peiwan.mvp.other.VideoActivity;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeInfoBean;
import com.callenix.peiwan.mvp.peiwan.contract.PWHomeContract;
import com.callenix.peiwan.mvp.peiwan.fragment.PWDataFragment;
import com.callenix.peiwan.mvp.peiwan.fragment.PWDynamicFragment;
import com.callenix.peiwan.mvp.peiwan.fragment.PWSkillFragment;
import com.callenix.peiwan.mvp.peiwan.presenter.PWHomePresenter;
import com.callenix.peiwan.mvp.personinfo.ui.PersonInfoActivity;
import com.callenix.peiwan.util.FountColorSettingUtil;
import com.callenix.peiwan.util.LevelUtils;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.CommonDialog;
import com.callenix.peiwan.util.dialog.GiftDialog;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.callenix.peiwan.widget.statuslayoutManager.StatusLayoutManager;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * @Describe 陪玩个人首页
 */
public class PWHomeActivity extends BaseMvpActivity<PWHomePresenter> implements PWHomeContract.PWHomeView {

    /**
     * Views below are bound by ButterKnife through the layout ids in their annotations, so each id
     * must exist in activity_pwhome.
     */
    @BindView(R.id.statusBarTab_ll)
    RelativeLayout statusBarTabLl;
    @BindView(R.id.pwhome_personInfo_ll)
    RelativeLayout pwhomePersonInfoLl;
    @BindView(R.id.rank_layout)
    LinearLayout rankLayout;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.pwhome_buy_ll)
    LinearLayout pwhomeBuyLl;
    @BindView(R.id.tv_nick)
    TextView tvNick;

    @BindView(R.id.viewPager)
    SViewPager viewPager;
    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bannerViewPager)
    ViewPager bannerViewPager;
    @BindView(R.id.bannerIndicator)
    FixedIndicatorView bannerIndicator;
    /**
     * loadSuccess gives this view a minimum size of the full screen width and the screen height
     * plus 300 px.
     */
    @BindView(R.id.ll_look_myself)
    RelativeLayout linearContent;
    @BindView(R.id.atten_layout)
    LinearLayout attenLayout;
    /**
     * Chat-room card; showRoomInfo makes it visible only when the room has a thumbnail or a name.
     */
    @BindView(R.id.layout_chat_room)
    ConstraintLayout layoutChatRoom;
    @BindView(R.id.bg_chatroom_in)
    View bgChatroomIn;
    @BindView(R.id.bt_chat_room)
    LinearLayout btChatRoom;
    @BindView(R.id.iv_chat_room)
    ImageView ivChatRoom;
    @BindView(R.id.tv_chat_room)
    TextView tvChatRoom;
    @BindView(R.id.tv_room_tips)
    TextView tvRoomTips;

    StatusLayoutManager statusLayoutManager;

    /**
     * Drives the banner, pairing bannerIndicator with bannerViewPager; it is created in initData,
     * and its adapter is attached in loadSuccess once model exists. loadSuccess declares a local
     * of the same name for the tabs, so that local does not replace this field.
     */
    private IndicatorViewPager indicatorViewPager;
    /**
     * Stays 0 unless loadSuccess finds a nonzero vip_uid; it is passed to the chat screen.
     */
    private int vipId = 0;
    /**
     * True when the logged-in uid equals the requested profile id; it hides follow and buy and is
     * handed to the share dialog.
     */
    private boolean isShow = false;// 是否是自己的主页
    /**
     * Null until loadSuccess; the adapters and click handlers dereference it.
     */
    private PWHomeInfoBean model;
    /**
     * Copied from the "from" intent extra, so it is null when the caller did not set it;
     * loadSuccess uses it to choose the first tab.
     */
    private String from = "";
    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwhome;
    }

    @Override
    protected PWHomePresenter createPresenter() {
        return new PWHomePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On Lollipop and later the content is drawn under a transparent status bar, and these
        // window changes happen before super.onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setLightStatusBar(getWindow(), true);
    }

    @Override
    public void initData() {
        // Only the pager and indicator are linked here, because the banner adapter reads model and
        // must wait for loadSuccess.
        indicatorViewPager = new IndicatorViewPager(bannerIndicator, bannerViewPager);
        // Callers may send the id as a String or as an int extra. When the String is missing, the
        // int is read with default 0, so an int extra 42 becomes "42" and a missing id becomes
        // "0".
        String id = getIntent().getStringExtra("id");
        if (id == null) {
            id = "" + getIntent().getIntExtra("id", 0);
        }
        from = getIntent().getStringExtra("from");
        // Viewing your own page hides the follow icon and the buy bar and shows the personal-info
        // entry.
        if (LoginUtils.getUid().equals(id)) {
            isShow = true;
            ivFollow.setVisibility(View.GONE);
            pwhomePersonInfoLl.setVisibility(View.VISIBLE);
            pwhomeBuyLl.setVisibility(View.GONE);
        }

        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("pw_uid", id);
        // Any non-null "special" extra adds special=act, whatever its value; the same extra is
        // later forwarded to the tab fragments and to the order screen.
        if (getIntent().getStringExtra("special") != null) {
            params.put("special", "act");
        }
        // The response comes back through loadSuccess, loadFail or loadError.
        mPresenter.loadContent(params);
    }

    @Override
    public void initListener() {

        // The title bar's right icon opens the share dialog, which does nothing until the profile
        // has loaded. The first listener opens the report screen and the second asks to confirm a
        // block.
        titleBar.setRightImage(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model == null) return;
                CommonDialog.createShareBuilder(mContext)
                        .setShareByPWHome(model)
                        .setInfoPWHome(isShow)
                        .setClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A logged-out user only gets a toast here, while
                                        // onViewClicked sends them to the login screen instead.
                                        if (!LoginUtils.isLogin()) {
                                            ToastUtils.show("请先登录");
                                            return;
                                        }
                                        Intent intent = new Intent(mContext, AccusationHomeActivity.class);
                                        intent.putExtra("uid", String.valueOf(model.getPw_info().getUid()));
                                        intent.putExtra("nickname", model.getPw_info().getNickname());
                                        startActivity(intent);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!LoginUtils.isLogin()) {
                                            ToastUtils.show("请先登录");
                                            return;
                                        }
                                        PWDialog pwDialog = new PWDialog(mContext);
                                        pwDialog.setContent("确定拉黑TA吗？");
                                        pwDialog.setTip("温馨提示: 拉黑后将不会收到对方消息");
                                        pwDialog.setListener(new PWDialog.OnClickListener() {
                                            @Override
                                            public void onRight() {
                                                Map<String, String> map = new HashMap<String, String>();
                                                map.put("token", LoginUtils.getToken());
                                                map.put("block_uid", String.valueOf(model.getPw_info().getUid()));
                                                mPresenter.addBlock(map);
                                            }

                                            @Override
                                            public void onLeft() {

                                            }
                                        });
                                        pwDialog.show();
                                    }
                                }
                        )
                        .show();
            }
        });
        // The title bar parts are fetched once and kept final so that the offset listener below
        // can capture them.
        final LinearLayout include = titleBar.getTitleBarLayout();
        final TextView tvTitle = titleBar.getTitleTextView();
        final ImageView ivBack = titleBar.getLeftImage();
        final ImageView ivMore = titleBar.getRightImage();
        // Start with the white back and more icons, because the header is transparent while the
        // bar is fully expanded.
        ivBack.setImageResource(R.mipmap.bai_fanhui);
        ivMore.setImageResource(R.mipmap.gengduo_bai);
        // As the app bar collapses, the white toolbar background and the black title fade in by
        // the same fraction. For example, offset -150 with a scroll range of 300 gives percent 0.5
        // and alpha 127. If the range is 0, a 0 offset gives NaN, which casts to alpha 0.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (toolbar == null) return;
                int color = getResources().getColor(R.color.white);
                // Converting to float makes the division below a fractional division, not an
                // integer division.
                float alphaFloat = verticalOffset * 1.0f;
                float percent = Math.abs(alphaFloat) / appBarLayout.getTotalScrollRange();//计算滚动百分比
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                int alpha = (int) (Color.alpha(color) * percent);//根据透明度和颜色 生成对应颜色
                toolbar.setBackgroundColor(Color.argb(alpha, red, green, blue));
                include.setBackgroundColor(Color.argb(alpha, red, green, blue));

                int color2 = getResources().getColor(R.color.black);
                float percent2 = Math.abs(alphaFloat) / appBarLayout.getTotalScrollRange();//计算滚动百分比
                int red2 = Color.red(color2);
                int green2 = Color.green(color2);
                int blue2 = Color.blue(color2);
                int alpha2 = (int) (Color.alpha(color2) * percent2);//根据透明度和颜色 生成对应颜色
                // alpha2 goes above 100 once percent passes about 0.39 (100/255). From there the
                // icons switch to the dark variants that are readable on the white background.
                if (alpha2 > 100) {
                    ivBack.setImageResource(R.mipmap.fanhui);
                    ivMore.setImageResource(R.mipmap.gengduo_dt);
                } else {
                    ivBack.setImageResource(R.mipmap.bai_fanhui);
                    ivMore.setImageResource(R.mipmap.gengduo_bai);
                }
                tvTitle.setTextColor(Color.argb(alpha2, red2, green2, blue2));
            }
        });
    }

    @Override
    public void loadError(ApiException e) {
    }

    @Override
    public void loadFail(String msg) {
    }

    @Override
    public void blockSuccess() {
    }

    /**
     * 显示modle 数据
     *
     * @param model
     */
    @Override
    public void loadSuccess(PWHomeInfoBean model) {
        // The field is stored first, because the tab fragments, the banner adapter and the click
        // handlers all read model rather than this parameter.
        this.model = model;
        int normalColor = getResources().getColor(R.color.black);
        int selectColor = Color.parseColor("#888888");
        // Black and #888888, with text sizes 17 and 13, are passed to the shared transition
        // listener that restyles tab text as selection moves.
        indicatorView.setOnTransitionListener(new HomeFragmentMain.OnTransitionTextBoldListener().setColor(normalColor, selectColor).setSize(17, 13));

        viewPager.setCanScroll(true);

        // Draws the given drawable as the sliding bar under the current tab.
        DrawableBar drawableBar = new DrawableBar(mContext, R.mipmap.my_personality_line_bg);
        indicatorView.setScrollBar(drawableBar);
        final IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        List<String> list = new ArrayList<>();
        // pw_status 1 gives three tabs, with a skill tab in the middle; any other value gives two.
        // TabAdapter uses the list size to decide which fragment goes at position 1.
        if (model.getPw_info().getPw_status() == 1) {
            list.add("资料");
            list.add("技能");
            list.add("动态");
        } else {
            list.add("资料");
            list.add("动态");
        }
        indicatorViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), list));
        indicatorViewPager.setCurrentItem(0, false);
        // The offscreen limit equals the tab count, so every tab fragment stays alive after its
        // first creation.
        indicatorViewPager.setPageOffscreenLimit(list.size());
        this.indicatorViewPager.setAdapter(adapter);
        // "dynamic" opens the last tab, index 2 or 1. "recomment" opens index 1, which is the
        // skill tab with three tabs and the dynamic tab with two. Any other value, or null, stays
        // on tab 0.
        if (from != null) {
            switch (from) {
                case "dynamic":
                    indicatorViewPager.setCurrentItem(list.size() - 1, false);
                    break;
                case "recomment":
                    indicatorViewPager.setCurrentItem(1, false);
                    break;
            }
        }

        titleBar.setTitle(model.getPw_info().getNickname());

        if (model.getPw_info().getPw_status() == 1) {
            // The buy button appears only when pw_status is 1. An offline status changes its
            // colour and text, and the click is then also refused in onViewClicked.
            tvBuy.setVisibility(View.VISIBLE);
            //在线但忙碌状态不影响下单
            if ("离线".equals(model.getPw_info().getLogin_status_msg())) {
                tvBuy.setBackgroundResource(R.color.buttonBackground);
                tvBuy.setTextColor(getResources().getColor(R.color.white));
                tvBuy.setText("暂时离开");
            }
        } else {
            tvBuy.setVisibility(View.GONE);
        }

        // Login status 3 shows a fixed label; every other value shows the message text sent by the
        // server.
        if (model.getPw_info().getLogin_status() == 3) {
            tvLogin.setText("在线");
        } else {
            tvLogin.setText(model.getPw_info().getLogin_status_msg());
        }
        // vipId keeps its previous value when vip_uid is 0.
        if (model.getPw_info().getVip_uid() != 0) {
            vipId = model.getPw_info().getVip_uid();
        }
        tvNick.setText(model.getPw_info().getNickname());
        if (model.getPw_info().getFont_color() != 0) { //如果有颜色就显示
            FountColorSettingUtil.setFountColor(mContext, tvNick, model.getPw_info().getFont_color());
        }
        // The sponsor badge shows only when a sponsor exists and its nickname is neither empty nor
        // the literal string "null"; otherwise the icon and the name are hidden.
        if (model.getSponsor() != null && !model.getSponsor().getSp_nickname().equals("") && !model.getSponsor().getSp_nickname().equals("null")) {
            ivKing.setVisibility(View.VISIBLE);
            ivKingName.setVisibility(View.VISIBLE);
            ivKingName.setText(model.getSponsor().getSp_nickname());
            DFImage.getInstance().display(ivKing, model.getSponsor().getIcon_path());
        } else {
            ivKing.setVisibility(View.GONE);
            ivKingName.setVisibility(View.GONE);
        }
        tvAge.setText(String.valueOf(model.getPw_info().getAge()));
        // Only the exact value "女" selects the female badge background; every other value,
        // including an empty one, uses the male one.
        if (model.getPw_info().getSex().equals("女")) {
            tvAge.setBackgroundResource(R.mipmap.nv_peiwan);
        } else {
            tvAge.setBackgroundResource(R.mipmap.nan_peiwan);
        }
        ivNoble.setImageResource(LevelUtils.getDrawable(model.getPw_info().getNoble()));
        // The noble and level badges both go through LevelUtils.getDrawable, and the level is
        // passed as its decimal string.
        ivLevel.setImageResource(LevelUtils.getDrawable(String.valueOf(model.getPw_info().getLevel())));

        tvAddress.setText(StringUtils.isEmpty(model.getPw_info().getAddress()) ? "未知" : model.getPw_info().getAddress());
        tvLastLoginTime.setText(model.getPw_info().getLast_login_time());
        tvFans.setText(String.valueOf(model.getPw_info().getFollow_num()));
        // Up to three guard avatars fill rank slots 1 to 3 in list order, and entries beyond the
        // third are ignored. With two entries, slots 1 and 2 are filled and slot 3 is left as it
        // was.
        if (model.getGuard().size() == 0) {
            rankLayout.setVisibility(View.GONE);
        } else {
            rankLayout.setVisibility(View.VISIBLE);
            if (model.getGuard().size() >= 1) {
                DFImage.getInstance().displayCircleImg(ivRank1, model.getGuard().get(0));
            }
            if (model.getGuard().size() >= 2) {
                DFImage.getInstance().displayCircleImg(ivRank2, model.getGuard().get(1));
            }
            if (model.getGuard().size() >= 3) {
                DFImage.getInstance().displayCircleImg(ivRank3, model.getGuard().get(2));
            }
        }

        // The follow icon reflects is_follow, and addFollowSuccess and cancelFollowSuccess keep it
        // in sync afterwards.
        if (model.getPw_info().isIs_follow()) {
            ivFollow.setImageResource(R.mipmap.yiguanzhu_peiwan);
        } else {
            ivFollow.setImageResource(R.mipmap.weiguanzhu_peiwan);

        }
        linearContent.setMinimumHeight(ScreenUtils.getScreenHeight() + 300);
        linearContent.setMinimumWidth(ScreenUtils.getScreenWidth());

        showRoomInfo(model);
    }

    /**
     * Builds one tab fragment per title. Each fragment receives the current model and the
     * launching intent's room_id and special extras as arguments.
     */
    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private List<String> names;

        TabAdapter(FragmentManager fragmentManager, List<String> names) {
            super(fragmentManager);
            this.names = names;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Inflates the tab layout only when the indicator offers no view to reuse; the cast
            // assumes tab_textview's root is a TextView.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_textview, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(names.get(position));
            // Adds 5 dp of padding on each side of the tab title.
            int dp5 = SizeUtils.dp2px(5);
            textView.setPadding(dp5, 0, dp5, 0);
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = new PWDataFragment();
            // Position 0 is the data page and position 2 is the dynamic page. Position 1 is the
            // skill page only when there are three titles, and the dynamic page when there are
            // two.
            switch (position) {
                case 0:
                    fragment = new PWDataFragment();
                    break;
                case 1:
                    if (names.size() == 3) {
                        fragment = new PWSkillFragment();
                    } else {
                        fragment = new PWDynamicFragment();
                    }
                    break;
                case 2:
                    fragment = new PWDynamicFragment();
                    break;
            }
            Bundle bundle = new Bundle();
            // The model is stored as a Serializable argument, so each fragment gets the model as
            // it was when the fragment was created.
            bundle.putSerializable("model", model);
            bundle.putCharSequence("room_id", getIntent().getStringExtra("room_id"));
            bundle.putCharSequence("special", getIntent().getStringExtra("special"));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_last_login_time)
    TextView tvLastLoginTime;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.iv_noble)
    ImageView ivNoble;
    @BindView(R.id.iv_rank_1)
    ImageView ivRank1;
    @BindView(R.id.iv_rank_2)
    ImageView ivRank2;
    @BindView(R.id.iv_rank_3)
    ImageView ivRank3;
    @BindView(R.id.iv_king)
    ImageView ivKing;
    @BindView(R.id.tv_king)
    TextView ivKingName;

    /**
     * One handler serves every bound button. It does nothing before the profile loads and sends a
     * logged-out user to the login screen before any action.
     */
    @OnClick({R.id.pwhome_personInfo_ll, R.id.rank_layout, R.id.atten_layout, R.id.tv_buy, R.id.tv_contact, R.id.tv_send})
    public void onViewClicked(View view) {
        if (model == null) return;
        if (!LoginUtils.isLogin()) {
            LoginUtils.goLogin(mContext);
            return;
        }
        Intent intent = new Intent();
        Map<String, String> map;
        switch (view.getId()) {
            // Following toggles on the current is_follow flag. The icon and the count change only
            // when the presenter reports success.
            case R.id.atten_layout:
                map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("followuid", String.valueOf(model.getPw_info().getUid()));
                if (model.getPw_info().isIs_follow()) {
                    mPresenter.cancelFollow(map);
                } else {
                    mPresenter.addFollow(map);
                }
                break;

            case R.id.pwhome_personInfo_ll:
                // Opens the personal-info screen with no extras.
                intent.setClass(mContext, PersonInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.rank_layout:
                intent.setClass(mContext, RankListActivity.class);
                intent.putExtra("uid", String.valueOf(model.getPw_info().getUid()));
                startActivity(intent);
                break;
            case R.id.tv_buy:
                // The checks run in this order: offline status, ordering from yourself, then no
                // listed services. Only after all three pass does the order screen open with uid,
                // room_id and vip_id, plus act=1 when a special extra was given.
                if (model.getPw_info().getLogin_status_msg().equals("离线")) {
                    ToastUtils.show("陪玩当前处于离线状态，暂时不能接单哦");
                    return;
                }
                if (LoginUtils.getUid().equals(String.valueOf(model.getPw_info().getUid()))) {
                    ToastUtils.show("不能对自己下单");
                    return;
                }

                if (model.getPw_service().size() == 0) {
                    ToastUtils.show("该陪玩没有上架服务");
                    return;
                }

                intent.setClass(this, PlaceOrderActivity.class);
                intent.putExtra("uid", String.valueOf(model.getPw_info().getUid()));
                intent.putExtra("room_id", getIntent().getStringExtra("room_id"));
                intent.putExtra("vip_id", String.valueOf(model.getPw_info().getVip_uid()));
                if (getIntent().getStringExtra("special") != null) {
                    intent.putExtra("act", "1");
                }
                startActivity(intent);
                break;
            case R.id.tv_contact:
                if (LoginUtils.getUid().equals(String.valueOf(model.getPw_info().getUid()))) {
                    ToastUtils.show("不能联系自己");
                    return;
                }
                intent.setClass(mContext, ChattingActivity.class);
                intent.putExtra("touid", String.valueOf(model.getPw_info().getUid()));
                // vipId is sent as an int extra, while the other ids in this handler are sent as
                // strings.
                intent.putExtra("vipid", vipId);
                startActivity(intent);
                break;
            case R.id.tv_send:
                if (LoginUtils.getUid().equals(String.valueOf(model.getPw_info().getUid()))) {
                    ToastUtils.show("不能对自己送礼物");
                    return;
                }
                map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("pw_uid", String.valueOf(model.getPw_info().getUid()));
                // The gift dialog needs the nickname, so a null nickname stops the action after
                // the token and uid have been put in the map.
                if (model.getPw_info().getNickname() == null) {
                    ToastUtils.show("该用户资料异常");
                    return;
                }
                map.put("nick", model.getPw_info().getNickname());
                GiftDialog.createBuilder(mContext).show(map);
                break;
            default:
                break;
        }
    }

    /**
     * 加载房间信息
     * @param model
     */
    private void showRoomInfo(PWHomeInfoBean model){
        // The card is made visible when either the thumbnail or the name is non-empty; otherwise
        // it keeps the visibility set in the layout. The image, the name and the click listener
        // are applied in both cases.
        final PWHomeInfoBean.RoomInfo roomInfo = model.getRoom_info();
        if(!TextUtils.isEmpty(roomInfo.getThumb())||!TextUtils.isEmpty(roomInfo.getRoom_name())){
            layoutChatRoom.setVisibility(View.VISIBLE);
        }
        DFImage.getInstance().display(ivChatRoom, roomInfo.getThumb());
        tvChatRoom.setText(roomInfo.getRoom_name());
        btChatRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the room through the application's room engine, using the room id
                // converted to a string.
                App.getInstance().roomEngine.joinRoom("" + roomInfo.getId());
            }
        });
    }

    /**
     * 添加关注成功
     */
    @Override
    public void addFollowSuccess() {
        // The model and the view are updated locally, with no reload; for example, a follow count
        // of 10 becomes 11.
        model.getPw_info().setIs_follow(true);
        ivFollow.setImageResource(R.mipmap.yiguanzhu_peiwan);
        model.getPw_info().setFollow_num(model.getPw_info().getFollow_num() + 1);
        tvFans.setText(String.valueOf(model.getPw_info().getFollow_num()));
    }

    /**
     * 取消关注成功
     */
    @Override
    public void cancelFollowSuccess() {
        // Mirrors addFollowSuccess: the count goes down by one, so 11 becomes 10.
        model.getPw_info().setIs_follow(false);
        ivFollow.setImageResource(R.mipmap.weiguanzhu_peiwan);
        model.getPw_info().setFollow_num(model.getPw_info().getFollow_num() - 1);
        tvFans.setText(String.valueOf(model.getPw_info().getFollow_num()));
    }

    /**
     * Banner adapter with one page per pw_img entry. Entries with ext "mp4" show the avatar with a
     * play icon and open VideoActivity, and other entries show their own image and open the image
     * preview.
     */
    private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // The indicator dot is inflated and given its selector drawable only on first
                // creation; reused views keep it.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_guide_indication, container, false);
                ImageView imageView = (ImageView) convertView;
                imageView.setImageResource(R.drawable.pwhome_indicator_selector);
            }
            return convertView;
        }

        @Override
        public View getViewForPage(final int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pwhome_banner, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
            ImageView iv_bofang = (ImageView) convertView.findViewById(R.id.iv_bofang);
            // Video entries use the avatar as their still image, because the entry's path is the
            // video itself.
            if (model.getPw_img().get(position).getExt().equals("mp4")) {
                iv_bofang.setVisibility(View.VISIBLE);
                DFImage.getInstance().display(imageView, model.getPw_info().getAvatar());
            } else {
                iv_bofang.setVisibility(View.GONE);
                DFImage.getInstance().display(imageView, model.getPw_img().get(position).getPath());
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model.getPw_img().get(position).getExt().equals("mp4")) {
                        Intent intent = new Intent(mContext, VideoActivity.class);
                        intent.putExtra("url", model.getPw_img().get(position).getPath());
                        intent.putExtra("pic", model.getPw_info().getAvatar());
                        startActivity(intent);
                    } else {
                        // 预览位置需扣除前面的视频项
                        int nowPosition = position;
                        // Preview data holds only the non-video items. With items [image, mp4,
                        // image, image] and a tap at position 3, one earlier video makes
                        // nowPosition 2, the third of the three images in data.
                        List<ImageBean> data = new ArrayList<>();
                        for (int i = 0; i < model.getPw_img().size(); i++) {
                            if (!model.getPw_img().get(i).getExt().equals("mp4")) {
                                data.add(new ImageBean(model.getPw_img().get(i).getPath()));
                            } else if (i < position) {
                                nowPosition--;
                            }
                        }
                        ImagePreManage.with(mContext, bannerViewPager).startImagesPre(data, nowPosition);
                    }
                }
            });
            return convertView;
        }


        @Override
        public int getCount() {
            // The page count comes from pw_img, which is why this adapter is attached only after
            // model is set.
            return model.getPw_img().size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE forces the banner pages to rebind when the adapter data changes.
            return PagerAdapter.POSITION_NONE;
        }
    };
}
