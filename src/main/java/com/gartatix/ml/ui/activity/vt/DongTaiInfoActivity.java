/*
 * Shows one dynamic post together with its author, images, like and comment counts, a follow
 * button and a comment list with a send box. start passes the post id and author id as extras.
 * initData reads them, asks DynamicPresenter to load the post and builds the comment list. When
 * the post arrives, showContent fills the header from the presenter's DynamicSpecific. Clicks
 * trigger ApiClient calls whose callbacks re-enable the pressed view and update the screen. The
 * like handler edits the like count on the presenter's DynamicSpecific and redraws from it, so
 * that shared object is the only source for the displayed counts.
 */
package com.gartatix.ml.ui.activity.vt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.MyApplication;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.MyInfoActivity;
import com.gartatix.ml.ui.activity.base.MVPBaseActivity;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.bigpicture.ImageViewerActivity;
import com.gartatix.ml.view.EmptyViewFactory;
import com.gartatix.ml.vest.view.LoopViewPager;
import com.gartatix.ml.white.adapter.CommunityCommentAdapter;
import com.gartatix.ml.white.bean.CommunityComment;
import com.gartatix.ml.white.bean.DynamicSpecific;
import com.gartatix.ml.white.contract.DynamicListContract;
import com.gartatix.ml.white.util.KeyboardAdjuster;
import com.gartatix.ml.white.presenter.DynamicPresenter;

import java.util.ArrayList;
import java.util.List;

public class DongTaiInfoActivity extends MVPBaseActivity implements DynamicListContract.DynamicListPresenter {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;

  /**
   * Extra key shared by start, which writes the post id, and initData, which reads it.
   */
  static final String DYNAMIC_ID_KEY = "dynamicId";
    /**
     * Not bound by annotation; showImages looks it up each time the post is shown.
     */
    LoopViewPager lPager;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_comment_all_count)
    TextView tvCommentAllCount;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rcy_community_comment)
    RecyclerView rcyCommunityComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    /**
     * Created on first use by getPresenter; createPresenter returns the same instance to the base
     * class.
     */
    DynamicPresenter presenter;
    @BindView(R.id.cb_concern)
    View cbConcern;
    @BindView(R.id.iv_zan)
    View ivZan;
    @BindView(R.id.tv_concern)
    TextView tv_concern;
    @BindView(R.id.image_concern)
    ImageView image_concern;
    @BindView(R.id.tv_weizhi)
    TextView tv_weizhi;
    @BindView(R.id.iv_zan_tv)
    TextView iv_zan_tv;
    @BindView(R.id.iv_comment_tv)
    TextView iv_comment_tv;
    @BindView(R.id.iv_user_icon)
    ImageView iv_user_icon;
    /**
     * Set only in bindDynamicInfo, so it stays false until the post has been shown.
     */
    boolean isOwnDynamic;// 是不是当前用户的动态
    private int pageIndex = 0;
    private int dynamicId;
    private int userId;
    private String pendingMessage;

    /**
     * Lets onResume skip the first resume, since initCommentList already starts the first comment
     * load.
     */
    boolean firstResume = true;

    @Override
    protected BasePresenter createPresenter() {
        return getPresenter();
    }
    /**
     * Requests the keyboard for editText and then hides it from that view's window. If the
     * window's soft input mode is not SOFT_INPUT_STATE_HIDDEN, it hides it again from whichever
     * view holds focus. After a comment is sent, the net effect is a closed keyboard.
     */
    public void toggleSoftInput(EditText editText) {
        if (editText != null){
            InputMethodManager m = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            m.showSoftInput(editText,InputMethodManager.SHOW_FORCED );
            m.hideSoftInputFromWindow(editText.getWindowToken(),0);
            InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
            if(getWindow().getAttributes().softInputMode!= WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus()!=null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate; the lookup finds et_comment_layout only if the layout is in
        // place by then.
        KeyboardAdjuster.attach(this, findViewById(R.id.et_comment_layout));
    }
    public void showToast(String msg) {
        // Uses the application context, so the toast does not hold a reference to this activity.
        Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
    private boolean isRefreshing;
    /**
     * userId is the author of the post; it drives the own-post check and the follow calls. Both
     * extras fall back to -1 in initData when absent.
     */
    public static void start(Activity activity, int dynamicId, int userId) {
        Intent intent = new Intent(activity, DongTaiInfoActivity.class);
        intent.putExtra(DYNAMIC_ID_KEY, dynamicId);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }


    @Override
    public void showError() {
    }

    @Override
    public void onRequestFinished() {

    }
    private boolean isPaused;
    private CommunityCommentAdapter commentAdapter;

    protected DynamicPresenter getPresenter() {
        if (presenter == null) {
            presenter = new DynamicPresenter(this);
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.v_activity_community_specific;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // A missing extra leaves -1, which follow and unfollow treat as "no user" and ignore.
        dynamicId = getIntent().getIntExtra(DYNAMIC_ID_KEY, -1);
        userId = getIntent().getIntExtra("userId", -1);


        // 拦截回车键，不让输入框换行
        etComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes both the down and up events of Enter, so the box never gets a newline
                // and Enter does not send either.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        // The post id is handed to the presenter through setUserId before loading.
        getPresenter().setUserId(dynamicId);
        // Views that depend on the loaded dynamic are filled in showContent. The comment list
        // loads separately.
        getPresenter().loadDynamics(false);
        initCommentList();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // 更新评论
        if (firstResume) {
            firstResume = false;
        } else {
            if (commentAdapter != null) {
                // On later resumes the comments are reloaded, so changes made on another screen,
                // such as the comment detail page, show up on return.
                commentAdapter.refreshComments();
            }
        }

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {

    }


    @Override
    public void showContent() {
        // Images are built before the header text; showImages returns early if the post is not
        // loaded.
        showImages();// 显示图片
        bindDynamicInfo();
    }

    /**
     * Ids that reach this handler but match none of the cases below fall through the switch
     * without any action.
     */
    @OnClick({2131755377, 2131755262, 2131756184, 2131755270, 2131755516})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_comment:
                sendComment();
                break;
            case R.id.iv_zan:
                if (isOwnDynamic) {
                    // The own-post flag from bindDynamicInfo blocks liking before any request is
                    // sent.
                    ToastUtil.show(this, "不能点赞自己噢！");
                } else {
                    toggleLike();
                }
                break;
            case R.id.cb_concern:
                // The selected state mirrors the follow state set by updateFollowState, so it
                // decides whether this click follows or unfollows.
                if (!cbConcern.isSelected()) {
                    follow(userId);
                } else {
                    unfollow(userId);
                }
                break;
        }
    }

    private void openImageViewer(List<String> photos, int index) {
        if (photos == null || photos.size() == 0) return;
        ArrayList<String> urls = new ArrayList<>();
        urls.addAll(photos);
        ImageViewerActivity.start(this, urls, index, false);
    }

    private void bindDynamicInfo() {
        // Reads the post the presenter loaded; showContent calls this only after showImages.
        DynamicSpecific specific = getPresenter().getDynamicSpecific();
        tvUserName.setText(specific.getNickName());
        com.gartatix.ml.util.image.ImageLoader.load(specific.getIcon(), this, iv_user_icon);
        tvContent.setText(specific.getDynamicTextContent());
        if (StringUtils.isEmpty(specific.getArea())) {
            tv_weizhi.setText("未知");
        } else {
            tv_weizhi.setText(specific.getArea());
        }
        // Turns the "T" between the date and time parts of an ISO-style timestamp into a space, so
        // they read as two words.
        tvSendTime.setText(specific.getDynamicCreateTime().replace("T", " "));

        // 如果是自己的话就不能关注
        String currentUserId = UserManager.getInstance().getUserId();
        // UserManager keeps the id as a string, so the int is turned into text before comparing:
        // for example, 42 becomes "42". A match hides the follow button and marks the post as the
        // user's own.
        String strUserId = "" + userId;
        if (currentUserId.equals(strUserId)) {
            cbConcern.setVisibility(View.GONE);
            isOwnDynamic = true;
        } else {
            updateFollowState(specific.getIsFollow());
        }

        refreshCounts();
    }

    /**
     * 点赞评论的数量
     */
    private void refreshCounts() {
        // Counts come only from the presenter's DynamicSpecific, which toggleLike edits in place;
        // a like count of 5 shows as "点赞·5".
        DynamicSpecific specific = getPresenter().getDynamicSpecific();
        iv_zan_tv.setText("点赞·" + specific.getLikeNumber());
        iv_comment_tv.setText("评论·" + specific.getCommentNumber());
    }

    private void updateFollowState(int isFollow) {
        // Only 1 means followed; any other value, including the -1 passed by unfollow, shows the
        // follow state.
        if (isFollow == 1) {
            tv_concern.setText("已关注");
            image_concern.setVisibility(View.GONE);
            cbConcern.setSelected(true);
        } else {
            tv_concern.setText("关注");
            image_concern.setVisibility(View.VISIBLE);
            cbConcern.setSelected(false);
        }
    }

    @Override
    public void onDataLoaded() {

    }

    /**
     * 展示图片
     */
    private void showImages() {
        DynamicSpecific dynamicSpecific = getPresenter().getDynamicSpecific();
        if (dynamicSpecific == null) {
            return;
        }
        // One ImageView is created per source URL and the whole list replaces the pager's items,
        // so a reload rebuilds every page.
        List<View> views = new ArrayList<>();
        List<DynamicSpecific.DynamicSourceUrlsBean> dynamicSourceUrls = dynamicSpecific.getDynamicSourceUrls();
        for (int i = 0; i < dynamicSourceUrls.size(); i++) {
            ImageView imageView = new ImageView(this);
            com.gartatix.ml.util.image.ImageLoader.load(dynamicSourceUrls.get(i).getDynamicSourceUrl(), this, imageView);
            views.add(imageView);
        }
        lPager = (LoopViewPager) findViewById(R.id.l_pager);
        lPager.setPageItem(views);
    }

    private void initCommentList() {
        rcyCommunityComment.setNestedScrollingEnabled(false);
        rcyCommunityComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The adapter starts empty and loads its own pages for this post id. Its callbacks stop
        // the refresh spinner, open a commenter's profile and update the total shown in the
        // header.
        commentAdapter = new CommunityCommentAdapter(dynamicId, new ArrayList<CommunityComment.ListBean>()) {
            @Override
            public void onLoadFinished() {
                refresh.setRefreshing(false);
            }

            @Override
            public void onCommentClick(String userId) {
                MyInfoActivity.start(userId, DongTaiInfoActivity.this);
            }

            @Override
            public void onTotalLoaded(int number) {
                updateCommentCount(number);
            }

        };
        commentAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the comment id matches the row
                // that was tapped.
                int commentId = commentAdapter.getData().get(position).getCommentId();
                VCommentSpecificActivity.start(DongTaiInfoActivity.this, String.valueOf(commentId));
            }
        });
        commentAdapter.setEmptyView(EmptyViewFactory.getInstance().create(this));
        rcyCommunityComment.setAdapter(commentAdapter);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("", "s");
                // A pull reloads the post with true and resets the comments. The spinner is then
                // forced off after 1000 ms even if loading is still running.
                getPresenter().loadDynamics(true);
                commentAdapter.refresh();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        // The first comment load happens here, which is why onResume skips its first call.
        commentAdapter.loadComments();
    }

    /**
     * 更新评论的总条数
     *
     * @param number 总条数
     */
    private void updateCommentCount(int number) {
        // For 12 comments this yields "共12条".
        StringBuilder sb = new StringBuilder(50);
        sb.append("共").append(number).append("条");
        tvCommentAllCount.setText(sb);
    }


    /**
     * 发送评论
     */
    private void sendComment() {
        // Leading and trailing spaces are trimmed, so input made only of spaces counts as empty
        // and is rejected with a toast.
        String comment = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            showToast("请输入评论内容");
            return;
        }
        // The send button stays disabled while the request runs, so a double tap cannot post
        // twice; both success and failure re-enable it.
        tvSendComment.setEnabled(false);
        ApiClient.fetchByIdAndName(dynamicId, comment, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                // The input is cleared and the comments reloaded only when the response is not
                // null; the button is re-enabled either way.
                if (response != null) {
                    etComment.setText("");
                    toggleSoftInput(etComment);

                    if (commentAdapter != null) {
                        commentAdapter.refreshComments();
                    }
                }
                tvSendComment.setEnabled(true);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                tvSendComment.setEnabled(true);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 点赞或取消点赞
     */
    private void toggleLike() {
        // Nothing to like until the post has loaded: the reply would update a missing post.
        if (getPresenter().getDynamicSpecific() == null) return;
        // The like view stays disabled until a reply arrives, so only one toggle request runs at a
        // time.
        ivZan.setEnabled(false);
        ApiClient.fetchByOrder(dynamicId, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                DynamicSpecific specific = getPresenter().getDynamicSpecific();
                // The reply text decides the direction: "add" adds one like and "remove" takes one
                // away. Any other reply leaves the count as it is, but the counts are still
                // redrawn.
                if (response.contains("add")) {// 点赞成功
                    specific.setLikeNumber(specific.getLikeNumber() + 1);
                    ToastUtil.show(getApplicationContext(), "点赞成功！");
                } else if (response.contains("remove")) {
                    specific.setLikeNumber(specific.getLikeNumber() - 1);
                    ToastUtil.show(getApplicationContext(), "取消点赞！");
                }
                refreshCounts();
                ivZan.setEnabled(true);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.show(getApplicationContext(), "点赞失败！");
                ivZan.setEnabled(true);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shows the followed state only after the server accepts the request; a failure shows the
     * server's message and leaves the button as it was.
     */
    public void follow(final int userId) {
        if (userId == -1) return;
        cbConcern.setEnabled(false);
        ApiClient.fetchDetail(UserManager.getInstance().getUserId(), "" + userId, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                cbConcern.setEnabled(true);
                showToast("关注成功");
                cbConcern.setSelected(true);
                updateFollowState(1);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Also re-enables here, so the button is usable again after a failure.
                cbConcern.setEnabled(true);
            }
        });
    }

    public void unfollow(int userId) {
        if (userId == -1) return;
        cbConcern.setEnabled(false);
        ApiClient.fetchSummary(UserManager.getInstance().getUserId(), "" + userId, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                showToast("取消关注");
                cbConcern.setEnabled(true);
                cbConcern.setSelected(false);
                // Passes -1, which updateFollowState treats like any value other than 1.
                updateFollowState(-1);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                cbConcern.setEnabled(true);
            }
        });
    }

    /**
     * This screen does no list paging of its own, so the contract's paging and list callbacks
     * below have empty bodies.
     */
    @Override
    public void showNoMore() {

    }

    @Override
    public void onItemChanged(int position, int type) {
    }

    @Override
    public void onListCleared() {
    }

    @Override
    public void showLoadingMore() {
    }

    @Override
    public void notifyItemsInserted(int positionStart, int itemCount) {
    }

    public void onLoadMoreFail() {

    }

    public void onPageLoaded(int currentPage, int totalPage) {

    }
}
