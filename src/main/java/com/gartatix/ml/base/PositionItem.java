/*
 * Wraps a fixed value with a selection flag that starts false and is the only state changed after
 * construction.
 */
package com.gartatix.ml.base;

/**
 * 指示点：一个值及其选中状态
 */
public class PositionItem<T> {
    private T value;
    private boolean selected;

    public PositionItem(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
