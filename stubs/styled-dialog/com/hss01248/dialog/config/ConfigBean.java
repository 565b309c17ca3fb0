// Stand-in for DialogUtil (com.hss01248.dialog), written from this app's calls.
package com.hss01248.dialog.config;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hss01248.dialog.interfaces.MyDialogListener;

/**
 * The options of one dialog from StyledDialog; show() builds and shows it.
 */
public class ConfigBean {
    public static final int TYPE_IOS_ALERT = 1;
    public static final int TYPE_MD_ALERT = 2;
    public static final int TYPE_LOADING = 3;
    public static final int TYPE_PROGRESS_HORIZONTAL = 4;
    public static final int TYPE_PROGRESS_CIRCLE = 5;

    private final Context context;
    private final int type;
    private final CharSequence title;
    private final CharSequence msg;
    private final MyDialogListener listener;
    private CharSequence firstText = "确定";
    private CharSequence secondText = "取消";
    private int firstColorRes;
    private int secondColorRes;
    private int titleColorRes;
    private int msgColorRes;
    private boolean cancelable = true;
    private boolean outsideTouchable = true;

    public ConfigBean(Context context, int type, CharSequence title, CharSequence msg, MyDialogListener listener) {
        this.context = context;
        this.type = type;
        this.title = title;
        this.msg = msg;
        this.listener = listener;
        if (type == TYPE_LOADING || type == TYPE_PROGRESS_CIRCLE || type == TYPE_PROGRESS_HORIZONTAL) {
            outsideTouchable = false;
        }
    }

    /**
     * A single button.
     */
    public ConfigBean setBtnText(CharSequence first) {
        firstText = first;
        secondText = null;
        return this;
    }

    public ConfigBean setBtnText(CharSequence first, CharSequence second) {
        firstText = first;
        secondText = second;
        return this;
    }

    /**
     * Colour resources of the first, second and third button (there is no third button here).
     */
    public ConfigBean setBtnColor(int firstColorRes, int secondColorRes, int thirdColorRes) {
        this.firstColorRes = firstColorRes;
        this.secondColorRes = secondColorRes;
        return this;
    }

    public ConfigBean setTitleColor(int colorRes) {
        titleColorRes = colorRes;
        return this;
    }

    public ConfigBean setMsgColor(int colorRes) {
        msgColorRes = colorRes;
        return this;
    }

    public ConfigBean setCancelable(boolean cancelable, boolean outsideTouchable) {
        this.cancelable = cancelable;
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /**
     * This stub builds alerts from the platform AlertDialog and loading or progress dialogs from
     * ProgressDialog. The library lays out its own styled dialog views, so the look and the button
     * placement can differ from it.
     */
    public Dialog show() {
        Dialog dialog;
        switch (type) {
            case TYPE_LOADING:
            case TYPE_PROGRESS_CIRCLE:
            case TYPE_PROGRESS_HORIZONTAL:
                dialog = buildProgressDialog();
                break;
            default:
                dialog = buildAlert();
                break;
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        dialog.show();
        if (dialog instanceof AlertDialog) {
            colorButtons((AlertDialog) dialog);
        }
        return dialog;
    }

    private ProgressDialog buildProgressDialog() {
        ProgressDialog dialog = new ProgressDialog(context);
        if (type == TYPE_PROGRESS_HORIZONTAL) {
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
        } else {
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setIndeterminate(true);
        }
        dialog.setMessage(msg);
        return dialog;
    }

    private AlertDialog buildAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(buildContent());
        DialogInterface.OnClickListener first = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onFirst();
                }
            }
        };
        DialogInterface.OnClickListener second = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onSecond();
                }
            }
        };
        if (type == TYPE_IOS_ALERT) {
            // Negative sits on the left, positive on the right.
            if (secondText == null) {
                builder.setPositiveButton(firstText, first);
            } else {
                builder.setNegativeButton(firstText, first);
                builder.setPositiveButton(secondText, second);
            }
        } else {
            builder.setPositiveButton(firstText, first);
            if (secondText != null) {
                builder.setNegativeButton(secondText, second);
            }
        }
        return builder.create();
    }

    private LinearLayout buildContent() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad / 2);
        boolean centred = type == TYPE_IOS_ALERT;
        if (title != null && title.length() > 0) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(color(titleColorRes, Color.BLACK));
            titleView.setGravity(centred ? Gravity.CENTER : Gravity.START);
            titleView.setPadding(0, 0, 0, pad / 2);
            content.addView(titleView);
        }
        if (msg != null && msg.length() > 0) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            msgView.setTextColor(color(msgColorRes, Color.DKGRAY));
            msgView.setGravity(centred ? Gravity.CENTER : Gravity.START);
            content.addView(msgView);
        }
        return content;
    }

    private void colorButtons(AlertDialog dialog) {
        Button firstButton;
        Button secondButton;
        if (type == TYPE_IOS_ALERT && secondText != null) {
            firstButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            secondButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        } else if (type == TYPE_IOS_ALERT) {
            firstButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            secondButton = null;
        } else {
            firstButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            secondButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        }
        if (firstButton != null && firstColorRes != 0) {
            firstButton.setTextColor(color(firstColorRes, 0));
        }
        if (secondButton != null && secondColorRes != 0) {
            secondButton.setTextColor(color(secondColorRes, 0));
        }
    }

    private int color(int colorRes, int fallback) {
        if (colorRes == 0) {
            return fallback;
        }
        return ContextCompat.getColor(context, colorRes);
    }
}
