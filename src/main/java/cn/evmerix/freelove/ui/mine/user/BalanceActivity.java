/*
 * Opens the wallet screen: a header with a title and a back button, above a container into which
 * onCreate places one MyBalanceActivity fragment.
 */
package cn.evmerix.freelove.ui.mine.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.freelove.R;

/**
 * 我的钱包: hosts the MyBalanceActivity fragment (balance and recharge options).
 */
public class BalanceActivity extends BaseHeadActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BalanceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        getBaseHeadView().showTitle("我的钱包");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adds the fragment only on a first creation. After a recreation the fragment manager
        // restores the earlier fragment, and adding another would stack a second copy in
        // fl_container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new MyBalanceActivity()).commit();
        }
    }
}
