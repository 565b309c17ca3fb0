/*
 * Shows the user's level or noble progress as two tabs on one screen. initData asks
 * PersonInfoPresenter for profile info with the login token, and loadSuccess stores the returned
 * PreviewInfoBean and draws the tab picked by the intent's "type" extra. Tab clicks come in
 * through onViewClicked and redraw from the stored bean, so before the first load they change
 * nothing. selectTitle fills the header, the icon, the progress view and the text lines, using
 * helpers that turn the bean's min and max values into a percentage, a remaining amount and a
 * nonzero maximum.
 */
package com.callenix.peiwan.mvp.personinfo.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.personinfo.bean.AlbumBean;
import com.callenix.peiwan.mvp.personinfo.bean.MyAlbumBean;
import com.callenix.peiwan.mvp.personinfo.bean.MyAudioBean;
import com.callenix.peiwan.mvp.personinfo.bean.PreviewInfoBean;
import com.callenix.peiwan.mvp.personinfo.contract.PersonInfoContract;
import com.callenix.peiwan.mvp.personinfo.presenter.PersonInfoPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.widget.LevelProgressView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.content.res.SkinCompatResources;
import skin.support.utils.SkinPreference;

public class LevelInfoActivity extends BaseMvpActivity<PersonInfoPresenter> implements PersonInfoContract.PersonInfoView {
    @Override
    protected Boolean isHeader() {
        return false;
    }
    /**
     * Filled by LevelInfoActivity_ViewBinding and set back to null by its unbind. initData,
     * initSkin and selectTitle dereference them, so binding must come first.
     */
    ImageView levelBack;
    TextView levelName;
    LevelProgressView levelPv;
    TextView levelTv;
    TextView levelExperience;
    TextView levelSpeed;
    RelativeLayout levelHeaderRl;
    LinearLayout llAll;
    ImageView levelTq;
    TextView tvCommontitle;
    TextView tvGztitle;
    /**
     * Last bean from loadSuccess, reused on tab switches; null until the first load succeeds.
     */
    private PreviewInfoBean beans;
    /**
     * 1 draws the level values and any other value draws the noble values; set from the intent in
     * initData, defaulting to 1.
     */
    private int type=1;

    /**
     * Runs only when the stored skin name is non-empty. The status bar turns translucent, so the
     * header is made 50dp plus the status-bar height tall and padded at the top by that height,
     * keeping its content below the bar. With a 60px bar and 50dp at 150px, the header is 210px
     * tall with 60px of top padding.
     */
    private void initSkin() {
        if(!SkinPreference.getInstance().getSkinName().equals("")){
            StatusBarCompat.setTranslucent(getWindow(),true);
            LinearLayout layout = (LinearLayout) findViewById(R.id.layout_header);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50) + BarUtils.getStatusBarHeight());
            layout.setLayoutParams(params);
            layout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
            Drawable drawable_line = SkinCompatResources.getInstance().getDrawable(R.mipmap.common_header_bg);
            layout.setBackground(drawable_line);
            Drawable drawable_bottom = SkinCompatResources.getInstance().getDrawable(R.mipmap.fanhui);
            levelBack.setImageDrawable(drawable_bottom);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_level_info;
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 1);
        // Placeholder of 0 out of 100 until the load returns; the request carries only the token,
        // and its result arrives in loadSuccess.
        levelPv.setMaxCount(100);
        levelPv.setCurrentCount(0);
        Map map = new HashMap();
        map.put("token", LoginUtils.getToken(this));
        mPresenter.loadInfo(map);
        initSkin();
    }

    @Override
    public void initListener() {

    }

    /**
     * Does nothing when datebean is null. Each branch colors the chosen title with the skin's
     * selected color and the other title with the unselected color. When the skin returns 0 for a
     * color, it falls back to black or black_content. It then swaps the header background and icon
     * and fills the progress and text.
     */
    private void selectTitle(int type, PreviewInfoBean datebean) {
        if (datebean != null) {
            levelName.setText(datebean.getNickname());
            if (type == 1) {
                if(SkinCompatResources.getInstance().getColor(R.color.main_indicator_select_textcolor)!=0){
                    tvCommontitle.setTextColor(SkinCompatResources.getInstance().getColor(R.color.main_indicator_select_textcolor));
                }else{
                    tvCommontitle.setTextColor(getResources().getColor(R.color.black));
                }
                 if(SkinCompatResources.getInstance().getColor(R.color.main_indicator_unselect_textcolor)!=0){
                    tvGztitle.setTextColor(SkinCompatResources.getInstance().getColor(R.color.main_indicator_unselect_textcolor));
                }else{
                    tvGztitle.setTextColor(getResources().getColor(R.color.black_content));
                }
                levelHeaderRl.setBackgroundResource(R.mipmap.userlevel);
                levelTq.setImageResource(R.mipmap.level_pt);
                // A min of 30 and a max of 120 show 30 of 120, "LV." plus the level, 90 experience
                // and 25%.
                levelPv.setMaxCount(getMaxCount(datebean));
                levelPv.setCurrentCount(datebean.getLevel_min_values());
                levelTv.setText("LV." + datebean.level);
                levelExperience.setText(getExperience(datebean) + "经验");
                levelSpeed.setText(getLevelSpeed(datebean) + "%");
            } else {

                if(SkinCompatResources.getInstance().getColor(R.color.main_indicator_select_textcolor)!=0){
                    tvGztitle.setTextColor(SkinCompatResources.getInstance().getColor(R.color.main_indicator_select_textcolor));
                }else{
                    tvGztitle.setTextColor(getResources().getColor(R.color.black));
                }
                if(SkinCompatResources.getInstance().getColor(R.color.main_indicator_unselect_textcolor)!=0){
                    tvCommontitle.setTextColor(SkinCompatResources.getInstance().getColor(R.color.main_indicator_unselect_textcolor));
                }else{
                    tvCommontitle.setTextColor(getResources().getColor(R.color.black_content));
                }
                levelHeaderRl.setBackgroundResource(R.mipmap.noblelevel);
                levelTq.setImageResource(R.mipmap.level_gz);
                // Same rule as getMaxCount: the larger value, or 1 when it is 0, so the progress
                // view never gets a zero maximum.
                int nobleMax = Math.max(datebean.getNoble_min_values(), datebean.getNoble_max_values());
                levelPv.setMaxCount(nobleMax == 0 ? 1 : nobleMax);
                levelPv.setCurrentCount(datebean.getNoble_min_values());
                levelExperience.setText( (datebean.getNoble_max_values()-datebean.getNoble_min_values())+ "经验");
                levelSpeed.setText(getNobleSpeed(datebean) + "%");
                levelTv.setText(datebean.noble);
            }
        }
    }

    /**
     * Rounded-down percentage, or 0 when the max is 0, which avoids dividing by zero. Multiplying
     * by 100L first keeps the product in long, so large int values cannot overflow: 30 and 120
     * give 3000 / 120 = 25.
     */
    private long getLevelSpeed(PreviewInfoBean data) {
        if (data.level_max_values == 0) {
            return 0;
        }
        return (data.level_min_values*100L)/data.level_max_values;
    }

    /**
     * Same calculation on the noble values: 50 and 200 give 25.
     */
    private long getNobleSpeed(PreviewInfoBean datebean) {
        if (datebean.noble_max_values == 0) {
            return 0;
        }
        return (datebean.noble_min_values*100L)/datebean.noble_max_values;
    }

    /**
     * Takes the larger value so the current count never exceeds the maximum, and returns 1 instead
     * of 0.
     */
    private int getMaxCount(PreviewInfoBean datebean) {
        int max = Math.max(datebean.level_min_values, datebean.level_max_values);
        return max == 0 ? 1 : max;
    }

    /**
     * 120 and 30 give 90, while 120 and 150 give 0.
     */
    private int getExperience(PreviewInfoBean datebean) {
        if (datebean.level_max_values > datebean.level_min_values) {
            return datebean.level_max_values - datebean.level_min_values;
        } else {
            return 0;
        }
    }

    /**
     * Wired by LevelInfoActivity_ViewBinding. The tab titles redraw with 1 or 0 but leave the type
     * field as it is.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.level_back:
                finish();
                break;
            case R.id.tv_commontitle:
                selectTitle(1, beans);
                break;
            case R.id.tv_gztitle:
                selectTitle(0, beans);
                break;
            case R.id.tv_explain:
                startActivity(new Intent(mContext, LevelExplainActivity.class));
                break;
        }
    }

    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter(this);
    }

    @Override
    public void loadSuccess(PreviewInfoBean data) {
        beans = data;
        selectTitle(type, data);
    }

    /**
     * The remaining view callbacks are empty; this screen only reacts to loadSuccess.
     */
    @Override
    public void loadPhotoSuccess(MyAlbumBean photoData) {

    }

    @Override
    public void loadPhotoFail(String msg) {

    }

    @Override
    public void deleteSuccess(String msg) {

    }

    @Override
    public void deleteFail(String msg) {

    }

    @Override
    public void uploadPhotoSuccess(List<AlbumBean> up) {

    }

    @Override
    public void uploadPhotoFail(String fail) {

    }

    @Override
    public void uploadVideoSuccess(MyAudioBean videoBean) {

    }

    @Override
    public void uploadVideoFail(String fail) {


    }

    @Override
    public void perfecSuccess(String msg) {

    }
}
