// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer): it knows the one player that
// plays now, and releases, pauses or resumes it.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static StandardGSYVideoPlayer current;

    /** A player starts: the one playing before is released. */
    public static void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    /** The current player goes back to its normal state. */
    public static void releaseAllVideos() {
        if (current != null) {
            StandardGSYVideoPlayer player = current;
            current = null;
            player.release();
        }
    }

    /** Pauses the current player. */
    public static void onPause() {
        if (current != null) {
            current.onVideoPause();
        }
    }

    /** Resumes the current player. */
    public static void onResume() {
        if (current != null) {
            current.onVideoResume();
        }
    }
}
