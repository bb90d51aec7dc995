package com.gartatix.ml.base;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class DialogUtil {

    /**
     * Adds the dialog to the manager; the commit tolerates an already saved state, so a dialog
     * asked for while the screen is stopping does not crash.
     */
    public static void show(DialogFragment dialogFragment, FragmentManager fragmentManager) {
        fragmentManager.beginTransaction()
                .add(dialogFragment, dialogFragment.getClass().toString())
                .commitAllowingStateLoss();
    }
}
