package com.gartatix.ml.event;

/**
 * Private photos were added: the photo lists reload.
 */
public class PicUpdateEvent {
}
