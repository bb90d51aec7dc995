/*
 * Loads images into ImageViews through one Glide RequestManager bound to the application context.
 * Each load caches both source and transformed data on disk and shows a default error image on
 * failure. The blurred variant decodes the image as a Bitmap and hands it to Blurry with the given
 * radius before it is displayed.
 */
package com.gartatix.ml.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestManager;
import com.gartatix.ml.MyApplication;
import com.gartatix.ml.R;

public class ImageLoader {

    private static ImageLoader instance;
    private RequestManager requestManager;
    private Context context;

    private ImageLoader(Context context) {
        this.context = context;
        // Because it is built from the application context, requests follow the app's lifecycle
        // instead of any single Activity or Fragment.
        this.requestManager = Glide.with(context);
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader(MyApplication.getAppContext());
        }
        return instance;
    }

    public void loadImage(String url, ImageView imageView) {
        requestManager.load(url)
                .error(R.mipmap.default_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public void loadResource(int resource, ImageView imageView) {
        requestManager.load(resource)
                .error(R.mipmap.default_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Loads the image into a SimpleTarget instead of the view. This lets the Bitmap be blurred
     * before it reaches the view.
     */
    public void loadBlurImage(String url, final int blurRadius, final ImageView view) {
        requestManager
                .load(url)
                .asBitmap()
                .error(R.mipmap.default_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    // Runs once the Bitmap is decoded. Blurry then draws the blurred copy into the
                    // view, using the context saved in the constructor.
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        // 模糊处理后显示
                        jp.wasabeef.blurry.Blurry
                                .with(context)
                                .radius(blurRadius)
                                .from(resource)
                                .into(view);
                    }
                });

    }
}
