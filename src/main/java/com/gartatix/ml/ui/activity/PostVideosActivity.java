package com.gartatix.ml.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartatix.ml.R;
import com.gartatix.ml.base.WCBaseActivity;
import com.gartatix.ml.event.VideoRefreshEvent;
import com.gartatix.ml.manager.VideoUploader;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.util.pictureselect.PictureSelector;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 发视频：选封面（相册，请求 0）和视频（请求 2），选公开或私密，上传后通知视频列表刷新
 */
public class PostVideosActivity extends WCBaseActivity {

    private static final int PICK_COVER = 0;
    private static final int PICK_VIDEO = 2;

    private ImageView ivCover;
    private TextView tvVideo;
    private RadioButton rbPublic;
    private String coverPath;
    private String videoPath;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PostVideosActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_videos;
    }

    @Override
    public void initView() {
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        tvVideo = (TextView) findViewById(R.id.tv_video);
        rbPublic = (RadioButton) findViewById(R.id.rb_public);
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.open(PostVideosActivity.this, 1, 0);
            }
        });
        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startActivityForResult(intent, PICK_VIDEO);
            }
        });
        findViewById(R.id.layout_topbar_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.layout_topbar_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    private void publish() {
        if (coverPath == null || videoPath == null) {
            showToast("请选择封面和视频");
            return;
        }
        showLoadingDialog("上传中");
        VideoUploader uploader = VideoUploader.getInstance(this);
        uploader.setCallback(new VideoUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                EventBus.getDefault().post(new VideoRefreshEvent());
                finish();
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
            }
        });
        uploader.uploadVideo(coverPath, videoPath, rbPublic.isChecked());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_COVER) {
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && !paths.isEmpty()) {
                coverPath = paths.get(0);
                ImageLoader.load(coverPath, this, ivCover);
            }
        } else if (requestCode == PICK_VIDEO && data.getData() != null) {
            videoPath = localPath(data.getData());
            if (videoPath != null) {
                tvVideo.setText(new File(videoPath).getName());
            }
        }
    }

    /** 选中视频的本地路径：content 地址先拷到缓存目录 */
    private String localPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            File file = new File(getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getPath();
        } catch (Exception e) {
            showToast("视频读取失败");
            return null;
        }
    }
}
