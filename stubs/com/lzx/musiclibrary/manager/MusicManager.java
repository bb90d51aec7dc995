// Stand-in for lzx MusicLibrary's MusicManager (com.lzx.musiclibrary.manager): a playlist, the current
// song and a playing flag, reported to the listeners. No audio is decoded.
package com.lzx.musiclibrary.manager;

import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {

    private static MusicManager instance;

    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private List<SongInfo> playlist = new ArrayList<>();
    private int index;
    private int playMode;
    private boolean playing;

    /** The one manager. */
    public static synchronized MusicManager get() {
        if (instance == null) {
            instance = new MusicManager();
        }
        return instance;
    }

    public static boolean isPlaying() {
        return get().playing;
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Plays the song at index of the new playlist. */
    public void playMusic(List<SongInfo> list, int index) {
        playlist = list == null ? new ArrayList<SongInfo>() : new ArrayList<>(list);
        this.index = index;
        play();
    }

    public void pauseMusic() {
        if (playing) {
            playing = false;
            for (OnPlayerEventListener l : new ArrayList<>(listeners)) {
                l.c();
            }
        }
    }

    /** Plays the current song again if there is one. */
    public void resumeMusic() {
        if (!playing && !playlist.isEmpty()) {
            play();
        }
    }

    /** The next song, after the last one the first. */
    public void playNext() {
        if (!playlist.isEmpty()) {
            index = (index + 1) % playlist.size();
            play();
        }
    }

    public void stopMusic() {
        pauseMusic();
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
                l.onError(song == null ? "no song at " + index : "song has no url");
            }
            return;
        }
        playing = true;
        for (OnPlayerEventListener l : new ArrayList<>(listeners)) {
            l.onPlayerStart();
        }
    }
}
