/*
 * Inflates fragment_video_charge and returns it untouched; no views are bound and no request is
 * made.
 */
package cn.evmerix.freelove.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.freelove.R;

/*
* vip权益/其他特权/视频聊天收费
* */
public class VipDialogVideoChargeFragment extends BaseHeadFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves the container only for layout params; the framework attaches the
        // returned view.
        View view = inflater.inflate(R.layout.fragment_video_charge, container, false);

        return view;
    }
}
