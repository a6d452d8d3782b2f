/*
 * Checks ProtocolRepository against BackendServer: agreement texts by position, the WeChat account
 * list, and an image check. The image check reports through a WyDataCallBack rather than Rec, so
 * the test records the callbacks itself and waits for onComplete.
 */
package cn.evmerix.data.data.provider.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

import cn.evmerix.data.DataTestBase;
import cn.evmerix.data.data.bean.protocol.ImageCheckBean;
import cn.evmerix.data.data.bean.protocol.ProtocolBean;
import cn.evmerix.data.data.bean.protocol.WxBean;
import cn.evmerix.data.data.callBack.WyDataCallBack;
import cn.evmerix.data.http.apiBean.ApiErrorBean;

public class ProtocolRepositoryTest extends DataTestBase {
    private final ProtocolRepository mRepository = new ProtocolRepository();

    @Test
    public void protocolsWxAccountsAndImageCheck() {
        Rec<ProtocolBean> protocols = new Rec<>();
        mRepository.getProtocols("user_agreement", protocols);
        // Each returned protocol carries the position it was requested by.
        assertEquals("user_agreement", protocols.await().list.getList().get(0).position);
        Rec<WxBean> wx = new Rec<>();
        mRepository.getWxInfo(wx);
        assertEquals(2, wx.await().list.getList().size());

        // An array, because the anonymous callback can only write through an effectively final
        // local. Slot 0 holds the parsed list, slot 1 the raw result and slot 2 the completion
        // flag.
        final Object[] got = new Object[3];
        mRepository.checkImage(sServer.getBaseUrl() + "oss/photo/anchor_xiaoyu_1.png", new WyDataCallBack<ImageCheckBean>() {
            @Override
            public void onSuccess(List<ImageCheckBean> result) {
                got[0] = result;
            }

            @Override
            public void onResult(String json) {
                got[1] = json;
            }

            @Override
            public void onError(ApiErrorBean error) {
            }

            @Override
            public void onComplete() {
                got[2] = true;
            }
        });
        // Waits on the completion flag only, as Rec.await does with its counter.
        await(() -> got[2] != null);
        assertTrue(((List<ImageCheckBean>) got[0]).get(0).checkImage());
        // The raw result is expected to be the string "pass".
        assertEquals("pass", got[1]);
    }
}
