package com.callenix.peiwan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens for incoming SMS (action android.provider.Telephony.SMS_RECEIVED) and hands the
 * verification code found in a message (the first run of 4 to 6 digits) to its listener.
 * Messages without such a code are ignored.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private OnReceiveSMSListener listener;

    public void setOnReceiveSMSListener(OnReceiveSMSListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || listener == null) {
            return;
        }
        Object[] pdus = (Object[]) extras.get("pdus");
        if (pdus == null) {
            return;
        }
        String format = extras.getString("format");
        StringBuilder body = new StringBuilder();
        for (Object pdu : pdus) {
            SmsMessage message = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? SmsMessage.createFromPdu((byte[]) pdu, format)
                    : SmsMessage.createFromPdu((byte[]) pdu);
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        String code = extractCode(body.toString());
        if (code != null) {
            listener.onReceived(code);
        }
    }

    /**
     * The first run of 4 to 6 digits in the text, or null.
     */
    static String extractCode(String text) {
        Matcher matcher = CODE.matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    public interface OnReceiveSMSListener {
        /**
         * @param message the verification code found in the SMS
         */
        void onReceived(String message);
    }
}
