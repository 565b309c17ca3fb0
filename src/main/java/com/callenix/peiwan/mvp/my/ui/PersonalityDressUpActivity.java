/*
 * Builds a tabbed page of personality categories above a preview of the user's avatar and frame.
 * On every resume it asks the presenter for the category list and the user info.
 * PersonalityInfoSuccess stores the list in a static field that TabAdapter reads for the tab
 * count, labels and fragment choice, so the list must be set before the adapter is attached. The
 * tab named 资料卡 shows a dot until a shared-preferences flag records that the user has switched to
 * it. OnTransitionTextBoldListener changes each tab's color and size as the pager moves.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.adapter.PersonalityAdapter;
import com.callenix.peiwan.mvp.my.bean.PersonalityBean;
import com.callenix.peiwan.mvp.my.bean.UserInfoBean;
import com.callenix.peiwan.mvp.my.contract.PersonalityDressContract;
import com.callenix.peiwan.mvp.my.fragment.PersonalityDataCardFragment;
import com.callenix.peiwan.mvp.my.fragment.PersonalityFargment;
import com.callenix.peiwan.mvp.my.presenter.PersonalityDressPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.widget.AvatarFrameView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.utils.ColorGradient;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人主页装扮页面
 */

public class PersonalityDressUpActivity extends BaseMvpActivity<PersonalityDressPresenter> implements PersonalityDressContract.PersonalityDressView{


    /**
     * Assigned by PersonalityDressUpActivity_ViewBinding rather than by initData, and set back to
     * null by its unbind.
     */
    ScrollIndicatorView personalityTab;
    SViewPager personalityVp;
    /**
     * Static, so code outside this instance can reach the preview. It is assigned in initData and
     * cleared in onDestroy only while it still points at this activity's view.
     */
    public static AvatarFrameView personalityDressupFl;

    /**
     * Tab selected when the pager is built. Nothing in this class changes it from 0, so every
     * reload opens the first tab.
     */
    private int tag=0;
    /**
     * Replaced on each successful category load and read by TabAdapter and the page-change
     * listener; onDestroy sets it to null.
     */
    public static  List<PersonalityBean> personalityList;
    PersonalityAdapter vpAdapter;
    String avatar_frame="";//当前选中装扮框
    String avatar = "";

    @Override
    protected PersonalityDressPresenter createPresenter() {
        return new PersonalityDressPresenter(this);
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setTranslucent(getWindow(),true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests go out on every resume, so returning from MyPersonalityActivity reloads
        // the categories, rebuilds the tabs and redraws the preview.
        Map<String,String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken(mContext));
        mPresenter.getPersonalityInfo(params);
        mPresenter.loadUserInfo(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personality_dress_up;
    }

    @Override
    public void initData() {
        personalityDressupFl = (AvatarFrameView) findViewById(R.id.personality_dressup_fl);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void PersonalityInfoSuccess(List<PersonalityBean> perSuc) {
        // Must be stored before TabAdapter is attached, because getCount and getViewForTab read
        // this static list.
        personalityList=perSuc;
        DrawableBar drawableBar = new DrawableBar(mContext,R.mipmap.my_personality_line_bg);
        personalityTab.setScrollBar(drawableBar);
        int normalColor = this.getResources().getColor(R.color.black);
        int selectColor = Color.parseColor("#666666");

        // setColor(normalColor, selectColor) with setSize(15, 12) draws a fully selected tab in
        // black at 15 sp and an unselected tab in #666666 at 12 sp.
        personalityTab.setOnTransitionListener(new OnTransitionTextBoldListener()
                .setColor(normalColor, selectColor).setSize(15,12));
        // A new IndicatorViewPager and TabAdapter are built on every successful load, so each
        // reload replaces the previous pages.
        final IndicatorViewPager indicatorViewPager = new IndicatorViewPager(personalityTab, personalityVp);
        indicatorViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        indicatorViewPager.setCurrentItem(tag,false);
        // The offscreen limit equals the category count, so once a page's fragment is created it
        // stays alive.
        indicatorViewPager.setPageOffscreenLimit(perSuc.size());
        personalityVp.setCanScroll(true);
        // arg1 is used as the index into personalityList. The flag is written only while it is not
        // yet 1, and getViewForTab reads the same key to decide the dot.
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int arg0, int arg1) {
                // 切换到资料卡页后，不再显示新标记
                if(personalityList.get(arg1).getType_name().equals("资料卡")){
                    if (SPUtils.getInstance().getInt("personality_new") != 1){
                    SPUtils.getInstance().put("personality_new",1);
                    }
                }

            }
        });

    }

 //加载用户信息成功
    @Override
    public void loadSuccess(UserInfoBean bean) {
        // The fields keep the latest values, and the static preview is updated directly, so
        // initData must have run first.
        avatar = bean.getAvatar();
        avatar_frame = bean.getAvatar_frame();
        personalityDressupFl.setAvatar(avatar);// 头像
        personalityDressupFl.setFrame( avatar_frame);//框
    }


    /**
     * Receives the clicks that the view binding wires for the back button, the preview frame and
     * the my-dress-up entry. The frame's id falls through with no action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.personality_dressup_fl:
                break;
            case R.id.personality_my://切换成   我的装扮
                startActivity(new Intent(mContext,MyPersonalityActivity.class));
                break;
        }
    }

    /**
     * Every method reads the static personalityList, so this adapter depends on the list that
     * PersonalityInfoSuccess stores and that onDestroy clears.
     */
    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return personalityList.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused when one is passed in. The label and the dot are reset
            // below, so state from another category does not carry over.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top_right_pic, container, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tab_top_right_tv);
            ImageView id = (ImageView) convertView.findViewById(R.id.tab_top_right_iv);
            textView.setText(personalityList.get(position).getType_name());
            // The dot starts hidden for every tab, and only the 资料卡 tab can turn it on.
            id.setVisibility(View.INVISIBLE);

            if(personalityList.get(position).getType_name().equals("资料卡")){
                // SPUtils.getInt returns -1 when the key is absent, so the dot shows until the
                // flag is stored as 1.
                if (SPUtils.getInstance().getInt("personality_new") == 1){
                    id.setVisibility(View.INVISIBLE);
                }else {
                    id.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }
        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE. It tells the pager that no existing page keeps its
            // position, so pages are recreated when the data set changes.
            return -2;
        }
        @Override
        public Fragment getFragmentForPage(int position) {
            // Each page gets its index under "tag". The 资料卡 category gets a
            // PersonalityDataCardFragment and every other category gets a PersonalityFargment.
            Fragment  personalityFragment;
            Bundle bundle = new Bundle();
            bundle.putInt("tag", position);
            personalityFragment = new PersonalityFargment();
            if(personalityList.get(position).getType_name().equals("资料卡")){
                personalityFragment = new PersonalityDataCardFragment();
            }
            personalityFragment.setArguments(bundle);
            return personalityFragment;
        }
    }

    /**
     * 标签切换时控制文字加粗、颜色和字号的监听
     *
     */

    public static class OnTransitionTextBoldListener implements Indicator.OnTransitionListener {
        /**
         * The sizes stay -1 until setSize runs, and onTransition skips resizing unless both are
         * positive.
         */
        private float selectSize = -1;
        private float unSelectSize = -1;
        /**
         * This is the size added at full selection. With setSize(15, 12) it is 3, so a tab that is
         * half selected gets 12 + 3 × 0.5 = 13.5.
         */
        private float dFontFize = -1;
        private ColorGradient gradient;
        /**
         * True means the sizes are pixels read from dimension resources. False means they go
         * through setTextSize(float), which reads its argument as sp.
         */
        private boolean isPxSize = false;

        public OnTransitionTextBoldListener() {
        }

        public OnTransitionTextBoldListener(float startSize, float endSize, int startColor, int endColor) {
            this.setColor(startColor, endColor).setSize(startSize, endSize);
        }

        /**
         * This resets isPxSize to false, so setSizeId has to set it back to true after calling
         * this method.
         */
        public final OnTransitionTextBoldListener setSize(float startSize, float endSize) {
            this.isPxSize = false;
            this.selectSize = startSize;
            this.unSelectSize = endSize;
            this.dFontFize = startSize - endSize;
            return this;
        }

        public final OnTransitionTextBoldListener setValueFromRes(Context context, int startColorId, int endColorId, int startSizeId, int endSizeId) {
            this.setColorId(context, startColorId, endColorId).setSizeId(context, startSizeId, endSizeId);
            return this;
        }

        public final OnTransitionTextBoldListener setColorId(Context context, int startColorId, int endColorId) {
            Resources res = context.getResources();
            return this.setColor(res.getColor(startColorId), res.getColor(endColorId));
        }

        public final OnTransitionTextBoldListener setSizeId(Context context, int startSizeId, int endSizeId) {
            Resources res = context.getResources();
            this.setSize(res.getDimensionPixelSize(startSizeId), res.getDimensionPixelSize(endSizeId));
            this.isPxSize = true;
            return this;
        }

        public final OnTransitionTextBoldListener setColor(int startColor, int endColor) {
            // The gradient is built from endColor to startColor. Step 0 gives endColor and step
            // 100 gives startColor, so startColor belongs to a fully selected tab, just as the
            // larger startSize does in setSize.
            this.gradient = new ColorGradient(endColor, startColor, 100);
            return this;
        }

        @Override
        public void onTransition(View view, final int position, final float selectPercent) {
            final TextView selectTextView = this.getTextView(view, position);
            // Bold is applied to every tab that receives a transition, whatever its selectPercent.
            selectTextView.getPaint().setFakeBoldText(true);
            if (this.gradient != null) {
                // A selectPercent of 0.25 picks gradient step 25 of 100.
                selectTextView.setTextColor(this.gradient.getColor((int) (100.0F * selectPercent)));
            }
            if (this.unSelectSize > 0.0F && this.selectSize > 0.0F) {
                if (this.isPxSize) {



                    // The size is applied 150 ms later with the selectPercent captured now.
                    // Delayed posts run in order, so the last transition sets the final size.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            selectTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectSize + dFontFize * selectPercent);
                        }
                   },150L);



                } else {
                    // This is the same delayed update in sp units, used when the sizes came from
                    // setSize rather than from dimension resources.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            selectTextView.setTextSize(unSelectSize + dFontFize * selectPercent);
                        }
                    }, 150L);


                }
            }
        }

        public TextView getTextView(View tabItemView, int position) {
            // Finds the label inflated from tab_top_right_pic in getViewForTab.
            return tabItemView.findViewById(R.id.tab_top_right_tv);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static list so the finished activity's categories are not kept.
        personalityList = null;
        // Compares against this activity's own view, so a newer instance that has already
        // reassigned the static field keeps its reference.
        if (personalityDressupFl == findViewById(R.id.personality_dressup_fl)) {
            personalityDressupFl = null;
        }
    }

}
