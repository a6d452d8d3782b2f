package cn.evmerix.freelove.ui.mine.user;

import cn.evmerix.base.base.BaseHeadActivity;

/**
 * Address screen; NearbyAddressActivity names it only as the component of its result Intent.
 */
public class ChangeAddrActivity extends BaseHeadActivity {
}
