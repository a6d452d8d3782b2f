/*
 * Checks the nearby-address picker end to end. It lists places for a city through AMap search and
 * narrows them by a typed keyword. A keyword that finds nothing keeps the last list. The tapped
 * place goes back to the caller as a PoiItem.
 */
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

/** Picking a nearby address through the served AMap search SDK (its web service: the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class NearbyAddressTest {

    @Test
    public void searchThePlacesOfTheCityAndReturnTheChosenOne() {
        // Port 0 lets the server pick a free port. useInThisJvm is called before the picker is
        // built, so the picker's first search already goes to this server.
        AmapServer.start(0).useInThisJvm();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NearbyAddressActivity.start(caller, 7, "北京市");
        // The picker is built from the intent the caller queued through startActivityForResult, so
        // it carries the 7 and the city given to start.
        NearbyAddressActivity pick = Robolectric.buildActivity(NearbyAddressActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = pick.findViewById(R.id.recyclerView);
        // Waits up to about 5 s for the first search to fill the list.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) Ui.pump(100);
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(texts(laidOut(list)).startsWith("天安门广场\n东长安街\n故宫博物院\n景山前街4号\n"));

        EditText query = pick.findViewById(R.id.query);
        query.setText("公园");
        Ui.pump(2000);
        assertEquals("朝阳公园\n朝阳公园南路1号\n", texts(laidOut(list)));
        // A keyword with no matches leaves the previous results in place, as the next assertion
        // checks.
        query.setText("火星基地");
        Ui.pump(2000);
        assertEquals("朝阳公园\n朝阳公园南路1号\n", texts(laidOut(list)));

        // Tapping the first row sets RESULT_OK with that place in the poi extra and finishes the
        // picker.
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        PoiItem poi = shadowOf(pick).getResultIntent().getParcelableExtra("poi");
        assertEquals("朝阳公园/朝阳公园南路1号/39.944227,116.478663", poi.getTitle() + "/" + poi.getSnippet() + "/" + poi.getLatLonPoint());
        assertTrue(pick.isFinishing());
    }
}
