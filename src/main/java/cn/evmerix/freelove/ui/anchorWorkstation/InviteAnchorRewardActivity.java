/*
 * Shows the share-and-earn screen with only its title changed, which getHeadTitle overrides. start
 * opens it as a plain activity from any caller.
 */
package cn.evmerix.freelove.ui.anchorWorkstation;

import android.app.Activity;
import android.content.Intent;

import cn.evmerix.freelove.ui.mine.commission.ShareAndEarnActivity;

/**
 * 邀请主播有奖: the invite-code share screen under the anchor workstation's title.
 */
public class InviteAnchorRewardActivity extends ShareAndEarnActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, InviteAnchorRewardActivity.class));
    }

    @Override
    protected String getHeadTitle() {
        return "邀请主播有奖";
    }
}
