package cn.evmerix.freelove.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.ui.anchorWorkstation.TabEditPhotoFragment;

/**
 * Album screen with a back button. Its content is a single TabEditPhotoFragment.
 */
public class EditAlbumActivity extends BaseHeadActivity {
    @BindView(R.id.rl_container)
    RelativeLayout container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_album);
        getBaseHeadView().showTitle("我的相册");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment goes into rl_container under the tag "dialog". commit is asynchronous, so
        // the fragment is not attached yet when onCreate returns. A re-created screen keeps its
        // restored fragment.
        if (savedInstanceState != null) return;
        Fragment editPhotoFragment = new TabEditPhotoFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rl_container, editPhotoFragment, "dialog").commit();
    }
}
