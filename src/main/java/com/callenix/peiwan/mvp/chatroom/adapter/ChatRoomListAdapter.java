/*
 * Binds room list cards. Each card shows a border image, an optional activity text strip, an
 * optional recommend label, the room type tag on a colour-coded background, the name and ID, a
 * heat value, the member count and a rounded room image. Every bind first resets the shared views
 * to their defaults, because recycled rows would otherwise keep the last room's strip and label.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.RoomListBean;
import com.callenix.peiwan.util.GlideUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ChatRoomListAdapter extends BaseQuickAdapter<RoomListBean, BaseViewHolder> {

    public ChatRoomListAdapter(@Nullable List<RoomListBean> data) {
        super(R.layout.item_chat_room_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomListBean item) {

        RelativeLayout room_info_rl = helper.getView(R.id.room_info_rl);
        ImageView room_bg_iv = helper.getView(R.id.room_bg_iv);
        RelativeLayout room_list_recommend_rl = helper.getView(R.id.room_list_recommend_rl);
        ImageView room_list_recommend_iv = helper.getView(R.id.room_list_recommend_iv);
        TextView room_list_recommend_tv = helper.getView(R.id.room_list_recommend_tv);
        RelativeLayout room_activity_rl = helper.getView(R.id.room_activity_rl);
        TextView room_activity_tv = helper.getView(R.id.room_activity_tv);

        //初始化
        room_info_rl.setBackgroundResource(R.drawable.bg_round_white);
        // These resets must come before the conditional blocks, which only ever turn the views on.
        room_activity_rl.setVisibility(View.GONE);
        room_list_recommend_rl.setVisibility(View.GONE);

        //房间边框底图
        if (!item.getApp_border_pic().isEmpty()) {
            DFImage.getInstance().display(room_bg_iv, item.getApp_border_pic(), 0, 0);
        } else {
            room_bg_iv.setImageResource(0);
        }
        //更换房间的活动文案
        if (item.getDescribe() != null && !item.getDescribe().equals("")) {
            // When there is activity text, the card switches to the no-bottom background so the
            // strip below joins it.
            room_info_rl.setBackgroundResource(R.drawable.bg_round_white_no_bottom);
            room_activity_rl.setVisibility(View.VISIBLE);
            room_activity_tv.setText(item.getDescribe());
        }

        //房间的推荐标签
        if (item.getLabel_icon() != null && item.getLabel() != null && !item.getLabel_icon().equals("")) {
            room_list_recommend_rl.setVisibility(View.VISIBLE);
            GlideUtils.loadImageView(mContext, item.getLabel_icon(), room_list_recommend_iv);
            if (item.getLabel().equals("")) {
                room_list_recommend_tv.setVisibility(View.GONE);
            } else {
                room_list_recommend_tv.setVisibility(View.VISIBLE);
                room_list_recommend_tv.setText(item.getLabel());
            }
        }
        helper.setText(R.id.room_type, item.getTag_note()); //房间 -- 类型
        helper.setText(R.id.room_name, item.getRoom_name()); //房间名
        helper.setText(R.id.room_id, "ID:" + item.getRoom_id());//房间ID

        // Colour codes "1" to "5" pick the tag background, and "1", "2" and unknown codes share
        // the yl image. Switching on a null string throws, so getColor must not be null.
        switch (item.getColor()) {
            case "1":
                helper.setBackgroundRes(R.id.room_type, R.mipmap.room_list_yl_bg);
                break;
            case "2":
                helper.setBackgroundRes(R.id.room_type, R.mipmap.room_list_yl_bg);
                break;
            case "3":
                helper.setBackgroundRes(R.id.room_type, R.mipmap.room_list_xq_bg);
                break;
            case "4":
                helper.setBackgroundRes(R.id.room_type, R.mipmap.room_list_dd_bg);
                break;
            case "5":
                helper.setBackgroundRes(R.id.room_type, R.mipmap.room_list_dc_bg);
                break;
            default:
                helper.setBackgroundRes(R.id.room_type, R.mipmap.room_list_yl_bg);//没有则显示
                break;
        }
        //热度
        try {
            // Up to 10000 shows the raw value. Above that it is divided by 10000 and given one
            // decimal place plus "w", so 25300 becomes 2.53 and then "2.5w". A non-numeric score
            // falls into the catch and is shown as it is.
            long hotNum = Long.parseLong(item.getHot_score());
            if (hotNum <= 10000) {
                helper.setText(R.id.room_hot_num, item.getHot_score() + "");
            } else {
                double dh = hotNum;
                dh = dh / 10000;
                DecimalFormat df = new DecimalFormat("#.0");//设置保留位数
                helper.setText(R.id.room_hot_num, String.valueOf(df.format(dh) + "w"));
            }
        } catch (Exception e) {
            helper.setText(R.id.room_hot_num, item.getHot_score() + "");
        }
        helper.setText(R.id.room_num, item.getRoom_number() + ""); //房间人数
        ImageView roomImageView = helper.getView(R.id.room_pic);
        DFImage.getInstance().displayRoundImg(roomImageView, item.getRoom_img());//房间图片
    }
}
