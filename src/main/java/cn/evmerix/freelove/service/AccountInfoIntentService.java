/*
 * Fetches the signed-in user's account balance off the main thread and stores it locally. start()
 * queues an intent, and onHandleIntent builds an empty parameter map and sends a request for the
 * account path through GeneralApi. On success the AccountBean is saved through AccountRepository
 * and a QueryAccountSuccessEven is then posted on the default EventBus for any subscriber. The
 * reply arrives through the callback rather than as a return value of onHandleIntent.
 */
package cn.evmerix.freelove.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.generalApi.GeneralApi;
import cn.evmerix.data.http.generalCallback.GeneralApiCallBack;
import cn.evmerix.freelove.event.QueryAccountSuccessEven;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AccountInfoIntentService extends IntentService {

    /**
     * Prefix joined in front of the resource path in onHandleIntent, giving
     * "logic-transaction/account:accounts/self/account".
     */
    private static String LOGIC_PAY = "logic-transaction/";

    /**
     * Each call queues one more intent, and IntentService handles queued intents one at a time on
     * its worker thread.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AccountInfoIntentService.class);
        context.startService(starter);
    }

    public AccountInfoIntentService() {
        super("AccountInfoIntentService");
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        // The builder is given no entries, so the request carries only what RetrofitParam adds by
        // itself.
        Map<String, String> params = new RetrofitParam()
                .newBuilder()
                .build();

        GeneralApi.getInstance().getData(LOGIC_PAY + "account:accounts/self/account", params)
                .enqueue(new GeneralApiCallBack<AccountBean>(AccountBean.class, new DataCallBack<AccountBean>() {
            @Override
            public void onSuccess(AccountBean data) {
                Log.d("用戶余額","保存用戶余額:" + data.getAvailable() +"---"+ data.getBaseAvailable()+"----"+data.getBaseAccRecharge());
                // Saving happens before the event is posted, so a subscriber that reads
                // AccountRepository sees the new values.
                AccountRepository.saveAccountInfo(data);
                EventBus.getDefault().post(new QueryAccountSuccessEven());
                stopSelf();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(ApiErrorBean errorBean) {

            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
