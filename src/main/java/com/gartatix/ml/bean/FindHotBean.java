package com.gartatix.ml.bean;

/**
 * A user card of the find lists (userInfo/qualityHostList): who, how far, what they offer and
 * whether they are online (isLine 0 offline, 1 online, 2 busy, else do not disturb); the fields
 * of a followed user's row and these.
 */
public class FindHotBean extends ConcernBean {

    private String userId;
    private String picUrl;
    private String juli;
    private String city;

    public String getUserId() {
        return userId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public String getCity() {
        return city;
    }
}
