/*
 * Plays one video full screen with a black status bar and no header. initData loads the url and
 * pic extras into the player and starts playback at once, back first lets the player handle the
 * press, and pausing releases every playing video.
 */
package com.callenix.peiwan.mvp.other;

import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * Full-screen player for one video: extra "url" is the video, extra "pic" its preview picture.
 */
public class VideoActivity extends BaseActivity {
    private JZVideoPlayerStandard videoplayer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
    }

    @Override
    public void initData() {
        videoplayer = (JZVideoPlayerStandard) findViewById(R.id.videoplayer);
        // The empty string is the title passed to the player.
        videoplayer.setUp(getIntent().getStringExtra("url"), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        Glide.with(this).load(getIntent().getStringExtra("pic")).into(videoplayer.thumbImageView);
        videoplayer.startVideo();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, in which case the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }
}
