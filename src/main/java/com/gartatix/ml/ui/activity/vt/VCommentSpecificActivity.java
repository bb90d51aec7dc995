/*
 * Shows one comment with its replies and lets the user post a reply to it. The comment id comes
 * from the launching intent and is handed to a SpecificCommentAdapter, which loads the data
 * itself. Through overridden callbacks, the adapter fills the header with the comment's details,
 * opens a replier's profile and ends the refresh indicators. Sending a reply disables the send
 * button, posts through ApiClient and, on success, clears the input and reloads the adapter.
 */
package com.gartatix.ml.ui.activity.vt;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.base.WCBaseActivity;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.MyInfoActivity;
import com.gartatix.ml.view.EmptyViewFactory;
import com.gartatix.ml.white.adapter.SpecificCommentAdapter;
import com.gartatix.ml.white.bean.CommentSpecific;

import java.util.ArrayList;

/**
 * 单个评论界面
 */

public class VCommentSpecificActivity extends WCBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_comment_title)
    TextView tvCommentTitle;
    @BindView(R.id.tv_comment_user)
    TextView tvCommentUser;
    @BindView(R.id.tv_comment_conent)
    TextView tvCommentConent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rcy_comment)
    RecyclerView rcyComment;
    @BindView(R.id.refresh)
    EasyRefreshLayout refresh;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    /**
     * Intent extra key shared by start and initView.
     */
    public static String EXTRA_COMMENT_ID = "commentId";
    private SpecificCommentAdapter commentAdapter;

    private String commentId;

    /**
     * Filled from the loaded comment in showCommentInfo.
     */
    private String fromUserId;

    /**
     * The comment id is the only extra, and initView reads it back with the same key.
     */
    public static void start(Activity context, String commentId) {
        Intent starter = new Intent(context, VCommentSpecificActivity.class);
        starter.putExtra(EXTRA_COMMENT_ID, commentId);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_specific;
    }

    @Override
    public void initView() {
        // Must be read before initRecyclerView, which passes the id to the adapter.
        commentId = getStringExtraValue(EXTRA_COMMENT_ID);
        etComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes every key event for Enter, both press and release, so Enter does not
                // reach the text field.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Load-more is turned off, so the layout only offers pull-to-refresh.
        refresh.setLoadMoreModel(LoadModel.NONE);
        rcyComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter loads the comment by id and reports back through these overrides.
        // onSpecificLoaded fills the header, onReplyClick opens a user's profile and
        // onLoadFinished stops both indicators.
        commentAdapter = new SpecificCommentAdapter(commentId, new ArrayList<>()) {
            @Override
            public void onSpecificLoaded(CommentSpecific commentSpecific) {
                showCommentInfo(commentSpecific);
            }

            @Override
            public void onReplyClick(String userId) {
                MyInfoActivity.start(userId, VCommentSpecificActivity.this);
            }

            @Override
            public void onLoadFinished() {
                refresh.loadMoreComplete();
                refresh.refreshComplete();
            }
        };
        commentAdapter.setEmptyView(EmptyViewFactory.getInstance().createEmptyView(this));
        rcyComment.setAdapter(commentAdapter);
        // Registers the adapter for the layout's refresh events, so a pull refresh goes straight
        // to the adapter.
        refresh.addEasyEvent(commentAdapter);
        //初始化显示
        commentAdapter.loadData();
    }

    public void showCommentInfo(CommentSpecific commentSpecific) {
        // Builds the header. The reply count is the adapter's item count when this runs, so with 3
        // items the title shows the number 3 between the two text fragments.
        fromUserId = String.valueOf(commentSpecific.getFromUserId());
        StringBuilder commentTitle = new StringBuilder(50);
        commentTitle.append("共")
                .append(commentAdapter.getData().size())
                .append("条回复");
        tvCommentTitle.setText(commentTitle);
        tvCommentUser.setText(commentSpecific.getFromUserNickName());
        tvCommentConent.setText(commentSpecific.getComment());
        tvTime.setText(commentSpecific.getShowTime());
    }


    @OnClick({R.id.iv_back, R.id.tv_send_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                hideKeyboard(etComment);
                finish();
                break;
            case R.id.tv_send_comment:
                sendComment();
                break;
        }
    }

    /**
     * Trimmed input that is empty shows a toast and sends nothing. Otherwise the button stays
     * disabled until the request reports success or failure.
     */
    private void sendComment() {
        String et = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(et)) {
            showToast("请输入内容");
            return;
        }
        tvSendComment.setEnabled(false);
        ApiClient.fetchByTopicPair(commentId, et, new ApiCallback2() {
            @Override
            public void onSuccess(String s) {
                // On success the field is cleared and the adapter reloads, which refreshes the
                // list and, through onSpecificLoaded, the reply count.
                etComment.setText("");
                hideKeyboard(etComment);
                if (commentAdapter != null)
                    commentAdapter.loadData();
                tvSendComment.setEnabled(true);
            }

            @Override
            public void onFailure(int i, String s) {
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

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard whenever the screen stops, including when it goes to the background.
        hideKeyboard(etComment);
    }
}
