package com.callenix.peiwan.mvp.chatroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.callenix.peiwan.mvp.chatroom.adapter.BaseSeatAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The eight seats of a play room, with each member's charm value and a per-user speaking count down
 * that ticks every second until onDestroy.
 */
public class PlaySeatAdapter extends BaseSeatAdapter {

    private Map<String, Integer> values = new HashMap<>();
    /** uid -> end time of the count down in ms. */
    private Map<String, Long> countDowns = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            Iterator<Map.Entry<String, Long>> it = countDowns.entrySet().iterator();
            while (it.hasNext()) {
                if (it.next().getValue() <= now) {
                    it.remove();
                }
            }
            notifyDataSetChanged();
            if (!countDowns.isEmpty()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public PlaySeatAdapter(Context context) {
        super(context, 8);
    }

    /** Charm value per uid; an empty map hides the values. */
    public void setValue(Map<String, Integer> values) {
        this.values = values == null ? new HashMap<String, Integer>() : values;
        notifyDataSetChanged();
    }

    /** Starts a count down of duration seconds on uid's seat. */
    public void addCountDown(String uid, int duration) {
        countDowns.put(uid, System.currentTimeMillis() + duration * 1000L);
        restartTick();
    }

    /** Restores count downs from uid -> end time (ms). */
    public void setCountDown(Map<String, Long> countMap) {
        countDowns.putAll(countMap);
        restartTick();
    }

    private void restartTick() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void onDestroy() {
        handler.removeCallbacks(tick);
        countDowns.clear();
    }

    @Override
    protected void bindExtra(SeatHolder holder, int index, MemberInfo member) {
        if (member == null) {
            return;
        }
        Integer value = values.get(member.uid);
        if (value != null) {
            holder.tvValue.setVisibility(View.VISIBLE);
            holder.tvValue.setText(String.valueOf(value));
        }
        Long end = countDowns.get(member.uid);
        if (end != null) {
            long left = (end - System.currentTimeMillis() + 999) / 1000;
            if (left > 0) {
                holder.tvCountdown.setVisibility(View.VISIBLE);
                holder.tvCountdown.setText(left + "s");
            }
        }
    }
}
