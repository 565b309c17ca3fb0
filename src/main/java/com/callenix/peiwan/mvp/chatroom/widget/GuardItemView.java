/*
 * Vertical, centred item that inflates item_radio_guard into itself and shows an image, a name and
 * an optional state line. The image resource and the name are read from the GuardItemView XML
 * attributes in the constructor. They are applied once onFinishInflate binds the child views, and
 * the setters can change them later.
 */
package com.callenix.peiwan.mvp.chatroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenix.peiwan.R;

public class GuardItemView extends LinearLayout {

    private ImageView ivGuard;
    private TextView tvGuard, tvState;
    private int imgGuard;
    private String guardName;

    public GuardItemView(Context context) {
        this(context, null);
    }

    public GuardItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuardItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.item_radio_guard, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GuardItemView);

        // Index 0 is the image reference, which falls back to preload_default. Index 1 is the
        // name, which is null if unset.
        imgGuard = typedArray.getResourceId(0, R.drawable.preload_default);
        guardName = typedArray.getString(1);

        typedArray.recycle();
    }

    /**
     * Runs once the view has been inflated from XML. The setters use the fields bound here, so
     * they work only after this has run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivGuard = (ImageView) findViewById(R.id.iv_guard);
        tvGuard = (TextView) findViewById(R.id.tv_guard);
        tvState = (TextView) findViewById(R.id.tv_state);

        ivGuard.setImageResource(imgGuard);
        tvGuard.setText(guardName);

    }

    /**
     * Makes the state line visible on first use, whatever its layout default.
     */
    public void setGuardState(String cp) {
        tvState.setVisibility(VISIBLE);
        tvState.setText(cp);
    }

    public void setGuardImg(int resId) {
        ivGuard.setImageResource(resId);
    }

    public void setGuardName(String name) {
        tvGuard.setText(name);
    }

}
