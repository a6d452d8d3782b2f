// Test helper: signs a WeChat account in through the app's own login screen (and its phone binding), as a user would.
package testsupport;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;

import backend.BackendServer;
import cn.evmerix.data.data.bean.socialProfile.PostSocialProfileBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.ui.mine.login.ChooseLoginTypeActivity;

public final class Login {
    /**
     * Counts the bindings so each one in this JVM gets a distinct number, 137 followed by eight
     * digits; the first is 13700000001.
     */
    private static int sPhone;

    private Login() {
    }

    /** Signs in a new WeChat account (sex: 1 man, 2 woman), binding a phone when asked; returns the next screen. */
    public static Activity wechat(String openid, int sex) {
        BackendServer server = Backend.start();
        server.addWechatUser(openid, sex);
        System.setProperty("wechat.account", openid);
        ChooseLoginTypeActivity a = Robolectric.buildActivity(ChooseLoginTypeActivity.class).setup().get();
        a.findViewById(R.id.tv_wx_login).performClick();
        Ui.pump(1500);
        // A dialog fragment that is present after the pause is treated as the phone-binding
        // request. If there is none, the account needs no phone and the flow goes on.
        DialogFragment d = Ui.dialog(a);
        if (d != null) {
            String phone = "137" + String.format("%08d", ++sPhone);
            View v = d.getView();
            ((EditText) v.findViewById(com.xctd.suilian.R.id.edit_phone)).setText(phone);
            v.findViewById(com.xctd.suilian.R.id.send_code_btn).performClick();
            // The code is read straight from the backend's store, so the send request must have
            // reached it first; this pause gives it that time.
            Ui.pump(1000);
            ((EditText) v.findViewById(com.xctd.suilian.R.id.edit_code)).setText(server.verifyCode(phone));
            v.findViewById(com.xctd.suilian.R.id.tv_bind).performClick();
        }
        // Returns the screen the login flow starts within five seconds, or null if none is
        // started.
        return Ui.next(a, 5000);
    }

    /** A signed-in user with a registered profile (gender 1 man, 2 woman), stored as the app stores it. */
    public static SocialProfileBean user(String openid, int gender) {
        // The WeChat sex and the profile gender use the same numbers, so gender is passed on as
        // sex.
        wechat(openid, gender);
        PostSocialProfileBean post = new PostSocialProfileBean();
        post.setNickName(openid);
        post.setAge(25);
        final SocialProfileBean[] out = new SocialProfileBean[1];
        new SocialProfilesRepository().upDateSelfInfo(post, new DataCallBack<SocialProfileBean>() {
            public void onSuccess(SocialProfileBean b) {
                // out[0] is assigned before saveUserProfiles runs, so the result is visible to the
                // wait below even if saving fails.
                AccountRepository.saveUserProfiles(out[0] = b);
            }

            public void onError(ApiErrorBean e) {
                throw new AssertionError(e.getInfo());
            }

            public void onComplete() {
            }
        });
        // Waits at most 50 rounds of about 100 ms for the callback; if none arrives, null is
        // returned.
        for (int i = 0; i < 50 && out[0] == null; i++) Ui.pump(100);
        return out[0];
    }
}
