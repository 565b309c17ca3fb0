/*
 * Shows a red packet's details from a RedPacketPickBean passed as the serializable extra
 * "pickBean". It displays the sender's avatar, nickname and note, the current user's share when
 * status is true, the picked and total counts and amounts, the remainder, and a vertical list of
 * who picked. If the extra is missing, nothing is filled in. All number parsing runs in one try
 * block, so one bad value leaves that figure and every later one blank in the summary text.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.util.StatusBarUtil;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.RedPacketPickListAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketPickBean;

import java.math.BigDecimal;

public class LedRedPacketActivity extends BaseActivity {

    @BindView(R.id.tv_packet_user)
    TextView tvPacketUser;
    @BindView(R.id.tv_packet_note)
    TextView tvPacketNote;
    @BindView(R.id.my_lay)
    LinearLayout myLayout;
    @BindView(R.id.tv_packet_pick_money)
    TextView tvPacketPickMoney;
    @BindView(R.id.tv_packet_detail)
    TextView tvPacketDetail;
    @BindView(R.id.tv_packet_surplus)
    TextView tvPacketSurplus;
    @BindView(R.id.recycle_people)
    RecyclerView recyclePeople;

    @BindView(R.id.img_packet_user)
    ImageView imgPacketUser;
    RedPacketPickListAdapter pickListAdapter;
    RedPacketPickBean bean;

    @Override
    protected void setStatusBar() {
        // Colours the status bar with the packet's red.
        StatusBarUtil.setColor(this, Color.parseColor("#FF5454"), 0);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        bean = (RedPacketPickBean) getIntent().getSerializableExtra("pickBean");
        if (bean != null) {
            RedPacketPickBean.DataBean.RedInfoBean redInfoBean = bean.data.redInfo;

            // When status is true, the row with the user's own picked amount shows pickRedMoney.
            // Otherwise the row is removed from the layout.
            if (bean.status) {
                myLayout.setVisibility(View.VISIBLE);
                tvPacketPickMoney.setText(bean.data.pickRedMoney);
            } else {
                myLayout.setVisibility(View.GONE);
            }
            DFImage.getInstance().displayRoundImg(imgPacketUser, redInfoBean.avatar, 5);

            tvPacketUser.setText(redInfoBean.nickname);
            tvPacketNote.setText(redInfoBean.note);
            String pickNumber = "";
            String num = "";
            String money = "";
            String remainMoney = "";
            String totalMoney = "";
            try {
                // Picked count is the packet's total count minus bean.redNum. For example, "10"
                // and "3" give "7". A non-numeric value throws here and leaves all five strings
                // empty.
                pickNumber = Integer.valueOf(redInfoBean.red_num) - Integer.valueOf(bean.redNum) + "";

                num = redInfoBean.red_num;

                // Amount taken is total minus remaining. For example, 100 − 37.5 = 62.5, which is
                // then rounded half-up to two decimals as "62.50".
                money = "" + (Double.valueOf(redInfoBean.money) - Double.valueOf(redInfoBean.remain_money));
                money = new BigDecimal(Double.valueOf(money)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();

                // BigDecimal is built from the double and rounded half-up to two places. For
                // example, "100" becomes "100.00".
                totalMoney = new BigDecimal(Double.valueOf(redInfoBean.money)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();

                remainMoney = new BigDecimal(Double.valueOf(redInfoBean.remain_money)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();

            } catch (Exception e) {
                // 数值格式异常时，未解析出的项保持为空
            }

            // For the values above, this gives "已领取7/10个红包，共62.50/100.00元".
            tvPacketDetail.setText(String.format("已领取%s/%s个红包，共%s/%s元", pickNumber, num, money, totalMoney));
            tvPacketSurplus.setText(String.format("剩余%s元", remainMoney));
            // The pick list comes straight from bean.data.pickLists and is shown in a vertical
            // list.
            pickListAdapter = new RedPacketPickListAdapter(bean.data.pickLists);
            recyclePeople.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            recyclePeople.setAdapter(pickListAdapter);

        }

    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_led_red_packet;
    }

    /**
     * The close button behaves the same as the back key.
     */
    @OnClick(R.id.close_btn)
    public void onViewClicked() {
        onBackPressed();
    }
}
