package com.gartatix.ml.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.f.a.e;
import com.bumptech.glide.f.b.j;
import com.bumptech.glide.l;
import com.bumptech.glide.load.b.c_2;
import com.bumptech.glide.q;
import com.gartatix.ml.MyApplication;
import com.gartatix.ml.R;

public class ImageLoader {

    private static ImageLoader instance;
    private q requestManager;
    private Context context;

    private ImageLoader(Context context) {
        this.context = context;
        this.requestManager = l.c(context);
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader(MyApplication.getAppContext());
        }
        return instance;
    }

    public void loadImage(String url, ImageView imageView) {
        requestManager.a(url)
                .e(R.mipmap.default_error)
                .a(c_2.ALL)
                .a(imageView);
    }

    public void loadResource(int resource, ImageView imageView) {
        requestManager.a(resource)
                .e(R.mipmap.default_error)
                .a(c_2.ALL)
                .a(imageView);
    }

    public void loadBlurImage(String url, final int blurRadius, final ImageView view) {
        requestManager
                .a(url)
                .i()
                .e(R.mipmap.default_error)
                .a(c_2.ALL)
                .b(new j<Bitmap>() {
                    @Override
                    public void a(Bitmap resource, e<? super Bitmap> transition) {
                        // 模糊处理后显示
                        a.a.a.a_2
                                .a(context)
                                .a(blurRadius)
                                .a(resource)
                                .a(view);
                    }
                });

    }
}
