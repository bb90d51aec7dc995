/*
 * Shows a remote image in a popup window the size of the display, anchored to a given view.
 * Tapping the image closes it. The window is returned so the caller can close it too. The two icon
 * constants are resource ids exposed for callers.
 */
package com.gartatix.ml.white.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.gartatix.ml.R;
import com.gartatix.ml.util.image.ImageLoader;

public class ImagePopup {

    //贴图 和 去除图片
    public static final int stampIcon = R.mipmap.stamp,
            clearIcon = R.mipmap.clear_delete;

    public static PopupWindow showImagePopup(View anchor, String pictureUrl){
        Context context = anchor.getContext();
        View  view  = View.inflate(context, R.layout.ml2_show_image_popwindow,null);
        view.measure(0,0);
        Resources resource =  view.getResources();
        DisplayMetrics dm = resource.getDisplayMetrics();
        int width = dm.widthPixels, height = dm.heightPixels;
        // Width and height come from the display metrics, so the popup covers the whole screen in
        // pixels; false means it starts non-focusable until focus is set below.
        PopupWindow  popupWindow = new PopupWindow(view,width,height,false);
        ImageView imageView = (ImageView)view.findViewById(R.id.ml2_pop_show_image);
        //显示
        ImageLoader.loadImage(pictureUrl, context, imageView);

        //结束
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Outside touches and focus are both enabled before showing, because PopupWindow applies
        // these flags when it is shown.
        popupWindow.setOutsideTouchable(true); //可点击外部消除
        popupWindow.setFocusable(true); //可获取焦点
        popupWindow.setTouchable(true);
        // Places the popup just below the anchor's bottom-left corner with no offset.
        popupWindow.showAsDropDown(anchor,0,0);
        return popupWindow;
    }
}
