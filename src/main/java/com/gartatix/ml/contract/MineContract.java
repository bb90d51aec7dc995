package com.gartatix.ml.contract;

/**
 * The Me tab: what MinePresenter tells its fragment. The two fragments that show the tab use
 * different parts, so every method has an empty default.
 */
public interface MineContract {

    interface View2 {

        /** The cached user was refreshed: show it again. */
        default void refreshUserInfo() {
        }

        /** The VIP price line for a user who is not VIP. */
        default void setVipPriceText(String priceText) {
        }

        default void onDataChanged(int type, int count) {
        }

        default void onEmpty() {
        }

        /** Called once after the first refresh, when the views are bound. */
        default void setupScrollListener() {
        }

        default void showEmptyState(String message) {
        }

        /** type 1 call, 2 video; state 1 on, 2 off. */
        default void updateSwitchState(int type, int state) {
        }

        default void showToast(String message) {
        }
    }
}
