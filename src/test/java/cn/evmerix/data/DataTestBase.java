/*
 * Base for data-layer tests. Each test class shares one BackendServer, started before its tests
 * and stopped after them. Before every test, the api.base.url property is pointed at that server,
 * DataInterface is set up again and any stored login is wiped. Repository calls deliver their
 * results on the main looper. Rec records them, and await pumps the looper until a call completes
 * or ten seconds pass.
 */
package cn.evmerix.data;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.evmerix.data.data.DataInterface;
import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;

/**
 * Data-layer tests against the backend stand-in, started once per class on a free port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class DataTestBase {
    /**
     * Shared by every test method in a class, so server-side changes such as follows, uploads or
     * balances carry over between methods.
     */
    protected static BackendServer sServer;

    @BeforeClass
    public static void startBackend() {
        // Port 0 lets the server take any free port; getBaseUrl() then reports the actual one.
        sServer = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        sServer.stop();
    }

    @Before
    public void setUpData() {
        // Each test starts from fresh settings. clearUseData drops the token a previous test
        // stored, so no test inherits another's login.
        System.setProperty("api.base.url", sServer.getBaseUrl());
        DataInterface.init(RuntimeEnvironment.getApplication(), "test", "1.0");
        AccountRepository.clearUseData();
    }

    /** Logs in through UserRepository and stores the token the way the login screen does. */
    protected static void login(String userName) {
        Rec<AccessTokenBean> rec = new Rec<>();
        // All users that tests log in as share the password "123456".
        new UserRepository().login(userName, "123456", rec);
        // If login fails, data stays null and the next line throws a NullPointerException rather
        // than an assertion message.
        AccessTokenBean token = rec.await().data;
        AccountRepository.saveToken(token.access_token);
        AccountRepository.saveTokenType(token.token_type);
    }

    /** Runs the main looper until the condition holds (callbacks are posted there), 10 s at most. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each idle, so the loop ends as soon as a callback has
        // run.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets the network thread deliver the response instead of spinning
                // on an empty looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // After the deadline the condition is checked once more, so a late callback still passes.
        assertTrue("no callback in time", done.getAsBoolean());
    }

    /** Records what a DataCallBack / DataListCallBack receives. */
    public static class Rec<T> extends DataCallBack<T> implements DataListCallBack<T> {
        public T data;
        public ListData<T> list;
        public ApiErrorBean error;
        /**
         * Counts onComplete calls. Some tests assert it is exactly 1, to show a call ends once
         * even on errors.
         */
        public int completes;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onSuccess(ListData<T> result) {
            list = result;
        }

        @Override
        public void onError(ApiErrorBean error) {
            this.error = error;
        }

        @Override
        public void onComplete() {
            completes++;
        }

        public Rec<T> await() {
            // Waits only for onComplete. Data, list or error must already be set by then, so the
            // callback classes must call onComplete last.
            DataTestBase.await(() -> completes > 0);
            return this;
        }
    }
}
