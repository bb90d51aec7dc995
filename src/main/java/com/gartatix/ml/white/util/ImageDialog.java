/*
 * Builds a dialog that shows an image loaded from a URL and closes when the image is tapped.
 * showImage only prepares the dialog, so show must be called after it.
 */
package com.gartatix.ml.white.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.gartatix.ml.R;
import com.gartatix.ml.util.image.ImageLoader;

public class ImageDialog {

    Dialog dialog;

    /**
     * Each call replaces the stored dialog, and a later show() opens only the newest one.
     */
    public void showImage(Context contexts,String url){
        dialog = new Dialog(contexts);
        View view = View.inflate(contexts,R.layout.ml2_show_image_popwindow,null);
        dialog.setContentView(view);
        ImageView imageView = (ImageView)view.findViewById(R.id.ml2_pop_show_image);

        ImageLoader.loadImage(url, contexts, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });


    }

    /**
     * Does nothing before showImage; a dialog that is already open is dismissed and shown again.
     */
    public void show(){
        if (dialog != null) {
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            dialog.show();
        }
    }
}
