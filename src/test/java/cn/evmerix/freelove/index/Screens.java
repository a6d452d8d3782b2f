// Test helper for the discover, detail, fans and video tests: opens the app's screens as the app does and waits for their replies.
package cn.evmerix.freelove.index;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Consumer;

import cn.evmerix.data.data.bean.socialProfile.ApplyAnchorResultBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.MainActivity;
import cn.evmerix.freelove.service.AccountInfoIntentService;
import cn.evmerix.freelove.ui.index.AnchorInfoDetailActivity;
import testsupport.Backend;
import testsupport.Login;
import testsupport.Ui;

final class Screens {
    private Screens() {
    }

    static String id(String tag) {
        // The nanoTime suffix makes each user name unique, so accounts made by earlier tests on
        // the shared backend do not clash.
        return "j6" + tag + System.nanoTime();
    }

    /** Runs the account service the app started (MainActivity starts it), so the balance is cached. */
    static void runAccountService() {
        // Drains every queued service intent and runs only AccountInfoIntentService on the test
        // thread; other started services are dropped.
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            if (s.getComponent().getClassName().equals(AccountInfoIntentService.class.getName()))
                Robolectric.buildIntentService(AccountInfoIntentService.class, s).create().handleIntent();
        // Gives the service's replies time to arrive so the cached account data is in place before
        // tests read it.
        Ui.pump(800);
    }

    static ActivityController<MainActivity> main() {
        // setup runs create, start and resume, which is what queues the account service drained
        // next.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        runAccountService();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return c;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(MainActivity m, Class<T> type) {
        // Returns the first attached fragment of the type; fails with the class name if that tab
        // was never added.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        throw new AssertionError(type.getName());
    }

    static AnchorInfoDetailActivity detail(String userName) {
        AnchorInfoDetailActivity d = Robolectric.buildActivity(AnchorInfoDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AnchorInfoDetailActivity.class).putExtra("userName", userName)).setup().get();
        TextView name = d.findViewById(com.xctd.suilian.R.id.tv_name);
        // Waits up to 3 seconds until the name is filled, meaning the profile arrived; when the
        // request fails the full 3 seconds pass.
        for (int i = 0; i < 30 && name.getText().length() == 0; i++) Ui.pump(100);
        // The extra 500 ms lets the album, tags and comments that load after the profile arrive.
        Ui.pump(500);
        return d;
    }

    /** Visible texts under v, each followed by '|'. */
    static String texts(View v) {
        // A hidden view drops its whole subtree, so only what a user could see is matched.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A TextView is a leaf, so a row with a name and an age gives "name|age|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static <T> T await(Consumer<DataCallBack<T>> request) {
        // out[1] marks completion apart from the data, so a success with null data still ends the
        // wait.
        final Object[] out = {null, null};
        request.accept(new DataCallBack<T>() {
            public void onSuccess(T data) { out[0] = data; out[1] = true; }
            // An error fails the test with the backend's message when the callback runs on the
            // test thread during a pump.
            public void onError(ApiErrorBean e) { throw new AssertionError(e.getInfo()); }
            public void onComplete() { }
        });
        // Polls up to 50 × 100 ms, 5 seconds; on timeout null is returned and the caller's next
        // access fails.
        for (int i = 0; i < 50 && out[1] == null; i++) Ui.pump(100);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    static <T> java.util.List<T> awaitList(Consumer<DataListCallBack<T>> request) {
        final Object[] out = {null};
        request.accept(new DataListCallBack<T>() {
            // Stores the page's list; a null list cannot be told apart from no reply and waits the
            // full 5 seconds.
            public void onSuccess(ListData<T> data) { out[0] = data.getList(); }
            public void onError(ApiErrorBean e) { throw new AssertionError(e.getInfo()); }
            public void onComplete() { }
        });
        for (int i = 0; i < 50 && out[0] == null; i++) Ui.pump(100);
        @SuppressWarnings("unchecked") java.util.List<T> l = (java.util.List<T>) out[0];
        return l;
    }

    /** Signs a seed user (password 123456) in as the login screen does, without its UI. */
    static SocialProfileBean seedUser(String userName) {
        // Called first so the backend is running before the login request goes out.
        Backend.start();
        AccessTokenBean t = Screens.<AccessTokenBean>await(cb -> new UserRepository().login(userName, "123456", cb));
        // Token and type are saved before getMySelfInfo, so the profile request runs as the
        // signed-in seed user.
        AccountRepository.saveToken(t.access_token);
        AccountRepository.saveTokenType(t.token_type);
        SocialProfileBean p = Screens.<SocialProfileBean>await(cb -> new SocialProfilesRepository().getMySelfInfo(cb));
        // The profile is saved as the app's own profile, as the login screen would leave it.
        AccountRepository.saveUserProfiles(p);
        return p;
    }

    /** A new signed-in user (gender 1 man, 2 woman) whose anchor application the backend approved. */
    static SocialProfileBean anchor(int gender) {
        SocialProfileBean a = Login.user(id("a"), gender);
        // The application is sent while the new user is signed in; approval then comes straight
        // from the backend, with no review step.
        Screens.<ApplyAnchorResultBean>await(cb -> new SocialProfilesRepository().applyAnchor("王芳", "110101199001011234", cb));
        Backend.start().approveAnchor(a.userName);
        return a;
    }
}
