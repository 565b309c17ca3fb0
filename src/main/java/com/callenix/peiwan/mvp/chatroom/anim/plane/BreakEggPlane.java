/*
 * Plane banner for a smashed-egg prize. getPlaneView builds a full-width layout placed 60dp from
 * the top. bindData fills it with a bold nickname line, the prize icon and its count, and makes a
 * tap switch to the prize's room. Because PlaneConsumer may rebind the same view for a later plane
 * of this type, bindData resets every field and the click listener each time.
 */
package com.callenix.peiwan.mvp.chatroom.anim.plane;

import android.app.Activity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.ChatRoomEngine;
import com.callenix.peiwan.mvp.chatroom.RoomUtil;
import com.callenix.peiwan.mvp.chatroom.gift.breakegg.BreakEggPresenter;

public class BreakEggPlane extends StaticPlaneView<BreakEggPresenter.Prize> {

    public BreakEggPlane(BreakEggPresenter.Prize data) {
        super(StaticPlaneView.PLANE_BREAK_EGG, data);
    }

    @Override
    public View getPlaneView(Activity activity) {
        View view = View.inflate(activity, R.layout.layout_break_egg_plane, null);
        // Height wraps the content, unlike the lottery plane's fixed 150dp.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = SizeUtils.dp2px(60);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void bindData(View view) {
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(getNameSpanStr());
        ImageView ivPrize = view.findViewById(R.id.iv_prize);
        DFImage.getInstance().display(ivPrize, data.getIcon_path());
        TextView tvNumber = view.findViewById(R.id.tv_number);
        // A total of 3 is shown as " X3".
        tvNumber.setText(" X" + data.getTotal_num());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String room_id = data.room_id;
                ChatRoomEngine roomEngine = App.getInstance().roomEngine;
                // A tap on the room already open is ignored. Otherwise the current room is closed
                // before the new one is joined.
                if (roomEngine.roomBean.room_id.equals(room_id)) return;
                roomEngine.close("飞机跳转需要关闭当前聊天室！");
                roomEngine.joinRoom(room_id);
            }
        });
    }

    /**
     * Builds "恭喜 " plus the nickname after RoomUtil.cutString with a limit of 4, then " 砸中". Only
     * the nickname part is bold.
     */
    public SpannableStringBuilder getNameSpanStr() {
        SpannableStringBuilder builder = new SpannableStringBuilder("恭喜 ");
        String nickname = RoomUtil.cutString(data.nickname, 4);
        SpannableString ssNickname = new SpannableString(nickname);
        StyleSpan span = new StyleSpan(android.graphics.Typeface.BOLD);
        // The span covers the whole nickname, from index 0 to its length.
        ssNickname.setSpan(span, 0, ssNickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(ssNickname);
        builder.append(" 砸中");
        return builder;
    }
}
