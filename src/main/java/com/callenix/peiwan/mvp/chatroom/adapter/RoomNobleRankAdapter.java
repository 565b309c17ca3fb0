/*
 * Shows the uids in bean.topThree and looks each one up in the same bean's member_list to get its
 * avatar. The bean is kept in a field for that lookup. setNewRoomData replaces the bean and the
 * list together so the two stay in step.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.util.DrawableUtils;

/**
 * The room's top three members (uids of bean.topThree) as small avatars with their place number.
 */
public class RoomNobleRankAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Badge colours for places 1, 2 and 3. Math.min keeps any later index on the last colour.
     */
    private static final String[] RANK_COLORS = {"#FFD54F", "#B0BEC5", "#D7A27A"};
    /**
     * Room whose member_list is used to resolve each uid's avatar.
     */
    private RoomBean bean;

    public RoomNobleRankAdapter(RoomBean bean) {
        super(R.layout.item_room_noble_rank, bean.topThree);
        this.bean = bean;
    }

    /** Shows the new top three of this room. */
    public void setNewRoomData(RoomBean bean) {
        this.bean = bean;
        setNewData(bean.topThree);
    }

    @Override
    protected void convert(BaseViewHolder helper, String uid) {
        // 0-based place. A uid listed twice gets the place of its first occurrence.
        int rank = mData.indexOf(uid);
        // A uid missing from member_list gets an empty avatar path instead of failing.
        MemberInfo info = bean.member_list.get(uid);
        DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_rank_avatar), info == null ? "" : info.avatar);
        helper.setText(R.id.tv_rank_no, String.valueOf(rank + 1));
        // Place 1 (index 0) gets the first colour. 7 is passed to buildPaintDrawable together with
        // the colour.
        helper.getView(R.id.tv_rank_no).setBackground(DrawableUtils.buildPaintDrawable(RANK_COLORS[Math.min(rank, 2)], 7));
    }
}
