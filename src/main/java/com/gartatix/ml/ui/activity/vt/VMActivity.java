/*
 * Hosts four vest pages in a NoScrollViewPager and switches between them from the bottom tabs.
 * onCreate wires each tab and the publish button to onClick, prepares StartPopup, adds the pages
 * and selects the first. A tab click maps to its index in tabs and goes through selectTab, which
 * moves the pager and recolours the labels. The publish button opens the popup instead of changing
 * pages.
 */
package com.gartatix.ml.ui.activity.vt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.fragment.vt.VestFindFragment;
import com.gartatix.ml.ui.fragment.vt.VestHotFragment;
import com.gartatix.ml.ui.fragment.vt.VestHuatiFragment2;
import com.gartatix.ml.ui.fragment.vt.VestMineFragment;
import com.gartatix.ml.view.NoScrollViewPager;
import com.gartatix.ml.white.util.StartPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Vest main screen: the vest tabs in a NoScrollViewPager, switched by the bottom bar, and the
 * publish button in its middle.
 */
public class VMActivity extends FragmentActivity implements View.OnClickListener {

    private NoScrollViewPager vpMain;

    /**
     * Page order is tab order: find, hot, topics, mine.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Indexes here match pages in fragments, and selectTab relies on that.
     */
    private TextView[] tabs;

    private StartPopup startPopup = new StartPopup();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VMActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vest_activity_main);
        vpMain = (NoScrollViewPager) findViewById(R.id.vp_main);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_find), (TextView) findViewById(R.id.tab_hot),
                (TextView) findViewById(R.id.tab_huati), (TextView) findViewById(R.id.tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.tab_publish).setOnClickListener(this);
        // The popup is prepared once here and shown from the publish button.
        startPopup.initPopup(this);

        fragments.add(new VestFindFragment());
        fragments.add(new VestHotFragment());
        fragments.add(new VestHuatiFragment2());
        fragments.add(new VestMineFragment());

        // Every page stays attached, so switching tabs keeps each page's state.
        vpMain.setOffscreenPageLimit(tabs.length);
        vpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same instances each time, so the adapter never builds a page itself.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        selectTab(0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tab_publish) {
            startPopup.show(view);
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            // Matched by identity against the four tab views; a view not in tabs changes nothing.
            if (tabs[i] == view) {
                selectTab(i);
                return;
            }
        }
    }

    private void selectTab(int index) {
        // The pager moves only for an index that has a page; the labels are recoloured either way.
        if (index < fragments.size()) {
            vpMain.setCurrentItem(index);
        }
        for (int i = 0; i < tabs.length; i++) {
            // The selected label is dark grey #333333 and the others are lighter #999999.
            tabs[i].setTextColor(Color.parseColor(i == index ? "#333333" : "#999999"));
        }
    }
}
