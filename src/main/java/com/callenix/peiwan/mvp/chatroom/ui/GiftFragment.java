/*
 * Shows one page of gifts in a four-column grid. When a selectable gift is tapped, it marks that
 * gift as selected and posts a SendGetGiftBean on the default EventBus with the gift's id, name,
 * icon, alias, count, free flag and type. The list comes in through newInstance, and initData
 * builds the adapter from it. onViewCreated, onDestroyView and initListener all use that adapter,
 * so they need initData to have run first. The adapter is registered as a FreeGiftHelper countdown
 * listener while the view exists and removed when it is destroyed.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseFragment;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.FreeGiftHelper;
import com.callenix.peiwan.mvp.chatroom.adapter.GiftListAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;
import com.callenix.peiwan.mvp.chatroom.bean.SendGetGiftBean;
import com.callenix.peiwan.util.GridDivider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftFragment extends BaseFragment {
    /**
     * Public and set by the caller. A value of 2 makes a tap on a blocked gift show a "not enough
     * gifts" toast instead of being ignored silently.
     */
    public int giftClass;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    private GiftListAdapter adapter;
    private List<GiftListBean.GiftEntity> listdata;

    /**
     * Stores the list reference in a field rather than in the arguments bundle. initData calls
     * size() on it, so it must not be null.
     */
    public static GiftFragment newInstance(List<GiftListBean.GiftEntity> listdata) {
        GiftFragment giftFragment = new GiftFragment();
        giftFragment.listdata = listdata;
        return giftFragment;
    }

    @Override
    protected void initData() {
        adapter = new GiftListAdapter(listdata);

        // Four gifts per row. Each cell gets a 1-pixel dark divider from GridDivider.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recycleView.setLayoutManager(gridLayoutManager);
        recycleView.addItemDecoration(new GridDivider(1, Color.parseColor("#222022")));
        recycleView.setHasFixedSize(true);
        recycleView.setAdapter(adapter);


        //当前无礼物时..显示空布局
        if (listdata.size() == 0) {
            // Binding comes before setEmptyView with a layout id, because the adapter inflates the
            // empty layout against the bound RecyclerView.
            adapter.bindToRecyclerView(recycleView);
            adapter.setEmptyView(R.layout.empty_view_gift_backpage);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds the adapter as a countdown listener. onDestroyView removes it again so the helper
        // stops calling into a dead view.
        FreeGiftHelper.getInstance().addCountDownListener(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FreeGiftHelper.getInstance().removeCountDownListener(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final GiftListBean.GiftEntity item = GiftFragment.this.adapter.getItem(position);

                // An item with open == 1 cannot be chosen. The tap returns before the selection
                // changes or any event is posted.
                if (item.getOpen() == 1) {
                    if (giftClass == 2) {
                            msgToast("礼物数量不足，不可赠送呦");
                    }
                    return;
                }


                // Indexes listdata directly with the adapter position, so the adapter rows must
                // stay in the same order as this list.
                GiftListBean.GiftEntity giftEntity = listdata.get(position);
                GiftFragment.this.adapter.setSelectPosition(position);
                // A gift counts as free when is_free is 1 or the gift type is 6. For example,
                // is_free 0 with type 6 gives true.
                boolean isFreeGift=giftEntity.is_free==1||giftEntity.getGType()==6;
                // Id and type are turned into strings by concatenating them with "". The receiver
                // gets them as text.
                EventBus.getDefault().post(new SendGetGiftBean("" + listdata.get(position).getId(), listdata.get(position).getName(), listdata.get(position).getIconPath(), listdata.get(position).getGAlias(),
                        listdata.get(position).getNum(),
                        isFreeGift,
                        "" + listdata.get(position).getGType()));
            }
        });
    }
}
