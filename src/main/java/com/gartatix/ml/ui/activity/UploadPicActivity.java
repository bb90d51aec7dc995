/*
 * Lets the user gather local pictures, shown in a three-column grid, and upload them as private
 * pictures. Picks from the selector append to paths, and delete events from the grid remove one
 * entry. The top-bar action uploads the whole list, then sends the resulting URLs to the server
 * with picture type 2. On success it posts a PicUpdateEvent so that listening screens can refresh,
 * and the activity closes.
 */
package com.gartatix.ml.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.base.WCBaseActivity;
import com.gartatix.ml.event.PicDeleteEvent;
import com.gartatix.ml.event.PicUpdateEvent;
import com.gartatix.ml.ui.adapter.ImageDeleteAdapter;
import com.gartatix.ml.util.FileUploader;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.pictureselect.PictureSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 上传私照：从相册选几张（请求 0），格子里可去掉，上传后存为私照（privatePhoto/batch，picType 2），
 * 私照页随 PicUpdateEvent 刷新
 */
public class UploadPicActivity extends WCBaseActivity {

    /**
     * Picture type sent with the uploaded URLs; 2 marks them as private pictures.
     */
    private static final int PRIVATE_PIC = 2;

    /**
     * The same list is handed to the adapter, so every change here must be followed by a notify
     * call for the grid to stay in step.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private ImageDeleteAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UploadPicActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_pic;
    }

    @Override
    public void initView() {
        RecyclerView rvPics = (RecyclerView) findViewById(R.id.rv_pics);
        rvPics.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageDeleteAdapter(this, R.layout.item_rv_privatepic, paths);
        rvPics.setAdapter(adapter);
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.open(UploadPicActivity.this, 9, 1);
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
                upload();
            }
        });
    }

    /**
     * Removes the entry at the event's position. For example, paths [a, b, c] with position 1
     * becomes [a, c], and only row 1 is animated out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicDeleteEvent(PicDeleteEvent event) {
        paths.remove(event.getPosition());
        adapter.notifyItemRemoved(event.getPosition());
    }

    private void upload() {
        // An empty list is refused before any dialog is shown.
        if (paths.isEmpty()) {
            showToast("请选择照片");
            return;
        }
        showLoadingDialog("上传中");
        FileUploader.getInstance().upload(this, "miliao/pic/", paths, new FileUploader.FileUploadCallback() {
            @Override
            public void onFinish(String urls) {
                ApiClient.deleteAlbum(UserManager.getUserInfo().getUserId(), urls, PRIVATE_PIC, new ApiCallback2() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoadingDialog();
                        showToast("上传成功");
                        // Tells listening screens that the private picture list changed.
                        EventBus.getDefault().post(new PicUpdateEvent());
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissLoadingDialog();
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
                showToast("上传失败，请重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> picked = data.getStringArrayListExtra("select_result");
            if (picked != null) {
                // Appends rather than replaces, so several picks add up, and the same path picked
                // twice appears twice.
                paths.addAll(picked);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
