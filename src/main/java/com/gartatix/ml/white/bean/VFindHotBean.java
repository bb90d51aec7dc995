package com.gartatix.ml.white.bean;

import com.gartatix.ml.bean.FindHotBean;

/**
 * A user of the vest find list (donkeyFriend/list), which names the user in "name".
 */
public class VFindHotBean extends FindHotBean {

    private String name;

    public String getName() {
        return name;
    }
}
