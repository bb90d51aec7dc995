package com.gartatix.ml.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Static Glide helpers that take the caller's context. load, loadImage and display show a
 * picture as it is; loadAvatar and displayCircle show an avatar (the round views crop it
 * themselves).
 */
public class ImageLoader {

    public static void load(String url, Context context, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadImage(String url, Context context, ImageView imageView) {
        load(url, context, imageView);
    }

    public static void display(String url, Context context, ImageView imageView) {
        load(url, context, imageView);
    }

    public static void loadAvatar(String url, Context context, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void displayCircle(String url, Context context, ImageView imageView) {
        loadAvatar(url, context, imageView);
    }
}
