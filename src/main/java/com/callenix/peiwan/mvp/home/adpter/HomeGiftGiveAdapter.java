/*
 * Backs a BaseAdapter with a list of LoveWall entries, building one text line per entry and wiring
 * that row's go button to the supplied callback with the entry's room id. The list and listener
 * are fixed at construction, so changes to the list show only after the caller notifies the
 * adapter.
 */
package com.callenix.peiwan.mvp.home.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.bean.HomeBean;

import java.util.List;

/**
 * Rows of the home page's rolling love-wall strip ("A gave B a gift"); tapping a row goes to the room it happened in.
 */
public class HomeGiftGiveAdapter extends BaseAdapter {

    /**
     * Receives the room id of the entry whose go button was tapped.
     */
    public interface clickListener {
        void accep(String room_id);
    }

    private final List<HomeBean.LoveWall> list;
    private final clickListener listener;

    public HomeGiftGiveAdapter(List<HomeBean.LoveWall> list, clickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public HomeBean.LoveWall getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered, inflating item_home_gift_give only for a new
        // row.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_gift_give, parent, false);
        }
        HomeBean.LoveWall item = getItem(position);
        // Nickname "A" giving "B" the gift "rose" with num "3" reads "A 送给 B rosex3".
        String text = item.getNickname() + " 送给 " + item.getTo_nickname() + " "
                + item.getGift_name() + "x" + item.getGift_num();
        ((TextView) convertView.findViewById(R.id.tv_gift_info)).setText(text);
        final String roomId = item.getRoom_id();
        // The listener is set again on every bind, so a recycled row's button carries the room id
        // of its current entry rather than its old one.
        convertView.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if (listener != null) {
                    listener.accep(roomId);
                }
            }
        });
        return convertView;
    }
}
