/*
 * Shows a three-column grid of room background images read from the roomimg folder under
 * Constants.ZIP_FRAME_RESOURCES, and marks the current choice taken from the RoomBean extra.
 * initData reads the intent extras and builds the list and the adapter. It must run before
 * initListener, which attaches the click handler to that adapter. Tapping a cell opens
 * RoomBgEntryActivity with the whole list, the tapped position and the room id.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.BgMapAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.BgMapBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.util.GridSpacingItemDecoration;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间设置 - 背景图
 */
public class SetBgMapActivity extends BaseActivity {

    /**
     * Points at the live screen while it exists. onDestroy clears it only if it still refers to
     * this object, so destroying an older screen does not wipe a newer screen's reference.
     */
    public static SetBgMapActivity instance;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    private List<BgMapBean> listbg;
    private int selectPosition = 0;
    private String roomid;
    private BgMapAdapter adapter;
    private RoomBean roombean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setbgmap;
    }

    @Override
    public void initData() {
        instance = this;
        mTitleBar.setTitle("背景图");

        roombean = (RoomBean) getIntent().getSerializableExtra("roomInfobean");
        // An empty background value selects position 1. Otherwise the value is parsed as the
        // index, so "3" gives 3, and a non-numeric value leaves the default 0.
        if ("".equals(roombean.roomInfo.room_backgroundimg)) {
            selectPosition = 1;
        } else {
            try {
                selectPosition = Integer.parseInt(roombean.roomInfo.room_backgroundimg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The room id comes from the "roomInfo" string extra, a different key from the
        // "roomInfobean" object read above.
        roomid = getIntent().getStringExtra("roomInfo");
        listbg = new ArrayList<>();
        // Each file in the folder becomes one grid cell, in the order listFiles returns, which is
        // not sorted. If the folder is absent, the grid is empty.
        File file = new File(Constants.ZIP_FRAME_RESOURCES + "roomimg/");
        if (file.exists()) {
            File[] jpgList = file.listFiles();
            for (File fbg : jpgList) {
                listbg.add(new BgMapBean(fbg));
            }
        }
        adapter = new BgMapAdapter(listbg, selectPosition);

        GridLayoutManager gml = new GridLayoutManager(this, 3);

        recycleView.setLayoutManager(gml);
        recycleView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R
                .dimen.setbgmap_padding_horizontal), false));
        recycleView.setHasFixedSize(true);
        recycleView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(SetBgMapActivity.this, RoomBgEntryActivity.class);
                // The full list travels with the tapped index, so the receiving screen gets every
                // entry and not only the tapped one.
                intent.putExtra("pic", (Serializable) listbg);
                intent.putExtra("pos", position);
                intent.putExtra("roomid", roomid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
