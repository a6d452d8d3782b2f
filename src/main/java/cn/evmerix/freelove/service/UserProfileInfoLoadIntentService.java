/*
 * Refreshes the own profile on the service's worker thread. start queues an intent, and
 * onHandleIntent asks SocialProfilesRepository for the own profile. A non-null answer is written
 * to AccountRepository before the event is posted, so subscribers that read AccountRepository on
 * the event see the new profile. A null answer or an error changes nothing and posts nothing.
 */
package cn.evmerix.freelove.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.event.UserProfileInfoLoadSuccessEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Reloads the signed-in user's profile in the background, caches it through AccountRepository
 * and posts UserProfileInfoLoadSuccessEvent.
 */
public class UserProfileInfoLoadIntentService extends IntentService {

    public static void start(Context context) {
        Intent starter = new Intent(context, UserProfileInfoLoadIntentService.class);
        context.startService(starter);
    }

    public UserProfileInfoLoadIntentService() {
        super("UserProfileInfoLoadIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The intent is not read, so every start makes the same request.
        new SocialProfilesRepository().getMySelfInfo(new DataCallBack<SocialProfileBean>() {
            @Override
            public void onSuccess(SocialProfileBean data) {
                if (data != null) {
                    AccountRepository.saveUserProfiles(data);
                    EventBus.getDefault().post(new UserProfileInfoLoadSuccessEvent());
                }
            }

            // A failed request is ignored: no event is posted and the cached profile stays as it
            // was.
            @Override
            public void onError(ApiErrorBean errorBean) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
