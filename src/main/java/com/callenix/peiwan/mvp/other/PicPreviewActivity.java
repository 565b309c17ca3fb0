/*
 * Shows the image at the "url" intent extra in a zoomable PhotoView and closes on a tap. Taps on
 * the photo or outside it finish the activity through the PhotoView listener. Clicks on the two
 * views bound by the view binding go through onViewClicked, which also sets a closing animation.
 */
package com.callenix.peiwan.mvp.other;

import android.view.View;
import android.widget.RelativeLayout;

import cn.finalteam.rxgalleryfinal.photoview.PhotoView;
import cn.finalteam.rxgalleryfinal.photoview.PhotoViewAttacher;

import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseActivity;

public class PicPreviewActivity extends BaseActivity {

    PhotoView ivPic;
    RelativeLayout llOther;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_pic_preview);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        DFImage.getInstance().display(ivPic, url);
    }

    @Override
    public void initListener() {
        ivPic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                finish();
            }

            @Override
            public void onOutsidePhotoTap() {
                finish();
            }
        });
    }

    public void onViewClicked(View view) {
        finish();
        // overridePendingTransition is called right after finish, so the exit uses video_in and
        // video_out instead of the default transition.
        mActivity.overridePendingTransition(R.anim.video_in, R.anim.video_out);
    }
}
