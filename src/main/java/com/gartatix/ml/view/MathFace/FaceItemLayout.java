/*
 * Inflates a face item (avatar plus nickname) into this LinearLayout and gives its inner container
 * a size, padding and gravity taken from the shared RandomOffsetGenerator. The constructor
 * inflates and then binds the views, and binding also applies that sizing. After that, setData
 * fills the views from a SecretLanguage item, and setOnItemClick attaches a listener to a child
 * view rather than to this layout.
 */
package com.gartatix.ml.view.MathFace;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartatix.ml.R;
import com.gartatix.ml.bean.SecretLanguage;
import com.gartatix.ml.manager.DataHelper;
import com.gartatix.ml.manager.ImageLoader;
import com.gartatix.ml.view.CircleImageView;

public class FaceItemLayout extends LinearLayout {

	/**
	 * Shared singleton. MathFaceLayout.showItems resets it before building any items, so each item
	 * built in that pass draws its values from the reset state.
	 */
	private RandomOffsetGenerator config = RandomOffsetGenerator.getInstance();

	private SecretLanguage secretLanguage;
	private LinearLayout itemLayout;
	private CircleImageView avatarView;
	private TextView textView;

	public SecretLanguage getSecretLanguage() {
		return secretLanguage;
	}

	public void setSecretLanguage(SecretLanguage secretLanguage) {
		this.secretLanguage = secretLanguage;
	}

	public FaceItemLayout(@NonNull Context context) {
		this(context, null);
	}

	public FaceItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		// Attaches layout_item_face to this view, so bindViews must run afterwards for its
		// findViewById calls to find the children.
		inflate(context, R.layout.layout_item_face, this);
		bindViews();
	}

	private void bindViews() {
		avatarView = (CircleImageView) findViewById(R.id.iv_user_icon);
		textView = (TextView) findViewById(R.id.tv_text);
		itemLayout = (LinearLayout) findViewById(R.id.layout);
		applyLayoutParams();
	}

	private void applyLayoutParams() {
		// If the inflated layout has no R.id.layout child, the item keeps the sizes from its XML.
		if (itemLayout != null) {
			ViewGroup.LayoutParams params = itemLayout.getLayoutParams();

			// Each call draws the next value from the generator, so the order of these calls
			// decides which value lands on which property.
			params.height = config.nextOffsetX();
			params.width = config.nextOffsetY();

			itemLayout.setLayoutParams(params);
			itemLayout.setPadding(config.nextSmallSpan(), config.nextLargeSpan(), config.nextSmallSpan(), config
					.nextLargeSpan());
			itemLayout.setGravity(config.nextTableSize());

		}
	}

	public void setData(SecretLanguage item) {
		// A null item leaves both the stored item and the displayed avatar and name unchanged.
		if (item != null) {
			secretLanguage = item;
			ImageLoader.getInstance().loadImage(item.getIcon(), avatarView);
			textView.setText(DataHelper.getInstance().nullToEmpty(item.getNickName()));
		}
	}

	public void setOnItemClick(OnClickListener listener) {
		// The listener is on the ll_item child, so touches on this layout outside that child do
		// not trigger it.
		findViewById(R.id.ll_item).setOnClickListener(listener);
	}

}
