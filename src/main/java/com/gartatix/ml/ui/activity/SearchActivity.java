/*
 * Lets the user type a user ID and submit it from the keyboard's search action. The ID is checked
 * through ApiClient.fetchById, and on success that user's profile opens in MyInfoActivity;
 * otherwise a toast is shown. The activity supplies BaseActivity's hooks for the layout id, topbar
 * setup and editor listener. Tapping tv_search hides the keyboard and closes the screen.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.ui.activity.base.BaseActivity;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.ViewUtils;
import com.gartatix.ml.util.log.LogUtil;

public class SearchActivity extends BaseActivity {


  /**
   * No extras are passed; the screen starts with an empty search field.
   */
  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, SearchActivity.class));
  }

  @BindView(R.id.et_search) EditText etSearch;
  @BindView(com.gartatix.ml.ui.R.id.topbar) View topbar;
  @BindView(R.id.tv_search) TextView tvSearch;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  protected void initTopbar() {
    super.initTopbar();
    // The topbar id comes from com.gartatix.ml.ui.R, unlike the other ids, which come from the
    // imported com.gartatix.ml.R.
    topBarBuilder.transparentStatusBar().titleBar(com.gartatix.ml.ui.R.id.topbar).init();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_search;
  }

  @Override
  public void initViews() {

  }

  @Override
  public void initEditorActionListener() {
    etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action triggers a lookup and is consumed by returning true;
        // other actions return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          searchUser();
          return true;
        }
        return false;
      }
    });
  }

  @OnClick(R.id.tv_search)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_search:
        // The keyboard is hidden before finish so it does not stay open over the previous screen.
        ViewUtils.hideKeyboard(etSearch);
        finish();
        break;
    }
  }


  private void searchUser() {
    // Trimming makes whitespace-only input count as empty, so it gets the toast and no request is
    // sent.
    final String userId = etSearch.getText().toString().trim();
    if (StringUtils.isEmpty(userId)) {
      showToast("用户ID不能为空");
    } else {
      ApiClient.fetchById(userId, new ApiCallback2() {
        @Override
        public void onSuccess(String s) {
          ViewUtils.hideKeyboard(etSearch);
          // userId is final so the callback can open the profile for exactly the ID that was
          // searched.
          MyInfoActivity.start(userId, SearchActivity.this);
        }

        @Override
        public void onError(int errorCode, String msg) {
          LogUtil.log(errorCode);
          LogUtil.log(msg);
          // Every error code and message is only logged, and each branch shows the same "user does
          // not exist" toast.
          if (errorCode == 500 || errorCode == 10001) {
            showToast("用户不存在");
          } else {
            showToast("用户不存在");
          }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {

        }
      });
    }
  }

}
