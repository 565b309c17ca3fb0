/*
 * Shows a dialog with a QQ number and a mobile number and lets the user copy the QQ number, open a
 * QQ chat, or dial the mobile. newInstance puts both strings into the fragment arguments, and
 * onCreate reads them back into fields. convertView then binds the views through ButterKnife,
 * styles their backgrounds and fills the text. The three click methods have no annotations.
 * ContractDialog_ViewBinding attaches them to the buttons, which is why they are package-private.
 */
package com.callenix.peiwan.mvp.chatsocket.dialog;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.IntentUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.util.DrawableUtils;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

import pub.devrel.easypermissions.EasyPermissions;

public class ContractDialog extends BaseNiceDialog {

    ConstraintLayout layout_contract;
    Button btCopyQQ;
    Button btOpenQQ;
    Button btCall;
    TextView tvContract;

    /**
     * Sets the dialog size before it is shown. The framework recreates fragments through this
     * public no-argument constructor, so state has to travel in the arguments rather than in
     * constructor parameters.
     */
    public ContractDialog() {
        setHeight(290);
        setMargin(20);
    }

    /**
     * Stores the values in the arguments Bundle so that they survive recreation. onCreate reads
     * them back under the same two keys.
     */
    public static ContractDialog newInstance(String qq, String mobile) {
        Bundle args = new Bundle();
        args.putString(EXTRA_QQ, qq);
        args.putString(EXTRA_MOBILE, mobile);
        ContractDialog fragment = new ContractDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String EXTRA_QQ = "extra_qq";
    private static final String EXTRA_MOBILE = "extra_mobile";

    /**
     * Filled in onCreate from the arguments. Each is null if its key was never put.
     */
    private String qq;
    private String mobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the dialog must be built through newInstance. Otherwise getArguments
        // returns null and the next line throws.
        Bundle bundle = getArguments();
        qq = bundle.getString(EXTRA_QQ);
        mobile = bundle.getString(EXTRA_MOBILE);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_chat_contract;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // Must run first, because the view fields stay null until this call fills them.
        // initBackground and setText both use them.
        ButterKnife.bind(this, holder.getConvertView());
        initBackground();

        // String concatenation prints a null value as the word null. For example, a missing mobile
        // gives a second line reading 手机：null.
        tvContract.setText("Q   Q："+qq+"\n手机："+mobile);
    }

    /**
     * Copies the raw qq value under the clip label "qq", then confirms with a toast.
     */
    void clickCopyQQ() {
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("qq", qq);
        cm.setPrimaryClip(mClipData);
        ToastUtils.show("QQ号已复制到剪贴板");
    }

    void clickOpenQQ() {
        // Opens QQ through its mqqwpa URI scheme. If no installed app handles the URI,
        // startActivity throws ActivityNotFoundException. The catch turns that into a "QQ not
        // installed" toast.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtils.show("你还没有安装QQ!");
        }
    }

    /**
     * Request code for the CALL_PHONE request. The request is made with getActivity(), so the
     * result goes to the host activity, not to this dialog.
     */
    public static final int REQUEST_CALL = 33;

    void clickCall() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        // With the permission already granted, the call intent starts at once. Otherwise only the
        // request is made, and the rationale text asks the user to tap again after granting.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            startActivity(IntentUtils.getCallIntent(mobile));
        } else {
            EasyPermissions.requestPermissions(getActivity(), "拨打电话需要申请电话权限, 请同意权限后重试", REQUEST_CALL, perms);
        }
    }

    private void initBackground() {
        // The container gets a white drawable with 5 as the second argument. The buttons go
        // through the helper below, which passes 3.
        layout_contract.setBackground(DrawableUtils.buildPaintDrawable("#ffffff", 5));

        btCopyQQ.setBackground(buildPaintDrawable("#529fff"));
        btOpenQQ.setBackground(buildPaintDrawable("#fb7299"));
        btCall.setBackground(buildPaintDrawable("#ffc63d"));
    }

    /**
     * Fixes the second argument at 3 so the three buttons differ only in colour.
     */
    private PaintDrawable buildPaintDrawable(String color) {
        return DrawableUtils.buildPaintDrawable(color, 3);
    }
}
