/*
 * An invisible step between the caller and the system gallery or camera. onCreate launches one of
 * them, and onActivityResult turns the answer into the result PictureSelector describes and then
 * finishes. Gallery picks are copied through the content resolver into a pictures folder in the
 * app cache. A camera photo is the Bitmap returned in the data extra, saved there as JPEG. Any
 * exception turns the result into RESULT_CANCELED.
 */
package com.gartatix.ml.util.pictureselect;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Hands the pick to the system gallery or camera and answers its caller in the form
 * PictureSelector describes: the chosen images are copied to files in the cache folder.
 */
public class PictureSelectActivity extends Activity {

    static final String EXTRA_MAX = "max";
    static final String EXTRA_CAMERA = "camera";
    private static final int PICK = 10;
    private static final int CAPTURE = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the picker is already running and its result will still arrive, so
        // launching again would open a second picker.
        if (savedInstanceState != null) return;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Multiple selection is a hint that only allows several picks. The count is capped
            // again against max when the results arrive.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
            startActivityForResult(intent, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            if (requestCode == CAPTURE) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                File file = newFile();
                OutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                // The camera result carries no extras. The saved path goes into the default
                // preferences under the key that PictureSelectHelper reads back.
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString("pl.aprilapps.easyphotopicker.last_photo", file.getAbsolutePath()).apply();
                setResult(RESULT_OK);
            } else {
                ArrayList<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                // Multi-select answers arrive as ClipData, while a single pick may come only
                // through getData, so both are checked.
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                int max = getIntent().getIntExtra(EXTRA_MAX, 1);
                ArrayList<String> paths = new ArrayList<>();
                for (Uri uri : uris) {
                    // For example, with max 3 and 5 picked, only the first 3 are copied.
                    if (paths.size() >= max) break;
                    paths.add(copy(uri).getAbsolutePath());
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
            }
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private File newFile() {
        File dir = new File(getCacheDir(), "pictures");
        dir.mkdirs();
        // The file count changes as each file is created, so two files made in the same
        // millisecond still get different names.
        return new File(dir, System.currentTimeMillis() + "_" + dir.list().length + ".jpg");
    }

    private File copy(Uri uri) throws Exception {
        File file = newFile();
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }
}
