// Stand-in for lzx MusicLibrary's MusicManager (com.lzx.musiclibrary.manager), under the minified names
// the callers use (com.lzx.musiclibrary.e.d): a playlist, the current song and a playing flag, reported to
// the listeners. No audio is decoded.
package com.lzx.musiclibrary.e;

import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class d {

    private static d instance;

    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private List<SongInfo> playlist = new ArrayList<>();
    private int index;
    private int playMode;
    private boolean playing;

    /** get(): the one manager. */
    public static synchronized d w() {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    /** isPlaying(). */
    public static boolean C() {
        return w().playing;
    }

    /** setPlayMode(int). */
    public void b(int mode) {
        playMode = mode;
    }

    /** addPlayerEventListener. */
    public void a(OnPlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** playMusic(list, index): plays the song at index of the new playlist. */
    public void b(List<SongInfo> list, int index) {
        playlist = list == null ? new ArrayList<SongInfo>() : new ArrayList<>(list);
        this.index = index;
        play();
    }

    /** pauseMusic(). */
    public void b() {
        if (playing) {
            playing = false;
            for (OnPlayerEventListener l : new ArrayList<>(listeners)) {
                l.c();
            }
        }
    }

    /** resumeMusic(): plays the current song again if there is one. */
    public void c() {
        if (!playing && !playlist.isEmpty()) {
            play();
        }
    }

    /** playNext(): the next song, after the last one the first. */
    public void h() {
        if (!playlist.isEmpty()) {
            index = (index + 1) % playlist.size();
            play();
        }
    }

    /** stopMusic(). */
    public void d() {
        b();
    }

    /** The song now played or paused, or null. */
    public SongInfo getCurrPlayingMusic() {
        return index >= 0 && index < playlist.size() ? playlist.get(index) : null;
    }

    private void play() {
        SongInfo song = getCurrPlayingMusic();
        if (song == null || song.getSongUrl() == null || song.getSongUrl().isEmpty()) {
            playing = false;
            for (OnPlayerEventListener l : new ArrayList<>(listeners)) {
                l.a(song == null ? "no song at " + index : "song has no url");
            }
            return;
        }
        playing = true;
        for (OnPlayerEventListener l : new ArrayList<>(listeners)) {
            l.b();
        }
    }
}
