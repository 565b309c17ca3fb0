/*
 * Plane banner for a turntable win. getPlaneView makes a fixed 150dp full-width layout that
 * records a stat event and joins the winner's room on tap. bindData writes a multi-coloured win
 * message and fades the banner in. The coloured ranges are found by searching the built string for
 * its parts.
 */
package com.callenix.peiwan.mvp.chatroom.anim.plane;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.RoomUtil;
import com.callenix.peiwan.socket.requestbean.TurntableResult;
import com.callenix.peiwan.util.AnimationUtil;
import com.callenix.peiwan.util.BaiduStat;
import com.callenix.peiwan.util.DrawableUtils;

public class LotteryPlane extends StaticPlaneView<TurntableResult> {

    public LotteryPlane(TurntableResult data) {
        super(StaticPlaneView.PLANE_LOTTERY, data);
    }

    @Override
    public View getPlaneView(final Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.plane_lucky_turntable, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaiduStat.onEvent(activity, "turntableWatch");
                // Joins the room directly, without checking whether it is the room already open.
                App.getInstance().roomEngine.joinRoom(data.room_id);
            }
        });
        // Gives the see button a filled background in the colour given here.
        view.findViewById(R.id.tv_see).setBackground(DrawableUtils.buildPaintDrawable("#FF9C00", 10));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(150));
        params.topMargin = SizeUtils.dp2px(10);
        view.setLayoutParams(params);
        return view;
    }


    private SpannableString data2SpanStr() {
        // The cut name is written back into data.nickName, so later reads of that field see the
        // cut form.
        data.nickName = RoomUtil.cutString(data.nickName, 3);
        // With nickname Tom, award Gem and count 2, content is " 恭喜 Tom 抽中 Gem X2", which has 17
        // chars.
        String content = " 恭喜 " + data.nickName + " 抽中 " + data.awardName + " X" + data.awardNum;
        SpannableString message = new SpannableString(content);
        // 恭喜 and 抽中 are yellow, the nickname and the "X<num>" tail are white, and the award name
        // is cyan. The other ranges use indexOf, so they cover the first match in content.
        ForegroundColorSpan foreColorSpan1 = new ForegroundColorSpan(Color.parseColor("#FFDE00"));
        ForegroundColorSpan foreColorSpan2 = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        ForegroundColorSpan foreColorSpan3 = new ForegroundColorSpan(Color.parseColor("#00FFD2"));
        //恭喜
        message.setSpan(foreColorSpan1, content.indexOf("恭喜"), content.indexOf("恭喜") + "恭喜".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //抽中
        message.setSpan(new ForegroundColorSpan(Color.parseColor("#FFDE00")), content.indexOf("抽中"), content.indexOf("抽中") + "抽中".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //X
        message.setSpan(foreColorSpan2, content.length() - ("X" + data.awardNum).length(), content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //昵称
        message.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), content.indexOf(data.nickName), content.indexOf(data.nickName) + data.nickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //奖品名称
        message.setSpan(foreColorSpan3, content.lastIndexOf(data.awardName + " X"), content.lastIndexOf(data.awardName + " X") + data.awardName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return message;
    }

    @Override
    public void bindData(View view) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        // The message is rebuilt on each bind, because a reused view gets a new plane's data.
        tvContent.setText(data2SpanStr());
        AnimationUtil.alphaVisible(view, 1000 /** 透明度变化动画执行时间 **/);
    }
}
