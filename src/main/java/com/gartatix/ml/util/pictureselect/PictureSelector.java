package com.gartatix.ml.util.pictureselect;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts picking pictures. The gallery answers request 0 with the chosen file paths in the
 * "select_result" string-list extra; the camera answers request 1 and leaves the photo's path in
 * the default preferences under "pl.aprilapps.easyphotopicker.last_photo".
 */
public class PictureSelector {

    /**
     * max is the most pictures to return; mode 0 picks one, 1 several.
     */
    public static void open(Activity activity, int max, int mode) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra(PictureSelectActivity.EXTRA_MAX, mode == 0 ? 1 : max);
        activity.startActivityForResult(intent, 0);
    }

    public static void select(Activity activity, int max, int mode) {
        open(activity, max, mode);
    }

    public static void selectPictures(Activity activity, int max, int mode) {
        open(activity, max, mode);
    }

    public static void takePhoto(Activity activity) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra(PictureSelectActivity.EXTRA_CAMERA, true);
        activity.startActivityForResult(intent, 1);
    }
}
