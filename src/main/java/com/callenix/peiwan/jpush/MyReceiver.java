package com.callenix.peiwan.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callenix.peiwan.mvp.guide.SpashActivity;
import com.callenix.peiwan.mvp.main.MainActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * The push SDK's broadcasts to the app (registered in the manifest). A tapped notification opens
 * the splash with the push's extras ({"type", "txt"}) as "event", which the splash hands to
 * MainActivity for doEvent; a custom message goes on to MainActivity's MessageReceiver through the
 * local broadcast while MainActivity is in front.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent open = new Intent(context, SpashActivity.class);
            open.putExtra("event", extras);
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(open);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && MainActivity.isForeground) {
            Intent message = new Intent("com.callenix.peiwan.jpush.MESSAGE_RECEIVED_ACTION");
            message.putExtra("message", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            if (!ExampleUtil.isEmpty(extras)) {
                message.putExtra("extras", extras);
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(message);
        }
    }
}
