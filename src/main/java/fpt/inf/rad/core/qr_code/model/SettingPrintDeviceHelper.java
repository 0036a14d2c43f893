/*
 * Stores printer settings in the shared SharedPrefs instance under fixed keys: copy count,
 * auto-cut and high-resolution switches, and a label-size position. Each getter falls back to a
 * default when nothing is stored: 1 copy, both switches on, and position 1.
 */
package fpt.inf.rad.core.qr_code.model;

import fpt.inf.rad.core.util.SharedPrefs;

public class SettingPrintDeviceHelper {

    private SharedPrefs editor;

    public SettingPrintDeviceHelper() {
        editor = SharedPrefs.getInstance();
    }

    public void saveCopyNumber(int copies) {
        editor.put("copy_number", copies);
    }

    public int getCopyNumber() {
        // The null check repeats the default so a null from the store still yields 1.
        Integer copies = editor.get("copy_number", Integer.class, 1);
        return copies != null ? copies : 1;
    }


    public void saveAutoCutSwitch(boolean autoCut) {
        editor.put("auto_cut_switch", autoCut);
    }

    public boolean getAutoCutSwitch() {
        Boolean autoCut = editor.get("auto_cut_switch", Boolean.class, true);
        return autoCut != null ? autoCut : true;
    }

    public void saveHighResolutionSwitch(boolean highResolution) {
        editor.put("high_resolution_switch", highResolution);
    }

    public boolean getHighResolutionSwitch() {
        Boolean highResolution = editor.get("high_resolution_switch", Boolean.class, true);
        return highResolution != null ? highResolution : true;
    }

    public void savePositionLabelSize(int size) {
        editor.put("position_label_size", size);
    }

    public int getPositionLabelSize() {
        Integer size = editor.get("position_label_size", Integer.class, 1);
        return size != null ? size : 1;
    }
}
