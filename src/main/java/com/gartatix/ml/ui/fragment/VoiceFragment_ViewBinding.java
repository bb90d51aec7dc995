/*
 * Binds VoiceFragment's views and click handlers from an inflated view tree and later releases
 * them. The constructor looks up each required view by id and stores it on the fragment. For three
 * clickable views it also keeps the View locally and attaches a debouncing listener that forwards
 * to the fragment's onViewClicked. unbind clears the fragment fields and those listeners, so it
 * must come after construction and can run only once; a second call throws IllegalStateException.
 */
package com.gartatix.ml.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.R;
import com.gartatix.ml.view.MathFace.MathFaceLayout;
import com.gartatix.ml.view.MathFace.SecretTopUp;
import com.gartatix.ml.view.MathFace.SecretVoicePlayerControler;
import com.gartatix.ml.view.MathFace.SecretVoiceVip;
import com.opensource.svgaplayer.SVGAImageView;

public class VoiceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets this to null, which also marks the bindings
   * as cleared.
   */
  private VoiceFragment target;

  /**
   * Click source views are kept here rather than only on the fragment so unbind can detach their
   * listeners; the restart view has no fragment field at all.
   */
  private View viewTvRestart;

  private View viewIvMusic;

  private View viewIvMusicNext;

  @UiThread
  public VoiceFragment_ViewBinding(final VoiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so a layout lacking any of these ids cannot be bound.
    target.svImg = Utils.findRequiredViewAsType(source, R.id.sv_img, "field 'svImg'", SVGAImageView.class);
    // For clickable views the lookup and the cast are split so that the same View can be stored in
    // a field and also given a listener; the description string only feeds the error message.
    view = Utils.findRequiredView(source, R.id.iv_music, "field 'ivMusic' and method 'onViewClicked'");
    target.ivMusic = Utils.castView(view, R.id.iv_music, "field 'ivMusic'", ImageView.class);
    viewIvMusic = view;
    // The debouncing listener ignores rapid repeat clicks before calling doClick; all three
    // handlers call the same onViewClicked, which must tell them apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id comes from com.gartatix.ml.ui.R, while the other ids come from com.gartatix.ml.R.
    target.llVoice = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.ll_voice, "field 'llVoice'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_music_next, "field 'ivMusicNext' and method 'onViewClicked'");
    target.ivMusicNext = Utils.castView(view, R.id.iv_music_next, "field 'ivMusicNext'", ImageView.class);
    viewIvMusicNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.svMusic = Utils.findRequiredViewAsType(source, R.id.sv_music, "field 'svMusic'", SVGAImageView.class);
    target.mathFaceLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mathFaceLayout'", MathFaceLayout.class);
    target.layoutVip = Utils.findRequiredViewAsType(source, R.id.layout_vip, "field 'layoutVip'", SecretVoiceVip.class);
    target.layoutTopUp = Utils.findRequiredViewAsType(source, R.id.layout_top_up, "field 'layoutTopUp'", SecretTopUp.class);
    target.llVoiceControler = Utils.findRequiredViewAsType(source, R.id.ll_voice_controler, "field 'llVoiceControler'", SecretVoicePlayerControler.class);
    target.layoutHint = Utils.findRequiredViewAsType(source, R.id.layout_hint, "field 'layoutHint'", LinearLayout.class);
    target.llHint2 = Utils.findRequiredViewAsType(source, R.id.ll_voice_secret_hint2, "field 'llHint2'", LinearLayout.class);
    // tv_restart is looked up only to attach the click handler and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_restart, "method 'onViewClicked'");
    viewTvRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceFragment target = this.target;
    // A null target means unbind already ran, and failing fast avoids touching listener fields
    // that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svImg = null;
    target.ivMusic = null;
    target.llVoice = null;
    target.ivMusicNext = null;
    target.svMusic = null;
    target.mathFaceLayout = null;
    target.layoutVip = null;
    target.layoutTopUp = null;
    target.llVoiceControler = null;
    target.layoutHint = null;
    target.llHint2 = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the views
    // stop holding it.
    viewIvMusic.setOnClickListener(null);
    viewIvMusic = null;
    viewIvMusicNext.setOnClickListener(null);
    viewIvMusicNext = null;
    viewTvRestart.setOnClickListener(null);
    viewTvRestart = null;
  }
}
