// Stand-in for lzx MusicLibrary's SongInfo (com.lzx.musiclibrary.aidl.model), with the minified setter
// names the callers use: a = setSongId, h = setSongUrl, b = setSongName.
package com.lzx.musiclibrary.aidl.model;

public class SongInfo {

    private String songId;
    private String songUrl;
    private String songName;

    public void a(String songId) {
        this.songId = songId;
    }

    public void h(String songUrl) {
        this.songUrl = songUrl;
    }

    public void b(String songName) {
        this.songName = songName;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public String getSongName() {
        return songName;
    }
}
