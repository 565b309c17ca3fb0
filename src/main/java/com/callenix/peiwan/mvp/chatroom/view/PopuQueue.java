/*
 * A full-screen popup lists the members of one of a room's two queues together with the current
 * user's position in it. The constructor builds the list from a RoomBean in initData, inflates the
 * content in getShareView and shows it over the given view in showPopSort. notifyData rebuilds the
 * list from a newer RoomBean, gives it to the existing adapter and closes the popup once the queue
 * is empty. Cancel and member taps go to the ClickListener set through setClickListener, and they
 * dismiss the popup only when such a listener exists.
 */
package com.callenix.peiwan.mvp.chatroom.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.QueuAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class PopuQueue {
    private Activity mContext;
    private PopupWindow pop;
    private List<MemberInfo> list;
    private QueuAdapter adapter;
    /**
     * Index of the current user in the queue's ID list; it is not reset between builds and starts
     * at 0, which the popup displays as 1.
     */
    private int queueNum;
    /**
     * Picks the queue: 1 reads diandan_member, and any other value reads shiyin_member.
     */
    private int type;

    public PopuQueue(Activity context, View view, RoomBean roomBean, int selfType, int type) {
        this.type = type;
        // initData only needs type, but mContext must be assigned before getShareView, which
        // inflates with it.
        initData(roomBean);
        mContext = context;
        showPopSort(getShareView(selfType), view, true, context);
    }

    private void initData(RoomBean roomBean) {
        list = new ArrayList();
        if (type == 1) {
            for (int i = 0; i < roomBean.diandan_member.size(); i++) {
                // Each queue entry is a key into member_list, and entries with no matching member
                // are left out of the list.
                MemberInfo memberInfo = roomBean.member_list.get(roomBean.diandan_member.get(i));
                if (memberInfo != null) {
                    list.add(memberInfo);
                    if (memberInfo.uid.equals(LoginUtils.getUid())) {
                        // i counts every queue entry, including the ones left out, so a missing
                        // member ahead of the user still raises the displayed position.
                        queueNum = i;
                    }
                }
            }
        } else {
            for (int i = 0; i < roomBean.shiyin_member.size(); i++) {
                MemberInfo memberInfo = roomBean.member_list.get(roomBean.shiyin_member.get(i));
                if (memberInfo != null) {
                    list.add(memberInfo);
                    if (memberInfo.uid.equals(LoginUtils.getUid())) {
                        queueNum = i;
                    }
                }
            }
        }
    }


    public void showPopSort(View menu_window, View view, boolean focusable, Activity context) {
        /** 添加响应点击事件 */
        if (focusable) {
            // Tapping the popup's root view closes it and clears pop, after which isPopShowing
            // reports false.
            menu_window.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    if (isPopShowing()) {
                        pop.dismiss();
                        pop = null;
                    }
                }
            });
        }

        pop = new PopupWindow(context);
        pop.setContentView(menu_window);
        // Matching the parent in both directions makes the popup cover the whole window, with the
        // list laid out inside it.
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setAnimationStyle(R.style.PopAnimationBottom);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
        // Showing is skipped while the Activity is finishing, because its window can no longer
        // host the popup.
        if (!context.isFinishing()) {
            pop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public boolean isPopShowing() {
        if (pop != null) {
            // 队列弹窗是否在显示
            return pop.isShowing();
        } else {
            return false;
        }
    }

    public View getShareView(int selfType) {
        View menu_window = LayoutInflater.from(mContext).inflate(R.layout.popu_queue, null);
        RecyclerView recyclerView = menu_window.findViewById(R.id.recycle);
        TextView tvCancel = menu_window.findViewById(R.id.tv_cancle);
        TextView tvQueueNum = menu_window.findViewById(R.id.queu_num);
        tvQueueNum.setText("您当前在队列中的位置：" + String.valueOf(queueNum + 1));

        adapter = new QueuAdapter(list, selfType);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        Divider divider = new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        // selfType 3 hides both the cancel button and the position line; every other value shows
        // them.
        if (selfType == 3) {
            tvCancel.setVisibility(View.GONE);
            tvQueueNum.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            tvQueueNum.setVisibility(View.VISIBLE);

        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCancleListener != null) {
                    clickCancleListener.cancleClick();
                    pop.dismiss();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (clickCancleListener != null) {
                    // The member is looked up in list by adapter position, so list must be the
                    // data the adapter shows; notifyData keeps them matched by passing the new
                    // list to setNewData.
                    clickCancleListener.onItemChildClickListener(list.get(position), position);
                    pop.dismiss();
                }
            }
        });
        return menu_window;
    }

    public void notifyData(RoomBean roomBean) {
        list = new ArrayList();
        initData(roomBean);
        adapter.setNewData(list);
        // An empty queue closes the popup, and nothing here shows it again afterwards.
        if (list.size() == 0) {
            if (isPopShowing()) {
                pop.dismiss();
            }
        }
    }


    /**
     * Same test as isPopShowing, returned as a boxed Boolean.
     */
    public Boolean isShowing() {
        if (pop != null && pop.isShowing()) {
            return true;
        }
        return false;
    }

    public interface ClickListener {
        void cancleClick();

        void onItemChildClickListener(MemberInfo memberInfo, int position);
    }

    public ClickListener clickCancleListener;

    public void setClickListener(ClickListener clickCancleListener) {
        this.clickCancleListener = clickCancleListener;
    }
}
