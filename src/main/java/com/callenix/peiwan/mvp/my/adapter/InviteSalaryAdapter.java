/*
 * Renders invite-salary rows: avatar, nickname, service name, order count over unit, and a status
 * area whose look and clickability follow the item's payout state. Because RecyclerView reuses
 * holders, every bind first resets the views that the state cases change. For the waiting state it
 * runs a HoursCounDownTimer that is kept as a tag on the countdown TextView, and the next bind of
 * that holder cancels it before anything else. When the timer finishes, it switches the row to the
 * claimable look in place.
 */
package com.callenix.peiwan.mvp.my.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.InviteSalaryListBean;
import com.callenix.peiwan.util.HoursCounDownTimer;

import java.util.List;

public class InviteSalaryAdapter extends BaseQuickAdapter<InviteSalaryListBean, BaseViewHolder> {
    /**
     * Twelve hours in seconds (60 * 60 * 12 = 43200), the wait after the order's completion time
     * in state 3 before the row turns claimable.
     */
    private static final int TWELVEHOURS = 60 * 60 * 12;
    public InviteSalaryAdapter(List<InviteSalaryListBean> data) {
        super(R.layout.item_invite_salary, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, InviteSalaryListBean item) {
        // Both containers are registered as child-click sources, but each responds only while
        // enabled, and the cases below decide that.
        helper.addOnClickListener(R.id.invite_salary_rl).addOnClickListener(R.id.invite_salary_time_rl);
        ImageView userIv = (ImageView) helper.getView(R.id.invite_salary_photo);
        final TextView statusTv = (TextView) helper.getView(R.id.invite_salary_tv);
        TextView infoTv = (TextView) helper.getView(R.id.invite_salary_info_tv);
        TextView timeTv=(TextView)helper.getView(R.id.invite_salary_count_down_tv);
        final RelativeLayout statusRl = (RelativeLayout) helper.getView(R.id.invite_salary_rl);
        final RelativeLayout statusTimeRl = (RelativeLayout) helper.getView(R.id.invite_salary_time_rl);
        DFImage.getInstance().displayCircleImg(userIv,item.getAvatar());
        helper.setText(R.id.invite_salary_nickname,item.getNickname());
        helper.setText(R.id.invite_salary_service,item.getName());
        helper.setText(R.id.invite_salary_time,item.getOrder_num()+"/"+item.getUnit());
        // Neutral starting state: both containers are disabled, only the status container is
        // shown, and the info line is hidden. Each case then turns on just what it needs.
        statusRl.setEnabled(false);
        statusTimeRl.setEnabled(false);
        statusTimeRl.setVisibility(View.GONE);
        statusRl.setVisibility(View.VISIBLE);
        infoTv.setVisibility(View.GONE);
        // The layout's original text size, in pixels, is cached on the view at the first bind.
        // Case 2 shrinks the text, so later binds restore the size from this tag instead of from a
        // size that may already be shrunk.
        Object defaultSize = statusTv.getTag(R.id.invite_salary_tv);
        if (defaultSize == null) {
            defaultSize = statusTv.getTextSize();
            statusTv.setTag(R.id.invite_salary_tv, defaultSize);
        }
        statusTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) defaultSize);
        // A timer left from an earlier bind would keep ticking and rewrite this row. Cancelling it
        // and clearing the tag keeps at most one live timer per countdown view.
        Object oldTimer = timeTv.getTag(R.id.invite_salary_count_down_tv);
        if (oldTimer instanceof HoursCounDownTimer) {
            ((HoursCounDownTimer) oldTimer).cancel();
        }
        timeTv.setTag(R.id.invite_salary_count_down_tv, null);
        // Any value outside 0 to 3 matches no case and leaves the reset state, with both
        // containers disabled.
        switch (item.getFree_flash_order_get_paid()){
            case 0://未领取
                statusTv.setBackgroundResource(R.drawable.round_blue_invite_bg);
                statusTv.setText("领取");
                statusTv.setTextColor(mContext.getResources().getColor(R.color.white));
                // Only this state enables the status container straight away.
                statusRl.setEnabled(true);
                break;
            case 1://已领取
                statusTv.setBackgroundResource(R.drawable.round_gray_invite_fram);
                statusTv.setText("已领取");
                statusTv.setTextColor(mContext.getResources().getColor(R.color.light_black));
                break;
            case 2://订单异常
                statusTv.setBackgroundResource(0);
                // This single-argument setTextSize uses sp, unlike the pixel restore above. The
                // cached size undoes it on the next bind.
                statusTv.setTextSize(12);
                statusTv.setText("订单异常");
                statusTv.setTextColor(mContext.getResources().getColor(R.color.invite_tv_red));
                infoTv.setVisibility(View.VISIBLE);
                infoTv.setText("请咨询客服");
                infoTv.setTextColor(mContext.getResources().getColor(R.color.invite_tv_tips));
                break;
            case 3://待领取
                // The countdown container takes the status container's place and stays disabled
                // while counting.
                statusTimeRl.setVisibility(View.VISIBLE);
                statusRl.setVisibility(View.GONE);
                statusTimeRl.setEnabled(false);
                //计算倒计时的时间
                int countTime= (int)(System.currentTimeMillis()/1000 - item.getComplete_order_time());
                // With countTime 3600, the timer runs (43200 - 3600) * 1000 = 39,600,000 ms and
                // ticks every 1000 ms into timeTv. A completion time in the future makes countTime
                // negative, so the countdown lasts longer than twelve hours.
                if(countTime<TWELVEHOURS){
                    HoursCounDownTimer hoursCounDownTimer = new HoursCounDownTimer((TWELVEHOURS-countTime)*1000,1000,timeTv) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            statusTimeRl.setVisibility(View.GONE);
                            statusRl.setVisibility(View.VISIBLE);
                            statusTv.setBackgroundResource(R.drawable.round_blue_invite_bg);
                            statusTv.setText("领取");
                            statusTv.setTextColor(mContext.getResources().getColor(R.color.white));
                            statusRl.setEnabled(true);
                        }
                    };
                    hoursCounDownTimer.start();
                    // Kept on the view so that the next bind of this holder can find it and cancel
                    // it.
                    timeTv.setTag(R.id.invite_salary_count_down_tv, hoursCounDownTimer);

                }else{//剩余时间不大于0 不需显示倒计时
                    statusTimeRl.setVisibility(View.GONE);
                    statusRl.setVisibility(View.VISIBLE);
                    statusTv.setBackgroundResource(R.drawable.round_blue_invite_bg);
                    statusTv.setText("领取");
                    statusTv.setTextColor(mContext.getResources().getColor(R.color.white));
                    statusRl.setEnabled(true);
                }

                break;
        }

    }
}
