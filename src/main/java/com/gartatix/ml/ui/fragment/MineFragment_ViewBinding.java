/*
 * Connects MineFragment's annotated fields to views in its inflated layout and sends clicks on
 * fifteen of them to onViewClicked. The constructor looks up each id in source and stores the view
 * in the fragment, failing if a required view is missing or has the wrong type. For each clickable
 * view it also keeps its own reference and sets a debouncing listener. unbind reverses all of
 * this: it nulls the fragment's fields, removes each listener and drops the kept references, and
 * it may be called only once.
 */
package com.gartatix.ml.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.view.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets this to null, which is how a second unbind is detected.
     */
    private MineFragment target;

    /**
     * Each of these fifteen fields holds one clickable view, kept so unbind can remove its
     * listener even after the fragment's own fields are cleared.
     */
    private View view2131755727;
    private View view2131755728;
    private View view2131755734;
    private View view2131755736;
    private View view2131755738;
    private View view2131755740;
    private View view2131755741;
    private View view2131755729;
    private View view2131755730;
    private View view2131755732;
    private View view2131755733;
    private View view2131755735;
    private View view2131755464;
    private View view2131755743;
    private View view2131755365;

    /**
     * Must run on the main thread because it touches views. source is the root that
     * MineFragment.onCreateView inflated.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up and casts in one step; a missing id or a wrong type
        // throws, with the quoted field description in the message.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", RelativeLayout.class);
        // Clickable views are looked up first and cast separately, so a failure message can name
        // both the field and onViewClicked.
        view = Utils.findRequiredView(source, com.gartatix.ml.R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
        target.llSetting = Utils.castView(view, com.gartatix.ml.R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
        // Kept so unbind can detach this listener later.
        view2131755727 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a double tap does not open a screen twice. doClick forwards the tapped view,
        // and its id selects the case in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The same lookup, cast, store and listener steps repeat for each clickable view below;
        // only the id, field and type change.
        view = Utils.findRequiredView(source, R.id.ll_suggest, "field 'llSuggest' and method 'onViewClicked'");
        target.llSuggest = Utils.castView(view, R.id.ll_suggest, "field 'llSuggest'", LinearLayout.class);
        view2131755728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvMyId has no click handler, so only its field is set.
        target.tvMyId = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_myId, "field 'tvMyId'", TextView.class);
        view = Utils.findRequiredView(source, com.gartatix.ml.R.id.tv_editInfo, "field 'tvEditInfo' and method 'onViewClicked'");
        target.tvEditInfo = Utils.castView(view, com.gartatix.ml.R.id.tv_editInfo, "field 'tvEditInfo'", TextView.class);
        view2131755464 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_header, "field 'civHeader' and method 'onViewClicked'");
        // The view under civ_header must be a CircleImageView, or the cast fails.
        target.civHeader = Utils.castView(view, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
        view2131755365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        view = Utils.findRequiredView(source, com.gartatix.ml.R.id.tv_mGrade, "field 'tvMGrade' and method 'onViewClicked'");
        target.tvMGrade = Utils.castView(view, com.gartatix.ml.R.id.tv_mGrade, "field 'tvMGrade'", TextView.class);
        view2131755729 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.gartatix.ml.R.id.tv_vGrade, "field 'tvVGrade' and method 'onViewClicked'");
        target.tvVGrade = Utils.castView(view, com.gartatix.ml.R.id.tv_vGrade, "field 'tvVGrade'", TextView.class);
        view2131755730 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_concern, "field 'tvConcern' and method 'onViewClicked'");
        target.tvConcern = Utils.castView(view, R.id.tv_concern, "field 'tvConcern'", TextView.class);
        view2131755732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
        target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
        view2131755733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.gartatix.ml.R.id.tv_sizhao, "field 'tvSizhao' and method 'onViewClicked'");
        target.tvSizhao = Utils.castView(view, com.gartatix.ml.R.id.tv_sizhao, "field 'tvSizhao'", TextView.class);
        view2131755734 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.gartatix.ml.R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
        target.tvVideo = Utils.castView(view, com.gartatix.ml.R.id.tv_video, "field 'tvVideo'", TextView.class);
        view2131755735 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.gartatix.ml.R.id.tv_fangke, "field 'tvFangke' and method 'onViewClicked'");
        target.tvFangke = Utils.castView(view, com.gartatix.ml.R.id.tv_fangke, "field 'tvFangke'", TextView.class);
        view2131755736 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvIsVip only displays text; taps on the VIP row arrive through llVipCenter below.
        target.tvIsVip = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_isVip, "field 'tvIsVip'", TextView.class);
        view = Utils.findRequiredView(source, com.gartatix.ml.R.id.ll_vipCenter, "field 'llVipCenter' and method 'onViewClicked'");
        target.llVipCenter = Utils.castView(view, com.gartatix.ml.R.id.ll_vipCenter, "field 'llVipCenter'", LinearLayout.class);
        view2131755738 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.gartatix.ml.R.id.ll_myMoney, "field 'llMyMoney' and method 'onViewClicked'");
        target.llMyMoney = Utils.castView(view, com.gartatix.ml.R.id.ll_myMoney, "field 'llMyMoney'", LinearLayout.class);
        view2131755740 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The switch icons are not clickable themselves; their rows ll_receiveCall and
        // ll_receiveVideo carry the listeners.
        target.ivIsReceiveCall = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.iv_isReceiveCall, "field 'ivIsReceiveCall'", ImageView.class);
        view = Utils.findRequiredView(source, com.gartatix.ml.R.id.ll_receiveCall, "field 'llReceiveCall' and method 'onViewClicked'");
        target.llReceiveCall = Utils.castView(view, com.gartatix.ml.R.id.ll_receiveCall, "field 'llReceiveCall'", LinearLayout.class);
        view2131755741 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivIsReceiveVideo = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.iv_isReceiveVideo, "field 'ivIsReceiveVideo'", ImageView.class);
        view = Utils.findRequiredView(source, com.gartatix.ml.R.id.ll_receiveVideo, "field 'llReceiveVideo' and method 'onViewClicked'");
        target.llReceiveVideo = Utils.castView(view, com.gartatix.ml.R.id.ll_receiveVideo, "field 'llReceiveVideo'", LinearLayout.class);
        view2131755743 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // view1 is looked up as a plain View because the fragment only changes its visibility.
        target.view1 = Utils.findRequiredView(source, com.gartatix.ml.R.id.view_1, "field 'view1'");
        target.ivVip = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.iv_vip, "field 'ivVip'", ImageView.class);
    }

    /**
     * Clears target, then nulls every bound field so the fragment no longer points at destroyed
     * views, then detaches all fifteen listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A null target means unbind already ran, so a repeated call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a repeated unbind stops at the check above instead of
        // partly running again.
        this.target = null;

        // Fragment code that reads these fields after this point gets null.
        target.topbar = null;
        target.llSetting = null;
        target.llSuggest = null;
        target.tvMyId = null;
        target.tvEditInfo = null;
        target.civHeader = null;
        target.tvNickname = null;
        target.tvMGrade = null;
        target.tvVGrade = null;
        target.tvConcern = null;
        target.tvFans = null;
        target.tvSizhao = null;
        target.tvVideo = null;
        target.tvFangke = null;
        target.tvIsVip = null;
        target.llVipCenter = null;
        target.llMyMoney = null;
        target.ivIsReceiveCall = null;
        target.llReceiveCall = null;
        target.ivIsReceiveVideo = null;
        target.llReceiveVideo = null;
        target.view1 = null;
        target.ivVip = null;

        // Each anonymous listener captures target, so removing it stops a late click from reaching
        // the fragment; the kept reference is then dropped.
        view2131755727.setOnClickListener(null);
        view2131755727 = null;
        view2131755728.setOnClickListener(null);
        view2131755728 = null;
        view2131755464.setOnClickListener(null);
        view2131755464 = null;
        view2131755365.setOnClickListener(null);
        view2131755365 = null;
        view2131755729.setOnClickListener(null);
        view2131755729 = null;
        view2131755730.setOnClickListener(null);
        view2131755730 = null;
        view2131755732.setOnClickListener(null);
        view2131755732 = null;
        view2131755733.setOnClickListener(null);
        view2131755733 = null;
        view2131755734.setOnClickListener(null);
        view2131755734 = null;
        view2131755735.setOnClickListener(null);
        view2131755735 = null;
        view2131755736.setOnClickListener(null);
        view2131755736 = null;
        view2131755738.setOnClickListener(null);
        view2131755738 = null;
        view2131755740.setOnClickListener(null);
        view2131755740 = null;
        view2131755741.setOnClickListener(null);
        view2131755741 = null;
        view2131755743.setOnClickListener(null);
        view2131755743 = null;
    }
}
