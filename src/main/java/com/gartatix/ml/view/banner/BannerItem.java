package com.gartatix.ml.view.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One page of a UserInfoBanner: a picture from a URL or a resource, with its placeholder, error
 * picture, scale type, click listener and index. BannerItemBuilder and BannerBuilder set them.
 */
public class BannerItem {

    public enum BannerScaleType {
        CenterCrop, FitCenter, FitXY
    }

    public interface BannerClickListener {
        void onBannerClick(BannerItem item);
    }

    protected String imageUrl;
    protected int imageResource;
    protected int placeholder;
    protected int errorImage;
    protected BannerScaleType scaleType = BannerScaleType.CenterCrop;
    protected BannerClickListener listener;
    protected int index;

    public int getIndex() {
        return index;
    }

    /** The page's picture view; a tap on it goes to the click listener. */
    View createView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(scaleType == BannerScaleType.FitXY ? ImageView.ScaleType.FIT_XY
                : scaleType == BannerScaleType.FitCenter ? ImageView.ScaleType.FIT_CENTER
                : ImageView.ScaleType.CENTER_CROP);
        if (imageUrl != null) {
            Glide.with(context).load(imageUrl).placeholder(placeholder).error(errorImage).into(view);
        } else {
            view.setImageResource(imageResource);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick(BannerItem.this);
                }
            }
        });
        return view;
    }
}
