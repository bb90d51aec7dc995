/*
 * Plays one VideoBean full screen, looping, with its cover image as the player's thumbnail. The
 * player view is built in code and is the whole content view. onPause and onResume pause and
 * resume it, and onDestroy releases all videos held by GSYVideoManager.
 */
package com.gartatix.ml.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.gartatix.ml.bean.VideoBean;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.util.player.CustomView.MyStandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 整屏播放一个视频（封面作缩略图，循环播放）
 */
public class VideoPlayerActivity extends AppCompatActivity {

    private MyStandardGSYVideoPlayer videoPlayer;

    public static void start(VideoBean videoBean, Context context) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("videoBean", videoBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean is read from the "videoBean" extra, so start is the way to open this screen.
        VideoBean videoBean = (VideoBean) getIntent().getSerializableExtra("videoBean");
        videoPlayer = new MyStandardGSYVideoPlayer(this);
        videoPlayer.setBackgroundColor(Color.BLACK);
        setContentView(videoPlayer);
        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.load(videoBean.getCoverUrl(), this, cover);
        videoPlayer.setThumbImageView(cover);
        videoPlayer.setLooping(true);
        // The thumbnail and looping are set before setUp and startPlayLogic, which begin playback
        // of the URL.
        videoPlayer.setUp(videoBean.getVidUrl(), true, "");
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video GSYVideoManager holds, not only this player's.
        GSYVideoManager.releaseAllVideos();
    }
}
