package com.gartatix.ml.bean;

/**
 * One level of grade/{1|2}: its name and the sum that reaches it.
 */
public class Grade {

    private String grade;
    private String sum;

    public String getGrade() {
        return grade;
    }

    public String getSum() {
        return sum;
    }
}
