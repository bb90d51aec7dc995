/*
 * Adds nothing to AlertDialogBuilder; its one constructor only passes the context on.
 */
package com.gartatix.ml.view.dialog;

import android.content.Context;

/**
 * 提示框：一段提示和两个按钮，与 AlertDialogBuilder 同样的用法
 */
public class TipDialogBuilder extends AlertDialogBuilder {

    public TipDialogBuilder(Context context) {
        super(context);
    }
}
