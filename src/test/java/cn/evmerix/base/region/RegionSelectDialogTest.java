/*
 * Shows the region picker dialog under Robolectric and checks two things: that given province,
 * city and area ids preselect the matching names in the pickers, and that pressing OK hands the
 * listener the ids and names. The region data is loaded once through RegionInit, before either
 * dialog is built. The test then repeats with all-zero ids. In that case the dialog falls back to
 * the first entry at each level.
 */
package cn.evmerix.base.region;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.evmerix.freelove.R;

@RunWith(RobolectricTestRunner.class)
public class RegionSelectDialogTest {
    /**
     * Set by the listener on each OK click, so after the second click it holds only the second
     * dialog's result.
     */
    private String selected;

    @Test
    public void opensOnTheGivenIdsAndReportsThePickedRegion() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The region data must be loaded before build2, since the dialog resolves its ids against
        // it.
        RegionInit.init(activity);
        RegionSelectDialog.Listener listener = new RegionSelectDialog.Listener() {
            @Override
            public void onSelect(int p, int c, int a, String pName, String cName, String aName) {
                selected = p + "," + c + "," + a + "," + pName + cName + aName;
            }
        };
        // These three ids are expected to resolve to the names asserted below.
        RegionSelectDialog dialog = RegionSelectDialog.build2(440000, 440300, 440305).setListener(listener);
        dialog.show(activity.getSupportFragmentManager(), "region");
        // show() only queues a fragment transaction; idling the main looper runs it, so the view
        // exists and getView() is not null.
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();
        NumberPicker city = (NumberPicker) view.findViewById(R.id.base_region_city);
        NumberPicker area = (NumberPicker) view.findViewById(R.id.base_region_area);
        // Each picker's value is an index into its displayed names, so this reads the selected
        // label.
        assertEquals("深圳市", city.getDisplayedValues()[city.getValue()]);
        assertEquals("南山区", area.getDisplayedValues()[area.getValue()]);

        view.findViewById(R.id.base_region_ok).performClick();
        assertEquals("440000,440300,440305,广东省深圳市南山区", selected);

        // Zero ids match no region, and the expected result shows that each level then takes its
        // first entry.
        RegionSelectDialog unset = RegionSelectDialog.build2(0, 0, 0).setListener(listener);
        unset.show(activity.getSupportFragmentManager(), "region2");
        shadowOf(Looper.getMainLooper()).idle();
        unset.getView().findViewById(R.id.base_region_ok).performClick();
        assertEquals("110000,110100,110101,北京市北京市东城区", selected);
    }
}
