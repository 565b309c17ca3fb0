/*
 * Places a shared header above each screen's own layout. BaseActivity.onCreate calls
 * setContentView(), which builds a vertical LinearLayout inside android.R.id.content, inflates
 * layout_baseheader into it and wires the header views. It then inflates getLayoutId below the
 * header through the overridden setContentView(int). The title is set only after super.onCreate
 * returns, which is after initData and initListener have run.
 */
package com.callenix.peiwan.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenix.peiwan.R;

/**
 * 带顶部头部，公共页面
 */

public abstract class BaseHeaderActivity extends BaseActivity{

    public ImageView iv_back;
    public ImageView iv_right;
    public TextView tv_title;
    public TextView tv_right;
    private LinearLayout parentLinearLayout;
    /**
     * Layout of the page body, placed below the header.
     */
    public abstract int getLayoutId();

    /**
     * Returns the header title text; it is read once, after setup.
     */
    public abstract String setTitle();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tv_title is assigned in initContentView during super.onCreate, so it is non-null here.
        tv_title.setText(setTitle());
    }
    @Override
    public void setContentView() {
        initContentView(R.layout.layout_baseheader);
        setContentView(getLayoutId());
    }
    private void initContentView(int layoutId) {
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        // Clears any content the window already had, so the header container becomes the only
        // root.
        viewGroup.removeAllViews();

        parentLinearLayout = new LinearLayout(this);
        parentLinearLayout.setOrientation(LinearLayout.VERTICAL);

        viewGroup.addView(parentLinearLayout);

        View headerView = LayoutInflater.from(this).inflate(layoutId, parentLinearLayout, true);
        iv_back = (ImageView) headerView.findViewById(R.id.iv_back);
        iv_right = (ImageView) headerView.findViewById(R.id.iv_right);
        tv_title = (TextView) headerView.findViewById(R.id.tv_title);
        tv_right = (TextView) headerView.findViewById(R.id.tv_right);
        // The back button calls finish, which also removes the activity from BaseActivity's queue.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * All three setContentView overloads add into parentLinearLayout, so they must run after
     * initContentView. Called earlier, they would reach a null container.
     */
    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater.from(this).inflate(layoutResID, parentLinearLayout, true);
    }

    @Override
    public void setContentView(View view) {
        parentLinearLayout.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        parentLinearLayout.addView(view, params);
    }
    /**
     * A null Boolean cannot be unboxed, so callers must pass true or false.
     */
    public void setBack(Boolean isShow) {
        if(isShow){
            iv_back.setVisibility(View.VISIBLE);
        }else{
            iv_back.setVisibility(View.GONE);
        }
    }
    public void setRight(String title, View.OnClickListener listener) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(title);
        tv_right.setOnClickListener(listener);
    }
    /**
     * Shows iv_right with whatever image the header layout already gives it.
     */
    public void setRightImage( View.OnClickListener listener) {
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(listener);
    }
    public void setRightImage( int resId,View.OnClickListener listener) {
        iv_right.setImageResource(resId);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(listener);
    }
    /**
     * background is a drawable resource id, while textColor is a color value.
     */
    public void setRightColor(int textColor,int background) {
        tv_right.setTextColor(textColor);
        tv_right.setBackgroundResource(background);
    }
}
