package com.gartatix.ml.bean;

/**
 * A coin package of coinPrice: what it costs and how many coins it gives. checked is the
 * selection of a list, not part of the answer.
 */
public class GoldPriceBean {

    private int coinId;
    private int price;
    private String showCoin;
    private String showPrice;
    private transient boolean checked;

    public int getCoinId() {
        return coinId;
    }

    public int getPrice() {
        return price;
    }

    public String getShowCoin() {
        return showCoin;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
