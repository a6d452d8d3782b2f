package cn.evmerix.base.base;

import android.support.v4.app.Fragment;

/**
 * Root fragment of the app's pages.
 */
public class BaseFragment extends Fragment {
}
