/*
 * Shows a full-screen level-up popup for either a user level or a noble rank, chosen by the bean's
 * update_flag. The constructor sizes and centres the window, and onCreate inflates the layout and
 * fills it from the bean. The privilege button opens the level page with a matching type, and the
 * close icon dismisses the popup.
 */
package com.callenix.peiwan.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.order.bean.UpGradeInfoBean;
import com.callenix.peiwan.mvp.personinfo.ui.LevelInfoActivity;
import com.hss01248.dialog.ScreenUtil;

public class UpGradeDialog extends Dialog implements View.OnClickListener {

    private UpGradeInfoBean upGradeInfoBean;
    private Context mContext;

    public UpGradeDialog(Context context, UpGradeInfoBean upGradeInfoBean) {
        super(context);
        this.upGradeInfoBean = upGradeInfoBean;
        this.mContext = context;
        Window win = this.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager windowManager = ScreenUtil.getWindowManager();
        // Sets the window to the full default display width and height obtained through
        // ScreenUtil's window manager; the transparent background set above lets the layout draw
        // its own frame.
        win.setLayout(windowManager.getDefaultDisplay().getWidth(),
                windowManager.getDefaultDisplay().getHeight());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_upgrade);
        // Only outside touches are disabled here; cancelability by the back key is not changed.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        TextView tvUpgradeNoble = (TextView) this.findViewById(R.id.tv_upgrade_noble);
        TextView tvUpgradeContent = (TextView) this.findViewById(R.id.tv_upgrade_content);
        ImageView ivUpgradeTob = (ImageView) this.findViewById(R.id.iv_upgrade_tob);
        ImageView ivUpgradeFrameView = (ImageView) this.findViewById(R.id.iv_upgrade_frame_view);
        TextView tvUpgradeSeeMyPrivilege = (TextView) this.findViewById(R.id.tv_upgrade_see_my_privilege);
        ImageView ivUpgradeClose = (ImageView) this.findViewById(R.id.iv_upgrade_close);
        TextView tvUpgradeFramNoble = (TextView) this.findViewById(R.id.tv_upgrade_fram_noble);
        // Flag 1 shows the user level, e.g. after = 5 gives "Lv5" with the level images; any other
        // flag shows after_noble as plain text with the noble images.
        if(upGradeInfoBean.getUpdate_flag() == 1){
            tvUpgradeContent.setText("用户等级升级至");
            tvUpgradeNoble.setText("Lv" + upGradeInfoBean.getAfter());
            tvUpgradeFramNoble.setText("Lv" + upGradeInfoBean.getAfter());
            ivUpgradeTob.setImageResource(R.mipmap.upgrade_level_top_bg);
            ivUpgradeFrameView.setImageResource(R.mipmap.upgrade_level_bg);
        }else{
            tvUpgradeContent.setText("贵族等级升级至");
            tvUpgradeNoble.setText("" + upGradeInfoBean.getAfter_noble());
            tvUpgradeFramNoble.setText("" + upGradeInfoBean.getAfter_noble());
            ivUpgradeTob.setImageResource(R.mipmap.upgrade_node_top_bg);
            ivUpgradeFrameView.setImageResource(R.mipmap.upgrade_node_bg);
        }
        tvUpgradeSeeMyPrivilege.setOnClickListener(this);
        ivUpgradeClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Opens LevelInfoActivity with type 1 for a user-level upgrade or 2 for any other,
            // matching the branch in initView.
            case R.id.tv_upgrade_see_my_privilege://查看我的特权
                Intent intent = new Intent(mContext, LevelInfoActivity.class);
                if(upGradeInfoBean.getUpdate_flag() == 1){
                    intent.putExtra("type",1);
                }else{
                    intent.putExtra("type",2);
                }
                // The popup is not dismissed here, so it is still open when the user comes back.
                ActivityUtils.startActivity(intent);
                break;
            case R.id.iv_upgrade_close://关闭
                // Closing is possible through this icon; outside touches were disabled in
                // onCreate.
                this.dismiss();
                break;
        }
    }
}
