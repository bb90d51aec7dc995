/*
 * The chainable setters write BannerItem's protected fields and return this. Because imageUrl
 * stays null, createView shows imageResource with the chosen scale type.
 */
package com.gartatix.ml.view.banner;

import android.content.Context;

/**
 * A banner page whose picture is a resource of the app.
 */
public class BannerBuilder extends BannerItem {

    /**
     * The Context argument is neither stored nor used.
     */
    public BannerBuilder(Context context) {
    }

    public BannerBuilder setImageResource(int resId) {
        imageResource = resId;
        return this;
    }

    public BannerBuilder setPlaceholderResource(int resId) {
        placeholder = resId;
        return this;
    }

    public BannerBuilder setErrorResource(int resId) {
        errorImage = resId;
        return this;
    }

    public BannerBuilder setScaleType(BannerScaleType type) {
        scaleType = type;
        return this;
    }

    public BannerBuilder setOnBannerClickListener(BannerClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BannerBuilder setPosition(int position) {
        // Stored as the index that getIndex returns, which the click listener can read from the
        // item it receives.
        index = position;
        return this;
    }
}
