/*
 * Exercises UserRepository against BackendServer. One test runs WeChat login, then token login
 * with the returned credentials, then binds a phone with a verification code, trying a wrong code
 * first. The other checks a wrong password and the custom-service list.
 */
package cn.evmerix.data.data.provider.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import cn.evmerix.data.DataTestBase;
import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.bean.user.BindPhoneBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.bean.user.WXLoginBean;

public class UserRepositoryTest extends DataTestBase {
    private final UserRepository mRepository = new UserRepository();

    @Test
    public void wxLoginThenTokenLoginThenBindPhone() {
        Rec<WXLoginBean> wx = new Rec<>();
        // This WeChat id has no phone bound yet.
        mRepository.checkLoginByWX("wxopenid_lili_0002", wx);
        // The login cert gives a user name and weak password that the next call uses to get a
        // token.
        WXLoginBean.LoginCertBean cert = wx.await().data.getLoginCert();
        assertFalse(wx.data.isBindMobileFlag());

        Rec<AccessTokenBean> token = new Rec<>();
        mRepository.login(cert.getUserName(), cert.getWeakPassword(), token);
        assertEquals("bearer", token.await().data.token_type);
        // The token is stored as the login screen does, so the later phone calls are
        // authenticated.
        AccountRepository.saveToken(token.data.access_token);
        AccountRepository.saveTokenType(token.data.token_type);

        String phone = "13712345678";
        Rec<UserBean> byPhone = new Rec<>();
        mRepository.getSimpleUserByPhone(phone, byPhone);
        // An unregistered phone gives null data and no error.
        assertNull(byPhone.await().data);
        assertNull(byPhone.error);

        Rec<VerifyCodeBean> code = new Rec<>();
        mRepository.sendVerifyCodePostBean(phone, code);
        // The verification code response echoes the phone it was sent to.
        assertEquals(phone, code.await().data.receiveTarget);

        Rec<BindPhoneBean> wrong = new Rec<>();
        // The code sent is read from the server, and one of two fixed strings is picked so that
        // this code is always wrong.
        mRepository.bindPhone(phone, "000000".equals(sServer.verifyCode(phone)) ? "111111" : "000000", wrong);
        assertNotNull(wrong.await().error);

        Rec<BindPhoneBean> bind = new Rec<>();
        // Binds with the code the server actually sent.
        mRepository.bindPhone(phone, sServer.verifyCode(phone), bind);
        assertNotNull(bind.await().data);

        Rec<UserBean> registered = new Rec<>();
        mRepository.getSimpleUserByPhone(phone, registered);
        // After binding, the phone resolves to the WeChat user.
        assertEquals(cert.getUserName(), registered.await().data.userName);
    }

    @Test
    public void wrongPasswordAndCustomService() {
        Rec<AccessTokenBean> token = new Rec<>();
        mRepository.login("user_dawei", "bad", token);
        // A bad password gives no token but an error with this message.
        assertNull(token.await().data);
        assertEquals("用户名或密码错误", token.error.getInfo());

        Rec<UserBean> custom = new Rec<>();
        mRepository.getCustom(custom);
        // The custom-service list is read without logging in.
        assertEquals("custom_service", custom.await().list.getList().get(0).userName);
    }
}
