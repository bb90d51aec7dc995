/*
 * Stores small values in a named MMKV key-value store and lets chosen entries expire six hours
 * after they were written. getInstance builds the singleton once; its constructor initializes MMKV
 * with the application context before opening the store, so every other method needs getInstance
 * to have run first. A timestamped entry keeps its time under a second key made of the key plus
 * "time". The gift list is timestamped when saved and checked for expiry when read. The
 * pillow-talk flag is a plain boolean with no expiry.
 */
package com.gartatix.ml.manager;

import com.gartatix.ml.MyApplication;
import com.tencent.mmkv.MMKV;

public class CacheManager {

    private static MMKV mmkv;
    /**
     * Six hours in milliseconds: 6 * 60 * 60 * 1000 = 21,600,000, which fits in an int.
     */
    private final int expireMillis = 6 * 60 * 60 * 1000;

    private static CacheManager instance;

    private CacheManager() {
        MMKV.initialize(MyApplication.getAppContext());
        // The static store is assigned only here, so the null checks below turn each call into a
        // no-op until the singleton has been built.
        mmkv = MMKV.mmkvWithID("CatchDataUtils");
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void clear() {
        if (mmkv != null) {
            mmkv.clearAll();
        }
    }

    /**
     * Drops both the value and its companion timestamp key, so a later getTime returns -1 again.
     */
    public void remove(String key) {
        if (mmkv != null) {
            mmkv.remove(key);
            StringBuilder builder = new StringBuilder(50);
            builder.append(key);
            builder.append("time");
            mmkv.remove(builder.toString());
        }
    }

    public void markTime(String key) {
        if (mmkv != null) {
            StringBuilder builder = new StringBuilder(50);
            builder.append(key);
            builder.append("time");
            mmkv.putLong(builder.toString(), System.currentTimeMillis());
        }
    }

    /**
     * Returns -1 when no timestamp was ever marked, and clearIfExpired reads that as "never
     * expires".
     */
    public long getTime(String key) {
        long time = -1;
        if (mmkv != null) {
            StringBuilder builder = new StringBuilder(50);
            builder.append(key);
            builder.append("time");
            time = mmkv.getLong(builder.toString(), -1);
        }
        return time;
    }

    /**
     * Example: a timestamp taken at T and a read at T + 21,600,001 gives a difference above
     * 21,600,000, so the value and its timestamp are removed. At exactly T + 21,600,000 the entry
     * is kept.
     */
    public void clearIfExpired(String key) {
        long time = getTime(key);
        if (time != -1) {
            if (System.currentTimeMillis() - time > expireMillis) {
                remove(key);
            }
        }
    }

    private final String giftListKey = "jsonGiftList";

    /**
     * 缓存礼物消息
     */
    public void saveGiftList(String res) {
        // The timestamp is written before the value, so each save restarts the six-hour window.
        markTime(giftListKey);
        if (mmkv != null) {
            mmkv.putString(giftListKey, res);
        }
    }

    public String getGiftList() {
        // Expiry is checked first, so an expired or missing list comes back as "".
        clearIfExpired(giftListKey);
        return mmkv == null ? "" : mmkv.getString(giftListKey, "");
    }

    /**
     * The stored key is this exact string, leading space included; changing it would make flags
     * saved earlier unreadable.
     */
    private final String pillowTalkKey = " PillowTalk";

    public void markPillowTalk() {
        if (mmkv != null) {
            mmkv.putBoolean(pillowTalkKey, true);
        }
    }

    public boolean isPillowTalk() {
        return mmkv != null ? mmkv.getBoolean(pillowTalkKey, false) : false;
    }
}
