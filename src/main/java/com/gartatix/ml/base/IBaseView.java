/*
 * UI operations a screen exposes to helpers such as ResultHandler: toasts, dialog fragments,
 * loading state and a context.
 */
package com.gartatix.ml.base;

import android.content.Context;
import android.support.v4.app.DialogFragment;

public interface IBaseView {

    void showDialogFragment(DialogFragment dialogFragment);

    void showToast(String text);

    void showLoading();

    void hideLoading();

    Context getBaseContext();


}
