package com.gartatix.ml.bean;

/**
 * A user label (lable): its name, and on a profile how many gave it; cheked is the picker's
 * selection.
 */
public class Label {

    private int labelId;
    private String labelName;
    private int labelCount;
    private transient boolean cheked;

    public int getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isCheked() {
        return cheked;
    }

    public void setCheked(boolean cheked) {
        this.cheked = cheked;
    }
}
