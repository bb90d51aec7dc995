// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), under the minified name the
// callers use (d_2): it knows the one player that plays now, and releases, pauses or resumes it.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class d_2 {

    private static StandardGSYVideoPlayer current;

    /** A player starts: the one playing before is released. */
    public static void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    /** releaseAllVideos: the current player goes back to its normal state. */
    public static void b() {
        if (current != null) {
            StandardGSYVideoPlayer player = current;
            current = null;
            player.release();
        }
    }

    /** onPause: pauses the current player. */
    public static void c() {
        if (current != null) {
            current.onVideoPause();
        }
    }

    /** onResume: resumes the current player. */
    public static void d() {
        if (current != null) {
            current.onVideoResume();
        }
    }
}
