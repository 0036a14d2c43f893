/*
 * Intent extra keys shared by CameraController and CameraActivity.
 */
package com.renlaria.mcamera;

public class Constant {
    public static final String SAVEFILE = "CSaveFile";
    public static final String FILEPATH = "CPath";
}
