/*
 * Shows the signed-in user's id as an invite code and shares an invitation text carrying that code
 * through the system share sheet.
 */
package cn.evmerix.freelove.ui.mine.commission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.freelove.R;

/**
 * 分享赚钱: shows the own ID as the invite code and shares an invitation carrying it.
 */
public class ShareAndEarnActivity extends BaseHeadActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ShareAndEarnActivity.class));
    }

    /**
     * Kept in a separate method so a subclass can change the header title without repeating
     * onCreate.
     */
    protected String getHeadTitle() {
        return "分享赚钱";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_and_earn);
        getBaseHeadView().showTitle(getHeadTitle());
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read once when the screen is created and captured by the click handler, so the share
        // text always matches the code on screen.
        final int code = AccountRepository.getUserProfiles().id;
        ((TextView) findViewById(R.id.tv_invite_code)).setText(String.format("我的邀请码：%s", code));
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with text/plain lets any text-sharing app receive the invitation;
                // the chooser asks for the target app on every tap.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, String.format("快来和我视频聊天吧，注册后填写我的邀请码：%s", code));
                startActivity(Intent.createChooser(intent, "分享到"));
            }
        });
    }
}
