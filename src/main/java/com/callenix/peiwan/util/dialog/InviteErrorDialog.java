/*
 * Full-screen dialog that shows a message passed in and closes when its confirm view is tapped.
 * The constructor sizes the window to the display; onCreate inflates the layout, blocks
 * outside-touch cancelling and binds the message.
 */
package com.callenix.peiwan.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.hss01248.dialog.ScreenUtil;

public class InviteErrorDialog extends Dialog {
    /**
     * Kept until onCreate, because the views do not exist yet when the constructor runs.
     */
    private String msg;


    public InviteErrorDialog(Context context,String msg) {
        super(context);
        this.msg=msg;
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        WindowManager m = ScreenUtil.getWindowManager();
        // Width and height are the display's full pixel size, so the window covers the screen.
        dialogWindow.setLayout(m.getDefaultDisplay().getWidth(), m.getDefaultDisplay().getHeight());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_error);
        // Only outside touches are blocked; the default cancelable flag is left unchanged.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        TextView check=findViewById(R.id.invite_error_commit);
        TextView invite_error_tv=findViewById(R.id.invite_error_tv);
        invite_error_tv.setText(msg);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the confirm view is the in-dialog way to close it.
                dismiss();
            }
        });
    }
}
