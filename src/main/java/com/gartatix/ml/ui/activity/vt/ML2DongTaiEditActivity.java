/*
 * Lets the user write a post from typed text with a live character count, up to six picture paths
 * and the city from LocationUtil. The text, city and picture list are all stored on one lazily
 * created FriendPresenterImpl. That same object is returned by createPresenter, and the submit
 * handler fills it in before calling uploadPics. Adding pictures starts with a permission request;
 * its success callback opens PictureSelector with the slots still free. The picked paths come back
 * through onActivityResult, and showImages rebuilds the thumbnails. The presenter later answers
 * through onResult and showError, which either re-enable the form or close the screen.
 */
package com.gartatix.ml.ui.activity.vt;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.base.MVPBaseActivity;
import com.gartatix.ml.util.ActivityUtil;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.util.LocationUtil;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.util.pictureselect.PictureSelector;
import com.gartatix.ml.vest.view.ListViewLayout;
import com.gartatix.ml.white.contract.FriendContract;
import com.gartatix.ml.white.presenter.FriendPresenterImpl;

import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Screen for writing a post with text, pictures and the current city. It also receives the
 * presenter's publish results through onResult.
 */
public class ML2DongTaiEditActivity extends MVPBaseActivity implements FriendContract.FriendPresenter{

    @BindView(R.id.ml2_default_return_linear)
    LinearLayout ml2_default_return_linear;
    @BindView(R.id.ml2_default_title_tv)
    TextView ml2_default_title_tv;
    @BindView(R.id.ml2_add_pic)
    LinearLayout ml2_add_pic;
    @BindView(R.id.ml2_dongtai_edit)
    EditText ml2_dongtai_edit;
    @BindView(R.id.ml2_dongtai_on_edit_len)
    TextView ml2_dongtai_on_edit_len;
    @BindView(R.id.ml2_location_city)
    TextView ml2_location_city;
    @BindView(R.id.ml2_dongtai_submit)
    View ml2_dongtai_submit;

    @BindView(R.id.list_layout)
    ListViewLayout listViewLayout;

    /**
     * Created on first use by getPublisher. It owns the picture path list, which this screen reads
     * and changes in place. Every access goes through getPublisher so the object exists before it
     * is used.
     */
    FriendPresenterImpl publisher;

    /**
     * Null when LocationUtil returns no city. In that case the label keeps its layout text and no
     * location is set on submit.
     */
    String cityName;

    @Override
    protected BasePresenter createPresenter() {
        // Returns the same instance the submit and picture code use. It is built with this
        // activity, which receives its publish results.
        return getPublisher();
    }

    public static void start(Activity ctx){
        ctx.startActivity(new Intent(ctx, ML2DongTaiEditActivity.class));
    }

    @Override
    public Object onResult(int eventid, Object param) {
        // Event -6 puts the form back to its idle state after a failed publish. Event 6 closes the
        // screen after a short delay. Other ids do nothing, and null is returned for every id.
        switch (eventid){
            case -6:
                ml2_dongtai_submit.setEnabled(true);
                ToastUtil.show(this, "发表失败！");
                ml2_default_title_tv.setText("动态");
                break;
            case 6:
                ToastUtil.show(this, "发表成功！");
                ml2_default_title_tv.setText("发表成功");
                // finish() runs 100 ms later on this thread's looper instead of at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
                break;
        }
        return null;
    }

    /**
     * An upload failure: msg is shown and the submit button works again.
     */
    @Override
    public void showError(String msg) {
        ToastUtil.show(this, msg);
        ml2_dongtai_submit.setEnabled(true);
        ml2_default_title_tv.setText("动态");
    }

    /**
     * Lazy creation lets createPresenter and the click handlers share one instance, whichever of
     * them runs first.
     */
    protected FriendPresenterImpl getPublisher() {
        if (publisher == null) {
            publisher = new FriendPresenterImpl(this);
        }
        return publisher;
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();

        // R.id.topbar is given as the title bar so the library can offset it below the transparent
        // status bar.
        immersionBar.transparentStatusBar().titleBar(R.id.topbar).statusBarDarkFont(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ml2_activity_dongtai_edit;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        ml2_default_return_linear.setVisibility(View.VISIBLE);
        ml2_default_return_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ml2_default_title_tv.setText("动态");

        ml2_dongtai_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the whole text, not only the change, so pasting and deleting also update
                // the label. For example, 37 characters shows 37/200. The 200 is only displayed;
                // this listener does not enforce it.
                int len = ml2_dongtai_edit.getText().length();

                ml2_dongtai_on_edit_len.setText(len + "/200");
            }
        });

        cityName = LocationUtil.getCity(this);
        if (cityName != null) {
            ml2_location_city.setText(cityName);
        }
    }

    @OnClick({R.id.ml2_dongtai_submit, R.id.ml2_add_pic})
    public void onClicked(View v) {
        // Submit checks in order for non-empty text, then a non-null and non-empty picture list.
        // Only after both pass is the publisher filled in and uploadPics started.
        switch (v.getId()) {
            case R.id.ml2_dongtai_submit:
                String content = ml2_dongtai_edit.getText().toString();
                if (content == null || content.length() == 0) {
                    ToastUtil.show(this, "内容不能为空！");
                } else if (getPublisher().getPicPaths() == null) {
                    ToastUtil.show(this, "请添加图片！");
                } else if (getPublisher().getPicPaths().size() == 0) {
                    ToastUtil.show(this, "请添加图片！");
                } else {
                    getPublisher().setContent(content);
                    if (cityName != null) {
                        getPublisher().setLocation(cityName);
                    }
                    getPublisher().uploadPics();

                    // Submit stays disabled with the progress title, so a second tap cannot start
                    // another upload. It is enabled again only on the failure paths, onResult -6
                    // or showError.
                    ml2_dongtai_submit.setEnabled(false);
                    ml2_default_title_tv.setText("发表中...");
                }
                break;

            case R.id.ml2_add_pic:
                // This only asks for permission. The picker opens in onPermissionGranted, and a
                // denial goes to onPermissionDenied.
                ActivityUtil.requestPicPermission(ML2DongTaiEditActivity.this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Request code 0 carries a path list under
        // select_result. Code 1 carries no list, so a single path is read from the default shared
        // preferences.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                    // New picks are appended to the existing list, so earlier choices survive a
                    // second trip to the picker.
                    if (getPublisher().getPicPaths() != null) {
                        getPublisher().getPicPaths().addAll(pathList);
                    } else {
                        getPublisher().setPicPaths(pathList);
                    }
                    showImages(getPublisher().getPicPaths());
                    break;

                case 1:
                    SharedPreferences sharedPre = PreferenceManager
                            .getDefaultSharedPreferences(this);
                    String path = sharedPre.getString(
                            "pl.aprilapps.easyphotopicker.last_photo", null);
                    if (getPublisher().getPicPaths() != null) {
                        getPublisher().getPicPaths().add(path);
                    } else {
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(path);
                        getPublisher().setPicPaths(paths);
                    }
                    showImages(getPublisher().getPicPaths());
                    break;
            }
        }
    }

    /**
     * Rebuilds every thumbnail from scratch on each call, so each delete tag always equals the
     * current index of its path.
     */
    private void showImages(ArrayList<String> mImagePathList){
        LayoutInflater inflater = LayoutInflater.from(this);
        ArrayList<View> viewList = new ArrayList<>(mImagePathList.size());
        listViewLayout.clear();
        for (int i = 0; i < mImagePathList.size(); i++) {
            View view =  inflater.inflate(R.layout.dongtai_image_item, null);
            // The row index is stored here, and deleteListener reads it back to remove that path.
            view.findViewById(R.id.iv_delete).setTag(i);
            view.findViewById(R.id.iv_delete).setOnClickListener(deleteListener);
            ImageLoader.load(mImagePathList.get(i), ML2DongTaiEditActivity.this, (ImageView) view.findViewById(R.id.iv_img));
            viewList.add(view);
        }

        listViewLayout.setItems(viewList);

        // Six is the cap, matching the 6 - size limit in onPermissionGranted. At six or more
        // pictures the add button is hidden. Only deleteListener shows it again.
        if(mImagePathList.size()>=6){
            ml2_add_pic.setVisibility(View.GONE);
        }
    }

    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The (int) cast makes this remove(int), which drops by position instead of searching
            // for an Integer. Later paths shift down one place, which is why showImages rebuilds
            // and re-tags every row.
            getPublisher().getPicPaths().remove((int) v.getTag());
            showImages(getPublisher().getPicPaths());
            ml2_add_pic.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen then calls the @PermissionSuccess or @PermissionFail method whose request
        // code matches.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onPermissionGranted() {
        // The picker is offered only the free slots out of six. With 4 paths already chosen it
        // allows 2; with no list yet it allows 6.
        int maxNum = getPublisher().getPicPaths() != null ? (6 - getPublisher().getPicPaths().size()) : 6; // 默认选择图片的数量
        int orientation = 1;
        PictureSelector.select(this, maxNum, orientation);
    }


    @PermissionFail(requestCode = 100)
    public void onPermissionDenied() {
        // A denied permission leads to ActivityUtil.goToPermissionSettings with code 100 instead
        // of opening the picker.
        ActivityUtil.goToPermissionSettings(this, 100);
    }
}
