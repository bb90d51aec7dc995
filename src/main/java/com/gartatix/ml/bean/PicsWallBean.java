package com.gartatix.ml.bean;

/**
 * A picture of a banner or photo wall.
 */
public class PicsWallBean {
}
