package com.gartatix.ml.bean;

/**
 * A user's wallet (userWallet/{id}): coins (deposit) and diamonds.
 */
public class UserWalletBean {

    private int deposit;
    private int diamond;

    public int getDeposit() {
        return deposit;
    }

    public int getDiamond() {
        return diamond;
    }
}
