/*
 * Hands a picked or captured image to uCrop with a 1:1 ratio and writes the crop to a new cache
 * file. The camera path is read back from the preference that PictureSelectActivity wrote.
 * multiSelect is static, so it stays in force for every later call until it is changed.
 */
package com.gartatix.ml.util.pictureselect;

import android.app.Activity;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

/**
 * After a pick: crops the picture with uCrop (square, for an avatar), whose answer comes back as
 * UCrop.REQUEST_CROP. With multi-select on, nothing is cropped.
 */
public class PictureSelectHelper {

    private static boolean multiSelect;

    public static void setMultiSelect(boolean multi) {
        multiSelect = multi;
    }

    public static void handleCameraResult(Activity activity) {
        String path = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("pl.aprilapps.easyphotopicker.last_photo", null);
        if (path != null) crop(activity, path);
    }

    public static void handleAlbumResult(Activity activity, List<String> paths) {
        // Only the first path is cropped; a null or empty list does nothing.
        if (paths != null && !paths.isEmpty()) crop(activity, paths.get(0));
    }

    private static void crop(Activity activity, String path) {
        if (multiSelect) return;
        File out = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(out))
                .withAspectRatio(1, 1)
                .start(activity);
    }
}
