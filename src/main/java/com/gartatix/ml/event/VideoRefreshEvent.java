package com.gartatix.ml.event;

/**
 * A video was posted: the video lists reload.
 */
public class VideoRefreshEvent {
}
