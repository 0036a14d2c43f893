package com.syvoria;


import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import fpt.inf.rad.core.custom.spinnersnack.SpinnerSnackBar;
import fpt.inf.rad.core.custom.spinnersnack.SpinnerSnackBarHandler;
import fpt.inf.rad.core.map.BaseGeneralMapFragment;
import fpt.inf.rad.core.util.DoubleClickChecker;

/** Test helpers for the agency and infrastructure map screens: a GPS fix, the screen's map and what it shows. */
public final class MapScreens {
    private MapScreens() {
    }

    /** The map of the screen's general map fragment (null until it is ready). */
    public static GoogleMap map(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof BaseGeneralMapFragment) return ((BaseGeneralMapFragment<?>) f).getMap();
        return null;
    }

    private static SpinnerSnackBarHandler<?> handler(SpinnerSnackBar<?, ?> spinner) {
        try {
            Field handler = SpinnerSnackBar.class.getDeclaredField("spinnerSnackBarHandler");
            handler.setAccessible(true);
            return (SpinnerSnackBarHandler<?>) handler.get(spinner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** True once the spinner sheet has rows to pick. */
    public static boolean loaded(SpinnerSnackBar<?, ?> spinner) {
        SpinnerSnackBarHandler<?> h = spinner == null ? null : handler(spinner);
        return h != null && !h.getListData().isEmpty();
    }

    /** Picks a row of a spinner sheet, as a tap on it does. */
    public static void pick(SpinnerSnackBar<?, ?> spinner, int position) {
        handler(spinner).setSelectedAt(position);
    }

    /** Lets the next click through the double-click guard, as a tap a while after the last one. */
    public static void pause() {
        try {
            Field last = DoubleClickChecker.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The markers of objects on the map (the pin's marker carries a text tag, or none). */
    public static List<Marker> objects(GoogleMap map) {
        List<Marker> out = new ArrayList<>();
        for (Marker m : map.getMarkers()) if (m.getTag() != null && !(m.getTag() instanceof String)) out.add(m);
        return out;
    }

    /** Titles of the objects' markers on the map. */
    public static List<String> titles(GoogleMap map) {
        List<String> out = new ArrayList<>();
        for (Marker m : objects(map)) out.add(m.getTitle());
        return out;
    }
}
