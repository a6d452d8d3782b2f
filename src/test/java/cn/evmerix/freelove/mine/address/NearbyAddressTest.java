package cn.evmerix.freelove.mine.address;

import static cn.evmerix.freelove.mine.MineUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.amap.api.services.core.PoiItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import amap.AmapServer;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.ui.mine.user.NearbyAddressActivity;
import testsupport.Ui;

/** Issue 5 job 7: picking a nearby address through the AMap POI search (its web service answered by the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class NearbyAddressTest {

    private static String rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return texts(list);
    }

    @Test
    public void searchAndPickAPlace() {
        AmapServer.start(0).useInThisJvm();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NearbyAddressActivity.start(caller, 7, "北京市");
        NearbyAddressActivity pick = Robolectric.buildActivity(NearbyAddressActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = pick.findViewById(com.xctd.suilian.R.id.recyclerView);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) Ui.pump(100);
        System.out.println("ROWS0\n" + rows(list) + " n=" + list.getAdapter().getItemCount());
        ((EditText) pick.findViewById(R.id.query)).setText("公园");
        Ui.pump(2000);
        System.out.println("ROWS1\n" + rows(list));
        ((EditText) pick.findViewById(R.id.query)).setText("火星基地");
        Ui.pump(2000);
        System.out.println("ROWS2\n" + rows(list));
        list.getChildAt(0).performClick();
        PoiItem poi = shadowOf(pick).getResultIntent().getParcelableExtra("poi");
        System.out.println("result=" + shadowOf(pick).getResultCode() + " poi=" + poi.getTitle() + " " + poi.getSnippet() + " " + poi.getLatLonPoint());
    }
}
