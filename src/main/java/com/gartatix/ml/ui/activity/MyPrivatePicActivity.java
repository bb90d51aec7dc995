/*
 * Shows the user's private pictures in a three-column grid with a header view whose tap opens the
 * photo picker. It adds pictures from a picker or the camera and deletes one only after a
 * confirmation dialog. A single lazily created PrivatePicPresenter supplies the adapter and
 * performs loading, saving and deleting. The PrivatePicView callbacks near the end show or hide
 * the empty layout and forward list-change notices to that adapter. Picked images go through
 * ImageCompressor before their paths reach the presenter.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.contract.PrivatePicContract2;
import com.gartatix.ml.presenter.PrivatePicPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.manager.ImageCompressor;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.adapter.PrivatePicAdapter;
import com.gartatix.ml.ui.activity.base.MVPBaseActivity;
import com.gartatix.ml.util.ActivityUtil;
import com.gartatix.ml.util.DensityUtil;
import com.gartatix.ml.util.adapter.more.HeaderFooterAdapter;
import com.gartatix.ml.util.bigpicture.ImageViewerActivity;
import com.gartatix.ml.util.log.LogUtil;
import com.gartatix.ml.util.decoration.GridSpacingItemDecoration;
import com.gartatix.ml.util.pictureselect.PictureSelector;
import com.gartatix.ml.view.LoadingEmptyLayout;
import com.gartatix.ml.view.dialog.AlertDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MyPrivatePicActivity extends MVPBaseActivity implements PrivatePicContract2.PrivatePicView {

    @BindView(R.id.layout_topbar_iv_left)
    ImageView layoutTopbarIvLeft;
    @BindView(R.id.layout_topbar_tv_left)
    TextView layoutTopbarTvLeft;
    @BindView(R.id.layout_topbar_tv_title)
    TextView layoutTopbarTvTitle;
    @BindView(R.id.layout_topbar_tv_right)
    TextView layoutTopbarTvRight;
    @BindView(R.id.rv_pics)
    RecyclerView rvPics;
    @BindView(R.id.emptyLayout)
    LoadingEmptyLayout emptyLayout;

    /**
     * Returns the instance getPresenter() creates, so the base class and this activity share one
     * presenter whichever of them asks first.
     */
    @Override
    protected BasePresenter createPresenter() {
        return getPresenter();
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, MyPrivatePicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        TopBarBuilder.init()
                .setContainerId(R.id.topbar)
                .setNeedStatusPadding(true)
                .apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private PrivatePicAdapter adapter;

    private PrivatePicPresenter presenter;

    /**
     * Lazy creation hands the same instance to calls from the base class made during setup and to
     * later calls from callbacks; creating a new one per call would split the list state across
     * presenters.
     */
    protected PrivatePicPresenter getPresenter() {
        if (presenter == null) {
            presenter = new PrivatePicPresenter(this);
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return com.gartatix.ml.R.layout.activity_private_pic;
    }

    @Override
    public void loadData() {
        // The loading state is shown before the request so the grid stays covered while the
        // presenter loads.
        emptyLayout.showLoading();
        getPresenter().loadPics();
    }

    @Override
    public void initView() {

        layoutTopbarTvTitle.setText("私照库");

        // Three columns, with 14dp spacing converted to pixels for this device by DensityUtil.
        rvPics.setLayoutManager(new GridLayoutManager(this, 3));
        rvPics.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dp2px(14f, this), false));
        // The presenter's adapter is wrapped so the header row sits in front of the pictures. The
        // RecyclerView holds the wrapper, while the change notices at the end go to the inner
        // adapter.
        adapter = getPresenter().getAdapter();
        headerAdapter = new HeaderFooterAdapter(adapter);
        headerView = LayoutInflater.from(this).inflate(com.gartatix.ml.R.layout.item_rv_privatepic_add, null);

        //添加图片
        headerView.findViewById(com.gartatix.ml.R.id.rl_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.showPhotoPicker(MyPrivatePicActivity.this);
            }
        });

        headerAdapter.addHeaderView(headerView);

        rvPics.setAdapter(headerAdapter);

        // position and picId are final because the dialog's button listener runs later and
        // captures them; the presenter is asked to delete only after the user confirms.
        adapter.setListener(new PrivatePicAdapter.OnPrivatePicListener() {
            @Override
            public void onPrivatePicDelete(final int position, final int picId) {
                LogUtil.log("" + picId);
                new AlertDialogBuilder(MyPrivatePicActivity.this)
                        .init()
                        .setMessage("确定删除该照片？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading("删除中");
                                getPresenter().deletePic(position, picId);
                            }
                        })
                        .show();
            }

            @Override
            public void onPrivatePicClick(String path) {
                // The viewer takes a list and a start index, so the single path is wrapped in a
                // one-item list and opened at index 0.
                ArrayList<String> paths = new ArrayList<>();
                paths.add(path);
                ImageViewerActivity.start(MyPrivatePicActivity.this, paths, 0);
            }
        });
    }

    @Override
    public void showEmpty() {
        // Passes an empty message and a listener that does nothing, so tapping the empty state
        // starts no reload.
        emptyLayout.showEmpty("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void hideEmpty() {
        emptyLayout.hide();
    }

    @OnClick({R.id.layout_topbar_tv_left, R.id.layout_topbar_iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_topbar_iv_left:
            case R.id.layout_topbar_tv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored, such as a cancelled picker, and so is any
        // request code other than 0 and 1.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Request 0 returns the chosen paths under "select_result"; a missing or empty
                    // list does nothing, and no loading is shown for it.
                    ArrayList<String> paths = data.getStringArrayListExtra("select_result");

                    if (paths != null && paths.size() > 0) {
                        showLoading("保存中");
                        // Only compressed copies are saved. On error the loading is hidden and a
                        // toast shown, while the success branch leaves the loading up after
                        // handing the paths to savePics.
                        ImageCompressor.getInstance().compressList(paths, new ImageCompressor.CompressListener() {
                            @Override
                            public void onSuccess(List<String> paths) {
                                getPresenter().savePics(paths);
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideLoading();
                                showToast("保存失败");
                            }
                        });
                    }
                    break;

                case 1:
                    // Request 1 takes nothing from the intent: the path is read from default
                    // shared preferences under the shown key, and that single file is compressed
                    // and passed to savePic.
                    String lastPhotoPath = PreferenceManager.getDefaultSharedPreferences(this).getString("pl.aprilapps.easyphotopicker.last_photo", null);
                    showLoading("保存中");
                    ImageCompressor.getInstance().compressPath(lastPhotoPath, new ImageCompressor.SimpleCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            getPresenter().savePic(file.getPath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            showToast("保存失败");
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen dispatches the result to the annotated methods below whose requestCode
        // matches; only code 100 has handlers here.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onStoragePermissionGranted() {
        // A grant for request code 100 opens the picture selector, while a denial sends the user
        // to the app's settings through openAppSettings with the same code.
        PictureSelector.selectPictures(this, 9, 1);
    }

    @PermissionFail(requestCode = 100)
    public void onStoragePermissionDenied() {
        ActivityUtil.openAppSettings(this, 100);
    }

    /**
     * Both are set in initView: headerAdapter is the adapter the RecyclerView holds, and
     * headerView is the header row it contains.
     */
    private HeaderFooterAdapter headerAdapter;
    private View headerView;

    /**
     * These four callbacks notify the inner adapter, not headerAdapter, and pass index and size
     * through unchanged. adapter is set in initView, so they must not arrive before it.
     */
    @Override
    public void onDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRemoved(int index) {
        adapter.notifyItemRemoved(index);
    }

    @Override
    public void onItemInserted(int index) {
        adapter.notifyItemInserted(index);
    }

    @Override
    public void onItemRangeInserted(int index, int size) {
        adapter.notifyItemRangeInserted(index, size);
    }
}
