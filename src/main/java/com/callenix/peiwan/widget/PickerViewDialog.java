/*
 * Shows a full-width bottom dialog that holds a wheel picker over a string array. The constructor
 * builds and styles the window. setData then fills the wheel and wires the cancel and confirm
 * buttons, so it must be called before the dialog is shown; otherwise the wheel has no adapter and
 * neither button responds. Confirming writes the string at the wheel's current index into the
 * given TextView and then dismisses the dialog.
 */
package com.callenix.peiwan.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.callenix.peiwan.R;

public class PickerViewDialog extends Dialog {
    TextView tv_cancel, tv_sure;
    WheelView wheelView;

    public PickerViewDialog(Context context) {
        super(context, R.style.custom_dialog_type);
        //填充对话框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wheelview_level, null);
        // The views are looked up on the inflated view because it is not yet the dialog's content
        // view.
        wheelView = (WheelView) view.findViewById(R.id.wheel_view);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);

        wheelView.setCurrentItem(0);//初始化时显示的数据
        wheelView.setDividerType(WheelView.DividerType.FILL);//设置两横线样式
        wheelView.setCyclic(false);//不循环
        wheelView.setLineSpacingMultiplier(300);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });
        //将布局设置给Dialog
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //获得当前窗体
        Window window = getWindow();
        //获得窗体的属性
        Display d = window.getWindowManager().getDefaultDisplay();// 获取屏幕宽、高度
        WindowManager.LayoutParams params = window.getAttributes();
        // Taking the display width makes the dialog span the screen, and bottom gravity places it
        // at the screen's lower edge.
        params.width = d.getWidth();
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);//居屏幕底部
        window.setWindowAnimations(R.style.comment_popwindow_anim_style);//添加动画
    }

    /**
     * Returns this dialog so a caller can chain show(). Each call replaces the adapter and both
     * click listeners, and the given array and TextView are captured by them.
     */
    public Dialog setData(final String[] strings, final TextView textView) {
        wheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return strings.length;
            }

            @Override
            public Object getItem(int index) {
                return strings[index];
            }

            @Override
            public int indexOf(Object o) {
                // Items are matched by their string form, and an item not found in the array maps
                // to index 0, the first entry.
                String str = o.toString();
                for (int i = 0; i < strings.length; i++) {
                    if (strings[i].equals(str)) {
                        return i;
                    }
                }
                return 0;
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel's current index selects from the same array the adapter shows, so the
                // text set here matches the item the wheel reports as current.
                textView.setText(strings[wheelView.getCurrentItem()]);
                dismiss();
            }
        });
        return this;
    }
}
