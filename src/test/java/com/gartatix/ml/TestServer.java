package com.gartatix.ml;

import com.gartatix.ml.server.MlServer;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

/** Starts the server stand-in on a free port and points the app at it (system property "ml.server"). */
public final class TestServer {

    private TestServer() {
    }

    public static MlServer start() {
        // ButterKnife's click debouncer re-enables clicks from the main looper; Robolectric drops that work between tests
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // the app's own tap guard remembers the last tap's time, and each test's clock starts again at zero
        ReflectionHelpers.setStaticField(com.gartatix.ml.util.ClickUtils.class, "lastClickTime", 0L);
        // view animations run as on a device, through drawing (the 密语 faces need it)
        ShadowView.setUseRealViewAnimations(true);
        MlServer server = MlServer.start(0);
        System.setProperty("ml.server", server.url());
        return server;
    }

    /** Lets the main looper's pending work run (clicks re-enabled for the next test), then stops the server. */
    public static void stop(MlServer server) {
        ShadowLooper.idleMainLooper();
        if (server != null) {
            server.stop();
        }
        System.clearProperty("ml.server");
    }
}
