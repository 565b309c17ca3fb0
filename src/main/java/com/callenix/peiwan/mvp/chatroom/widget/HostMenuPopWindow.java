/*
 * Pop-up host menu for a chat room: a 5-column grid of icon entries whose labels and badge counts
 * are built from a RoomBean when the window is created. The type argument picks which extra
 * entries follow the two shared ones. Callers attach an item click listener with setListener and
 * then call show, which places the window near the bottom of the activity's content view.
 */
package com.callenix.peiwan.mvp.chatroom.widget;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.HostMenuAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.HostMenuBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class HostMenuPopWindow extends PopupWindow {
    /**
     * Room kinds accepted by the constructor. Each selects a branch in getData, and any other
     * value yields only the two shared entries.
     */
    public static final int TYPE_PLAY = 0;
    public static final int TYPE_ORDER = 1;
    public static final int TYPE_MARRY = 2;
    public static final int TYPE_RADIO = 3;

    private Activity activity;
    private RecyclerView recyclerView;
    private HostMenuAdapter adapter;
    private RoomBean roomBean;

    public HostMenuPopWindow(Activity activity, RoomBean roomBean, int type) {
        this.activity = activity;
        this.roomBean = roomBean;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.popwindow_host_menu, null);


        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        adapter = new HostMenuAdapter(getData(type));
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        recyclerView.setAdapter(adapter);


        setContentView(contentView);
        // Nearly full screen width, leaving 30 dp of margin in total, and 100 dp tall.
        setWidth(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30));
        setHeight(SizeUtils.dp2px(100));

        // Being focusable and outside-touchable lets a tap outside dismiss the window, while the
        // grid still takes touches.
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        setAnimationStyle(R.style.PopAnimationBottom);
    }

    /**
     * Entries are added in display order and fill the grid left to right. TYPE_ORDER gives five
     * entries, one full row. TYPE_PLAY gives four when is_usercp is "1" and three otherwise.
     */
    private List<HostMenuBean> getData(int type) {
        List<HostMenuBean> dataList = new ArrayList<>();
        // The mic entry's label shows the action on offer: 开麦 if the current user's uid is in
        // close_mic_member, otherwise 静音.
        if (roomBean.close_mic_member.contains(LoginUtils.getUid()))
            dataList.add(new HostMenuBean("开麦", R.mipmap.icon_host_jingyin));
        else
            dataList.add(new HostMenuBean("静音", R.mipmap.icon_host_no_jingyin));
        dataList.add(new HostMenuBean("下麦", R.mipmap.icon_host_xiamai));
        switch (type) {
            case TYPE_ORDER:
                HostMenuBean diandan_bean = new HostMenuBean("点单队列", R.mipmap.icon_host_diandan);
                // Badge numbers are the sizes of the room's member lists, read once when the
                // window is built.
                diandan_bean.setRedNum(roomBean.diandan_member.size());
                dataList.add(diandan_bean);

                HostMenuBean probaton_music = new HostMenuBean("试音队列", R.mipmap.icon_host_shiyin);
                probaton_music.setRedNum(roomBean.shiyin_member.size());
                dataList.add(probaton_music);

                // paidan_status 1 changes only the label; the icon is the same either way.
                if (roomBean.paidan_status == 1)
                    dataList.add(new HostMenuBean("派单中", R.mipmap.icon_host_paidan));
                else
                    dataList.add(new HostMenuBean("派单", R.mipmap.icon_host_paidan));
                break;

            case TYPE_MARRY:
                if (roomBean.showLove.type.equals("1"))
                    dataList.add(new HostMenuBean("心动设置", R.mipmap.icon_host_setting));
                else
                    dataList.add(new HostMenuBean("团战设置", R.mipmap.icon_host_setting));

                HostMenuBean shiyin_bean = new HostMenuBean("候场", R.mipmap.icon_host_shiyin);
                // When showLove.type is "1" the badge counts shiyin_member. Otherwise it is the
                // size of the red audition list plus the blue one.
                if (roomBean.showLove.type.equals("1"))
                    shiyin_bean.setRedNum(roomBean.shiyin_member.size());
                else
                    shiyin_bean.setRedNum(roomBean.red_audition_member.size() + roomBean.blues_audition_member.size());
                dataList.add(shiyin_bean);
                break;

            case TYPE_RADIO:
                HostMenuBean probation_bean = new HostMenuBean("上麦队列", R.mipmap.icon_host_shiyin);
                probation_bean.setRedNum(roomBean.shiyin_member.size());
                dataList.add(probation_bean);
                break;

            case TYPE_PLAY:
                HostMenuBean shiyin_bean2 = new HostMenuBean("上麦队列", R.mipmap.icon_host_shiyin);
                shiyin_bean2.setRedNum(roomBean.shiyin_member.size());
                dataList.add(shiyin_bean2);

                if (roomBean.roomInfo.is_usercp.equals("1"))
                    dataList.add(new HostMenuBean("清空魅力值", R.mipmap.icon_host_qingkong));
                break;
        }
        return dataList;
    }

    /**
     * The position the listener receives follows getData's order, which varies with the type and
     * the room state.
     */
    public void setListener(BaseQuickAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }


    public void show() {
        // Anchors to the activity's content view at the bottom, raised by 50 dp.
        showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, SizeUtils.dp2px(50));
    }
}
