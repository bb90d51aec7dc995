/*
 * Shows a hint dialog through DialogUtil and reports when it closes. The callback passed to show
 * is stored on the new instance, the bt_know button dismisses the dialog, and onDismiss passes the
 * close on to that callback after the default handling.
 */
package com.gartatix.ml.ui.fragment;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.gartatix.ml.R;
import com.gartatix.ml.base.DialogUtil;
import com.gartatix.ml.base.DismissCallback;
import com.gartatix.ml.base.WCShowFragment;

/**
 * 首次使用悄悄话的说明；关闭时回调 onDismiss
 */
public class PillowTalkHintFragment extends WCShowFragment {
    private DismissCallback dismissCallback;

    public static void show(FragmentManager fragmentManager, DismissCallback callback) {
        PillowTalkHintFragment fragment = new PillowTalkHintFragment();
        fragment.dismissCallback = callback;
        DialogUtil.show(fragment, fragmentManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pillow_talk_hint;
    }

    @Override
    public void initView() {
        // Any way of closing the dialog, including this button, ends in onDismiss, so the callback
        // fires there and not here.
        getView().findViewById(R.id.bt_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Null when the fragment was not created through show, for example after the system
        // recreates it; the check keeps dismissal working then.
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }
}
