/*
 * Parses the province, city and area tree from an asset once with Gson into a static list shared
 * by every instance. Each constructor call triggers the load, and find resolves an id to a node in
 * any level's list.
 */
package cn.evmerix.base.region;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Province / city / area tree read once from assets/base_region.json.
 */
public class RegionDataHelper {
    private static final String FILE = "base_region.json";
    /**
     * Filled once by load and never replaced afterwards.
     */
    private static List<Region> sProvinces;

    public static class Region {
        public int id;
        public String name;
        public List<Region> children;

        public List<Region> getChildren() {
            // A leaf returns a new empty list each time, never null.
            return children == null ? new ArrayList<Region>() : children;
        }
    }

    public RegionDataHelper(Context context) {
        load(context);
    }

    static synchronized void load(Context context) {
        // The lock plus this check let RegionInit and the dialog both call load, with the file
        // read only once.
        if (sProvinces != null) return;
        try (InputStreamReader reader = new InputStreamReader(context.getApplicationContext().getAssets().open(FILE), "UTF-8")) {
            // Arrays.asList gives a fixed-size list; nodes take their id, name and children from
            // the JSON fields of the same names.
            sProvinces = Arrays.asList(new Gson().fromJson(reader, Region[].class));
        } catch (Exception e) {
            // Any read or parse failure becomes an unchecked exception that carries the cause.
            throw new IllegalStateException("region data " + FILE + " unreadable", e);
        }
    }

    public List<Region> getProvinces() {
        return sProvinces;
    }

    /** The region with this id, else the first one, else null. */
    public Region find(List<Region> list, int id) {
        for (Region region : list) {
            if (region.id == id) return region;
        }
        // An unknown id, such as 0, falls back to the first entry, and an empty list gives null.
        return list.isEmpty() ? null : list.get(0);
    }
}
