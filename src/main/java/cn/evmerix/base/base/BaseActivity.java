package cn.evmerix.base.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Root activity of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {
}
