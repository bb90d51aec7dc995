package com.gartatix.ml.bean;

/**
 * A banner of the hot list (notice): its picture and the page it opens.
 */
public class FindBannerBean {

    private String pic;
    private String url;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
