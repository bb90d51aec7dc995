// Stand-in for BaseRecyclerViewAdapterHelper 2.x, a library no registry serves: its minified BaseViewHolder subclass
// (com.chad.library.adapter.base.d_2), used as the holder type of some adapters.
package com.chad.library.adapter.base;

import android.view.View;

public class d_2 extends BaseViewHolder {

    public d_2(View view) {
        super(view);
    }
}
