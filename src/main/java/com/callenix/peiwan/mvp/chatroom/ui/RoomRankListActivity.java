/*
 * Shows a room's ranking lists as swipeable tabs in a window sized to the full display. initData
 * reads the room id and an optional host id from the intent. When a host id is present, it
 * replaces the two-entry map with a three-entry map that adds a guard ranking. One
 * RankListFragment is then created per map key, and these are bound with the titles array to the
 * ViewPager through the SlidingTabLayout, starting on the first tab. The close controls and the
 * rule dialog are wired in initListener.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.ChatRoomRankConstant;
import com.callenix.peiwan.mvp.chatroom.ChatRoomRankConstant.RankTypeFlag;
import com.callenix.peiwan.mvp.chatroom.contract.RoomRankListContract;
import com.callenix.peiwan.mvp.chatroom.fragment.RankListFragment;
import com.callenix.peiwan.mvp.chatroom.presenter.RoomRankListPresenter;
import com.callenix.peiwan.mvp.chatroom.view.RankRuleDialog;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

import static com.callenix.peiwan.mvp.chatroom.ChatRoomRankConstant.RankTypeFlag.CHARM;
import static com.callenix.peiwan.mvp.chatroom.ChatRoomRankConstant.RankTypeFlag.RICH;

/**
 * 房间排行榜
 *
 */

public class RoomRankListActivity extends BaseMvpActivity<RoomRankListPresenter> implements RoomRankListContract.View {

    @BindView(R.id.vp_rank)
    ViewPager vpRank;
    @BindView(R.id.stl_type)
    SlidingTabLayout stlType;
    @BindView(R.id.ll_seat)
    LinearLayout llSeat;
    @BindView(R.id.iv_rule)
    ImageView ivRule;
    @BindView(R.id.iv_close)
    ImageView ivClose;


    /**
     * Default rich and charm entries, built in a double-brace anonymous subclass; initData
     * replaces the whole map in guard mode.
     */
    private EnumMap<RankTypeFlag, String> rankMap = new EnumMap<RankTypeFlag, String>(RankTypeFlag.class) {
        {
            put(RICH, "富豪榜");
            put(CHARM, "魅力榜");
        }
    };
    /**
     * Tab titles are matched to fragments by position only, so this array must be kept in step
     * with the map's key order.
     */
    private String[] titles = {"富豪榜", "魅力榜"};
    /**
     * Public, and set from the intent extras in initData.
     */
    public String roomId, hostId;
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    /**
     * Passes no host id, so the opened screen shows only the two default tabs.
     */
    public static void startRankActivity(Activity activity, String roomId) {
        Intent intent = new Intent(activity, RoomRankListActivity.class);
        intent.putExtra("roomId", roomId);

        activity.startActivity(intent);
    }

    /**
     * The only entry point that supplies "extra_host_id", so only callers of this variant get the
     * guard tab.
     */
    public static void startRankActivityForResult(Activity activity, String roomId, String hostId, int requestCode) {
        Intent intent = new Intent(activity, RoomRankListActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("extra_host_id", hostId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected RoomRankListPresenter createPresenter() {
        return new RoomRankListPresenter(this);
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_rank_list;
    }

    @Override
    public void initData() {
        // Resizes the window before the tabs are built.
        initWindow();
        hostId = getIntent().getStringExtra("extra_host_id");
        roomId = getIntent().getStringExtra("roomId");
        // A null or empty host id keeps the default map and titles.
        if (isGuard()) {
            rankMap = new EnumMap<RankTypeFlag, String>(ChatRoomRankConstant.RankTypeFlag.class) {
                {
                    put(ChatRoomRankConstant.RankTypeFlag.GUARD, "守护榜");
                    put(RICH, "富豪榜");
                    put(CHARM, "魅力榜");
                }
            };
            titles = new String[]{"守护榜", "富豪榜", "魅力榜"};
        }
        // EnumMap iterates in the enum's declaration order, not insertion order, so fragment i
        // lines up with titles[i] only if titles lists names in that same order.
        for (Map.Entry<RankTypeFlag, String> entry : rankMap.entrySet()) {
            mFragments.add(RankListFragment.getInstance(entry.getKey()));
        }

        // The titles array and the fragment list must be the same length; in guard mode both hold
        // three entries.
        stlType.setViewPager(vpRank, titles, this, mFragments);
        stlType.setCurrentTab(0);

    }

    @Override
    public void initListener() {
        // Tapping the seat area closes the screen, just as the close icon does.
        llSeat.setOnClickListener((v) -> finish());

        ivClose.setOnClickListener((v) -> finish());


        ivRule.setOnClickListener((v) -> {
            new RankRuleDialog(this, R.style.DeliverGoodsDialog).show();
        });
    }


    /**
     * Sets the window's width and height to the default display's pixel size taken from its
     * metrics; for example, a 1080×1920 display gives a 1080×1920 window.
     */
    private void initWindow() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = outMetrics.heightPixels;
        p.width = outMetrics.widthPixels;
        getWindow().setAttributes(p);
    }


    /**
     * TextUtils.isEmpty treats both null and "" as empty, so only a non-blank host id turns guard
     * mode on.
     */
    public boolean isGuard() {
        return !TextUtils.isEmpty(hostId);
    }

}
