/*
 * Only the two constructors are passed through, so the player can be created in code or inflated
 * from XML. Nothing is overridden.
 */
package com.gartatix.ml.util.player.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 项目里的视频播放控件（布局里用），播放逻辑都是 StandardGSYVideoPlayer 的
 */
public class MyStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    public MyStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public MyStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
