/*
 * Inflates the VIP details layout and returns it, with no data loading, view lookups or listeners.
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
* 会员详情页
* */
public class VipDetailFragment extends BaseHeadFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves the container only for layout params; the fragment framework
        // attaches the view itself.
        View view = inflater.inflate(R.layout.fragment_detail_vip, container, false);

        return view;
    }
}
