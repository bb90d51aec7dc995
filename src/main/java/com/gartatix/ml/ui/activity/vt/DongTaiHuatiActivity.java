/*
 * Shows one topic passed in the intent, with its comments, and lets the user post a comment and
 * toggle a like. initView fills the header from the HuatiBean, creates HuatiCommentPresenterImpl,
 * attaches this screen as its view, takes the comment adapter from it and then hands it the topic.
 * The presenter answers through onCommentsReady, onEmpty, onSendResult and showError; this screen
 * only refreshes the adapter and the count label. onViewClicked routes the send, close,
 * back-to-top and like clicks.
 */
package com.gartatix.ml.ui.activity.vt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.gartatix.ml.base.WCBaseActivity;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.white.bean.HuatiBean;
import com.gartatix.ml.white.bean.HutiCommentBean;
import com.gartatix.ml.white.contract.HuatiCommentContract;
import com.gartatix.ml.white.presenter.HuatiCommentPresenterImpl;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Topic detail: title, label, HTML content, a like count kept on this device, and the topic's
 * comments, to which the user can add one.
 */
public class DongTaiHuatiActivity extends WCBaseActivity implements HuatiCommentContract.HuatiCommentPresenter {

    @BindView(R.id.vest_huati_title)
    TextView vest_huati_title;
    @BindView(R.id.vest_huati_content)
    WebView vest_huati_content;
    @BindView(R.id.vest_huati_label)
    TextView vest_huati_label;
    @BindView(R.id.vest_huati_recyclearView)
    RecyclerView vest_huati_recyclearView;
    @BindView(R.id.huati_comment_send)
    TextView huati_comment_send;
    @BindView(R.id.vest_huati_scrollView)
    NestedScrollView vest_huati_scrollView;
    @BindView(R.id.vest_huati_dz)
    TextView vest_huati_dz;
    @BindView(R.id.vest_huati_comment_num)
    TextView vest_huati_comment_num;
    @BindView(R.id.et_chat_input)
    EditText et_chat_input;

    /**
     * Extra key under which start puts the topic and initView reads it.
     */
    static final String TOPIC_KEY = "topic";

    private HuatiBean topic;
    private HuatiCommentPresenterImpl presenter;
    private CommonAdapter<HutiCommentBean> adapter;
    /**
     * Whether this screen has liked the topic. It starts false on each opening, so the first tap
     * adds one.
     */
    private boolean liked;

    public static void start(Activity activity, HuatiBean bean) {
        Intent intent = new Intent(activity, DongTaiHuatiActivity.class);
        intent.putExtra(TOPIC_KEY, bean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vest_activity_huati;
    }

    @Override
    public void initView() {
        topic = (HuatiBean) getIntent().getSerializableExtra(TOPIC_KEY);
        vest_huati_title.setText(topic.getTitle());
        vest_huati_label.setText(topic.getLabel());
        vest_huati_content.loadDataWithBaseURL(null, topic.getContent(), "text/html", "utf-8", null);
        // getLove gives the starting like count, which toggleLike later parses as an integer.
        vest_huati_dz.setText(topic.getLove());

        presenter = new HuatiCommentPresenterImpl(this);
        presenter.attachView(this);
        // The adapter is made by the presenter; this screen only notifies it and reads its item
        // count.
        adapter = presenter.createAdapter();
        // Nested scrolling is off, so the list moves with the surrounding NestedScrollView rather
        // than scrolling on its own.
        vest_huati_recyclearView.setNestedScrollingEnabled(false);
        vest_huati_recyclearView.setLayoutManager(new LinearLayoutManager(this));
        vest_huati_recyclearView.setAdapter(adapter);
        // The topic is handed over after attachView and setAdapter, so any answer it triggers
        // finds the view and the list ready.
        presenter.setTopicBean(topic);
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy, so presenter answers stop reaching this screen.
        presenter.detachView();
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.huati_comment_send:
                sendComment();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.vest_huati_return_top:
                vest_huati_scrollView.scrollTo(0, 0);
                break;
            case R.id.vest_huati_dz_linear:
                toggleLike();
                break;
            default:
                break;
        }
    }

    private void sendComment() {
        // Trimmed, so input of only spaces counts as empty and is refused with a toast.
        String content = et_chat_input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论内容");
            return;
        }
        UserInfoBean user = UserManager.getUserInfo();
        HutiCommentBean comment = new HutiCommentBean();
        comment.setCommentIcon(user.getIcon());
        comment.setCommentNickName(user.getNickName());
        comment.setCommentContent(content);
        // The created time comes from the device clock at minute precision.
        comment.setCommentCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        comment.setTopicId(topic.getId());
        // Stays off until the answer, so one comment is not sent twice.
        huati_comment_send.setEnabled(false);
        presenter.sendComment(comment);
    }

    /**
     * The like count lives in "miban_cache" under "id" + topic id, where the topic list reads it.
     */
    private void toggleLike() {
        liked = !liked;
        // Example: with 12 shown, the first tap sets liked and stores 13, and the second tap
        // stores 12 again.
        int count = Integer.parseInt(vest_huati_dz.getText().toString()) + (liked ? 1 : -1);
        SharedPreferences sp = getSharedPreferences("miban_cache", Context.MODE_PRIVATE);
        sp.edit().putInt("id" + topic.getId(), count).apply();
        vest_huati_dz.setText(String.valueOf(count));
    }

    private void showCommentCount() {
        // The number shown is the adapter's size, not a server total.
        vest_huati_comment_num.setText(String.valueOf(adapter.getItemCount()));
    }

    @Override
    public void onSendResult(boolean done, HutiCommentBean bean) {
        // Re-enabled on both outcomes, so another comment can be sent.
        huati_comment_send.setEnabled(true);
        if (done) {
            et_chat_input.setText("");
            hideKeyboard(et_chat_input);
            // Only position 0 is notified, so the new comment is expected at the head of the list.
            adapter.notifyItemInserted(0);
            showCommentCount();
        } else {
            showToast("评论失败");
        }
    }

    @Override
    public void onCommentsReady() {
        adapter.notifyDataSetChanged();
        showCommentCount();
    }

    @Override
    public void onEmpty() {
        showCommentCount();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void onLoadFinished() {
    }
}
