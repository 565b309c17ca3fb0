/*
 * Shows one notice. The title, text and date come from the NoticeBean in the "bean" extra, and the
 * publisher name and avatar come from the "name" and "avatar" extras set by NoticeActivity.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.NoticeBean;

public class NoticeDetaileActivity extends BaseActivity {


    TextView noticeDetaileTitle;
    TextView noticeDetaileContent;
    ImageView detaileIv;
    TextView detaileName;
    TextView detaileTime;
    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detaile;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("公告详情");
        String name=getIntent().getStringExtra("name");
        String avatar=getIntent().getStringExtra("avatar");
        NoticeBean noticeBean= (NoticeBean) getIntent().getSerializableExtra("bean");
        noticeDetaileTitle.setText(noticeBean.getTitle());
        noticeDetaileContent.setText(noticeBean.getNote());
        detaileName.setText(name);
        detaileTime.setText(noticeBean.getDateline());
        // A null or empty avatar URL falls back to the bundled logo; otherwise the image is loaded
        // and shown as a circle.
        if (avatar==null||avatar.equals("")){
               detaileIv.setImageResource(R.mipmap.xq_logo);
        }else {
            DFImage.getInstance().displayCircleImg(detaileIv,avatar);
        }
    }

    @Override
    public void initListener() {

    }
}
