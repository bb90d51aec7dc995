/*
 * A top-up panel that shows up to three price options in a grid, fetched once when the view is
 * constructed, with the second option selected by default. The cancel and top-up buttons report to
 * a TopUpListener. Top-up passes the option whose checked flag is set, or null. The "more" button
 * opens MyPurseActivity. TopUpAdapter keeps a single selection by tracking selectedPosition and
 * flipping the checked flag on each GoldPriceBean.
 */
package com.gartatix.ml.view.MathFace;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.GoldPriceBean;
import com.gartatix.ml.ui.activity.MyPurseActivity;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.view.MathFace.listener.TopUpListener;

import java.util.ArrayList;
import java.util.List;

public class SecretTopUp extends LinearLayout {

	private RecyclerView recyclerView;
	private TopUpAdapter adapter;

	public SecretTopUp(Context context) {
		this(context, null);
	}

	public SecretTopUp(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.layout_voice_secret_top_up, this);
		initViews();

	}

	private void initViews() {
		recyclerView = (RecyclerView) findViewById(R.id.rcy_vip);
		// Three columns, so the at most three options fit in one row.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 3, LinearLayout.VERTICAL, false);
		recyclerView.setLayoutManager(gridLayoutManager);
		findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (topUpListener != null) {
					topUpListener.onCancel();
				}
			}
		});


		// The adapter starts with an empty list so the grid is attached at once; getVipInfo
		// replaces the data when its request succeeds.
		adapter = new TopUpAdapter(new ArrayList<GoldPriceBean>());

		recyclerView.setAdapter(adapter);

		// Called from the constructor, so every instance of this view sends its own request.
		getVipInfo();


		findViewById(R.id.tv_more).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Context context1 = v.getContext();
				Intent intent = new Intent(context1, MyPurseActivity.class);
				// NEW_TASK allows the start when the view's context is not an Activity. SINGLE_TOP
				// reuses the purse screen if it is already on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context1.startActivity(intent);
			}
		});


		findViewById(R.id.bt_top_up).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (topUpListener != null) {
					// Can pass null when no data has loaded or no option is checked.
					topUpListener.onTopUp(adapter.getCheckedBean());
				}
			}
		});
	}

	/**
	 * 获取会员信息
	 */
	private void getVipInfo() {
		ApiClient.fetchLatest(new ApiCallback2() {
			@Override
			public void onSuccess(String json) {
				// An empty response or a failed parse leaves the grid as it was. onError does
				// nothing, so failures show nothing to the user.
				if (!TextUtils.isEmpty(json)) {
					List<GoldPriceBean> goldPriceBeanList = JsonUtils.toList(json, GoldPriceBean.class);
					if (goldPriceBeanList != null) {
						List<GoldPriceBean> newPriceBean = new ArrayList<>();
						// Only the first three entries (or fewer) are shown.
						for (int i = 0; i < Math.min(3, goldPriceBeanList.size()); i++) {
							newPriceBean.add(goldPriceBeanList.get(i));
						}
						adapter.setNewData(newPriceBean);
						// Preselects the second option. With fewer than two entries,
						// selectPosition finds 1 out of range and nothing is selected.
						adapter.selectPosition(1);
					}
				}
			}

			@Override
			public void onError(int errorType, String error) {

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}
		});
	}

	private TopUpListener topUpListener;

	public void setListenler(TopUpListener topUpListener) {
		this.topUpListener = topUpListener;
	}

	public static class TopUpAdapter extends BaseQuickAdapter<GoldPriceBean, BaseViewHolder> {

		/**
		 * -1 means no option has been selected yet.
		 */
		private int selectedPosition = -1;


		public TopUpAdapter(@Nullable List<GoldPriceBean> data) {
			super(R.layout.layout_voice_top_up, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, GoldPriceBean item) {
			// The position is captured when the row is bound and used for that row's click.
			final int position = helper.getAdapterPosition();
			final Boolean isChecked = item.isChecked();
			CheckBox moneyCheckBox = (CheckBox) helper.getView(R.id.tv_money);
			moneyCheckBox.setText(item.getShowCoin());
			// Both checkboxes and the background follow the bean's checked flag, so a row redraws
			// correctly after notifyItemChanged.
			moneyCheckBox.setChecked(isChecked);
			CheckBox priceCheckBox = (CheckBox) helper.getView(R.id.tv_vip_grade);
			priceCheckBox.setText(item.getShowPrice());
			priceCheckBox.setChecked(isChecked);
			View layout = helper.getView(R.id.ll_price);
			layout.setBackgroundResource(item.isChecked() ? R.mipmap.bg_purple_checked : android.R.color.transparent);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					selectPosition(position);
				}
			});
		}

		public void selectPosition(int position) {
			// Choosing the row that is already selected does nothing; a selection cannot be
			// cleared by tapping it again.
			if (selectedPosition != position) {
				int taotalSize = getData().size();
				if (position < 0 || position >= taotalSize) {
					return;
				}
				// Clears the old flag before setting the new one, so one bean stays checked.
				// Example: with 1 selected, tapping 0 unchecks bean 1 and redraws its row, then
				// checks bean 0 and redraws that row.
				if (selectedPosition != -1 && selectedPosition < taotalSize) {
					getData().get(selectedPosition).setChecked(false);
					notifyItemChanged(selectedPosition);
				}
				selectedPosition = position;
				getData().get(position).setChecked(true);
				notifyItemChanged(position);
			}
		}

		/**
		 * Scans the checked flags rather than reading selectedPosition, and returns the first bean
		 * found.
		 */
		public GoldPriceBean getCheckedBean() {
			List<GoldPriceBean> data = getData();
			if (data == null || data.size() == 0) {
				return null;
			}

			for (int i = 0; i < data.size(); i++) {
				GoldPriceBean bean = data.get(i);
				if (bean.isChecked()) {
					return bean;
				}
			}

			return null;
		}
	}
}
