/*
 * Runs a bottom gift panel over a chat room. It reads the room, an optional recipient and an
 * optional cached gift list from the intent, then shows either a mic-seat picker or a single
 * recipient. Gifts are paged eight per page under normal, bag and privilege tabs. Gift lists, bag
 * items and the balance come back from GiftDialogPresenter through the view callbacks, which
 * rebuild the pager. The chosen gift arrives through the EventBus subscriber getGiftId, and the
 * send button combines it with the recipient and quantity into a presenter request. After a
 * successful send the gift is announced over the web socket or handed to the combo animation, and
 * the panel closes.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.bean.MoneyBean;
import com.callenix.peiwan.mvp.chatroom.FreeGiftHelper;
import com.callenix.peiwan.mvp.chatroom.adapter.GiftMaiAdapter;
import com.callenix.peiwan.mvp.chatroom.adapter.GiftMenuAdapter;
import com.callenix.peiwan.mvp.chatroom.anim.DoubleHitAnim;
import com.callenix.peiwan.mvp.chatroom.bean.BeginDoubleHintEvent;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftMenuBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftSuccessBean;
import com.callenix.peiwan.mvp.chatroom.bean.LotteryBean;
import com.callenix.peiwan.mvp.chatroom.bean.MaiGiftBean;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.bean.SendGetGiftBean;
import com.callenix.peiwan.mvp.chatroom.contract.GiftDialogContract;
import com.callenix.peiwan.mvp.chatroom.dialog.RechargeDialog;
import com.callenix.peiwan.mvp.chatroom.presenter.GiftDialogPresenter;
import com.callenix.peiwan.mvp.pwtask.TaskLevel4Helper;
import com.callenix.peiwan.mvp.wallet.ui.DiamondActivity;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.HotScoreUpdateBean;
import com.callenix.peiwan.socket.requestbean.SendGiftSuccess;
import com.callenix.peiwan.util.BaiduStat;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.NoDoubleClickListener;
import com.callenix.peiwan.util.QMUIKeyboardHelper;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.hss01248.dialog.ActivityStackManager;
import com.hss01248.dialog.StyledDialog;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view; isEventBus returns true so that getGiftId receives the selected
 * gift while the panel is open.
 */
public class GiftDialogActivity extends BaseMvpActivity<GiftDialogPresenter>
        implements GiftDialogContract.GiftDialogView {

    public static final int GIFT_NORMAL = 1;//普通礼物
    public static final int GIFT_BAG = 2;//背包礼物
    public static final int GIFT_PRIVILEGE = 3;//特权礼物
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.img_singlehead)
    CircleImageView imgSinglehead;
    @BindView(R.id.tv_singletvname)
    TextView tvSingletvname;
    @BindView(R.id.tv_singletxt)
    TextView tvSingletxt;
    @BindView(R.id.gift_dialog_layout)
    LinearLayout layoutGiftDialog;
    @BindView(R.id.recycle_mai)
    RecyclerView recycleMai;
    @BindView(R.id.layout_indicator)
    LinearLayout layoutIndicator;
    @BindView(R.id.layout_gift)
    LinearLayout layoutGift;
    @BindView(R.id.layout_bag)
    LinearLayout layoutBag;
    @BindView(R.id.icon_gift)
    ImageView iconGift;
    @BindView(R.id.icon_bag)
    ImageView iconBag;
    @BindView(R.id.tag_gift)
    TextView tagGift;
    @BindView(R.id.tag_bag)
    TextView tagBag;
    @BindView(R.id.tv_zsamount)
    TextView tvZsamount;
    @BindView(R.id.tv_gotocz)
    TextView tvGotocz;
    @BindView(R.id.tv_allmai)
    TextView tvAllmai;
    @BindView(R.id.tv_ds)
    TextView tvDs;
    @BindView(R.id.tv_addnum)
    EditText tvAddnum;
    @BindView(R.id.ll_addnum)
    LinearLayout llAddnum;
    @BindView(R.id.all_mai_layout)
    FrameLayout allMaiLayout;
    @BindView(R.id.icon_tequan)
    ImageView iconTequan;
    @BindView(R.id.layout_tequan)
    LinearLayout layoutTequan;
    @BindView(R.id.tag_tequan)
    TextView tagTequan;
    @BindView(R.id.indicator)
    FixedIndicatorView indicator;
    @BindView(R.id.sviewpage)
    SViewPager sviewpage;
    private LayoutInflater inflater;
    private IndicatorViewPager indicatorViewPager;
    private RoomBean roomBean;
    private String gift_id = "", pw_uid = "";//礼物id，用户id
    private GiftListBean giftListBean;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * Number of gift pages built by getFragment; it is recomputed on every rebuild.
     */
    private int index = 1;
    /**
     * Set once in getIntentData and read by the send button to decide where the recipient uid
     * comes from.
     */
    private int mold;//0打赏麦上用户，1打赏单个用户
    private MemberInfo memberInfo;//打赏对象
    private GiftMaiAdapter maiAdapter;
    private List<GiftMenuBean> listMenu;//数量菜单
    private GiftMenuAdapter menuAdapter;
    /**
     * Current tab, holding GIFT_NORMAL, GIFT_BAG or GIFT_PRIVILEGE; it starts on the normal tab.
     * The tab handlers compare against it to skip reloading the tab already shown, and
     * getGiftSuccess uses it to decide whether a list response is cached or drawn.
     */
    private int GIFT_TYPE = 1;
    private boolean freeGift;//是否是免费礼物
    /**
     * Copied from the selected-gift event and passed on to BeginDoubleHintEvent when a
     * single-recipient send succeeds.
     */
    private int giftNum;
    private String giftname;
    private String gift_path;
    private String g_alias, g_type;
    private String indicatorFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout flag and transparent status bar are set before super.onCreate, so the panel
        // draws under the status bar on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        //开启跑马灯渐隐效果
        ViewConfiguration viewConfiguration = ViewConfiguration.get(this);
        // Switches on marquee fading by writing the private mFadingMarqueeEnabled field of this
        // context's ViewConfiguration. If the field is absent or inaccessible, the exception is
        // only printed and the panel opens without the effect.
        Class<?> aClass = viewConfiguration.getClass();
        try {
            Field mFadingMarqueeEnabled = aClass.getDeclaredField("mFadingMarqueeEnabled");
            // 暴力反射
            mFadingMarqueeEnabled.setAccessible(true);
            mFadingMarqueeEnabled.set(viewConfiguration, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        BaiduStat.onEvent(mContext, "chatroomGift");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_giftdialog;
    }

    /**
     * Must run after initData has created maiAdapter, because the mic branch fills that adapter.
     * The intent must carry "roomBean"; "memberinfo", "gift" and "IndicatorFlag" may be absent.
     */
    private void getIntentData() {
        getIntent();
        roomBean = (RoomBean) getIntent().getSerializableExtra("roomBean");
        memberInfo = (MemberInfo) getIntent().getExtras().get("memberinfo");
        giftListBean = (GiftListBean) getIntent().getExtras().get("gift");
        indicatorFlag = getIntent().getStringExtra("IndicatorFlag");
        if (memberInfo != null) {
            //判断是否在麦上或为主持
            if (roomBean.mic_member.containsValue(memberInfo.uid) | roomBean.preside.equals(memberInfo.uid)) {
                mold = 0;
            } else {
                mold = 1;
            }
        } else {
            // With no recipient passed in, the panel falls back to the mic picker with nothing
            // pre-selected.
            mold = 0;
        }
        //初始化麦组列表
        if (mold == 0) {
            allMaiLayout.setVisibility(View.VISIBLE);
            recycleMai.setVisibility(View.VISIBLE);
            tvSingletxt.setVisibility(View.GONE);
            tvSingletvname.setVisibility(View.GONE);
            imgSinglehead.setVisibility(View.GONE);
            maiAdapter.setNewData(getMaiList(roomBean, memberInfo));
        } else {
            allMaiLayout.setVisibility(View.GONE);
            recycleMai.setVisibility(View.GONE);
            tvSingletxt.setVisibility(View.VISIBLE);
            tvSingletvname.setVisibility(View.VISIBLE);
            imgSinglehead.setVisibility(View.VISIBLE);
            if (memberInfo != null) {
                tvSingletvname.setText(memberInfo.nickname);
                DFImage.getInstance().display(imgSinglehead, memberInfo.avatar);
            }
        }

    }


    @Override
    protected void setStatusBar() {

    }

    @Override
    protected void onStart() {
        // The balance is requested each time the activity starts, so the diamond count is
        // refreshed when the panel returns from another screen; the result arrives in
        // balanceSuccess.
        super.onStart();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        mPresenter.getBalance(params);
    }

    @Override
    protected GiftDialogPresenter createPresenter() {
        return new GiftDialogPresenter(this);
    }

    @Override
    protected Boolean isEventBus() {
        return true;
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public void initData() {
        // The horizontal manager set on the next lines replaces this one, so the seat list scrolls
        // sideways.
        recycleMai.setLayoutManager(new LinearLayoutManager(mContext));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recycleMai.setLayoutManager(linearLayoutManager);
        maiAdapter = new GiftMaiAdapter();
        recycleMai.setAdapter(maiAdapter);
        getIntentData();
        // A gift list passed in the intent is drawn straight away. Without one, the normal list
        // (g_type 3) is requested for this room and later arrives in getGiftSuccess.
        if (giftListBean != null) {
            getGiftSuccess(giftListBean);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", LoginUtils.getToken());//用户信息token
            params.put("g_type", "3");
            params.put("source", "android");
            params.put("room_id", roomBean.room_id);//房间id
            mPresenter.getGift(params);
        }
        //背包入口进入
        if ("CLACK_FLAG_TO_PACK".equals(indicatorFlag)) {
            //请求背包礼物
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", LoginUtils.getToken());//用户信息token
            params.put("room_id", roomBean.room_id);//房间id
            onClickBag(params);
        }
    }

    /**
     * Creates a new IndicatorViewPager and adapter on every call, so the pages always match the
     * fragmentList that getFragment has just rebuilt.
     */
    private void getDataAndFrag(List<GiftListBean.GiftEntity> giftList) {
        //初始化礼物界面
        getFragment(giftList);
        sviewpage.setCanScroll(true);
        indicatorViewPager = new IndicatorViewPager(indicator, sviewpage);
        inflater = LayoutInflater.from(getApplicationContext());
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));//设置适配器
    }

    @Override
    public void initListener() {
        tvAddnum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the quantity field empty resets it to 1, so the send check only meets an
                // empty value while the field still has focus.
                if (!hasFocus) {
                    if (tvAddnum.getText().toString().trim().length() == 0) {
                        tvAddnum.setText("1");
                    }
                }
            }
        });
        //监听软键盘
        QMUIKeyboardHelper.setVisibilityEventListener(this, new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
            @Override
            public boolean onVisibilityChanged(boolean isVisible,
                                               int keyboardHeight) {
                if (isVisible) {
                    //键盘弹出
                    tvAddnum.setSelection(tvAddnum.getText().toString().length());
                }
                return false;
            }
        });
        //点击其他区域关闭dialog
        llOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_pop_bottom_enter, R.anim.anim_pop_bottom_out);
            }
        });
        //单击数量部分显示popwindow
        llAddnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free gifts keep whatever quantity is shown, because the quantity popup is not
                // offered for them.
                if (!freeGift) {//免费礼物不能设置数量
                    showPopu(tvDs);
                }
            }
        });
        //adapter item控件点击
        maiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mai_head:
                        // Tapping a seat avatar toggles only that seat; several seats can be
                        // checked at the same time.
                        Boolean boo = maiAdapter.getItem(position).isCheck();
                        maiAdapter.getItem(position).setCheck(!boo);
                        maiAdapter.notifyDataSetChanged();
                        break;
                }

            }
        });
        //赠送按钮
        tvDs.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Sending is refused while a combo animation is still running, so a new gift
                // cannot start while the previous one is shown.
                if (DoubleHitAnim.running) {
                    msgToast("您有正在赠送的礼物，请稍后！");
                    return;
                }
                if (mold == 1) {
                    pw_uid = memberInfo.uid;//赠送给单个用户
                } else {
                    // A comma in the resulting uid string is treated below as several recipients.
                    pw_uid = maiAdapter.getCheckUid();//赠送给麦上用户
                }
                if ((pw_uid != null) && !TextUtils.isEmpty(pw_uid)) {
                    if ((gift_id != null) && !TextUtils.isEmpty(gift_id)) {
                        // Rejects an empty quantity or exactly "0"; any other text is sent
                        // unchanged as "number".
                        if (tvAddnum.getText().toString().trim().equals("") | tvAddnum.getText().toString().trim().equals("0")) {
                            ToastUtils.show("请选择礼物数量");
                            return;
                        }
                        // Free gifts taken from outside the bag may go to only one person, and
                        // only while FreeGiftHelper reports state 1. Free items from the bag skip
                        // both checks.
                        if (freeGift && GIFT_TYPE != 2) {
                            if (pw_uid.contains(",")) {
                                msgToast("免费礼物不能送给多个人！");
                                return;
                            }
                            if (FreeGiftHelper.getInstance().getFreeGiftState() != 1) {
                                msgToast("免费礼物不可用！");
                                return;
                            }
                        }
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("token", LoginUtils.getToken());
                        params.put("gift_id", gift_id);//礼物id
                        params.put("pw_uid", pw_uid);//赠送的用户id
                        params.put("number", tvAddnum.getText().toString());//数量
                        params.put("room_id", roomBean.room_id);
                        params.put("source", "2");
                        // The pk id is attached only while the room has an active pk, so the gift
                        // can be credited to it.
                        if (roomBean.room_pk != null) {//pk id
                            params.put("pk_id", roomBean.room_pk.getPk_id());//pk id
                        }
                        if (GIFT_TYPE == 2) {
                            params.put("is_rucksack", "1");//背包礼物
                        }
                        // Only free gifts outside the bag use sendFreeGift. Bag items, free or
                        // not, go through sendGift with is_rucksack=1.
                        if (freeGift && GIFT_TYPE != 2) {
                            mPresenter.sendFreeGift(params);//发送免费礼物
                        } else {
                            mPresenter.sendGift(params);//发送礼物
                        }

                    } else {
                        ToastUtils.show("请先挑选要送的礼物吧");
                    }
                } else {
                    ToastUtils.show("请先选择要打赏的用户吧");
                }

            }
        });
        //充值
        tvGotocz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DiamondActivity.class);
                // Passes the diamond count cached in giftListBean, which balanceSuccess keeps
                // current, and then closes the panel.
                intent.putExtra("diamond", "" + giftListBean.getDiamond());
                startActivity(intent);
                finish();
            }
        });
        //全选麦上人
        allMaiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks every seat; the actual uids are collected again from maiAdapter when the
                // send button is pressed.
                pw_uid = "";//全选
                for (int i = 0; i < maiAdapter.getData().size(); i++) {
                    maiAdapter.getItem(i).setCheck(true);
                }
                maiAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.layout_bag, R.id.layout_gift, R.id.layout_tequan})
    public void onIndicatorClicked(View view) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginUtils.getToken());
        params.put("room_id", roomBean.room_id);
        switch (view.getId()) {
            case R.id.layout_gift:
                // The gift tab redraws the cached giftListBean instead of asking the server again.
                // Posting an empty SendGetGiftBean also reaches this activity's getGiftId, so the
                // selected-gift fields take that bean's values after a tab switch.
                if (GIFT_TYPE == GIFT_NORMAL) {
                    return;
                }
                GIFT_TYPE = GIFT_NORMAL;
                getGiftSuccess(giftListBean);
                EventBus.getDefault().post(new SendGetGiftBean());
                layoutIndicator.setBackgroundResource(R.mipmap.room_gift_indicator_1);
                tagGift.setTextColor(getResources().getColor(R.color.white));
                tagBag.setTextColor(getResources().getColor(R.color.white_transparent_50));
                tagTequan.setTextColor(getResources().getColor(R.color.white_transparent_50));
                iconGift.setImageResource(R.mipmap.icon_room_gift_select);
                iconBag.setImageResource(R.mipmap.icon_room_bag_unselect);
                iconTequan.setImageResource(R.mipmap.icon_room_tequan_unselect);
                break;
            case R.id.layout_bag:
                onClickBag(params);
                break;
            case R.id.layout_tequan:
                // The privilege tab always asks the server for g_type 2. getGiftSuccess draws the
                // result but does not cache it, so giftListBean keeps the normal list.
                if (GIFT_TYPE == GIFT_PRIVILEGE) {
                    return;
                }
                GIFT_TYPE = GIFT_PRIVILEGE;
                params.put("g_type", "2");
                params.put("source", "android");
                mPresenter.getGift(params);
                EventBus.getDefault().post(new SendGetGiftBean());
                layoutIndicator.setBackgroundResource(R.mipmap.room_gift_indicator_3);
                tagGift.setTextColor(getResources().getColor(R.color.white_transparent_50));
                tagBag.setTextColor(getResources().getColor(R.color.white_transparent_50));
                tagTequan.setTextColor(getResources().getColor(R.color.white));
                iconGift.setImageResource(R.mipmap.icon_room_gift_unselect);
                iconBag.setImageResource(R.mipmap.icon_room_bag_unselect);
                iconTequan.setImageResource(R.mipmap.icon_room_tequan_select);
                break;
        }
    }

    /**
     * Shared by the bag tab and the backpack entry in initData. The bag list arrives in
     * bagGiftSuccess or bagGiftNoData.
     */
    private void onClickBag(Map<String, String> params) {
        if (GIFT_TYPE == GIFT_BAG) {
            return;
        }
        GIFT_TYPE = GIFT_BAG;
        mPresenter.getBagGift(params);
        EventBus.getDefault().post(new SendGetGiftBean());
        layoutIndicator.setBackgroundResource(R.mipmap.room_gift_indicator_2);
        tagGift.setTextColor(getResources().getColor(R.color.white_transparent_50));
        tagBag.setTextColor(getResources().getColor(R.color.white));
        tagTequan.setTextColor(getResources().getColor(R.color.white_transparent_50));
        iconGift.setImageResource(R.mipmap.icon_room_gift_unselect);
        iconBag.setImageResource(R.mipmap.icon_room_bag_select);
        iconTequan.setImageResource(R.mipmap.icon_room_tequan_unselect);
    }

    /**
     * Receives the gift chosen on a page (and the empty bean posted on tab switches). It runs on
     * the main thread, so the send button always reads fields written on the same thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGiftId(SendGetGiftBean bean) {
        gift_id = bean.giftid;
        giftname = bean.giftName;
        gift_path = bean.gift_path;
        g_alias = bean.g_alias;
        giftNum = bean.giftNumber;
        freeGift = bean.freeGift;
        g_type = bean.g_type;
    }

    private void getFragment(List<GiftListBean.GiftEntity> giftList) {
        fragmentList = new ArrayList<Fragment>();
        // Pages hold eight gifts each. For example, 17 gifts give 17 % 8 = 1, so three pages
        // holding 8, 8 and 1 gifts; 16 gifts give two full pages. An empty list still gives one
        // page.
        if (giftList.size() % 8 > 0) {
            index = giftList.size() / 8 + 1;
        } else if (giftList.size() == 0) {
            index = 1;
        } else {
            index = giftList.size() / 8;
        }
        for (int i = 0; i < index; i++) {
            List<GiftListBean.GiftEntity> list_temp = new ArrayList<>();
            Fragment mFragment = null;
            // The last page is cut at the list end. With an empty list this yields subList(0, 0),
            // an empty page that clears the previous tab's gifts.
            if (i * 8 + 8 > giftList.size()) {
                list_temp = giftList.subList(i * 8, giftList.size());
                mFragment = GiftFragment.newInstance(list_temp);
            } else {
                list_temp = giftList.subList(i * 8, i * 8 + 8);
                mFragment = GiftFragment.newInstance(list_temp);
            }
            ((GiftFragment) mFragment).giftClass = GIFT_TYPE;//告知fragment是什么类型礼物
            fragmentList.add(mFragment);
        }
    }

    @Override
    public void sendGiftSuccess(final GiftSuccessBean model, Map<String, String> params) {
        // For a free gift, the recharge flag is saved, the free-gift cooldown starts from the
        // server's interval, and the task check runs for the recipient.
        if (freeGift) {
            SharedPreferencesUtils.getInstance(this).put("sp_need_show_frgb", model.isRecharge());
            FreeGiftHelper.getInstance().useFreeGift(model.getTimeInterval());//使用免费礼物
            TaskLevel4Helper.checkBossLevel4CompleteWhenSendFreeGift(model.getPw_uid());
        }

        // Broadcasts the room's new hot score to the room over the socket before the gift message
        // itself is built.
        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined", new HotScoreUpdateBean(roomBean.room_id, "" + model.getHotScore())));

        // The sender's nickname and avatar come from the room member map. If the sender is not in
        // the map, they are fetched first, and the send continues in the callback.
        MemberInfo selfMemInfo = roomBean.member_list.get(LoginUtils.getUid());
        if (selfMemInfo == null) {
            mPresenter.getMemberInfo(LoginUtils.getUid(), new Consumer<MemberInfo>() {
                @Override
                public void accept(MemberInfo memberInfo) throws Exception {
                    sendGiftSuccessInternal(model, params, memberInfo);
                }
            });
        } else {
            sendGiftSuccessInternal(model, params, selfMemInfo);
        }

        StatService.onEvent(mContext, "chatroomGift", "聊天室送礼物", 1);
    }

    private void sendGiftSuccessInternal(GiftSuccessBean model, Map<String, String> params, MemberInfo memberInfo) {
        SendGiftSuccess socketQuest = new SendGiftSuccess(roomBean.room_id, giftname, gift_path,
                memberInfo.nickname, memberInfo.avatar, "" + model.getNumber(), pw_uid, g_alias);
        socketQuest.giftHotScore = model.giftHotScore;
        // A free gift from outside the bag is always announced as a single item.
        if (freeGift && GIFT_TYPE != GIFT_BAG) {
            socketQuest.gift_numbers = "1";
        }
        if ((roomBean.showLove != null) && (roomBean.showLove.type.equals("1") | roomBean.showLove.type.equals("2"))) {
            //聊天室是情感类型房间
            socketQuest.show_love = "1";
        }
        socketQuest.price = "" + model.getPrice();
        socketQuest.recipient_uid = model.getPw_uid();
        socketQuest.gift_alias = model.getG_alias();
        socketQuest.donor_uid = model.getUid();
        socketQuest.nickname = model.getNickname();
        socketQuest.diamond = String.valueOf(model.getDiamond());
        socketQuest.is_free = freeGift ? 1 : 0;
        // Combo counting starts at 1 only for single-recipient sends, which go through the combo
        // animation below.
        if (!model.getPw_uid().contains(",")) {//赠送单人
            socketQuest.combo = 1;//起始为1
        }
        socketQuest.isCombo = "0";//普通礼物不连击
        socketQuest.g_type = g_type;
        if (roomBean.room_pk != null) {//pk id
            socketQuest.pk_id = roomBean.room_pk.getPk_id();//pk id
        }
        if (!model.getPw_uid().contains(",")) {//赠送单人
            // The animation type is the tab number (1 to 3), except for free gifts: 5 when sent
            // from the bag and 4 otherwise.
            int type = GIFT_TYPE;
            if (freeGift) {
                type = GIFT_TYPE == GIFT_BAG ? 5 : 4;
            }
            EventBus.getDefault().post(new BeginDoubleHintEvent(params, model, socketQuest, giftNum, type));
        } else {
            // Gifts to several people never combo; the order's combo is closed and the gift
            // message goes straight to the socket.
            DoubleHitAnim.endGiftCombo(model.getOrderid());
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined", socketQuest));
        }
        finish();
    }

    /**
     * Only a non-empty list, outside the bag tab, replaces the pages and the diamond text. An
     * empty normal list leaves the previous pages shown.
     */
    @Override
    public void getGiftSuccess(GiftListBean model) {
        if (model != null && GIFT_TYPE != GIFT_PRIVILEGE) {
            giftListBean = model;
        }
        if (GIFT_TYPE == GIFT_BAG) {
            return;
        }
        if (model != null && model.getGift().size() > 0) {
            getDataAndFrag(model.getGift());
            tvZsamount.setText(model.getDiamond() + "钻石");
        }
    }

    /**
     * Copies each bag item into a GiftEntity so the bag reuses the same pages as the other tabs,
     * with num carrying the owned count.
     */
    @Override
    public void bagGiftSuccess(List<LotteryBean> list) {
        List<GiftListBean.GiftEntity> giftList = new ArrayList<>();
        for (LotteryBean bean : list) {
            GiftListBean.GiftEntity giftEntity = new GiftListBean.GiftEntity();
            giftEntity.setId(bean.getGift_id());
            giftEntity.setNum(bean.getNum());
            giftEntity.setName(bean.getName());
            giftEntity.setGAlias(bean.getG_alias());
            giftEntity.setIconPath(bean.getIcon_path());
            giftEntity.setPrice(bean.getPrice());
            giftEntity.setGType(bean.g_type);
            giftEntity.gold_bean = bean.gold_bean;
            giftEntity.setOpen(bean.getOpen());
            giftList.add(giftEntity);
        }
        getDataAndFrag(giftList);
    }

    @Override
    public void bagGiftNoData() {
        // An empty bag still rebuilds the pager as one empty page, so the previous tab's gifts
        // disappear.
        getDataAndFrag(new ArrayList<>());
    }

    @Override
    public void bagGiftFail(String errMsg) {
        msgToast(errMsg);
    }

    @Override
    public void balanceSuccess(MoneyBean model) {
        // The balance can arrive after the panel has closed; views are not touched in that case.
        if (isDestroyed()) {
            return;
        }
        if (giftListBean != null) {
            // The cached count is updated so that the recharge screens opened later start from the
            // fresh value.
            giftListBean.setDiamond(model.getDiamond());
        }
        tvZsamount.setText("" + model.getDiamond());
    }

    @Override
    public void showBalanceNotEnough() {
        // The panel closes first. After 500 ms the recharge dialog is shown on the activity that
        // ActivityStackManager reports as top at that moment, using the last cached diamond count.
        finish();
        StyledDialog.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RechargeDialog.newInstance(String.valueOf(giftListBean.getDiamond()))
                        .show(((FragmentActivity) ActivityStackManager.getInstance().getTopActivity()).getSupportFragmentManager());
            }
        }, 500);
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            // Reads fragmentList when asked, so a new adapter created by getDataAndFrag always
            // sees the freshly built list.
            return fragmentList.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Each page gets one dot view, styled by a selector drawable.
                convertView = (ImageView) inflater.inflate(R.layout.item_guide_indication, container, false);
                ((ImageView) convertView).setImageResource(R.drawable.gift_yuan_selector);
            }
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragmentList.get(position);
        }
    }

    /**
     * Builds the seat list in this order: host (seat 0), then the boss (numbered 1), then occupied
     * seats 1 to 8. For example, host A, boss B and seats 2 and 5 give A(0), B(1), seat2(2),
     * seat5(5). Uids missing from member_list are skipped. The entry whose uid matches the passed
     * recipient starts checked.
     */
    private List<MaiGiftBean> getMaiList(RoomBean roomBean, MemberInfo memberInfo) {
        MemberInfo preside = roomBean.member_list.get(roomBean.preside);//房间主持
        MemberInfo laoban = roomBean.member_list.get(roomBean.laoban);//包麦老板信息
        List<MaiGiftBean> list = new ArrayList<MaiGiftBean>();
        if (laoban != null) {
            //有包麦老板
            Boolean isSelect = false;//初始状态为不选中
            if (memberInfo != null) {
                //判断是否是打赏对象，如果是选中状态为true
                isSelect = laoban.uid.equals(memberInfo.uid) ? true : false;
            }
            MaiGiftBean selectData = new MaiGiftBean(isSelect, laoban, 1);
            list.add(selectData);
        }
        //1-8号麦位的用户
        for (int i = 1; i < 9; i++) {
            MemberInfo member = roomBean.member_list.get(roomBean.mic_member.get("" + i));
            if (member != null) {
                Boolean isSelect = false;//初始状态为不选中
                if (memberInfo != null) {
                    //判断是否是打赏对象，如果是选中状态为true
                    isSelect = member.uid.equals(memberInfo.uid) ? true : false;
                }
                MaiGiftBean selectData = new MaiGiftBean(isSelect, member, i);
                list.add(selectData);
            }
        }
        if (preside != null) {
            Boolean isSelect = false;//初始状态为不选中
            if (memberInfo != null) {
                //判断是否是打赏对象，如果是选中状态为true
                isSelect = preside.uid.equals(memberInfo.uid) ? true : false;
            }
            MaiGiftBean selectData = new MaiGiftBean(isSelect, preside, 0);
            // The host is inserted at the front after the loop, so it comes before the boss.
            list.add(0, selectData);
        }
        return list;
    }

    private void showPopu(View view) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.gift_popu, null);
        RecyclerView recycleView = (RecyclerView) inflate.findViewById(R.id.recycle_view);
        // Eight fixed options. The last one has an empty number and opens free input instead of
        // setting a value.
        listMenu = new ArrayList<GiftMenuBean>();
        GiftMenuBean data1 = new GiftMenuBean("1", "一心一意");
        GiftMenuBean data2 = new GiftMenuBean("10", "十全十美");
        GiftMenuBean data3 = new GiftMenuBean("66", "一切顺利");
        GiftMenuBean data4 = new GiftMenuBean("99", "长长久久");
        GiftMenuBean data5 = new GiftMenuBean("188", "要抱抱");
        GiftMenuBean data6 = new GiftMenuBean("520", "我爱你");
        GiftMenuBean data7 = new GiftMenuBean("1314", "一生一世");
        GiftMenuBean data8 = new GiftMenuBean("", "其他数量");
        listMenu.add(data1);
        listMenu.add(data2);
        listMenu.add(data3);
        listMenu.add(data4);
        listMenu.add(data5);
        listMenu.add(data6);
        listMenu.add(data7);
        listMenu.add(data8);
        menuAdapter = new GiftMenuAdapter(listMenu);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setAdapter(menuAdapter);
        final PopupWindow popupWindow = new PopupWindow(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(inflate);//设置popuWindow要展示的布局
        popupWindow.setOutsideTouchable(true);//设置当点击外面的时候关闭popuWindow
        popupWindow.setClippingEnabled(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popupWindow.dismiss();
                // "Other amount" clears the field, makes it focusable and opens the keyboard after
                // 200 ms. Any other option writes its number and puts the cursor at the end.
                if (menuAdapter.getItem(position).getName().equals("其他数量")) {
                    popupWindow.dismiss();
                    tvAddnum.setText("");
                    tvAddnum.setFocusable(true);
                    tvAddnum.setFocusableInTouchMode(true);
                    QMUIKeyboardHelper.showKeyboard(tvAddnum, 200);
                } else {
                    tvAddnum.setText(listMenu.get(position).getNum());
                    tvAddnum.setSelection(tvAddnum.getText().length());
                }
            }
        });
        // 弹窗显示在按钮上方，水平居中
        inflate.measure(0, 0);//调用测量
        int popupHeight = inflate.getMeasuredHeight();//获取
        int popupWidth = inflate.getMeasuredWidth();//获取
        int[] location = new int[2];
        //获取在整个屏幕内的绝对坐标,这里是绘制顶点
        view.getLocationOnScreen(location);
        //设置在特定位置
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                (location[0] + view.getWidth() / 2) - popupWidth / 2,
                location[1] - popupHeight - 70);
    }
}
