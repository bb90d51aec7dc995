package com.gartatix.ml.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Dialog fragment whose subclasses supply the whole layout, so the dialog has no title.
 */
public abstract class WCBaseShowDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }
}
