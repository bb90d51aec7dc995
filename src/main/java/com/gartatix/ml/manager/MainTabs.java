/*
 * Builds the home screen's bottom-tab menu entries and the fragments they switch between.
 * getMenuItems pairs titles, normal icons and checked icons by array index into MenuItemInfo
 * objects and drops the publish entry when isUp is false. getFragments returns four pages in the
 * same order as that four-item menu: find, voice, message, mine. Every call creates new lists and
 * new fragments.
 */
package com.gartatix.ml.manager;

import android.support.v4.app.Fragment;

import com.gartatix.ml.R;
import com.gartatix.ml.bean.MenuItemInfo;
import com.gartatix.ml.ui.fragment.ConcernFragment;
import com.gartatix.ml.ui.fragment.FindFragment;
import com.gartatix.ml.ui.fragment.MessageFragment;
import com.gartatix.ml.ui.fragment.Mine2Fragment;
import com.gartatix.ml.ui.fragment.VoiceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Tabs操作帮助类
 */

public class MainTabs {

    /**
     * Shown tab titles; their order in the menu comes from the array in getMenuItems, not from
     * these constants.
     */
    public static final String TAB_VOICE_TITLE = "密语";
    public static final String TAB_FIND_TITLE = "发现";
    public static final String TAB_PUBLISH_TITLE = "发布";
    public static final String TAB_MESSAGE_TITLE = "消息";
    public static final String TAB_MINE_TITLE = "我的";

    public static List<MenuItemInfo> getMenuItems(boolean isUp) {
        // Index i in this array and in the two icon arrays forms one tab, so a tab must be added
        // or removed at the same position in all three.
        String[] titles = new String[]{
                TAB_FIND_TITLE, TAB_VOICE_TITLE, TAB_PUBLISH_TITLE, TAB_MESSAGE_TITLE, TAB_MINE_TITLE
        };
        // Publish uses the same image in its normal and checked states.
        int[] resIds = new int[]{
                R.mipmap.main_home_normal,
                R.mipmap.main_voice_normal,
                R.mipmap.bar_publish_2,
                R.mipmap.main_message_normal,
                R.mipmap.main_mine_normal,
        };
        int[] resCheckIds = new int[]{
                R.mipmap.main_home_checked,
                R.mipmap.main_voice_checked,
                R.mipmap.bar_publish_2,
                R.mipmap.main_message_checked,
                R.mipmap.main_mine_checked,
        };
        List<MenuItemInfo> result = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            MenuItemInfo item = new MenuItemInfo(resIds[i], resCheckIds[i], titles[i]);
            result.add(item);
        }
        // remove(int) drops the item at index 2, the publish entry, leaving find, voice, message
        // and mine; this holds only while publish stays third in the arrays.
        if(!isUp){
            result.remove(2);
        }
        return result;
    }

    /**
     * 首页Tab内容，按顺序添加
     */
    public static List<Fragment> getFragments() {
        // There is no page for publish; the order must match the menu with publish removed so that
        // tab i shows fragment i.
        List<Fragment> result = new ArrayList<>();
        Fragment fragmentFind = new FindFragment();
        Fragment fragmentVoice = new VoiceFragment();
        Fragment fragmentMessage = new MessageFragment();
        Fragment fragmentMine = new Mine2Fragment();
        //添加内容
        result.add(fragmentFind);
        result.add(fragmentVoice);
        result.add(fragmentMessage);
        result.add(fragmentMine);
        return result;
    }

    /**
     * 设置首页 消息 和 关注 模块
     */
    public static List<Fragment> getConcernTabFragments() {

        // A two-page set with messages first and concern second, using its own new MessageFragment
        // separate from getFragments.
        List<Fragment> result = new ArrayList<>();

        Fragment fragmentMessage = new MessageFragment();
        Fragment fragmentConcern = ConcernFragment.newInstance(2);

        //添加内容
        result.add(fragmentMessage);
        result.add(fragmentConcern);
        return result;
    }
}
