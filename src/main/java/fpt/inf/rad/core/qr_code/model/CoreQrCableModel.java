package fpt.inf.rad.core.qr_code.model;

import android.graphics.Bitmap;

/**
 * One QR label to print: the code, its kind and cable type, its two ends, and the QR image.
 */
public class CoreQrCableModel {
    public String type;
    public String code;
    public int capType;
    public String searchType;
    public String startName;
    public String endName;
    public Bitmap mQrCodeBitmap;
}
