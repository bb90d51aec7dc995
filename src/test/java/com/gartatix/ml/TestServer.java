package com.gartatix.ml;

import com.gartatix.ml.server.MlServer;

/** Starts the server stand-in on a free port and points the app at it (system property "ml.server"). */
public final class TestServer {

    private TestServer() {
    }

    public static MlServer start() {
        MlServer server = MlServer.start(0);
        System.setProperty("ml.server", server.url());
        return server;
    }
}
