// Stand-in for lzx MusicLibrary's player event listener (com.lzx.musiclibrary.aidl.listener), with the
// three events the app's MusicPlayerListener overrides (c() left under its minified name: it stands
// for pause or stop, which the real listener reports apart).
package com.lzx.musiclibrary.aidl.listener;

public interface OnPlayerEventListener {

    /** Playback started or resumed. */
    void onPlayerStart();

    /** Playback paused or stopped. */
    void c();

    /** Playback failed. */
    void onError(String errorMsg);
}
