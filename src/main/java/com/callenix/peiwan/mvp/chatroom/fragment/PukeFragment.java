/*
 * Shows a grid of game items selected by the "type" argument and posts an EmojiClickEvent on the
 * EventBus default instance when an item is tapped. Type "1" and type "2" pick adapter modes 0 and
 * 1, and any other type picks mode 2. The event carries the item's 1-based position and a name
 * chosen from the same type.
 */
package com.callenix.peiwan.mvp.chatroom.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.callenix.baselibrary.base.BaseFragment;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.PlayGameAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.EmojiClickEvent;
import com.callenix.peiwan.widget.GridViewNoScroll;

import org.greenrobot.eventbus.EventBus;

/**
 * 扑克牌
 */

public class PukeFragment extends BaseFragment {
    private GridViewNoScroll gridView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_puke;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        // The arguments must hold a "type" string; without it, type is null and the equals call
        // below throws.
        final String type = getArguments().getString("type");
        gridView = (GridViewNoScroll) findViewById(R.id.grid_view);
        if (type.equals("1")) {
            gridView.setAdapter(new PlayGameAdapter(mContext, 0));
        } else if (type.equals("2")) {
            gridView.setAdapter(new PlayGameAdapter(mContext, 1));
        } else {
            gridView.setAdapter(new PlayGameAdapter(mContext, 2));
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with type "2", tapping the third item posts ("3", "cyclesl"). Type "3"
                // shows adapter mode 2 and posts "card", and any other type posts "text".
                String name;
                switch (type) {
                    case "1":
                        name = "dice";
                        break;
                    case "2":
                        name = "cyclesl";
                        break;
                    case "3":
                        name = "card";
                        break;
                    default:
                        name = "text";
                        break;
                }
                EventBus.getDefault().post(new EmojiClickEvent("" + (position + 1), name));

            }
        });
    }

}
