package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gartatix.ml.R;
import com.gartatix.ml.bean.MenuItemInfo;
import com.gartatix.ml.manager.MainTabs;
import com.gartatix.ml.ui.activity.base.BaseActivity;
import com.gartatix.ml.ui.adapter.MenuAdapter;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.view.NoScrollViewPager;
import com.gartatix.ml.view.dialog.SayHelloDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 首页：MainTabs 的页面（发现、密语、消息、我的）放在不可滑动的 ViewPager 里，由底部 MenuAdapter 切换；
 * 消息角标是各会话未读数之和。注册完成（"firstregister"）后先弹出打招呼对话框。
 */
public class MainActivity extends BaseActivity {

    private NoScrollViewPager vpMain;
    private MenuAdapter menuAdapter;
    private List<Fragment> fragments;

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            loadUnreadCount();
        }
    };

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        vpMain = (NoScrollViewPager) findViewById(R.id.vp_main);
        fragments = MainTabs.getFragments();
        // 每个页面都保留，切换时不重建
        vpMain.setOffscreenPageLimit(fragments.size());
        vpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // 没有"发布"页：菜单与页面一一对应
        List<MenuItemInfo> items = MainTabs.getMenuItems(false);
        RecyclerView rvMenu = (RecyclerView) findViewById(R.id.rv_menu);
        rvMenu.setLayoutManager(new GridLayoutManager(this, items.size()));
        menuAdapter = new MenuAdapter(items) {
            @Override
            public void onMenuItemSelected(String title, int itemPosition) {
                vpMain.setCurrentItem(itemPosition);
            }
        };
        rvMenu.setAdapter(menuAdapter);
        menuAdapter.select(0);
    }

    @Override
    public void initData() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        loadUnreadCount();
        if ((Boolean) SpUtils.get("firstregister", false)) {
            SpUtils.put("firstregister", false);
            new SayHelloDialog(this).build().show();
        }
    }

    private void loadUnreadCount() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recents) {
                int count = 0;
                for (RecentContact recent : recents) {
                    count += recent.getUnreadCount();
                }
                menuAdapter.setMessageCount(count > 0 ? String.valueOf(count) : null);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroy();
    }
}
