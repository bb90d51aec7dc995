package com.gartatix.ml.bean;

/**
 * One wallet record of billDetail: what it was for (recordType 1-14), its direction (type 1
 * diamonds earned, 2 coins spent, else coins earned), the amount and when.
 */
public class PurseHistoryBean {

    private int recordType;
    private int type;
    private int bill;
    private String createTime;

    public int getRecordType() {
        return recordType;
    }

    public int getType() {
        return type;
    }

    public int getBill() {
        return bill;
    }

    public String getCreateTime() {
        return createTime;
    }
}
