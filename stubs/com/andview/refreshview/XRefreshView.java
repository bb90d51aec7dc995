// Stand-in for XRefreshView (com.andview.refreshview.XRefreshView), a library no registry serves. The app only
// extends its listener interface (white/refresh/RefreshListener); c and its a/b are the minified names it uses.
package com.andview.refreshview;

public class XRefreshView {

    /** XRefreshViewListener. */
    public interface c {
        /** onRefresh. */
        void a();

        /** onRefresh(isPullDown). */
        void b(boolean isPullDown);

        /** onLoadMore(isSilence). */
        void a(boolean isSilence);

        /** onRelease(direction). */
        void a(float direction);

        /** onHeaderMove(headerMovePercent, offsetY). */
        void a(double headerMovePercent, int offsetY);
    }
}
