package com.gartatix.ml.event;

/**
 * Asks the vest profile screens to refresh.
 */
public class RefreshEvent2 {
}
