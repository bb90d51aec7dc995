/*
 * Picks one entry at random from a fixed list of fifteen distance and greeting pairs and attaches
 * an avatar URL taken from a fixed list of twenty. Both lists are rebuilt on every call. The
 * avatar is chosen by the same index as the entry, so entry and avatar always pair by position.
 * Setting the avatar on the returned item has no effect on later picks.
 */
package com.gartatix.ml.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomMatchProvider {

    private static RandomMatchProvider instance;

    private RandomMatchProvider() {
    }

    public static RandomMatchProvider getInstance() {
        if (instance == null) {
            instance = new RandomMatchProvider();
        }
        return instance;
    }

    public MatchItem pickRandomMatch() {
        List<MatchItem> items = getMatches();
        Random random = new Random();
        // The index runs from 0 to 14, one for each item in getMatches.
        int nextInt = random.nextInt(items.size());
        MatchItem item = items.get(nextInt);
        List<String> avatarUrls = getAvatarUrls();
        // The same index selects the avatar, so only the first fifteen of the twenty URLs are ever
        // used. Example: index 3 pairs the "5km" entry with the fourth URL.
        item.setAvatarUrl(avatarUrls.get(nextInt));
        return item;
    }

    /**
     * List order matters, because pickRandomMatch pairs each position with the avatar at the same
     * position.
     */
    public List<MatchItem> getMatches() {
        List<MatchItem> items = new ArrayList<>();
        items.add(createMatch("距离你1.5km", "小哥哥，你想妹妹怎么表现嘛（马上哦）"));
        items.add(createMatch("距离你2.5km", "闺女说我的穿衣风格有点多变，你要看嘛"));
        items.add(createMatch("距离你3km", "本姑娘状态不错，有些想法没，小哥哥"));
        items.add(createMatch("距离你5km", "好像还没见过你呢？欢迎哥哥来聊嘛"));
        items.add(createMatch("距离你2km", "小哥哥你多大了，喜欢我这样的吗"));
        items.add(createMatch("距离你4km", "下雨了谁不着，可以聊聊么"));
        items.add(createMatch("距离你3km", "最近天气越来越冷了挨，你那里还热吗"));
        items.add(createMatch("距离你8km", "男生是不是都喜欢主动点的女生呀"));
        items.add(createMatch("距离你10km", "新玩具到了，有小哥哥陪我玩吗"));
        items.add(createMatch("距离你7km", "伤身又伤心，能让我倾诉一下吗？"));
        items.add(createMatch("距离你5km", "你是哥哥还是叔叔呀？能陪我聊聊吗"));
        items.add(createMatch("距离你17km", "怎么，你老婆在身边呀？"));
        items.add(createMatch("距离你3km", " 嗨，可以陪我聊聊吗，心情不好"));
        items.add(createMatch("距离你20km", "有时性感一点应该不会让人犯罪吧"));
        items.add(createMatch("距离你50km", "我想你了，傻瓜"));
        return items;
    }

    /**
     * MatchItem is an inner (non-static) class, so creating one needs an enclosing
     * RandomMatchProvider; this method supplies it.
     */
    public MatchItem createMatch(String distance, String greeting) {
        return new MatchItem(distance, greeting);
    }

    /**
     * Holds one match entry. Its avatar URL stays null until pickRandomMatch sets it.
     */
    public class MatchItem {

        public MatchItem(String distance, String greeting) {
            this.greeting = greeting;
            this.distance = distance;
        }

        private String avatarUrl;
        private String greeting;
        private String distance;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getGreeting() {
            return greeting;
        }

        public void setGreeting(String greeting) {
            this.greeting = greeting;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }

    /**
     * Must hold at least as many URLs as getMatches has items, or pickRandomMatch can index past
     * the end.
     */
    private List<String> getAvatarUrls() {

        // 储存女头像url地址
        List<String> list = new ArrayList<>();
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(1).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(2).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(3).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(4).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(5).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(6).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(7).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(8).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(9).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(10).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(11).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(12).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(13).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(14).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(15).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(16).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(17).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(18).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(19).jpg");
        list.add("https://cdn.app.example/tcyl/user/womenpic/women%20(20).jpg");
        return list;
    }
}
