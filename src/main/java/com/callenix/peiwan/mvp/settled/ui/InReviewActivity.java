/*
 * Shows the in-review page for one game, titled with the name of the GameBean passed in the "game"
 * extra.
 */
package com.callenix.peiwan.mvp.settled.ui;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.settled.bean.GameBean;

/**
 * 审核中
 */

public class InReviewActivity extends BaseActivity {


    @Override
    public void initData() {
        // ChooseGameActivity puts the tapped item under this key before starting the page.
        GameBean game = (GameBean) getIntent().getSerializableExtra("game");
        mTitleBar.setTitle(game.name);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_in_review;
    }

}
