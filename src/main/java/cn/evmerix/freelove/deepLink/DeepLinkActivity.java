/*
 * Handles the opening intent: when the URI carries a non-empty code, its link data is stored. The
 * splash screen is then always started and this activity finishes, so it never stays on the back
 * stack.
 */
package cn.evmerix.freelove.deepLink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.evmerix.data.data.bean.deepLink.DeepLinkBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.freelove.ui.SplashActivity;

/**
 * Deep-link entry: keeps the link's invite code, host flag and user id (query parameters code,
 * isHost, userId), then starts the app from the splash.
 */
public class DeepLinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // A link without a code stores nothing but still starts the app. isHierarchical is checked
        // first because getQueryParameter throws on opaque URIs.
        if (uri != null && uri.isHierarchical() && !TextUtils.isEmpty(uri.getQueryParameter("code"))) {
            String userId = uri.getQueryParameter("userId");
            // isHost is true only for the text "true" in any letter case; anything else, or a
            // missing value, gives false. An empty or missing userId becomes 0.
            AccountRepository.saveDeepLinkData(new DeepLinkBean(uri.getQueryParameter("code"),
                    Boolean.parseBoolean(uri.getQueryParameter("isHost")),
                    TextUtils.isEmpty(userId) ? 0 : Integer.parseInt(userId)));
        }
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
