/*
 * Checks how the data layer's two callback families handle errors. A local HttpServer answers
 * every request with whatever status and body the test last set. UserRepository and
 * ProtocolRepository calls go one way, and SocialProfilesRepository calls the other. The test
 * covers error codes in the body, HTTP error statuses, unreadable bodies, token expiry, which is
 * seen through TokenOverdueEvent on the default EventBus, and a refused connection.
 */
package cn.evmerix.data.http;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import cn.evmerix.data.DataTestBase.Rec;
import cn.evmerix.data.data.DataInterface;
import cn.evmerix.data.data.bean.protocol.ProtocolBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.protocol.ProtocolRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.event.TokenOverdueEvent;

/**
 * The http callbacks' error paths, against a server that answers every request with a set reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallbackPathsTest {
    private HttpServer mServer;
    /**
     * Volatile, because the test thread writes the reply and the server's handler thread reads it.
     */
    private volatile int mStatus;
    private volatile String mBody;
    /**
     * Counts TokenOverdueEvents. A new test instance starts at zero, so the counts asserted are
     * per test.
     */
    private int mOverdue;

    @Subscribe
    public void onTokenOverdue(TokenOverdueEvent event) {
        mOverdue++;
    }

    @Before
    public void setUp() throws Exception {
        // Listens on loopback with port 0, so the system picks a free port.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", ex -> {
            // The reply is read when the request arrives, so it must be set before the call starts
            // and left unchanged until the call has completed.
            byte[] out = mBody.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(mStatus, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        mServer.start();
        // The base URL points at this server before DataInterface is set up.
        System.setProperty("api.base.url", "http://127.0.0.1:" + mServer.getAddress().getPort() + "/");
        DataInterface.init(RuntimeEnvironment.getApplication(), "test", "1.0");
        // Registration must match the unregister in tearDown, or a later test's instance would get
        // events while this one still counts them.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        mServer.stop(0);
    }

    /**
     * Sets the reply, then starts a UserRepository call. The caller awaits it before setting the
     * next reply.
     */
    private Rec<UserBean> apiCall(int status, String body) {
        mStatus = status;
        mBody = body;
        Rec<UserBean> rec = new Rec<>();
        new UserRepository().getSimpleUserByPhone("13800000009", rec);
        return rec;
    }

    /**
     * Like apiCall, but it goes through SocialProfilesRepository's callback path.
     */
    private Rec<SocialProfileBean> generalCall(int status, String body) {
        mStatus = status;
        mBody = body;
        Rec<SocialProfileBean> rec = new Rec<>();
        new SocialProfilesRepository().getMySelfInfo(rec);
        return rec;
    }

    @Test
    public void apiCallBackErrors() {
        // HTTP 200 with a non-zero code in the body still ends in onError, carrying the body's
        // code and message.
        Rec<UserBean> codeError = apiCall(200, "{\"code\":5,\"info\":\"参数错误\"}").await();
        assertEquals(5, codeError.error.getCode());
        assertEquals("参数错误", codeError.error.getInfo());

        // On HTTP 500 this path takes the error code from the body, 7, not the status, and
        // completes exactly once.
        Rec<UserBean> httpError = apiCall(500, "{\"code\":7,\"info\":\"服务异常\"}").await();
        assertEquals(7, httpError.error.getCode());
        assertEquals(1, httpError.completes);

        // A body code of 401 posts one TokenOverdueEvent besides reporting the error.
        Rec<UserBean> overdue = apiCall(200, "{\"code\":401,\"info\":\"token过期\"}").await();
        assertEquals(401, overdue.error.getCode());
        assertEquals(1, mOverdue);

        // An error body that is not JSON still ends the call, with onError, also for a 401.
        Rec<UserBean> unreadable = apiCall(502, "Bad Gateway").await();
        assertNotNull(unreadable.error);
        assertEquals(1, unreadable.completes);
        // An HTTP 401 posts the overdue event even with a non-JSON body, which raises the count to
        // 2.
        assertNotNull(apiCall(401, "Unauthorized").await().error);
        assertEquals(2, mOverdue);
        // Only the status changes, so the list call gets a 502 with the previous non-JSON body.
        mStatus = 502;
        Rec<ProtocolBean> list = new Rec<>();
        new ProtocolRepository().getProtocols("user_agreement", list);
        assertNotNull(list.await().error);
    }

    @Test
    public void generalCallBackErrors() {
        Rec<SocialProfileBean> codeError = generalCall(200, "{\"code\":3,\"info\":\"用户不存在\"}").await();
        assertEquals("用户不存在", codeError.error.getInfo());

        Rec<SocialProfileBean> httpError = generalCall(500, "{\"code\":9,\"info\":\"服务异常\"}").await();
        // Unlike the other path, on HTTP 500 this one reports the HTTP status, 500, as the code,
        // and takes only the message from the body.
        assertEquals(500, httpError.error.getCode());
        assertEquals("服务异常", httpError.error.getInfo());

        // HTTP 401 here completes without onError. The call is still awaited, since await only
        // needs onComplete.
        assertNull(generalCall(401, "{}").await().error);
        generalCall(411, "{}").await();
        // HTTP 401 and 411 each posted one overdue event, making 2.
        assertEquals(2, mOverdue);

        mStatus = 200;
        mBody = "{\"code\":3,\"info\":\"用户不存在\"}";
        Rec<SocialProfileBean> list = new Rec<>();
        // The list call on this path reports a body error the same way as the single-item call.
        new SocialProfilesRepository().followerList("u", 0, 10, list);
        assertEquals("用户不存在", list.await().error.getInfo());
    }

    @Test
    public void refusedConnection() throws Exception {
        int port;
        // Binds a free port and closes it at once, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        // setUp has already set up DataInterface; the test expects the new base URL to take effect
        // for the calls below anyway.
        System.setProperty("api.base.url", "http://127.0.0.1:" + port + "/");
        Rec<UserBean> api = new Rec<>();
        new UserRepository().getSimpleUserByPhone("13800000009", api);
        // Both callback paths report a refused connection with the same code, -10090.
        assertEquals(-10090, api.await().error.getCode());
        Rec<SocialProfileBean> general = new Rec<>();
        new SocialProfilesRepository().getMySelfInfo(general);
        assertEquals(-10090, general.await().error.getCode());
    }
}
