/*
 * Shows the level explanation page as two tabs over one web view. initData starts on the first tab
 * and swaps the back icon for the skin's drawable when one is found. The click handler switches
 * tabs or closes the screen.
 */
package com.callenix.peiwan.mvp.personinfo.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.MWebView;

import skin.support.content.res.SkinCompatResources;
import skin.support.utils.SkinPreference;

/**
 * 描述：等级说明
 */
public class LevelExplainActivity extends BaseActivity{

    MWebView wv_level;
    TextView tvCommontitle;
    TextView tvGztitle;

    /**
     * True when a skin name other than the empty string is set in the skin preferences.
     */
    protected Boolean isSkin;
    ImageView levelBack;

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setTranslucent(getWindow(),true);
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_level_explain;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        selectTitle(1);
        isSkin=!SkinPreference.getInstance().getSkinName().equals("");
        // The drawable is looked up through the skin resources and only replaces the back icon
        // when the lookup returns non-null, so the layout's own icon stays otherwise.
        Drawable backtop = SkinCompatResources.getInstance().getDrawable(R.mipmap.fanhui);
        if (backtop!=null){
            levelBack.setImageDrawable(backtop);
        }
    }

    /**
     * An index of 1 highlights the first title and loads USER_G_EXPLAIN. Any other value
     * highlights the second title and loads NOBLE_G_EXPLAIN. Colors are read through the skin
     * resources on each call.
     */
    private void selectTitle(int index) {
        //选中状态颜色
        int selectColor = SkinCompatResources.getInstance().getColor(R.color.main_indicator_select_textcolor);
        //非选中状态颜色
        int unSelectColor = SkinCompatResources.getInstance().getColor(R.color.main_indicator_unselect_textcolor);
        if (index == 1) {
            tvCommontitle.setTextColor(selectColor);
            tvGztitle.setTextColor(unSelectColor);
            wv_level.loadUrl(Api.USER_G_EXPLAIN);
        } else {
            tvCommontitle.setTextColor(unSelectColor);
            tvGztitle.setTextColor(selectColor);
            wv_level.loadUrl(Api.NOBLE_G_EXPLAIN);

        }
    }


    /**
     * Called by the binding class for the two titles and the back button. Any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commontitle:
                selectTitle(1);
                break;
            case R.id.tv_gztitle:
                selectTitle(2);
                break;
            case R.id.level_back:
                finish();
                break;
        }
    }

}
