package com.gartatix.ml;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.ui.activity.MainActivity;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the screen tests share: signing in, waiting on the main looper, taps, texts and rows. */
final class Screens {

    private Screens() {
    }

    /**
     * Opens a session for the user as a log-in would (session and cached profile); returns its token. The new session
     * replaces any other at once: a request in flight never goes out without one, whose 401 would end the new session.
     */
    static String signIn(MlServer server, String userId) {
        String token = server.openSession(userId);
        UserManager.login(userId, token);
        UserManager.save(JsonUtils.fromJson(MlServer.publicUser(server.user(userId)).toString(), UserInfoBean.class));
        return token;
    }

    /** Runs the main looper until the value is there and not false (network answers arrive there), for up to 10 s. */
    static <T> T await(Supplier<T> value) {
        return await(value, 0);
    }

    /** As {@link #await(Supplier)}, moving the clock a second each turn (tap guards, countdowns). */
    static <T> T awaitTicking(Supplier<T> value) {
        return await(value, 1);
    }

    private static <T> T await(Supplier<T> value, int seconds) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            if (seconds == 0) {
                ShadowLooper.idleMainLooper();
            } else {
                ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
            }
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the view and lets the main looper run (ButterKnife's listeners take one tap per looper turn). */
    static void click(View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view showing exactly this text under root. */
    static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The non-empty texts of the view and its children, each followed by a space. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Lays the list out afresh (as on a 1080x1920 screen) and returns its row count. */
    static int rows(RecyclerView list) {
        list.requestLayout();
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at this position, laid out as on screen. */
    static View row(RecyclerView list, int position) {
        rows(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, row);
        return row;
    }

    /** The launcher's MainActivity (signed in) on the tab of this title, tapped in its bottom menu. */
    static ActivityController<MainActivity> mainTab(String title) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View item = find(main.get().findViewById(R.id.rv_menu), title);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        click(item);
        return main;
    }

    /** A fragment that no screen of the app holds, in a plain activity. */
    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** The window of the dialog shown last. */
    static View dialogView() {
        assertNotNull(ShadowDialog.getLatestDialog());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A temporary file holding its own name. */
    static File file(String name) throws Exception {
        File file = File.createTempFile("test", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes("UTF-8"));
        }
        return file;
    }
}
