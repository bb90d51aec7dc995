// Stand-in for RewardLayout (com.zhangyf.gift.RewardLayout), a gift-combo view library no registry serves. The app
// only implements its adapter interface (ui/adapter/GiftRewardAdapter); a_2 and its a/b are the minified names it
// uses.
package com.zhangyf.gift;

import android.view.View;
import android.view.animation.AnimationSet;

public class RewardLayout {

    /** GiftAdapter: fills and animates the view of one gift. */
    public interface a_2<T> {
        /** onInit: fills a new gift view. */
        View b(View view, T bean);

        /** onUpdate: the same gift came again. */
        View a(View view, T bean);

        /** addAnim: the view's entrance animation. */
        void a(View view);

        /** outAnim. */
        AnimationSet a();

        /** checkUnique: whether two beans are the same gift. */
        boolean a(T current, T last);

        /** generateBean: a copy to keep. */
        T a(T bean);
    }
}
