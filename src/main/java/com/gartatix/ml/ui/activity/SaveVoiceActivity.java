/*
 * Records, plays back, deletes and saves the user's voice introduction. A finished recording
 * replaces the shown voice and sets recorded. save uploads that file, writes its URL and its
 * length in seconds to the profile, caches the returned user and closes the screen. A voice
 * already saved in the cached profile can only be shown and played, so without a new recording
 * save refuses to run.
 */
package com.gartatix.ml.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.base.WCBaseActivity;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.manager.AudioPlayerHelper;
import com.gartatix.ml.util.FileUploader;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.audio.ChatAudioRecorderButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 语音介绍：按住录音，点击播放，删除；保存时上传录音并更新资料的 voiceSignature / voiceSignatureTime
 */
public class SaveVoiceActivity extends WCBaseActivity {

    View topbar;
    ImageView layoutTopbarIvLeft;
    TextView layoutTopbarTvLeft;
    TextView layoutTopbarTvTitle;
    TextView layoutTopbarTvRight;
    ImageView ivVoiceplay;
    TextView tvVoicetime;
    TextView tvDelete;
    ChatAudioRecorderButton audioRecorderButton;

    /** 本地录音或已保存的语音地址；新录音尚未保存时 recorded 为 true */
    private String voicePath;
    /**
     * Length in whole seconds, as shown in tvVoicetime and sent as voiceSignatureTime.
     */
    private long voiceSeconds;
    private boolean recorded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_save_voice;
    }

    @Override
    public void initView() {
        layoutTopbarTvTitle.setText("语音介绍");
        UserInfoBean user = UserManager.getUserInfo();
        // Shows the saved voice without setting recorded, so pressing save alone does not upload
        // it again.
        if (user != null && !TextUtils.isEmpty(user.getVoiceSignature())) {
            showVoice(user.getVoiceSignature(), user.getVoiceSignatureTime());
        }
        audioRecorderButton.setAudioFinishRecorderListener(new ChatAudioRecorderButton.RecordFinishListener() {
            @Override
            public void onRecordStart() {
                // Stops any playback so that the player does not keep sounding while recording.
                AudioPlayerHelper.getInstance().stop();
            }

            @Override
            public void onRecordFinish(long time, String filePath) {
                // The recorder reports milliseconds, and integer division gives whole seconds, so
                // 4500 ms shows as 4".
                showVoice(filePath, time / 1000);
                recorded = true;
            }

            @Override
            public void onRecordCancel() {
            }
        });
    }

    private void showVoice(String path, long seconds) {
        voicePath = path;
        voiceSeconds = seconds;
        // A null or empty path, as after delete, clears the length label instead of showing 0".
        tvVoicetime.setText(TextUtils.isEmpty(path) ? "" : seconds + "\"");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_topbar_iv_left:
            case R.id.layout_topbar_tv_left:
                finish();
                break;
            case R.id.layout_topbar_tv_right:
                save();
                break;
            case R.id.iv_voiceplay:
            case R.id.tv_voicetime:
                AudioPlayerHelper.getInstance().play(voicePath, ivVoiceplay);
                break;
            case R.id.tv_delete:
                AudioPlayerHelper.getInstance().stop();
                // Clears the path and length and drops recorded, so save asks for a new recording.
                showVoice(null, 0);
                recorded = false;
                break;
        }
    }

    private void save() {
        // Only a recording made on this screen since the last delete can be saved.
        if (!recorded) {
            showToast("请先按住按钮录音");
            return;
        }
        showLoadingDialog("保存中");
        // Uploads the local file under the audio folder. The loading dialog stays up until the
        // profile update finishes or the upload fails.
        FileUploader.getInstance().upload(this, "miliao/audio/", voicePath, new FileUploader.FileUploadCallback() {
            @Override
            public void onSuccess(String url) {
                updateVoiceSignature(url);
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
                showToast("保存失败，请重试");
            }
        });
    }

    private void updateVoiceSignature(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("voiceSignature", url);
        // The length goes up as a decimal string of whole seconds.
        map.put("voiceSignatureTime", String.valueOf(voiceSeconds));
        ApiClient.updateUserInfo((String) SpUtils.get("user_id", ""), map, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                // The response is parsed as the updated user and cached, so screens that read
                // UserManager see the new voice. If the response cannot be parsed, the cache is
                // skipped but the save still counts as done.
                UserInfoBean user = JsonUtils.fromJson(response, UserInfoBean.class);
                if (user != null) {
                    UserManager.save(user);
                }
                showToast("保存成功");
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                // Dismissal sits here rather than in onSuccess and onFailure, so the dialog closes
                // on either outcome.
                dismissLoadingDialog();
            }
        });
    }
}
