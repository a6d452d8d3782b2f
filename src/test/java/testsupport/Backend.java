// Test helper: starts one backend stand-in (it stands in for the app's REST backend) per test JVM and points api.base.url at it.
package testsupport;

import backend.BackendServer;

public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) server = BackendServer.start(0);
        System.setProperty("api.base.url", server.getBaseUrl());
        return server;
    }
}
