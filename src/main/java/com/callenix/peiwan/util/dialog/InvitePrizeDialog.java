/*
 * Full-screen dialog announcing a coupon reward from a NewsOrderGiftBean: it shows the amount, the
 * title, a congratulation text and a validity line, and closes on its confirm image. Sizing
 * happens in the constructor, and views are bound in onCreate.
 */
package com.callenix.peiwan.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.message.bean.NewsOrderGiftBean;
import com.hss01248.dialog.ScreenUtil;

public class InvitePrizeDialog extends Dialog {
    /**
     * Read in initView; discount_money, title and type must be set, and type must be non-null for
     * the equals check.
     */
    private NewsOrderGiftBean bean;


    public InvitePrizeDialog(Context context,NewsOrderGiftBean bean) {
        super(context);
        this.bean=bean;
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        WindowManager m = ScreenUtil.getWindowManager();
        // The window matches the display's full size in pixels.
        dialogWindow.setLayout(m.getDefaultDisplay().getWidth(), m.getDefaultDisplay().getHeight());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_prize);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        TextView tv_money=findViewById(R.id.tv_money);
        TextView tv_name=findViewById(R.id.tv_name);
        TextView tv_time=findViewById(R.id.tv_time);
        TextView invite_prize_tv=findViewById(R.id.invite_prize_tv);
        ImageView invite_prize_commit=findViewById(R.id.invite_prize_commit);
        tv_money.setText(bean.discount_money);
        tv_name.setText(bean.title);
        // The amount is inserted as given, with no formatting.
        invite_prize_tv.setText("恭喜您获得"+bean.discount_money+"元优惠券，已放入您的个人中心-钱包中请查看使用！");
        // Type "0" means no expiry; any other value is shown as a day count, so type "7" gives a
        // seven-day validity line.
        if (bean.type.equals("0")){
            tv_time.setText("使用时间：长期有效");
        }else {
            tv_time.setText("使用时间：" + bean.type + "天有效期");
        }
        invite_prize_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing is the only action wired to the confirm image.
                dismiss();
            }
        });
    }
}
