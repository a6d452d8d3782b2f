// Test helper: starts one backend stand-in (it stands in for the app's REST backend) per test JVM and points api.base.url at it;
// as the host does, it also hands the app's bound upload service to the application, so bindService connects to it.
package testsupport;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.BackendServer;
import cn.evmerix.libOss.oss.OssUploadsService;

public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer start() {
        // The server is made once per JVM and kept in the static field, so repeated calls share
        // its port and data. The property and the binding are set again on every call.
        if (server == null) server = BackendServer.start(0);
        System.setProperty("api.base.url", server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Every call sets up a fresh OssUploadsService and registers its binder. Later bindService
        // calls for that intent get this latest instance.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, OssUploadsService.class),
                new ComponentName(app, OssUploadsService.class), Robolectric.setupService(OssUploadsService.class).onBind(null));
        return server;
    }
}
