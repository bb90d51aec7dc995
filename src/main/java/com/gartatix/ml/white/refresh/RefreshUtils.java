/*
 * Static helpers over a RefreshListener: finishRefresh calls stopRefresh and finishLoadMore calls
 * stopLoadMore. Declared abstract, so it cannot be instantiated directly.
 */
package com.gartatix.ml.white.refresh;

public abstract class RefreshUtils {

   public static void reset(RefreshListener refreshView) {

   }

   public static void finishLoadMore(RefreshListener refreshView, boolean hasMore) {
      // A null listener throws NullPointerException here, and the same holds in finishRefresh.
      refreshView.stopLoadMore();
   }

   public static void finishRefresh(RefreshListener refreshView, boolean toTop) {
      refreshView.stopRefresh();
   }

   public static void setHeaderRatio(RefreshListener refreshView, float ratio) {

   }

   public static void onRatioChanged(RefreshListener refreshView, double ratio, int type) {

   }



}
