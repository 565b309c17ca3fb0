/*
 * Provides a quantity stepper made of a minus button, a plus button and a number field, all
 * inflated into this LinearLayout. Every change to the field's text, whether typed or set by a
 * click or a setter, goes through onTextChanged into onNumberInput. That method reports the value
 * to the change listener and clamps anything above the lower of the purchase limit and the
 * inventory. Clicks, input checks and setCurrentNumber all read the two limits. When the clamp or
 * the plus button hits a limit, the warn listener is told which limit was the tighter one.
 */
package com.callenix.peiwan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenix.peiwan.R;

public class NumberButton extends LinearLayout implements OnClickListener, TextWatcher {

    private EditText mCount;
    /**
     * Starts at Integer.MAX_VALUE, so until setInventory is called only mBuyMax limits the count.
     */
    private int mInventory = Integer.MAX_VALUE;  // 库存上限, 不能超出库存数.
    private int mBuyMax = 9999;                  // 最大购买限制, 不能超出限购数.

    private OnWarnListener mOnWarnListener;      // 报警的监听器
    private OnChangeListener onChangeListener;   // 变化的监听器

    /************************* 构造 ****************************/
    public NumberButton(Context context) {
        this(context, null);
    }

    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /************************* 初始化 ****************************/
    private void init(Context context, AttributeSet attrs){
        //通过layoutinflater拿到父布局，其中this表示根布局为当前LinearLayout
        LayoutInflater.from(context).inflate(R.layout.layout, this);
        // The layout is inflated with this view as its root and attached, so findViewById can
        // search this view's children.
        TextView btnAdd = (TextView) findViewById(R.id.button_add);    // 增加button
        btnAdd.setOnClickListener(this);                               // 增加button单击事件

        TextView btnSub = (TextView) findViewById(R.id.button_sub);    // 减少button
        btnSub.setOnClickListener(this);                               // 减少button单击事件

        mCount = (EditText) findViewById(R.id.text_count);             // 数量输入框
        mCount.addTextChangedListener(this);                           // 输入框的监听
        // A click on the field is handled in onClick, which moves the cursor to the end of the
        // text.
        mCount.setOnClickListener(this);

        // The numeric indices are positions in the NumberButton styleable array. A -1 default
        // marks an attribute as unset, and the size and width checks below then skip it.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumberButton);
        boolean number = ta.getBoolean(1, true);                       // 是否可以编辑
        int buttonWidth = ta.getDimensionPixelSize(0, -1);             // 获取button 宽度
        int textWidth = ta.getDimensionPixelSize(3, -1);               //获取editText的宽度
        int textSize = ta.getDimensionPixelSize(2, -1);                //获取editText的字体大小
        ta.recycle();

        // Runs only after mCount has been looked up, since setEditable works on it directly.
        setEditable(number);                                           // 控制是否可以编辑
        mCount.setTextColor(getResources().getColor(R.color.black_content));
        btnSub.setTextColor(Color.parseColor("#d7d7d7"));
        btnAdd.setTextColor(Color.parseColor("#d7d7d7"));
        if (textSize > 0) {
            mCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // 控制button和editText的宽度
        if (buttonWidth > 0) {
            // Both buttons share one LayoutParams object, and it replaces their inflated params,
            // so margins or weights from the layout are not kept.
            LayoutParams params = new LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
            btnSub.setLayoutParams(params);
            btnAdd.setLayoutParams(params);
        }
        if (textWidth > 0) {
            LayoutParams params = new LayoutParams(textWidth, LayoutParams.MATCH_PARENT);
            mCount.setLayoutParams(params);
        }
    }


    /********************* 公有方法 **********************/
    /**
     * 获取到当前的数量，无法解析时返回1
     */
    public int getNumber() {
        // Empty text, non-digit text or a value too large for an int all fall back to 1. For
        // example, "" gives 1, while "0" gives 0.
        int number = 1;
        try {
            number = Integer.parseInt(mCount.getText().toString());
        } catch (NumberFormatException e) {}
        return number;
    }

    /**控制加减操作*/
    @Override
    public void onClick(View v) {
        int id = v.getId();
        int number = getNumber();
        if (id == R.id.button_sub) { // 点击-将数量减1
            // Minus never takes the count below 1; at 1 the click does nothing and sends no
            // warning.
            if (number > 1) {
                // setText runs onTextChanged, which already reports the new number, so the
                // listener hears it once, from there.
                mCount.setText(""+(--number));
            }
        } else if (id == R.id.button_add) { //点击+将数量加1
            // Plus stops at the lower limit. With a buy max of 9999 and an inventory of 5, a count
            // of 5 sends the inventory warning. When inventory is not below buy max, the buy-max
            // warning is sent instead.
            if (number < Math.min(mBuyMax, mInventory)) {
                mCount.setText(""+(++number));
            } else if (mInventory < mBuyMax) {
                warningForInventory(); // 提示超过库存
            } else {
                warningForBuyMax(); // 提示超过限购
            }
        } else if (id == R.id.text_count) {
            // 点击输入框时，将光标移到末尾。
            mCount.setSelection(mCount.getText().toString().length());
        }
    }

    /**数字输入,判断输入数是否大于最大购买数量，是则设置输入数为最大购买数量*/
    private void onNumberInput() {
        int number = getNumber();
        // A typed 0 is reported as it is and stays in the field, with no clamp and no warning.
        if(number<=0) {
            if (onChangeListener != null) {
                    onChangeListener.onChange(number);
            }
            return;
        }
        // The listener hears the raw value first, even when that value is over the limit and about
        // to be clamped.
        if (onChangeListener != null) {
                onChangeListener.onChange(getNumber());
        }
        int min = Math.min(mBuyMax, mInventory);
        if (number > min) {
            // This setText fires onTextChanged again, so the method reruns with the clamped value,
            // reports it a second time and stops, because that value no longer exceeds the limit.
            // Typing 50 with limits of 9999 and 20 reports 50, then 20, and then sends the
            // inventory warning.
            mCount.setText(min+"");
            if (mInventory < mBuyMax) {
                warningForInventory(); // 提示超过库存
            } else {
                warningForBuyMax(); // 提示超过限购
            }
        }
    }

    /**库存数的警告*/
    private void warningForInventory() {
        if  (mOnWarnListener != null) {
            mOnWarnListener.onWarningForInventory(mInventory);
        }
    }

    /**最大购买量的警告*/
    private void warningForBuyMax() {
        if (mOnWarnListener != null) {
            mOnWarnListener.onWarningForBuyMax(mBuyMax);
        }
    }

    /** 设置数量是否可编辑*/
    public void setEditable(boolean editable) {
        if (editable) {
            mCount.setFocusable(true);
            // DigitsKeyListener with no arguments accepts only the digits 0 to 9, so no sign or
            // decimal point can be typed.
            mCount.setKeyListener(new DigitsKeyListener());
        } else { // 不可编辑时，取消焦点和按键监听
            // With no focus and no key listener, the count changes only through the buttons or
            // setCurrentNumber.
            mCount.setFocusable(false);
            mCount.setKeyListener(null);
        }
    }

    /**设置当前数量*/
    public NumberButton setCurrentNumber(int currentNumber) {
        // Values below 1 become 1, and other values are clamped to the lower limit: 50 with an
        // inventory of 20 shows 20. The text change still reaches the change listener through
        // onTextChanged.
        if (currentNumber < 1) {
            mCount.setText("1");
        } else {
            mCount.setText(""+Math.min(Math.min(mBuyMax, mInventory), currentNumber));
        }
        return this;
    }

    /** 得到最大库存数*/
    public int getInventory() {
        return mInventory;
    }

    /**设置最大库存数*/
    public NumberButton setInventory(int inventory) {
        // Changing either limit does not recheck the current text. The new limit applies from the
        // next click or text change.
        this.mInventory = inventory;
        return this;
    }

    /**得到最大购买数量*/
    public int getBuyMax() {
        return mBuyMax;
    }

    /**设置最大购买数量*/
    public NumberButton setBuyMax(int buyMax) {
        this.mBuyMax = buyMax;
        return this;
    }

    /**设置购买的提醒*/
    public NumberButton setOnWarnListener(OnWarnListener onWarnListener) {
        this.mOnWarnListener = onWarnListener;
        return this;
    }

    /**
     * 数量改变后的接口
     * @param onChangeListener  变化的监听器
     */
    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /*********************** 提醒接口 ******************************/
    public interface OnWarnListener {
        void onWarningForInventory(int inventory);
        void onWarningForBuyMax(int buyMax);
    }

    public interface OnChangeListener{
        void onChange(int number);
    }


    /*****************实现接口TextWatcher的方法*****************************/

    /**文本改变前的回调,在text改变前的瞬间调用*/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /** 文本改变时的回调,检查输入的数量*/
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every text change, including this class's own setText calls, so those changes
        // also reach the change listener and the clamp.
        onNumberInput();
    }

    /**文本改变后的回调*/
    @Override
    public void afterTextChanged(Editable s) {}

    /**重写 抬起返回键的时候，若数量无法解析或为1则设置数量为1*/
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of the back key is handled here, and the result of the super call is
        // ignored.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            super.onKeyPreIme(keyCode, event);
            // getNumber returns 1 for empty or unparseable text as well as for "1". So when the
            // user backs out of the keyboard with nothing valid typed, the field is rewritten to a
            // real "1".
            if (getNumber() == 1) {
                mCount.setText("1");
            };
            // Returning false leaves the back event unconsumed, so it still goes on to the input
            // method.
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

}
