/*
 * Exercises SocialProfilesRepository against BackendServer: recommendations, following and
 * unfollowing an anchor, editing one's own profile, applying to become an anchor, and commenting
 * on an anchor. Each test logs in first. The profile helper looks a user up by name and blocks
 * until the call completes, so follow state can be reread after each change. The server lives for
 * the whole class, so these tests share its state and must not clash on the same users.
 */
package cn.evmerix.data.data.generalProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.evmerix.data.DataTestBase;
import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.socialProfile.ApplyAnchorResultBean;
import cn.evmerix.data.data.bean.socialProfile.CommentBean;
import cn.evmerix.data.data.bean.socialProfile.LevelAccountBean;
import cn.evmerix.data.data.bean.socialProfile.PostSocialProfileBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.bean.socialProfile.TabBean;

public class SocialProfilesRepositoryTest extends DataTestBase {
    private final SocialProfilesRepository mRepository = new SocialProfilesRepository();

    /**
     * Returns the profile as seen by the logged-in user, so isFollow reflects that user's follows.
     */
    private SocialProfileBean profile(String userName) {
        Rec<SocialProfileBean> rec = new Rec<>();
        mRepository.getSelfInfo(userName, rec);
        return rec.await().data;
    }

    @Test
    public void recommendsFollowAndUnfollow() {
        login("user_xiaoming");
        Rec<SocialProfileBean> recommends = new Rec<>();
        // Every recommended user must have host status and gender 2, so these arguments act as
        // filters.
        mRepository.getRecommendsUserList(2, true, 0, 10, recommends);
        assertFalse(recommends.await().list.getList().isEmpty());
        for (SocialProfileBean bean : recommends.list.getList()) {
            assertTrue(bean.isHostStatus());
            assertEquals(Integer.valueOf(2), bean.getGender());
        }
        SocialProfileBean anchor = profile("anchor_mengmeng");
        // isFollow is null while not following, and non-null once followed.
        assertNull(anchor.getIsFollow());

        Rec<EmptyBean> follow = new Rec<>();
        mRepository.addFollow(anchor.getId(), follow);
        follow.await();
        assertNotNull(profile("anchor_mengmeng").getIsFollow());
        Rec<SocialProfileBean> following = new Rec<>();
        mRepository.followingList("user_xiaoming", 0, 10, following);
        boolean found = false;
        // The anchor is searched for in the list, so the test does not depend on list order.
        for (SocialProfileBean bean : following.await().list.getList()) found |= "anchor_mengmeng".equals(bean.getUserName());
        assertTrue(found);
        Rec<SocialProfileBean> followers = new Rec<>();
        mRepository.followerList("anchor_mengmeng", 0, 10, followers);
        // The anchor is expected to have only this follower, so it comes first.
        assertEquals("user_xiaoming", followers.await().list.getList().get(0).getUserName());

        Rec<EmptyBean> unFollow = new Rec<>();
        mRepository.unFollow(anchor.getId(), unFollow);
        unFollow.await();
        // After unFollow the flag is null again, which shows the follow was removed rather than
        // just marked.
        assertNull(profile("anchor_mengmeng").getIsFollow());
    }

    @Test
    public void selfProfileEditsLevelAndFee() {
        login("user_dawei");
        PostSocialProfileBean post = new PostSocialProfileBean();
        post.setNickName("大伟2");
        post.setHeight(180);
        Rec<SocialProfileBean> updated = new Rec<>();
        // The update returns the updated profile, so the new height shows up without another
        // fetch.
        mRepository.upDateSelfInfo(post, updated);
        assertEquals(Integer.valueOf(180), updated.await().data.getHeight());

        Rec<SocialProfileBean> disturb = new Rec<>();
        mRepository.upDateDisturbStatus(true, disturb);
        assertTrue(disturb.await().data.isDisturbStatus());

        Rec<SocialProfileBean> self = new Rec<>();
        mRepository.getMySelfInfo(self);
        // Reading the profile afresh shows the nickname and do-not-disturb changes were stored,
        // not just echoed back.
        assertEquals("大伟2", self.await().data.getNickName());
        assertTrue(self.data.isDisturbStatus());

        Rec<LevelAccountBean> level = new Rec<>();
        mRepository.levelAccount(level);
        // Only checks that some level account comes back.
        assertNotNull(level.await().data);

        Rec<SocialProfileBean> fee = new Rec<>();
        mRepository.upDateHostFee(9, fee);
        // user_dawei is not an anchor, so setting a host fee fails with this message.
        assertEquals("您还不是主播", fee.await().error.getInfo());
    }

    @Test
    public void anchorApplication() {
        login("user_xiaoming");
        Rec<ApplyAnchorResultBean> none = new Rec<>();
        mRepository.getNewApplyAnchor(none);
        // With no application on file, the call succeeds with null data, so both data and error
        // are null.
        assertNull(none.await().data);
        assertNull(none.error);

        Rec<ApplyAnchorResultBean> apply = new Rec<>();
        mRepository.applyAnchor("王小明", "11010119900307123X", apply);
        // A new application starts at audit status 0.
        assertEquals(0, apply.await().data.getAuditStatus());

        // Approval happens on the server side only, and the next read shows status 1.
        sServer.approveAnchor("user_xiaoming");
        Rec<ApplyAnchorResultBean> newest = new Rec<>();
        mRepository.getNewApplyAnchor(newest);
        assertEquals(1, newest.await().data.getAuditStatus());
    }

    @Test
    public void commentAndTags() {
        login("user_dawei");
        Rec<CommentBean> post = new Rec<>();
        // The tags go in as one comma-separated string. Below, "有趣" must appear as a separate tag
        // for the anchor.
        mRepository.postComment("anchor_jingjing", 5, "温柔,有趣", "聊得很开心", post);
        assertEquals(5, post.await().data.star);

        Rec<CommentBean> comments = new Rec<>();
        mRepository.anchorCommentList("anchor_jingjing", 0, 10, comments);
        // The newest comment is expected first.
        assertEquals("聊得很开心", comments.await().list.getList().get(0).content);

        Rec<TabBean> tabs = new Rec<>();
        mRepository.anchorTabEffect("anchor_jingjing", 0, 10, tabs);
        boolean found = false;
        for (TabBean tab : tabs.await().list.getList()) found |= "有趣".equals(tab.getName());
        assertTrue(found);
    }
}
