/*
 * Checks SystemRepository. The update info comes back without a login. Feedback is accepted once
 * logged in, and the same feedback with empty content is refused with a message.
 */
package cn.evmerix.data.data.provider.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import cn.evmerix.data.DataTestBase;
import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.feeback.FeedbackBean;
import cn.evmerix.data.data.bean.system.UpdateInfoBean;

public class SystemRepositoryTest extends DataTestBase {

    @Test
    public void updateInfoAndFeedback() {
        SystemRepository repository = new SystemRepository();
        Rec<UpdateInfoBean> update = new Rec<>();
        // Called before login, so reading update info needs no token.
        repository.getUpdateInfo(update);
        assertNotNull(update.await().data.lastVersion);

        login("user_dawei");
        FeedbackBean feedback = new FeedbackBean();
        feedback.type = "SYSTEM";
        feedback.content = "视频有时卡顿";
        Rec<EmptyBean> sent = new Rec<>();
        repository.feedback(feedback, sent);
        // A successful feedback carries no error.
        assertNull(sent.await().error);
        // The same bean is reused with only the content cleared, so the refusal comes from the
        // empty content.
        feedback.content = "";
        Rec<EmptyBean> empty = new Rec<>();
        repository.feedback(feedback, empty);
        assertEquals("请输入反馈内容", empty.await().error.getInfo());
    }
}
