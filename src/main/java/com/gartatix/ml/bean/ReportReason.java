package com.gartatix.ml.bean;

/**
 * A reason a user can be reported for (report).
 */
public class ReportReason {

    private int reportId;
    private String msg;

    public int getReportId() {
        return reportId;
    }

    public String getMsg() {
        return msg;
    }
}
