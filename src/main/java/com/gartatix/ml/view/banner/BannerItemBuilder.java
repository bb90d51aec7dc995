/*
 * The chainable setters write BannerItem's protected fields and return this. A non-null URL makes
 * createView load it with Glide, showing the placeholder while loading and the error image on
 * failure.
 */
package com.gartatix.ml.view.banner;

import android.content.Context;

/**
 * A banner page whose picture comes from a URL.
 */
public class BannerItemBuilder extends BannerItem {

    /**
     * The Context argument is neither stored nor used.
     */
    public BannerItemBuilder(Context context) {
    }

    public BannerItemBuilder setImageUrl(String url) {
        // A null URL sends createView to imageResource instead, and this builder has no setter for
        // that field.
        imageUrl = url;
        return this;
    }

    public BannerItemBuilder setPlaceholder(int resId) {
        placeholder = resId;
        return this;
    }

    public BannerItemBuilder setErrorImage(int resId) {
        errorImage = resId;
        return this;
    }

    public BannerItemBuilder setScaleType(BannerScaleType type) {
        scaleType = type;
        return this;
    }

    public BannerItemBuilder setOnBannerClickListener(BannerClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BannerItemBuilder setIndex(int index) {
        this.index = index;
        return this;
    }
}
