/*
 * Checks AccountRepository's local storage with no server. It checks the values after setup, then
 * saves a token, a token type, a profile, the audit mode and an unlock error count, reads them
 * back, and clears them again. It runs under Robolectric, so each test starts with fresh app
 * storage, and no clearUseData is needed first.
 */
package cn.evmerix.data.data.provider.user;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import cn.evmerix.data.data.DataInterface;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountRepositoryTest {

    @Test
    public void savesReadsAndClearsUserData() {
        // DataInterface must be set up before AccountRepository is used.
        DataInterface.init(RuntimeEnvironment.getApplication(), "test", "1.0");
        // On fresh storage the user is not logged in and audit mode defaults to true.
        assertFalse(AccountRepository.isLogin());
        assertTrue(AccountRepository.getAuditMode());

        SocialProfileBean profile = new SocialProfileBean();
        profile.id = 7;
        profile.userName = "u7";
        profile.age = 20;
        AccountRepository.saveToken("abc");
        AccountRepository.saveTokenType("bearer");
        // Only id, userName and age are set, to check that unset fields come back null.
        AccountRepository.saveUserProfiles(profile);
        AccountRepository.setAuditMode(false);
        AccountRepository.setUnLockErrorCount(3);

        // Saving a token is what makes isLogin true.
        assertTrue(AccountRepository.isLogin());
        assertEquals("bearer", AccountRepository.getTokenType());
        SocialProfileBean read = AccountRepository.getUserProfiles();
        assertEquals("u7", read.getUserName());
        assertEquals(Integer.valueOf(20), read.getAge());
        // Gender was never set, so it is still null after saving and reading.
        assertNull(read.getGender());
        assertFalse(AccountRepository.getAuditMode());
        assertEquals(3, AccountRepository.getUnLockErrorCount());

        // Clearing logs the user out, removes the profile and resets the unlock count to 0. Audit
        // mode is not checked after clearing.
        AccountRepository.clearUseData();
        assertFalse(AccountRepository.isLogin());
        assertNull(AccountRepository.getUserProfiles());
        assertEquals(0, AccountRepository.getUnLockErrorCount());
    }
}
