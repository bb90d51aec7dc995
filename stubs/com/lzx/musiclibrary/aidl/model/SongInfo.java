// Stand-in for lzx MusicLibrary's SongInfo (com.lzx.musiclibrary.aidl.model): a song's id, url and name.
package com.lzx.musiclibrary.aidl.model;

/**
 * Keeps only a song's id, url and name; the library's SongInfo has many more fields, such as cover
 * and artist.
 */
public class SongInfo {

    private String songId;
    private String songUrl;
    private String songName;

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public void setSongName(String songName) {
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
