package com.gartatix.ml.event;

import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;

/**
 * 背景音乐播放事件：onPlayerStart() 开始，c() 暂停/停止，onError(String) 出错
 */
public interface MusicPlayerListener extends OnPlayerEventListener {
}
