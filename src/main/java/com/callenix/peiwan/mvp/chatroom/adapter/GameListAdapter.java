/*
 * Lists selectable games and marks one as checked by its position in the data list. Callers move
 * the mark through setCheckPostion, which redraws every row.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.GameBean;

/**
 * Room games to choose from: icon and name, with a check mark on the one chosen.
 */
public class GameListAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {

    /**
     * Position of the checked game. It starts at 0, so the first game shows checked before any
     * choice, and a value outside the list checks none.
     */
    private int checkPostion = 0;

    public GameListAdapter() {
        super(R.layout.item_game_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBean item) {
        DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_game_icon), item.getIcon_path());
        helper.setText(R.id.tv_game_name, item.getName());
        // Compares the row's index in mData, found by indexOf, with the checked position.
        helper.setImageResource(R.id.iv_game_check, mData.indexOf(item) == checkPostion
                ? R.mipmap.checkbox_hover : R.mipmap.checkbox);
    }

    public int getCheckPostion() {
        return checkPostion;
    }

    public void setCheckPostion(int checkPostion) {
        this.checkPostion = checkPostion;
        notifyDataSetChanged();
    }
}
