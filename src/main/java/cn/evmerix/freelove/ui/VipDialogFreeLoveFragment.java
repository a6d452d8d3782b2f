/*
 * Inflates fragment_free_love and returns it unchanged; no views are bound or filled, so the page
 * is static layout content.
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
* vip权益/免费推介美女/免费热恋
* */
public class VipDialogFreeLoveFragment extends BaseHeadFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves the container only for layout params; attaching is left to the
        // framework.
        View view = inflater.inflate(R.layout.fragment_free_love, container, false);

        return view;
    }
}
