/*
 * A press-to-talk button records AMR narrow-band audio from the microphone into a new file in the
 * app's cache. Touch events drive everything. A press starts recording, and lifting inside the
 * button finishes and reports. Lifting outside, or a cancelled gesture, deletes the file. The
 * recording flag makes stop and cancel do nothing unless a recording is running. release is the
 * only place the recorder is stopped and freed, and it clears the flag first.
 */
package com.gartatix.ml.util.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.io.IOException;

/**
 * 按住录音：按下开始，松开结束并回报时长（毫秒）和文件；手指移出按钮后松开为取消
 */
public class ChatAudioRecorderButton extends Button {

    public interface RecordFinishListener {
        void onRecordStart();

        /**
         * The default empty bodies let a listener implement just one of the two finish callbacks.
         * stopRecording calls both, with the same values.
         */
        default void onRecordFinish(long time, String filePathString) {
        }

        default void onFinishRecord(long time, String filePathString) {
        }

        void onRecordCancel();
    }

    private RecordFinishListener listener;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private boolean recording;

    public ChatAudioRecorderButton(Context context) {
        this(context, null);
    }

    public ChatAudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(RecordFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, so after ACTION_DOWN the button keeps receiving the rest of
        // the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                setText("松开 结束");
                return true;
            case MotionEvent.ACTION_UP:
                setText("按住 说话");
                // Positions are in the view's own coordinates. A finger dragged off any side
                // before lifting gives a value below 0 or past the width or height, and the
                // recording is cancelled.
                boolean inside = event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight();
                if (inside) {
                    stopRecording();
                } else {
                    cancelRecording();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setText("按住 说话");
                cancelRecording();
                return true;
            default:
                return true;
        }
    }

    private void startRecording() {
        if (recording) return;
        // Falls back to the internal cache when there is no external cache dir. The millisecond
        // timestamp in the name gives each recording its own file.
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        filePath = new File(dir, "voice_" + System.currentTimeMillis() + ".amr").getPath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            release();
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onRecordStart();
        }
    }

    /**
     * 结束录音并回报
     */
    public void stopRecording() {
        if (!recording) return;
        // Elapsed time is measured before release. For example, a press from 10000 ms to 12500 ms
        // reports 2500.
        long time = SystemClock.elapsedRealtime() - startTime;
        release();
        if (listener != null) {
            listener.onRecordFinish(time, filePath);
            listener.onFinishRecord(time, filePath);
        }
    }

    public void finishRecord() {
        stopRecording();
    }

    private void cancelRecording() {
        if (!recording) return;
        release();
        new File(filePath).delete();
        if (listener != null) {
            listener.onRecordCancel();
        }
    }

    /**
     * MediaRecorder.stop throws when no valid audio was captured, such as after a very short press
     * or a failed start. Catching it lets the recorder still be released.
     */
    private void release() {
        recording = false;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }
}
