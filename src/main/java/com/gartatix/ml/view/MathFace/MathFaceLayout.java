/*
 * Shows a list of face items inside a FlowLayout one at a time, in a random order, each with an
 * enter animation. removeItems later plays exit animations in the same order and then removes
 * them. showItems builds every item as INVISIBLE, shuffles an index permutation into order and
 * starts step 0. Each animation's end callback starts the next step until the last one, then tells
 * the FaceLayoutListener. The appearing, currentIndex and paused fields are shared by both chains:
 * pause stops the chain at its next step, and resume restarts the recorded step in the recorded
 * direction.
 */
package com.gartatix.ml.view.MathFace;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.gartatix.ml.R;
import com.gartatix.ml.bean.SecretLanguage;
import com.gartatix.ml.view.FlowLayout;
import com.gartatix.ml.view.MathFace.listener.FaceItemClickListener;
import com.gartatix.ml.view.MathFace.listener.FaceLayoutListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows face item views one by one in random order with enter and leave animations.
 * <p>
 * The animation sequence can be paused and resumed.
 */
public class MathFaceLayout extends LinearLayout {
	private final String logTag = "MathFaceLayout";
	/**
	 * Container that holds every face view. Items stay in it, hidden one by one, until the exit
	 * chain finishes.
	 */
	private FlowLayout flowLayout;
	/**
	 * Each MathFaceLayout has its own list. showItems or clearAll on one instance
	 * replaces the items of that instance only.
	 */
	private List<View> faceViews = new ArrayList<>();

	/**
	 * True while the enter chain runs and false during the exit chain. resume uses it to choose
	 * which chain to restart.
	 */
	private boolean appearing = true;
	/**
	 * A step index into order, not into faceViews. It is set when a step begins, so resume replays
	 * the step that last started.
	 */
	private int currentIndex = 0;
	/**
	 * Number of items from the last non-null showItems call. The enter chain ends when index + 1
	 * reaches it, so with 5 items steps 0 through 4 run.
	 */
	private int count = 5;
	/**
	 * Permutation of faceViews indices: order[k] is the view animated at step k, for both the
	 * enter and exit chains.
	 */
	private Integer[] order;
	private boolean paused = false;

	public void setFaceItemClickListener(FaceItemClickListener faceClickListener) {
		this.faceClickListener = faceClickListener;
	}

	private FaceItemClickListener faceClickListener;

	public void setListener(FaceLayoutListener listener) {
		this.listener = listener;
	}

	private FaceLayoutListener listener;

	public MathFaceLayout(Context context) {
		this(context, null);
	}

	public MathFaceLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.layout_math_face, this);
		flowLayout = (FlowLayout) findViewById(R.id.flowlayout);
	}

	public void showItems(List<SecretLanguage> items) {
		faceViews.clear();
		// Drops the previous items before building new ones, so calling this twice does not stack
		// two sets of views.
		flowLayout.removeAllViewsInLayout();
		paused = false;
		// Reset before the loop so that every FaceItemLayout created below takes its size from the
		// reset generator.
		RandomOffsetGenerator.getInstance().reset();
		// With null items the layout stays empty, no chain starts, and count keeps its previous
		// value.
		if (items != null) {
			count = items.size();
			for (int i = 0; i < count; i++) {
				View contentView = createFaceItem(items.get(i), i);
				faceViews.add(contentView);
				flowLayout.addView(contentView);
			}
			shuffleOrder();
			startEnterAnimation(0);
		}
	}

	/**
	 * Fisher–Yates shuffle: for len from n down to 1, swap slot len-1 with a random slot in [0,
	 * len). Example with n=3: [0,1,2], pick 0 gives [2,1,0]; pick 1 at len=2 swaps slot 1 with
	 * itself; len=1 always swaps slot 0 with itself, so the result is [2,1,0].
	 */
	private void shuffleOrder() {
		int len = faceViews.size();
		order = new Integer[len];
		for (int i = 0; i < len; i++) {
			order[i] = i;
		}
		Logger.d(order);
		Random rand = new Random();
		while (len > 0) {
			int index = rand.nextInt(len);
			int temp = order[len - 1];
			order[len - 1] = order[index];
			order[index] = temp;
			len--;
		}
		Logger.d(order);
	}

	/**
	 * Maps a step to its view through order. On an empty list or an out-of-range step it sets
	 * paused and returns null.
	 */
	private View getFaceView(int index) {
		if (faceViews == null || faceViews.size() == 0) {
			pause();
			return null;
		}

		if (order == null || index >= order.length || order.length == 0) {
			pause();
			return null;
		}

		return faceViews.get(order[index]);
	}


	/**
	 * 开始进入动画
	 */
	private void startEnterAnimation(final int index) {

		if (paused || faceViews.size() == 0) {
			return;
		}
		appearing = true;
		// Recorded before the lookup so that a pause during this step lets resume restart at this
		// same step.
		currentIndex = index;
		View target = getFaceView(index);
		if (target != null) {
			// Items are created INVISIBLE and become visible only when their own enter animation
			// starts.
			target.setVisibility(View.VISIBLE);
			Animation anim = loadEnterAnimation();
			target.setAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					animation.cancel();
					animation.setAnimationListener(null);
					getFaceView(index).clearAnimation();
					// The next step starts from this end callback, so steps run strictly one after
					// another. Only after the last step is onAddAllView sent.
					if (index + 1 < count) {
						startEnterAnimation(index + 1);
					} else {
						if (listener != null) {
							listener.onAddAllView();
						}
						Log.i(logTag, "onAddAllView");
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			anim.start();

		}
	}

	/**
	 * Loads a fresh Animation on each call, so every step has its own instance and listener.
	 */
	private Animation loadEnterAnimation() {
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_face);
		return anim;
	}


	/**
	 * 创建含有用户头像的view层
	 */
	private View createFaceItem(final SecretLanguage item, final int position) {
		final FaceItemLayout layout = new FaceItemLayout(getContext());
		// INVISIBLE (rather than GONE) keeps each item's space in the FlowLayout, so items appear
		// in their final positions.
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setVisibility(INVISIBLE);
		// 给所有控件编号
		layout.setTag(position);
		layout.setData(item);
		layout.setOnItemClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (faceClickListener != null) {
					// Reports the item and its position in the list given to showItems, not its
					// shuffled step.
					faceClickListener.onItemClick(item, position);
				}
			}
		});
		return layout;
	}

	private Animation loadExitAnimation() {
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_face2);
		return anim;
	}


	public void removeItems() {
		Log.i(logTag, "removeItems");
		if (faceViews.size() > 0) {
			// The exit chain starts at step 0 and follows the same shuffled order that was used
			// for entering.
			startExitAnimation(0);
		}


	}

	/**
	 * 退场动画结束后，移除view
	 */
	private void startExitAnimation(final int index) {
		// A paused exit chain stops here, and currentIndex keeps this step for resume.
		if (paused) {
			return;
		}
		appearing = false;
		currentIndex = index;
		Animation anim = loadExitAnimation();
		final View target = getFaceView(index);
		if (target != null) {
			target.setAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					animation.cancel();
					animation.setAnimationListener(null);
					Log.i(logTag, "onAnimationEnd");
					// Removal is posted to the FlowLayout's queue, so it runs after this animation
					// callback has returned rather than inside it.
					flowLayout.post(new Runnable() {
						@Override
						public void run() {
							removeFaceAt(index);
						}
					});
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			anim.start();
		}
	}

	/**
	 * Hides the finished item and moves on to the next step. Example with 5 views: after step 4, 4
	 * + 1 < 5 fails, so the list and all children are cleared and onRemoveAllView is posted.
	 */
	private void removeFaceAt(int index) {
		getFaceView(index).clearAnimation();
		getFaceView(index).setVisibility(INVISIBLE);
		int totalCount = faceViews.size();
		if (index + 1 < totalCount && totalCount > 0) {
			startExitAnimation(index + 1);
		} else {
			faceViews.clear();
			flowLayout.removeAllViewsInLayout();
			flowLayout.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onRemoveAllView();
					}
					Log.i(logTag, "onRemoveAllView");
				}
			});

		}
	}


	/**
	 * Pauses the enter/leave animation sequence; {@link #resume()} continues it.
	 */
	public void pause() {
		// Only sets the flag: an animation already running plays to its end, and the chain then
		// stops when the next step checks the flag.
		paused = true;
	}

	public void resume() {
		paused = false;
		if (faceViews == null || faceViews.size() == 0) {
			return;
		}
		// Runs after paused is cleared, because relayoutFaces does nothing while paused.
		relayoutFaces();
		if (appearing) {
			startEnterAnimation(currentIndex);
		} else {
			startExitAnimation(currentIndex);
		}
	}

	/**
	 * 重新渲染所有气泡
	 */
	public void relayoutFaces() {
		if (paused) {
			return;
		}
		if (faceViews.size() == 0) {
			return;
		}

		for (int i = 0; i < faceViews.size(); i++) {
			faceViews.get(i).requestLayout();
		}
	}

	/**
	 * Clears views and the list but leaves paused, appearing, currentIndex and order as they are.
	 */
	public void clearAll() {
		if (flowLayout != null) {
			flowLayout.removeAllViewsInLayout();
		}
		if (faceViews != null) {
			faceViews.clear();
		}
	}
}
