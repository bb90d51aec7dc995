/*
 * Fills in and animates the rows of a RewardLayout gift display from SendGiftBean data. b() fills
 * a fresh row, and one a() overload raises the count of an existing row by one and stamps the bean
 * with the current time. Another a() plays the entry animations, the boolean a() treats two gifts
 * as equal when gift id and user id both match, and the last a() returns a copy of the bean.
 * Images load through a single Glide RequestManager built from the context given to the
 * constructor.
 */
package com.gartatix.ml.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartatix.ml.R;
import com.gartatix.ml.bean.SendGiftBean;
import com.gartatix.ml.util.anim.GiftAnimations;
import com.gartatix.ml.util.anim.ViewAnimHelper;
import com.zhangyf.gift.RewardLayout;

public class GiftRewardAdapter implements RewardLayout.a_2<SendGiftBean> {

    private Context context;
    RequestManager requestManager;

    public GiftRewardAdapter(@NonNull Context context) {
        this.context = context;
        // Created once so every row reuses the same Glide manager tied to this context.
        requestManager = Glide.with(context);
    }

    @Override
    //设置礼物View的信息
    public View b(View view, SendGiftBean bean) {
        TextView data7TV = (TextView) view.findViewById(R.id.tv_gift_content);
        String content = bean.getContent();
        data7TV.setText(content == null ? "" : content);

        if (context != null) {
            ImageView giftIcon = (ImageView) view.findViewById(R.id.iv_gift_img);
            String giftImgURL = bean.getGiftImgURL();
            // Without a URL the icon falls back to the bundled red_packet image, which is cached
            // on disk.
            if (giftImgURL == null) {
                requestManager.load(Integer.valueOf(R.mipmap.red_packet)).diskCacheStrategy(DiskCacheStrategy.ALL).into(giftIcon);
            } else {
                requestManager.load(giftImgURL).into(giftIcon);
            }

            TextView giftCount = (TextView) view.findViewById(R.id.tv_gift_amount);
            // The count is shown as it stands here, with no increment; for example 1 shows "x1".
            int theGiftCount = Integer.valueOf(bean.getTheGiftCount());
            giftCount.setText("x" + theGiftCount);
        }
        return view;
    }

    @Override
    public View a(View view, SendGiftBean bean) {
        final ImageView giftIcon = (ImageView) view.findViewById(R.id.iv_gift_img);
        final TextView giftAmountView = (TextView) view.findViewById(R.id.tv_gift_amount);
        TextView data7TV = (TextView) view.findViewById(R.id.tv_gift_content);
        String content = bean.getContent();
        data7TV.setText(content == null ? "" : content);

        // The count grows by one for each call; for example, a stored count of 3 shows "x4", and 4
        // is written back to the bean.
        int giftCount = Integer.valueOf(bean.getTheGiftCount()) + 1;
        giftAmountView.setText("x" + giftCount);
        new ViewAnimHelper().play(giftAmountView);

        //连击数增加
        bean.setTheGiftCount(giftCount);
        //更新刷新时间
        bean.setTheLatestRefreshTime(System.currentTimeMillis());

        // The bean and its count change before the context check, so the count still grows when no
        // image can be loaded.
        view.setTag(bean);
        String giftImgURL = bean.getGiftImgURL();

        if (context == null) {
            return view;
        }
        if (giftImgURL == null) {
            // The fallback image here is the bean's own getGiftImg() resource, not the fixed
            // red_packet used in b().
            requestManager.load(Integer.valueOf(bean.getGiftImg())).diskCacheStrategy(DiskCacheStrategy.ALL).into(giftIcon);
        } else {
            requestManager.load(giftImgURL).into(giftIcon);
        }


        return view;
    }

    @Override
    public void a(View view) {
        if (context == null) {
            return;
        }

        final TextView tvCount = (TextView) view.findViewById(R.id.tv_gift_amount);
        final ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_gift_img);
        Animation outAnimation = GiftAnimations.createAnimation(context);
        Animation iconAnimation = GiftAnimations.createAnimation(context);
        final ViewAnimHelper viewAnimHelper = new ViewAnimHelper();
        iconAnimation.setStartTime(500);
        iconAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // While the icon animates, the count is hidden; it reappears and plays its own
                // animation when the icon animation ends.
                tvCount.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvCount.setVisibility(View.VISIBLE);
                viewAnimHelper.play(tvCount);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(outAnimation);
        ivIcon.startAnimation(iconAnimation);
    }

    @Override
    public AnimationSet a() {
        return GiftAnimations.createAnimationSet(context);
    }

    @Override
    public boolean a(SendGiftBean current, SendGiftBean last) {
        // Two gifts are equal only when both the gift id and the sending user's id match.
        return current.getTheGiftId() == last.getTheGiftId()
                && current.getTheUserId() == last.getTheUserId();
    }

    @Override
    public SendGiftBean a(SendGiftBean onGiftBean) {
        // If clone() throws, the exception is only printed and null is returned, so callers must
        // handle a null copy.
        SendGiftBean bean = null;
        try {
            bean = (SendGiftBean) onGiftBean.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
