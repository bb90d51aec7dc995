/*
 * Groups the permission sets and a check-then-request helper with one overload for activities and
 * one for fragments. The public request methods are thin entry points onto that helper. Five
 * public denial methods all fall through to one dialog that can open the app's system settings
 * page. A separate chooser dialog starts the picture selector or the camera.
 */
package com.gartatix.ml.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.gartatix.ml.util.pictureselect.PictureSelector;

/**
 * Runtime permissions and the dialogs around them. Requests use code 100 for the camera and the
 * gallery, 104 for audio and 105 for video; the answer reaches the screen's
 * onRequestPermissionsResult (which hands it to PermissionGen's annotated methods). When every
 * permission is already granted, that answer is given at once without asking.
 */
public class ActivityUtil {

    /**
     * PICTURE is shared by the camera, picture and gallery requests, so all three ask for camera
     * and external storage read and write together; VIDEO asks for camera and microphone.
     */
    private static final String[] PICTURE = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};
    private static final String[] VIDEO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Returns true only when every listed permission is granted; it stops at the first one that is
     * not.
     */
    private static boolean granted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * For PICTURE this returns {0, 0, 0}, one granted result for each of its three permissions.
     */
    private static int[] allGranted(String[] permissions) {
        return new int[permissions.length]; // PERMISSION_GRANTED is 0
    }

    /**
     * When everything is already granted the result handler runs synchronously, before request
     * returns; otherwise the system prompt is shown and the answer arrives later through the same
     * handler.
     */
    private static void request(Activity activity, int code, String[] permissions) {
        if (granted(activity, permissions)) {
            activity.onRequestPermissionsResult(code, permissions, allGranted(permissions));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, code);
        }
    }

    /**
     * The grant check goes through the fragment's host activity, so the fragment must be attached;
     * the result goes to the fragment's own onRequestPermissionsResult.
     */
    private static void request(Fragment fragment, int code, String[] permissions) {
        if (granted(fragment.getActivity(), permissions)) {
            fragment.onRequestPermissionsResult(code, permissions, allGranted(permissions));
        } else {
            fragment.requestPermissions(permissions, code);
        }
    }

    /**
     * The camera, picture and gallery requests are identical: each uses code 100 with the PICTURE
     * set.
     */
    public static void requestCameraPermission(Activity activity) {
        request(activity, 100, PICTURE);
    }

    public static void requestPicPermission(Activity activity) {
        request(activity, 100, PICTURE);
    }

    public static void requestGalleryPermission(Activity activity) {
        request(activity, 100, PICTURE);
    }

    public static void requestAudioPermission(Activity activity) {
        request(activity, 104, AUDIO);
    }

    public static void requestVideoPermission(Fragment fragment) {
        request(fragment, 105, VIDEO);
    }

    /**
     * Tells that a permission is missing and offers the app's system settings page, opened for
     * result with the given request code.
     */
    public static void showPermissionDenied(final Activity activity, final int requestCode) {
        // The dialog's cancel button has no listener, so it only closes the dialog; only the
        // settings button leads anywhere.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("缺少必要的权限，请在设置中开启")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSettings(activity, requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * This method and the four after it are aliases that show the same denial dialog with the
     * caller's request code.
     */
    public static void showPermissionDialog(Activity activity, int requestCode) {
        showPermissionDenied(activity, requestCode);
    }

    public static void handlePermissionDenied(Activity activity, int requestCode) {
        showPermissionDenied(activity, requestCode);
    }

    public static void goToPermissionSettings(Activity activity, int requestCode) {
        showPermissionDenied(activity, requestCode);
    }

    public static void onPermissionDenied(Activity activity, int requestCode) {
        showPermissionDenied(activity, requestCode);
    }

    public static void openAppSettings(Activity activity, int requestCode) {
        showPermissionDenied(activity, requestCode);
    }

    /**
     * The details page is addressed by this app's package name. Starting it for result returns
     * control to the activity's onActivityResult with requestCode, where permissions can be
     * checked again.
     */
    private static void openSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Offers the gallery (result 0, paths under "select_result") or the camera (result 1, path in
     * the default preferences under "pl.aprilapps.easyphotopicker.last_photo").
     */
    public static void showPhotoPicker(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first listed item, which opens the picture selector; any
                        // other index opens the camera.
                        if (which == 0) {
                            PictureSelector.open(activity, 9, 1);
                        } else {
                            PictureSelector.takePhoto(activity);
                        }
                    }
                })
                .show();
    }
}
