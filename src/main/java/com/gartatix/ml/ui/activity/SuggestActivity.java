/*
 * Collects a feedback text, an optional single picture and an optional contact, and submits them
 * for the logged-in user. commit checks the text and shows the loading dialog. It then either
 * sends at once with an empty image URL, or first uploads the picked picture and sends with its
 * URL. The picture comes back from the picture selector through onActivityResult, which stores its
 * path and shows a preview.
 */
package com.gartatix.ml.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.base.WCBaseActivity;
import com.gartatix.ml.util.FileUploader;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.pictureselect.PictureSelector;

import java.util.ArrayList;

/**
 * 意见反馈：内容、可选的一张图片和联系方式；图片先上传（POST file），再提交 opinion
 */
public class SuggestActivity extends WCBaseActivity {

    private EditText etContent;
    private EditText etContact;
    private ImageView ivPic;
    /**
     * Null until a picture is picked; a later pick replaces it.
     */
    private String picPath;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SuggestActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    public void initView() {
        etContent = (EditText) findViewById(R.id.et_content);
        etContact = (EditText) findViewById(R.id.et_contact);
        ivPic = (ImageView) findViewById(R.id.iv_pic);
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.open(SuggestActivity.this, 1, 0);
            }
        });
        findViewById(R.id.layout_topbar_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        final String content = etContent.getText().toString().trim();
        // Only the content is required; the contact may be empty.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        // Shown before the branch, so every path below must dismiss it, either in send's callbacks
        // or in the upload's failure.
        showLoadingDialog("提交中");
        if (picPath == null) {
            // No picture means no upload, and the image URL goes up as an empty string.
            send(content, "");
            return;
        }
        FileUploader.getInstance().upload(this, "miliao/pic/", picPath, new FileUploader.FileUploadCallback() {
            @Override
            public void onSuccess(String url) {
                send(content, url);
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
                showToast("图片上传失败，请重试");
            }
        });
    }

    private void send(String content, String imgUrl) {
        // The contact field is read when the request is built, which after an upload is the moment
        // the upload finished.
        ApiClient.sendFeedback(UserManager.getUserInfo().getUserId(), content, etContact.getText().toString().trim(), imgUrl, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                showToast("提交成功，感谢你的反馈");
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and missing data are ignored, and any earlier
        // picture is kept.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> picked = data.getStringArrayListExtra("select_result");
            if (picked != null && !picked.isEmpty()) {
                // Only the first selected path is used.
                picPath = picked.get(0);
                // Decodes the file at full size for the preview.
                ivPic.setImageBitmap(BitmapFactory.decodeFile(picPath));
            }
        }
    }
}
