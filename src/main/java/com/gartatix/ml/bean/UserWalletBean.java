package com.gartatix.ml.bean;

/**
 * 用户钱包（userWallet/{id}）：deposit 金币，diamond 钻石
 */
public class UserWalletBean {
    private String userId;
    private int deposit;
    private int diamond;

    public int getDeposit() {
        return deposit;
    }

    public int getDiamond() {
        return diamond;
    }
}
