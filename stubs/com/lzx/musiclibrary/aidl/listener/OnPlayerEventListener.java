// Stand-in for lzx MusicLibrary's player event listener (com.lzx.musiclibrary.aidl.listener), with the
// three minified events the app's MusicPlayerListener overrides.
package com.lzx.musiclibrary.aidl.listener;

public interface OnPlayerEventListener {

    /** Playback started or resumed. */
    void b();

    /** Playback paused or stopped. */
    void c();

    /** Playback failed. */
    void a(String errorMsg);
}
