/*
 * Drives one call's billing through LiveRepository. A user starts a call and is charged once, and
 * the account balance is checked. Then the balance is cut on the server until a further charge is
 * refused, and the call is ended and shows up in the call records.
 */
package cn.evmerix.data.data.provider.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import cn.evmerix.data.DataTestBase;
import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.generalProvider.RechargeRepository;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;

public class LiveRepositoryTest extends DataTestBase {

    @Test
    public void callIsChargedPerMinuteUntilBalanceRunsOut() {
        login("user_dawei");
        Rec<SocialProfileBean> self = new Rec<>();
        new SocialProfilesRepository().getMySelfInfo(self);
        // The user's own profile is stored in AccountRepository before any LiveRepository call is
        // made.
        AccountRepository.saveUserProfiles(self.await().data);
        LiveRepository repository = new LiveRepository();

        Rec<LiveBean> start = new Rec<>();
        repository.startLive(11, 4, start);
        assertNotNull(start.await().data);
        Rec<LiveBean> deduct = new Rec<>();
        repository.deduct(11, 4, deduct);
        assertNotNull(deduct.await().data);
        Rec<AccountBean> account = new Rec<>();
        new RechargeRepository().accountInfo(account);
        // After one start and one deduct, the available balance is expected to be 190.0, within
        // 0.001.
        assertEquals(190.0, account.await().data.getBaseAvailable(), 0.001);

        // Five is set as too little for the next deduct, so it is refused with error code 2.
        sServer.setBalance("user_dawei", 5);
        Rec<LiveBean> refused = new Rec<>();
        repository.deduct(11, 4, refused);
        assertEquals(2, refused.await().error.getCode());

        Rec<LiveBean> end = new Rec<>();
        // Ending the call still succeeds after the refused deduct.
        repository.endLive(11, 4, end);
        assertNotNull(end.await().data);
        Rec<LiveBean> records = new Rec<>();
        repository.videoRecordList(true, 0, 10, records);
        assertFalse(records.await().list.getList().isEmpty());
    }
}
