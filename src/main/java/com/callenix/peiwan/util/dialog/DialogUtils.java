/*
 * Static helpers that build and show dialogs. They include alert wrappers around StyledDialog, an
 * ActionSheet bottom menu and NiceDialog forms that forward input to SetHostPresenter. Two loading
 * dialogs are held in static fields so that each show can be matched by a later hide:
 * dialogLoading is used by progressShow and progressHide, and mdDialog by MdLodingShow and
 * MdLodingHide. Because these fields are static, at most one dialog of each kind is tracked at a
 * time, and each tracked dialog keeps a reference to the Context that created it until it is
 * replaced or cleared.
 */
package com.callenix.peiwan.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.presenter.SetHostPresenter;
import com.callenix.baselibrary.util.ToastUtils;
import com.hss01248.dialog.ActivityStackManager;
import com.hss01248.dialog.StyledDialog;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;

import java.util.Map;

public class DialogUtils {
    /**
     * Shared by both MdLodingShow overloads and MdLodingHide. MdLodingHide resets it to null.
     */
    private static Dialog mdDialog;

    /**
     * Material 风格
     */
    public static void mdAlert(Context context, String title, String msg, DialogListener dialogListener) {
        // Button labels are passed in confirm-then-cancel order here, while iosAlert passes them
        // cancel-then-confirm.
        StyledDialog.buildMdAlert(title, msg, dialogListener).setBtnText("确定", "取消").setCancelable(true, true)
                .show();

    }

    /**
     * Ios 风格
     */
    public static void iosAlert(String msg, DialogListener dialogListener) {
        // The title is fixed and all three button colors are black_content. No setCancelable call
        // is made here.
        StyledDialog.buildIosAlert("提示", msg, dialogListener).setBtnText("取消", "确定").setBtnColor(R.color.black_content,
                R.color.black_content, R.color.black_content).show();

    }

    /**
     * 自定义ios弹框
     */
    public static void iosAlertCustom(String title, String msg, DialogListener dialogListener, String left, String
            right) {
        // The second setCancelable flag is true, so an outside tap also closes this alert. This is
        // the only difference from iosAlertCustomNotOutside.
        StyledDialog.buildIosAlert(title, msg, dialogListener).setBtnText(left, right).setTitleColor(R.color
                .black_word).setMsgColor(R.color.light_black).setBtnColor(R.color.black_content,
                R.color.colorTheme, R.color.colorTheme).setCancelable(true, true)
                .show();
    }

    /**
     * 自定义ios弹框，触摸屏幕不消失
     */
    public static void iosAlertCustomNotOutside(String title, String msg, DialogListener dialogListener, String
            left, String right) {
        // The second cancel flag is false, so an outside tap does not close the alert.
        StyledDialog.buildIosAlert(title, msg, dialogListener).setBtnText(left, right).setTitleColor(R.color
                .black_word).setMsgColor(R.color.light_black).setBtnColor(R.color.black_content,
                R.color.colorTheme, R.color.colorTheme).setCancelable(true, false)
                .show();
    }


    /**
     * 自定义ios弹框
     */
    public static void iosSingleAlertCustom(String title, String msg, DialogListener dialogListener, String left) {
        // Only one label is given, so the alert has a single button.
        StyledDialog.buildIosAlert(title, msg, dialogListener).setBtnText(left).setTitleColor(R.color
                .black_word).setMsgColor(R.color.light_black).setBtnColor(R.color.black_content,
                R.color.colorTheme, R.color.colorTheme).setCancelable(true, true)
                .show();
    }

    /**********************************
     * 模态对话框
     *******************************/
    private static Dialog dialogLoading;

    /**
     * 进度条框
     */
    public synchronized static void progressShow() {
        // Because the method is synchronized on the class, concurrent callers take turns checking
        // and replacing dialogLoading.
        final Handler handler = StyledDialog.getMainHandler();
        // A new loading dialog is built when none exists, when its Activity is not the top of
        // ActivityStackManager, or when its Activity is finishing. For example, a dialog created
        // on Activity A while B is on top is replaced.
        if (dialogLoading == null || !isDialogOnTopActivity(dialogLoading)
                || isActivityFinished(dialogLoading.getContext())) {
            // The posted runnable runs later on the main thread, when dialogLoading already refers
            // to the new dialog. removeCallbacksAndMessages(null) drops every pending post on that
            // shared handler, not only those from this class.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (dialogLoading == null) {
                        return;
                    }

                    if (isActivityFinished(dialogLoading.getContext())) {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            });
            dialogLoading = StyledDialog.buildLoading().setCancelable(true, false).show();

        } else {
            // When the cached dialog is reused, it is shown again only if hidden, and the show is
            // posted to the main thread.
            if (!dialogLoading.isShowing()) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The finishing check comes first. Any exception that show still throws is
                        // discarded.
                        if (isActivityFinished(dialogLoading.getContext())) {
                            handler.removeCallbacksAndMessages(null);
                        } else {
                            try {
                                dialogLoading.show();

                            } catch (Exception e) {
                            }

                        }
                    }
                });
            }
        }
    }

    /**
     * 隐藏进度条
     */
    public static void progressHide() {

        // Posting to the main handler lets progressHide be called from any thread. The handler
        // runs posts in order, so a hide posted after a show runs after it.
        Handler hander = StyledDialog.getMainHandler();

        hander.post(new Runnable() {
            @Override
            public void run() {
                if (dialogLoading != null && dialogLoading.isShowing()) {
                    // A dialog whose Activity is finishing is left as it is instead of being
                    // dismissed.
                    if (isActivityFinished(dialogLoading.getContext())) {
                        return;
                    }
                    dialogLoading.dismiss();
                }
            }
        });
    }

    /**
     * 判断Dialog所在的Activity是否为最上层的Activity
     */
    private static boolean isDialogOnTopActivity(Dialog dialog) {
        // Returns false when either the dialog's Activity or the top Activity cannot be resolved.
        // Otherwise it compares them by identity.
        Activity container = context2Activity(dialog.getContext());

        if (container == null) {
            return false;
        }

        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity == null) {
            return false;
        }

        if (container == topActivity) {
            return true;
        }

        return false;
    }

    /**
     * A null context, a wrapper chain without an Activity, a finishing Activity or any thrown
     * exception all count as finished.
     */
    public static boolean isActivityFinished(Context context) {
        if (context == null) {
            return true;
        }
        try {
            Activity activity = context2Activity(context);
            if (activity == null) {
                return true;
            }
            if (activity.isFinishing()) {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    /**
     * 将Context 转换为Activity
     */
    public static Activity context2Activity(Context context) {
        // The loop unwraps ContextWrapper layers until it finds an Activity, which is itself a
        // ContextWrapper and is therefore tested inside the loop. For example, a
        // ContextThemeWrapper around an Activity resolves after one step, while a context that is
        // not a wrapper ends the loop and returns null.
        Context baseContext = context;
        //逐层寻找ContextWrapper的baseContext.直到寻找到Activity
        while (baseContext instanceof ContextWrapper) {
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
            baseContext = ((ContextWrapper) baseContext).getBaseContext();
        }
        return null;
    }

    /*
     *显示菊花进度条
	 */
    public static void MdLodingShow(Context context) {
        // This overload replaces any visible mdDialog with a new one that back cannot cancel.
        if (mdDialog != null && mdDialog.isShowing()) {
            mdDialog.dismiss();
        }
        mdDialog = new Dialog(context, R.style.custom_dialog_type);
        mdDialog.setContentView(R.layout.loading_view);
        mdDialog.setCancelable(false);

        Window dialogWindow = mdDialog.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // For example, a display 1080 px wide gives a dialog width of 756 px.
        p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7

        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.CENTER);
        mdDialog.show();
    }

    /*Loading加载用*/
    public static void MdLodingShow(Context context, String name) {
        // If a dialog is already showing, this overload returns at once, so the new name is not
        // displayed.
        if (mdDialog != null && mdDialog.isShowing()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_view, null);// 得到加载view
        TextView tv = (TextView) v.findViewById(R.id.text);
        // The label text is set before the view becomes the dialog content. This dialog can be
        // cancelled with back but not by an outside tap.
        tv.setText(name);

        mdDialog = new Dialog(context, R.style.custom_dialog_type);
        mdDialog.setContentView(v);
        mdDialog.setCancelable(true);
        mdDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = mdDialog.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7

        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.CENTER);
        mdDialog.show();
    }


    /*
     *隐藏菊花进度条
	 */
    public static void MdLodingHide() {
        // Clearing the reference after dismiss makes the next show build a new dialog and releases
        // the old Context.
        if (mdDialog != null) {
            mdDialog.dismiss();
        }
        mdDialog = null;
    }

    /*
     * IOS底部弹出框
	 * titles 选项
	 */
    public static void iosBottom(Activity activity, ActionSheet.ActionSheetListener listener, String... titles) {
        // The titles become the other buttons, and a fixed cancel button is added. An outside tap
        // closes the sheet.
        ActionSheet.createBuilder(activity)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(titles)
                .setCancelableOnTouchOutside(true)
                .setListener(listener).show();
    }

    /**
     * 添加管理员对话框
     */
    public static BaseNiceDialog addHostDialog(FragmentManager manager, final SetHostPresenter releasePst, final Map<String, String> map, final Context context) {
        // An empty UID shows a toast and leaves the dialog open. Otherwise the trimmed UID is
        // written into the caller's map, addHost is called and the dialog closes. The close icon
        // clears the input before dismissing.
        return NiceDialog.init()
                .setLayoutId(R.layout.dialog_addhost)     //设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        final EditText editpwd = holder.getConvertView().findViewById(R.id.tv_dialog_phone);
                        ImageView imgClose = holder.getConvertView().findViewById(R.id.img_close);
                        holder.setOnClickListener(R.id.btn_dialog_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String phone = editpwd.getText().toString().trim();

                                if (TextUtils.isEmpty(phone)) {
                                    ToastUtils.show("请输入添加人的UID");
                                } else {

                                    // The caller's map is changed in place, so a map that is
                                    // reused keeps the last "uid".
                                    map.put("uid", phone);
                                    Log.e("发布的map:", map.toString());
                                    releasePst.addHost(map);
                                    dialog.dismiss();
                                }
                            }
                        });
                        imgClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                editpwd.setText("");
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setMargin(30)        //dialog左右两边到屏幕边缘的距离（单位：dp）
                .setOutCancel(true)     //点击外部区域关闭
                .show(manager);

    }

    /**
     * 取消管理的dialog
     */
    public static BaseNiceDialog cancleHostDialog(final String content, FragmentManager manager, final SetHostPresenter releasePst
            , final Map<String, String> map, final Context context) {
        // The title embeds content. Confirm passes the map to cancleHost unchanged, while the
        // cancel button and the close icon only dismiss.
        return NiceDialog.init()
                .setLayoutId(R.layout.dialog_canclehost)     //设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        TextView tv_title = holder.getConvertView().findViewById(R.id.tv_title);
                        tv_title.setText("确定取消 " + content + " 的权限么？");
                        ImageView imgClose = holder.getConvertView().findViewById(R.id.img_close);
                        //确定按钮
                        holder.setOnClickListener(R.id.btn_dialog_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("发布的map:", map.toString());
                                releasePst.cancleHost(map);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.btn_dialog_cancle, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        //关闭dialog按钮
                        imgClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setMargin(30)        //dialog左右两边到屏幕边缘的距离（单位：dp）
                .setOutCancel(true)     //点击外部区域关闭
                .show(manager);

    }

}
