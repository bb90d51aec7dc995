/*
 * Shows one question, chosen by an int extra, with a paged answer list from OfficialAnswerAdapter,
 * and lets the user record a voice answer. Starting a recording restarts the chronometer, and its
 * tick handler forces the recording to finish. A finished recording is either rejected as too
 * short or uploaded through FileUploader. The returned URL is then posted with its duration
 * through ApiService2.createOfficialAnswer, and a successful post reloads the list. The adapter
 * reports header data and load failures back through overridden callbacks. Pausing the screen
 * stops the shared audio player.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.orhanobut.logger.Logger;
import com.gartatix.ml.MyApplication;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.api.StatusCallback;
import com.gartatix.ml.base.WCBaseActivity;
import com.gartatix.ml.bean.Official;
import com.gartatix.ml.manager.AudioPlayerHelper;
import com.gartatix.ml.manager.ImageLoader;
import com.gartatix.ml.ui.adapter.OfficialAnswerAdapter;
import com.gartatix.ml.util.FileUploader;
import com.gartatix.ml.util.audio.ChatAudioRecorderButton;
import com.gartatix.ml.view.CircleImageView;
import com.gartatix.ml.view.EmptyViewFactory;

import java.util.ArrayList;

public class SecrekSpecificActivity extends WCBaseActivity {
    /**
     * start writes the question id under this key and initView reads it back with
     * getIntExtraValue.
     */
    public static final String EXTRA_QUESTION_ID = "questionId";

    public static void start(Activity activity, int questionId) {
        Intent intent = new Intent(activity, SecrekSpecificActivity.class);
        intent.putExtra(EXTRA_QUESTION_ID, questionId);
        activity.startActivity(intent);
    }

    @BindView(com.gartatix.ml.ui.R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @BindView(R.id.iv_official_icon)
    ImageView ivOfficialIcon;
    @BindView(R.id.rcy_secrek_specific)
    RecyclerView rcySecrekSpecific;
    @BindView(R.id.refresh_layout)
    EasyRefreshLayout refreshLayout;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.bt_sereck_record)
    ChatAudioRecorderButton btSereckRecord;

    @BindView(com.gartatix.ml.ui.R.id.chronometer)
    Chronometer chronometer;

    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_official_title)
    TextView tvOfficialTitle;


    private int questionId;
    OfficialAnswerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_secrek_specific;
    }

    @Override
    public void initView() {
        // Must run before setupAdapter, because the adapter is built with questionId.
        questionId = getIntExtraValue(EXTRA_QUESTION_ID);
        LinearLayoutManager manager = new LinearLayoutManager(rcySecrekSpecific.getContext(), LinearLayoutManager.VERTICAL, false);
        rcySecrekSpecific.setLayoutManager(manager);
        // The adapter has to exist before the refresh callbacks and the initial refresh call use
        // it.
        setupAdapter();
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                adapter.loadMore();
            }

            @Override
            public void onRefreshing() {
                adapter.refresh();
            }
        });
        // Initial load; later loads come from pull-to-refresh, load-more, or a successful answer
        // post.
        adapter.refresh();
        btSereckRecord.setAudioFinishRecorderListener(new ChatAudioRecorderButton.RecordFinishListener() {
            @Override
            public void onRecordStart() {
                // Resetting the base to now makes the tick handler measure time from the start of
                // this recording.
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
            }

            @Override
            public void onRecordFinish(long second, String voiceFile) {
                chronometer.stop();
                // The value is divided by 1000 and truncated: 4999 becomes 4 and is rejected with
                // a toast, while 5000 becomes 5 and is uploaded.
                long duration = second / 1000;
                if (duration < 5L) {
                    Toast.makeText(SecrekSpecificActivity.this, "录音应在5-60s时长", Toast.LENGTH_SHORT).show();
                } else
                    uploadAudio(questionId, voiceFile, duration);
            }

            @Override
            public void onRecordCancel() {
                chronometer.stop();
            }
        });
        // Recording is limited to 60 seconds
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Elapsed time is measured from the base set in onRecordStart, and 60000 is
                // compared in milliseconds. Stopping the chronometer first ends the ticks, so
                // finishRecord is requested once.
                if (SystemClock.elapsedRealtime() - chronometer.getBase() >= 60000L) {
                    chronometer.stop();
                    btSereckRecord.finishRecord();
                }
            }
        });
    }

    @OnClick({R.id.iv_share, com.gartatix.ml.ui.R.id.tv_chat_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Only tv_chat_back has a case, and it closes the screen.
            case com.gartatix.ml.ui.R.id.tv_chat_back:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the shared player so an answer being played does not keep sounding after the
        // screen is left.
        AudioPlayerHelper.getInstance().stop();
    }

    private void setupAdapter() {
        // The adapter starts with an empty list and fills it through refresh and loadMore. These
        // overrides connect its callbacks to this screen.
        adapter = new OfficialAnswerAdapter(questionId, new ArrayList<>()) {
            @Override
            public void onOfficialLoaded(Official official) {
                bindOfficial(official);
            }

            @Override
            public void onLoadFailed() {
                // Both indicators are completed because a failure can come from either a refresh
                // or a load-more.
                refreshLayout.loadMoreComplete();
                refreshLayout.refreshComplete();
            }

            @Override
            public void onUserIdClick(String userId) {
                MyInfoActivity.start(userId, SecrekSpecificActivity.this);
            }
        };
        // The empty view is shown when the answer list has no items.
        adapter.setEmptyView(EmptyViewFactory.getInstance().createEmptyView(rcySecrekSpecific.getContext()));
        rcySecrekSpecific.setAdapter(adapter);
    }

    private void bindOfficial(Official official) {
        // A null official leaves the header views unchanged.
        if (official != null) {
            // The official's icon goes into ivUserIcon; ivOfficialIcon is not set here.
            ImageLoader.getInstance().loadImage(official.getIcon(), ivUserIcon);
            tvOfficialTitle.setText(official.getOfficalTitle());
            tvQuestion.setText(official.getOfficalQuestionContent());
        }
    }

    private void uploadAudio(final long questionId, String fileName, final long duration) {
        // Uploads the local file under the "miliao/audio/" prefix; only a successful upload
        // continues to sendVoiceMessage, with the returned URL.
        FileUploader.getInstance().upload(this, "miliao/audio/", fileName, new FileUploader.FileUploadCallback() {
            @Override
            public void onSuccess(String url) {
                // Uses the application context so the toast does not depend on this activity's
                // lifetime.
                Toast.makeText(MyApplication.getAppContext(), "保存成功", Toast.LENGTH_SHORT).show();
                sendVoiceMessage(questionId, url, duration);
            }

            @Override
            public void onFailure() {
                Toast.makeText(MyApplication.getAppContext(), "保存失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(String str) {

            }
        });
    }

    private void sendVoiceMessage(long questionId, String fileName, long duration) {
        // Here fileName is the uploaded URL; an empty URL skips the post without any message.
        if (!TextUtils.isEmpty(fileName)) {
            Logger.d(fileName, new Object[0]);
            // questionId arrives widened to long, and duration is the truncated second count
            // checked in onRecordFinish.
            ApiService2.createOfficialAnswer(questionId, fileName, duration, new StatusCallback() {
                @Override
                public void onStatus(boolean status, int err) {
                    // A failed post shows a toast. Only success reloads the list.
                    if (status) {
                        Toast.makeText(SecrekSpecificActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                        adapter.refresh();
                    } else {
                        Toast.makeText(MyApplication.getAppContext(), "发送失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
