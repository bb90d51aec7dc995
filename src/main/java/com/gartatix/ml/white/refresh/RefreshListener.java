/*
 * Extends the XRefreshView listener with stopRefresh and stopLoadMore, redeclaring its inherited
 * methods with unchanged signatures.
 */
package com.gartatix.ml.white.refresh;

import com.andview.refreshview.XRefreshView;

public interface RefreshListener extends XRefreshView.c {

    void stopRefresh();

    void stopLoadMore();

    @Override
    void a();

    @Override
    void b(boolean b);

    @Override
    void a(boolean b);

    @Override
    void a(float percent);

    @Override
    void a(double squareRatio, int refreshType);
}
