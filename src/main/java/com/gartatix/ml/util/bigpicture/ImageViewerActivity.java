/*
 * A full-screen pager of images, built in code. start packs the list, the starting index and the
 * fromFile flag into the intent. onCreate reads them back to build a black frame with a ViewPager
 * and a counter label on top. The adapter makes one ImageView per page on demand and loads it
 * through Glide, either as a File or as a url string. Both the page-change listener and the first
 * page set call showIndex, so the counter follows every swipe.
 */
package com.gartatix.ml.util.bigpicture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * 大图查看：左右翻的整屏图片，从 index 那张开始，顶上是“第几张/共几张”，点图关闭。
 * fromFile 为 true 时给的是本地文件的路径。
 */
public class ImageViewerActivity extends AppCompatActivity {

    private ArrayList<String> urls;
    private boolean fromFile;
    private TextView tvIndex;

    public static void start(Context context, ArrayList<String> urls, int index) {
        start(context, urls, index, false);
    }

    public static void start(Context context, ArrayList<String> urls, int index, boolean fromFile) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("index", index);
        intent.putExtra("fromFile", fromFile);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must hold a list, because getCount and showIndex call size on it with no null
        // check.
        urls = getIntent().getStringArrayListExtra("urls");
        fromFile = getIntent().getBooleanExtra("fromFile", false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager);
        tvIndex = new TextView(this);
        tvIndex.setTextColor(Color.WHITE);
        tvIndex.setPadding(0, 24, 0, 0);
        root.addView(tvIndex, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The pager identifies each page by its ImageView, because instantiateItem returns
                // the view it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageViewerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // With fromFile set, the string is a local path wrapped in a File. Otherwise Glide
                // is given the string itself.
                if (fromFile) {
                    Glide.with(ImageViewerActivity.this).load(new File(urls.get(position))).into(imageView);
                } else {
                    Glide.with(ImageViewerActivity.this).load(urls.get(position)).into(imageView);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view when the pager drops a page keeps only the pages near the
                // current one in the container.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager fires no onPageSelected when index 0 is already the current page, so showIndex
        // is called directly. For example, index 2 of 5 urls shows 3/5.
        int index = getIntent().getIntExtra("index", 0);
        pager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int position) {
        tvIndex.setText((position + 1) + "/" + urls.size());
    }
}
