/*
 * Persistent settings stored in one MMKV instance opened with the ID "StatusUtils": the
 * push-reminder switch, robot counts, per-user video robot numbers, a hang-up flag and the user
 * id. The first getInstance call runs the constructor, which initialises MMKV and opens that
 * instance. Every accessor checks prefs for null, and each fallback equals the default passed to
 * the matching read, so callers see the same value either way. clearAll wipes every key in that
 * instance.
 */
package com.gartatix.ml.manager;

import com.gartatix.ml.MyApplication;
import com.tencent.mmkv.MMKV;

/**
 * 状态Prefs帮助类
 */

public class StatusPrefs {

    private static StatusPrefs instance;
    /**
     * Static but assigned only in the constructor, so it stays null until getInstance is called
     * for the first time.
     */
    private static MMKV prefs;
    public final String statusTag = "StatusUtils";
    public final String pushStatusKey = "pushstatus";//新消息提醒
    public final String falseNewsStatusKey = "falseNewsStatus";
    public final String videoRobotNumberKey = "videorobotnumber";
    public final String videoRobotCountKey = "VideoRobotCount";
    private final String robotCountKey = "RobotCount";
    private final String hungUpKey = "HungUp";
    private final String userIdKey = "userid";

    /**
     * MMKV.initialize must run before mmkvWithID; doing both here means callers never have to
     * initialise MMKV themselves.
     */
    private StatusPrefs() {
        //初始化MMKV
        MMKV.initialize(MyApplication.getAppContext());
        //使用mmkvWithID(...)方法即可获得不同ID值的MMKV对象，即不同的多个实例。
        prefs = MMKV.mmkvWithID(statusTag);
    }

    public static StatusPrefs getInstance() {
        if (instance == null) {
            instance = new StatusPrefs();
        }
        return instance;
    }

    /**
     * Removes every key under this ID, including the user id and all per-user robot numbers.
     */
    public void clearAll() {
        if (prefs != null) {
            prefs.clearAll();//清除所有数据
        }
    }

    /**
     * 设置是否接受新消息的提醒
     *
     * @param pushstatus true 接受消息 ， false 拒绝消息
     */
    public void setPushEnabled(boolean pushstatus) {
        if (prefs != null) {
            prefs.putBoolean(pushStatusKey, pushstatus);
        }
    }

    /**
     * 判断是否启用 消息提醒
     */
    public boolean isPushEnabled() {
        if (prefs != null) {
            // Defaults to true, so reminders stay enabled until setPushEnabled(false) is stored.
            return prefs.getBoolean(pushStatusKey, true);
        } else {
            return true;
        }
    }

    /**
     * 设置机器人数量
     */
    public void setRobotCount(int count) {
        if (prefs != null) {
            prefs.putInt(robotCountKey, count);
        }
    }

    /**
     * 获取机器人数量
     */
    public int getRobotCount() {
        if (prefs != null) {
            return prefs.getInt(robotCountKey, 0);
        } else {
            return 0;
        }
    }

    /**
     * The value is stored under itself as the key: putSelfValue("abc") makes getValue("abc")
     * return "abc", while a string never stored returns null, so the pair works as a membership
     * test.
     */
    public void putSelfValue(String value) {
        if (prefs != null) {
            prefs.putString(value, value);
        }
    }

    public String getValue(String key) {
        if (prefs != null) {
            return prefs.getString(key, null);
        } else {
            return null;
        }
    }


    /**
     * 设置视频机器人的数量
     */
    public void setVideoRobotCount(int count) {
        if (prefs != null) {
            prefs.putInt(videoRobotCountKey, count);
        }
    }

    /**
     * 获取视频机器人的数量
     */
    public int getVideoRobotCount() {
        if (prefs != null) {
            return prefs.getInt(videoRobotCountKey, 0);
        } else {
            return 0;
        }
    }

    /**
     * 设置视频机器人编号
     *
     * @param key 用户id，每个用户单独计数
     */
    public void setVideoRobotNumber(String key, int number) {
        if (prefs != null) {
            // The user key is appended to the prefix, so user "123" is stored under
            // "videorobotnumber123"; a user with nothing stored reads 0.
            prefs.putInt(videoRobotNumberKey + key, number);
        }
    }

    /**
     * 获取视频机器人编号
     *
     * @param key 用户id，每个用户单独计数
     */
    public int getVideoRobotNumber(String key) {
        if (prefs != null) {
            return prefs.getInt(videoRobotNumberKey + key, 0);
        } else {
            return 0;
        }
    }

    public void setHungUp(boolean isHungUp) {
        if (prefs != null) {
            prefs.putBoolean(hungUpKey, isHungUp);
        }
    }

    public boolean isHungUp() {
        // Defaults to false when no flag has been stored.
        if (prefs != null) {
            return prefs.getBoolean(hungUpKey, false);
        } else {
            return false;
        }
    }

    public void setUserId(String userId) {
        if (prefs != null) {
            prefs.putString(userIdKey, userId);
        }
    }

    public String getUserId() {
        if (prefs != null) {
            // Returns "" when no user id has been saved.
            return prefs.getString(userIdKey, "");
        } else {
            return "";
        }
    }
}
