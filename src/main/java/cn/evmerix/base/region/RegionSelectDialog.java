/*
 * Shows three linked NumberPicker wheels over the shared region tree. Changing the province
 * refills the cities and areas, and changing the city refills the areas. Start ids come from the
 * arguments set by build2 and are matched by RegionDataHelper.find, with the first entry as
 * fallback. On OK the listener gets the picked ids and names, with 0 and "" for a level that has
 * no entries.
 */
package cn.evmerix.base.region;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import java.util.List;

import cn.evmerix.base.region.RegionDataHelper.Region;
import cn.evmerix.freelove.R;

/**
 * Bottom dialog with three wheels (province, city, area); 确定 hands the picked ids and names to the listener.
 */
public class RegionSelectDialog extends DialogFragment {

    public interface Listener {
        void onSelect(int provinceId, int cityId, int areaId, String provinceName, String cityName, String areaName);
    }

    private Listener mListener;
    private RegionDataHelper mHelper;
    /**
     * These hold the lists currently shown on the three wheels; a wheel's value is an index into
     * its list.
     */
    private List<Region> mProvinces, mCities, mAreas;
    private NumberPicker mProvincePicker, mCityPicker, mAreaPicker;

    /** A dialog opening on these ids (unknown ids open on the first entry). */
    public static RegionSelectDialog build2(int provinceId, int cityId, int areaId) {
        RegionSelectDialog dialog = new RegionSelectDialog();
        Bundle args = new Bundle();
        // The arguments bundle stores the ids as one array in province, city, area order.
        args.putIntArray("ids", new int[]{provinceId, cityId, areaId});
        dialog.setArguments(args);
        return dialog;
    }

    public RegionSelectDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.base_region_select_dialog, container, false);
        mProvincePicker = (NumberPicker) view.findViewById(R.id.base_region_province);
        mCityPicker = (NumberPicker) view.findViewById(R.id.base_region_city);
        mAreaPicker = (NumberPicker) view.findViewById(R.id.base_region_area);
        // Calling the constructor loads the region tree if RegionInit has not already done so.
        mHelper = new RegionDataHelper(getContext());
        int[] ids = getArguments().getIntArray("ids");
        mProvinces = mHelper.getProvinces();
        fill(mProvincePicker, mProvinces, ids[0]);
        // The saved city and area ids apply only on opening; the change listeners below pass 0,
        // which selects the first entry.
        showCities(ids[1], ids[2]);
        mProvincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(0, 0);
            }
        });
        mCityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showAreas(0);
            }
        });
        view.findViewById(R.id.base_region_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.base_region_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Region province = mProvinces.get(mProvincePicker.getValue());
                // An empty level gives id 0 and name "".
                Region city = mCities.isEmpty() ? null : mCities.get(mCityPicker.getValue());
                Region area = mAreas.isEmpty() ? null : mAreas.get(mAreaPicker.getValue());
                if (mListener != null) {
                    mListener.onSelect(province.id, city == null ? 0 : city.id, area == null ? 0 : area.id,
                            province.name, city == null ? "" : city.name, area == null ? "" : area.name);
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void showCities(int cityId, int areaId) {
        // Reads the current province value, so the province wheel has to be filled first.
        mCities = mProvinces.get(mProvincePicker.getValue()).getChildren();
        fill(mCityPicker, mCities, cityId);
        showAreas(areaId);
    }

    private void showAreas(int areaId) {
        // An empty city list gives an empty area list.
        mAreas = mCities.isEmpty() ? mCities : mCities.get(mCityPicker.getValue()).getChildren();
        fill(mAreaPicker, mAreas, areaId);
    }

    private void fill(NumberPicker picker, List<Region> list, int selectedId) {
        // An empty list still gets one blank entry: with no regions the loop writes nothing and
        // the wheel shows only "", at value 0.
        String[] names = new String[Math.max(1, list.size())];
        names[0] = "";
        for (int i = 0; i < list.size(); i++) names[i] = list.get(i).name;
        // Cleared before the range changes, because NumberPicker reads the old displayed array
        // when the max value changes and can index past its end.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel(false);
        Region selected = list.isEmpty() ? null : mHelper.find(list, selectedId);
        // The index of the matched node, or 0 when the list is empty.
        picker.setValue(selected == null ? 0 : list.indexOf(selected));
    }
}
