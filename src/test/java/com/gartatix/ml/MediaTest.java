/*
 * Runs the app's photo and video screens under Robolectric against a TestServer that is started
 * before each test and stopped after it. Tests drive the screens with clicks, picker results and
 * dialog buttons, then check both what is shown and the server's JSON: the privatePhotos, videos,
 * photoBuys and videoComments lists, and fields such as deposit and love. Screens load
 * asynchronously, so the finders here return null until the wanted view holds the expected rows or
 * text, and callers pass them to await. photosOf and lastVideoOf read results back by scanning
 * server lists by userId.
 */
package com.gartatix.ml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.gartatix.ml.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartatix.ml.bean.VideoListBean;
import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.ui.activity.FindVideoActivity;
import com.gartatix.ml.ui.activity.MyInfoActivity;
import com.gartatix.ml.ui.activity.MyPrivatePicActivity;
import com.gartatix.ml.ui.activity.MyVideoActivity;
import com.gartatix.ml.ui.activity.PostVideosActivity;
import com.gartatix.ml.ui.activity.UploadPicActivity;
import com.gartatix.ml.ui.activity.UserPrivatePicActivity;
import com.gartatix.ml.ui.activity.VideoPlayerActivity;
import com.gartatix.ml.ui.activity.VipVideoActivity;
import com.gartatix.ml.ui.fragment.FindVideoFragment;
import com.gartatix.ml.ui.fragment.HomeFragment;
import com.gartatix.ml.ui.fragment.PicFragment;
import com.gartatix.ml.ui.fragment.VideoFragment;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.bigpicture.ImageViewerActivity;
import com.gartatix.ml.util.player.CustomView.MyStandardGSYVideoPlayer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The media features through their screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * Set fresh in setUp; a test may stop it and set it to null, or replace it.
     */
    private MlServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Logs out before the server stops, so a user signed in by one test does not carry into
        // the next.
        UserManager.logout();
        TestServer.stop(server);
    }

    /** My photo library lists my photos; a picked photo is uploaded and saved; a photo is deleted. */
    @Test
    public void myPrivatePhotosAddAndDelete() throws Exception {
        signIn(server, "10001");
        MyPrivatePicActivity activity = Robolectric.buildActivity(MyPrivatePicActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_pics);
        // For the owner, row 0 is always the add tile, so the row count is the photo count plus
        // one.
        await(() -> rows(grid) == 3); // the add tile and two photos

        // The add tile opens a chooser dialog whose list items are the photo sources.
        row(grid, 0).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, 0, 0); // 相册
        // The picker launch is captured only so its intent can be answered with a result below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file("new.png").getPath());
        // The picked file paths go back under "select_result", the key the picker result is read
        // from.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        await(() -> rows(grid) == 4);
        // Two seeded photos plus the one uploaded give 3 for 10001, and the grid shows 4 rows with
        // the add tile.
        assertEquals(3, photosOf("10001"));
        // The saved entry points at a file the server stored through its file endpoint, not at the
        // local path.
        assertTrue(server.list("privatePhotos").toString().contains("/file/"));

        // Deleting row 1 (the first photo) asks for confirmation; the server count and the grid
        // must both drop back.
        row(grid, 1).findViewById(R.id.iv_delete).performClick();
        clickText(dialogView(), "确定删除");
        await(() -> photosOf("10001") == 2 && rows(grid) == 3);
    }

    /** The add tile of my profile's photo tab uploads the picked photos, and the tab reloads. */
    @Test
    public void uploadFromProfilePhotoTab() throws Exception {
        signIn(server, "10001");
        FragmentActivity profile = Robolectric.buildActivity(MyInfoActivity.class, new Intent().putExtra("userId", "10001")).setup().get();
        // On the user's own profile the photo tab also starts with an add tile, hence 3 rows for
        // two photos.
        RecyclerView grid = await(() -> tabList(profile, PicFragment.class, 3)); // the add tile and two photos
        row(grid, 0).performClick();
        // The add tile hands off to UploadPicActivity; that activity is then built from the same
        // intent.
        Intent open = shadowOf(profile).getNextStartedActivity();
        UploadPicActivity upload = Robolectric.buildActivity(UploadPicActivity.class, open).setup().get();
        upload.findViewById(R.id.tv_add).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file("a.png").getPath());
        picked.add(file("b.png").getPath());
        // Two paths come back from the picker, but only one is kept after the removal below.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        RecyclerView chosen = upload.findViewById(R.id.rv_pics);
        row(chosen, 0).findViewById(R.id.iv_delete).performClick(); // one is taken out again
        // Runs pending main-looper work so the removal has taken effect before the upload is
        // submitted.
        ShadowLooper.idleMainLooper();
        // The top bar's right button submits the chosen photos; the activity finishes once they
        // are saved.
        upload.findViewById(R.id.layout_topbar_tv_right).performClick();
        await(upload::isFinishing);
        // Two seeded photos plus the one photo kept from the two picked make 3.
        assertEquals(3, photosOf("10001"));
        // The profile tab it came from reloads to show the new photo: add tile plus 3 photos.
        await(() -> rows(grid) == 4);
    }

    /** On a profile's photo tab a locked photo shows blurred and costs coins; once bought it shows and opens full-screen. */
    @Test
    public void anotherUsersPhotoIsBoughtThenViewed() throws Exception {
        // Gives every seeded photo a real uploaded picture so the tiles have an image to load,
        // free or blurred.
        uploadPhotos();
        signIn(server, "10002");
        // Sets the viewer's coins to 100 before the screen loads, enough for one 30-coin photo.
        server.user("10002").addProperty("deposit", 100);
        FragmentActivity host = Robolectric.buildActivity(MyInfoActivity.class, new Intent().putExtra("userId", "10001")).setup().get();
        // Viewing another user's profile shows no add tile, so the two photos are exactly 2 rows.
        RecyclerView grid = await(() -> tabList(host, PicFragment.class, 2));
        await(() -> row(grid, 1).findViewById(R.id.iv_lock).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.iv_lock).getVisibility()); // a free photo
        // Waits for both tiles to show a drawable first, because the assertions below unbox inFull
        // and would fail on null.
        await(() -> inFull(grid, 0) != null && inFull(grid, 1) != null);
        assertTrue(inFull(grid, 0));
        assertFalse(inFull(grid, 1)); // the locked one only blurred

        // Tapping the locked photo asks before buying instead of opening the viewer.
        row(grid, 1).performClick();
        assertTrue(hasText(dialogView(), "相册照片30金币/张，是否偷看？"));
        clickText(dialogView(), "确定");
        // The == against Boolean.TRUE works because inFull boxes its boolean through
        // Boolean.valueOf, which returns the cached TRUE.
        await(() -> row(grid, 1).findViewById(R.id.iv_lock).getVisibility() == View.GONE && inFull(grid, 1) == Boolean.TRUE);
        // 100 coins minus one photo at 30 coins leaves 70.
        assertEquals(70, server.user("10002").get("deposit").getAsInt());

        // Once bought, the same tap opens the full-screen viewer instead of the buy dialog.
        row(grid, 1).performClick();
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        ImageViewerActivity big = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        // The viewer's position label reads 1/1.
        assertTrue(hasText(big.getWindow().getDecorView(), "1/1"));
    }

    /** Without enough coins nothing is bought, the top-up prompt shows and the photo stays blurred (the user's photo page). */
    @Test
    public void photoIsNotSoldWithoutCoins() throws Exception {
        uploadPhotos();
        signIn(server, "10002");
        // 10 coins is below the 30-coin price, so the purchase must be refused.
        server.user("10002").addProperty("deposit", 10);
        Intent intent = new Intent().putExtra("userId", "10001").putExtra("nickname", "小美");
        UserPrivatePicActivity activity = Robolectric.buildActivity(UserPrivatePicActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_myvideo);
        // This page has no add tile; its two rows are the two photos.
        await(() -> rows(grid) == 2);
        row(grid, 1).performClick();
        clickText(dialogView(), "确定");
        await(() -> hasText(dialogView(), "金币不足请充值"));
        // A refused buy leaves the deposit at 10 and records no purchase.
        assertEquals(10, server.user("10002").get("deposit").getAsInt());
        assertEquals(0, server.list("photoBuys").size());
        await(() -> inFull(grid, 1) != null);
        assertFalse(inFull(grid, 1));
    }

    /** Another user's videos on the profile tab: an open video plays, a VIP video asks a non-VIP to join. */
    @Test
    public void profileVideosPlayOrAskForVip() {
        signIn(server, "10002");
        // Gives the first seeded video to user 10003, whose profile is opened next.
        server.list("videos").get(0).getAsJsonObject().addProperty("userId", 10003);
        FragmentActivity host = Robolectric.buildActivity(MyInfoActivity.class, new Intent().putExtra("userId", "10003")).setup().get();
        RecyclerView grid = await(() -> tabList(host, VideoFragment.class, 2)); // newest first: video 2 (VIP only), video 1 (open)

        row(grid, 0).performClick();
        assertTrue(hasText(dialogView(), "您当前为非VIP用户，暂时无法观看"));
        // The VIP prompt starts no activity, so nothing is queued.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        row(grid, 1).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** On my own videos page the first tile posts a video and a long press deletes one. */
    @Test
    public void ownProfileVideosPostAndDelete() {
        signIn(server, "10001");
        FragmentActivity host = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        // On the user's own videos page, row 0 is the post tile.
        RecyclerView grid = await(() -> tabList(host, VideoFragment.class, 2)); // the post tile and video 1
        row(grid, 0).performClick();
        assertEquals(PostVideosActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // A long press opens a menu; its 删除视频 item leads to a second confirm dialog with 删除.
        row(grid, 1).performLongClick();
        clickText(dialogView(), "删除视频");
        clickText(dialogView(), "删除");
        // Only the post tile remains, and the server holds no video for 10001 any more.
        await(() -> rows(grid) == 1 && lastVideoOf("10001") == null);
    }

    /** A cover and a video are uploaded and the video is posted under the user as 公开: a non-VIP viewer can watch it. */
    @Test
    public void postVideoUploadsAndPublishes() throws Exception {
        signIn(server, "10002");
        PostVideosActivity activity = Robolectric.buildActivity(PostVideosActivity.class).setup().get();
        activity.findViewById(R.id.layout_topbar_tv_right).performClick();
        // Submitting before a cover and a video are picked only shows a toast.
        assertEquals("请选择封面和视频", ShadowToast.getTextOfLatestToast());

        pickCoverAndVideo(activity);
        // Marks the video 公开, which is what lets the non-VIP viewer below play it.
        activity.findViewById(R.id.rb_public).performClick();
        activity.findViewById(R.id.layout_topbar_tv_right).performClick();

        // await hands back the saved video once the server has one for 10002; lastVideoOf takes
        // the last match, the newest entry.
        JsonObject video = await(() -> lastVideoOf("10002"));
        await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(video.get("vidUrl").getAsString().endsWith(".mp4"));
        assertTrue(video.get("coverUrl").getAsString().endsWith(".png"));
        assertTrue(activity.isFinishing());

        // Switches to another user to check that the published video plays for a non-VIP viewer.
        signIn(server, "10001");
        FragmentActivity profile = Robolectric.buildActivity(MyInfoActivity.class, new Intent().putExtra("userId", "10002")).setup().get();
        // Another user's profile has no post tile, so the single row is the new video.
        RecyclerView grid = await(() -> tabList(profile, VideoFragment.class, 1));
        row(grid, 0).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    /** The cover and the video, each picked through its picker. */
    private static void pickCoverAndVideo(PostVideosActivity activity) throws Exception {
        // Each picker is answered right after its click, so the next started-for-result intent is
        // the one just launched.
        activity.findViewById(R.id.iv_cover).performClick();
        ArrayList<String> cover = new ArrayList<>();
        cover.add(file("cover.png").getPath());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", cover));
        activity.findViewById(R.id.tv_video).performClick();
        // The video picker result carries a file Uri as data, not the "select_result" list used
        // for the cover.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("clip.mp4"))));
    }

    /** A failed upload (server unreachable) closes the 上传中 dialog, so the screen can be used again. */
    @Test
    public void postVideoUploadFailureClosesTheLoadingDialog() throws Exception {
        signIn(server, "10002");
        PostVideosActivity activity = Robolectric.buildActivity(PostVideosActivity.class).setup().get();
        pickCoverAndVideo(activity);
        // Stopping the server before the submit makes the upload fail.
        server.stop();
        // Setting the field to null keeps tearDown from passing the already stopped server to
        // TestServer.stop.
        server = null;
        activity.findViewById(R.id.layout_topbar_tv_right).performClick();

        // Taken right after the click, so this is the 上传中 dialog opened by the submit.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
    }

    /** The home feed plays full-screen (asking once on mobile data); the latest tab's like is counted. */
    @Test
    public void homeFeedShowsVideosAndLikes() {
        signIn(server, "10002");
        // HomeFragment is shown alone in a host activity, without the launcher's tabs.
        FragmentActivity host = host(new HomeFragment());
        View first = await(() -> feedPage(host, "跳个舞"));
        // Playback off WiFi first asks whether to use mobile data; 继续播放 starts it.
        await(() -> hasText(dialogView(), "当前为非WiFi环境，是否用流量看视频"));
        clickText(dialogView(), "继续播放");
        MyStandardGSYVideoPlayer player = first.findViewById(R.id.video_player);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        // Switches to the latest tab, whose first page shows the 唱首歌 video.
        host.findViewById(R.id.home_tv_zuixin).performClick();
        View page = await(() -> feedPage(host, "唱首歌"));
        page.findViewById(R.id.iv_zan).performClick();
        await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_zan_num)).getText().toString());
        // The 唱首歌 video is the second entry in the server's videos list, and its love went from 0
        // to 1.
        assertEquals(1, server.data.getAsJsonArray("videos").get(1).getAsJsonObject().get("love").getAsInt());
    }

    /** A signed-out user who taps like is sent to log in, and nothing is liked. */
    @Test
    public void feedActionsNeedLogin() {
        // This test replaces the server field with another TestServer.start() result.
        server = TestServer.start();
        UserManager.logout();
        FragmentActivity host = host(new HomeFragment());
        View page = await(() -> feedPage(host, "跳个舞"));
        page.findViewById(R.id.iv_zan).performClick();
        // A signed-out like starts the login screen instead of sending the like.
        assertEquals("com.gartatix.ml.ui.activity.vt.VLPhoneActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The first video's love stays 0 because no request was made.
        assertEquals(0, server.data.getAsJsonArray("videos").get(0).getAsJsonObject().get("love").getAsInt());
    }

    /** A VIP user enters the VIP zone from the 发现 tab; its video's like and comment reach the server and the page, and no other list's row. */
    @Test
    public void vipZoneVideoLikeAndComment() {
        // VIP is set on the server's user before sign-in so the app sees this user as VIP.
        server.user("10002").addProperty("isVip", 1);
        signIn(server, "10002");
        FragmentActivity main = videosTab();
        // Row 0 of the 发现 video grid is the VIP zone tile, not a video.
        row(await(() -> videoTiles(main)), 0).performClick();
        FindVideoActivity zone = Robolectric.buildActivity(FindVideoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = zone.findViewById(R.id.rv_new);
        // The zone lists two videos.
        await(() -> rows(grid) == 2);
        row(grid, 0).performClick();
        Intent open = shadowOf(zone).getNextStartedActivity();
        assertEquals(VipVideoActivity.class.getName(), open.getComponent().getClassName());

        // VipVideoActivity is built from the intent the zone started, so it shows that row's
        // video.
        VipVideoActivity video = Robolectric.buildActivity(VipVideoActivity.class, open).setup().get();
        assertEquals("晓雯", ((TextView) video.findViewById(R.id.tv_nickname)).getText().toString());
        video.findViewById(R.id.ll_zan).performClick();
        await(() -> "1".equals(((TextView) video.findViewById(R.id.tv_zan_num)).getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // the 发现 page under the zone holds the VIP tile at that row, which the like leaves alone
        VideoListBean tile = (VideoListBean) ((BaseQuickAdapter) videoTiles(main).getAdapter()).getItem(0);
        // Liking in the zone leaves the 发现 grid's row 0 tile unchanged: its love is still 0.
        assertEquals(0, tile.getLove());

        video.findViewById(R.id.ll_comment).performClick();
        // The comment box is a DialogFragment, and its view exists only after it is shown, hence
        // the wait.
        View dialog = await(() -> dialogFragmentView(video));
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("好看");
        dialog.findViewById(R.id.tv_send).performClick();
        // The comment count on the video page goes from 0 to 1 once the comment is sent.
        await(() -> "1".equals(((TextView) video.findViewById(R.id.tv_comment)).getText().toString()));
        RecyclerView comments = dialog.findViewById(R.id.rv_comment);
        // hasText puts a space after each TextView, so "阿杰 好看" matches whether name and comment
        // share one view or sit in two adjacent ones.
        await(() -> rows(comments) == 1 && hasText(row(comments, 0), "阿杰 好看"));
        assertEquals("好看", server.list("videoComments").get(0).getAsJsonObject().get("content").getAsString());
    }

    /** The VIP zone tile of the 发现 tab's videos lets only VIP users in. */
    @Test
    public void vipZoneTileNeedsVip() {
        // User 10002 is not made VIP here, so the zone must refuse entry.
        signIn(server, "10002");
        FragmentActivity main = videosTab();
        View tile = row(await(() -> videoTiles(main)), 0);
        assertTrue(hasText(tile, "VIP专区"));
        tile.performClick();
        assertTrue(hasText(dialogView(), "您当前为非VIP用户，暂时无法进入"));
        // Refusal only shows the dialog; no activity is queued.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    // ---------------------------------------------------------------------------------------------

    private int photosOf(String userId) {
        // Counts by comparing userId as a string, so a numeric userId 10001 also matches "10001".
        int n = 0;
        for (JsonElement e : server.list("privatePhotos")) {
            n += e.getAsJsonObject().get("userId").getAsString().equals(userId) ? 1 : 0;
        }
        return n;
    }

    /**
     * Returns the last matching entry in list order, or null when the user has no video.
     */
    private JsonObject lastVideoOf(String userId) {
        JsonObject last = null;
        for (JsonElement e : server.list("videos")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }

    /** The list of the page of this class once it shows this many rows. */
    private static RecyclerView tabList(FragmentActivity host, Class<?> tab, int count) {
        // Uses only the first fragment of the class that has a view, and returns null whenever its
        // row count differs from count, even if it is larger.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(R.id.rv);
                // A wrong count gives null rather than the list, so callers using await wait until
                // the rows settle.
                return rows(rv) == count ? rv : null;
            }
        }
        return null;
    }

    /** The launcher's 发现 tab with its 视频 page tapped. */
    private static FragmentActivity videosTab() {
        // mainTab starts the launcher with its 发现 tab selected; the 视频 label is then clicked in
        // the tab strip.
        FragmentActivity main = mainTab("发现").get();
        click(find(main.findViewById(R.id.stl), "视频"));
        return main;
    }

    /** The grid of the 发现 tab's video page once it shows the VIP zone tile and the two videos. */
    private static RecyclerView videoTiles(FragmentActivity main) {
        // The video page is a child fragment inside a tab fragment, so both fragment levels are
        // searched.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof FindVideoFragment && page.getView() != null) {
                    RecyclerView grid = page.getView().findViewById(R.id.rv_new);
                    // 3 rows means the VIP zone tile plus the two videos; until then null is
                    // returned.
                    return rows(grid) == 3 ? grid : null;
                }
            }
        }
        return null;
    }

    /** Points the seeded photos at one picture, uploaded to the server as the app uploads a file. */
    private void uploadPhotos() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40x40 bitmap encoded as PNG serves as the picture; PNG ignores the quality
        // argument of 100.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "photo.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        // Posts to the server's /file endpoint as a multipart form with a "file" part;
        // try-with-resources closes the response.
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/file").post(body).build()).execute()) {
            // The server's reply is JSON whose "url" field is the stored file's address.
            String url = JsonParser.parseString(answer.body().string()).getAsJsonObject().get("url").getAsString();
            // Every photo in the list gets the same url, whichever user owns it.
            for (JsonElement photo : server.list("privatePhotos")) {
                photo.getAsJsonObject().addProperty("picUrl", url);
            }
        }
    }

    /** Whether the photo tile shows its picture loaded in full (Glide's own drawable) rather than blurred; null until it shows one. */
    private static Boolean inFull(RecyclerView grid, int position) {
        // Tri-state: null while no drawable is set, TRUE for Glide's own drawable (a full
        // picture), FALSE for any other drawable (the blurred form).
        Drawable shown = ((ImageView) row(grid, position).findViewById(R.id.iv_pic)).getDrawable();
        return shown == null ? null : shown instanceof GlideDrawable;
    }

    /** The feed page on screen once it shows this video's description. */
    private static View feedPage(FragmentActivity host, String describe) {
        // Looks through child fragments of each top-level fragment and only at visible ones, so a
        // page behind the other feed tab is skipped.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child.isVisible() && child.getView() != null) {
                    RecyclerView rv = child.getView().findViewById(R.id.videolist_rv);
                    // Only row 0 of the visible feed is checked; the result stays null until that
                    // row shows the description.
                    if (rows(rv) > 0) {
                        View page = row(rv, 0);
                        if (hasText(page, describe)) {
                            return page;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static View dialogFragmentView(FragmentActivity host) {
        // Returns the first DialogFragment among the host's top-level fragments that has a view,
        // or null.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof android.support.v4.app.DialogFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // Joins all visible text under the view into one string, so the search can match text from
        // one view or across adjacent views.
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().contains(text);
    }

    private static void collect(View view, StringBuilder out) {
        // Checks only this view's own visibility; a hidden parent still stops the walk here
        // because its children are never reached.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each TextView's text is followed by a space; a view that is not a TextView but is a
        // ViewGroup is walked child by child.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
