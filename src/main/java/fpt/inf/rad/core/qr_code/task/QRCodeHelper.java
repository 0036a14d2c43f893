/*
 * Builds QR code bitmaps with ZXing, starts camera scanning once the runtime CAMERA permission is
 * granted, and decodes a QR code from an image file. It also lays a code bitmap, an order ID and
 * label text onto a one-page PDF saved under external storage. The generators and the image
 * decoder are independent and keep no state. The PDF path shares the folder in PATH_PDF with
 * formatPathPdfFile, autoCreateFolderPdf and deleteAllPdfFile, so the files
 * mergeBitmapAndTextToPdf writes are the ones the static cleanup removes. Callers reach the
 * instance methods through the lazily created singleton.
 */
package fpt.inf.rad.core.qr_code.task;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import fpt.inf.rad.core.R;
import fpt.inf.rad.core.qr_code.activity.ScanQRCodeActivity;
import fpt.inf.rad.core.qr_code.exception.QRCodePrinterException;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QRCodeHelper {
    /**
     * Created on the first getInstance call and reused afterwards; the class holds no other
     * instance state.
     */
    private static QRCodeHelper instance;
    /**
     * Computed once when the class loads. Every PDF path, the folder creation and the cleanup
     * build on it, and the trailing slash lets file names be appended directly.
     */
    private static String PATH_PDF = Environment.getExternalStorageDirectory() + "/mobimap-qrcode/";

    private QRCodeHelper() {

    }

    public static QRCodeHelper getInstance() {
        if (instance == null) {
            instance = new QRCodeHelper();
        }
        return instance;
    }

    /**
     * Generate QR Code
     *
     * @param msg
     * @return Bitmap
     */
    public Bitmap generateQR(String msg) {

        Bitmap bitmap = null;
        BarcodeEncoder encoder = new BarcodeEncoder();
        try {
            // Uses the encoder's default quiet-zone margin, unlike generateQRMargin. On a
            // WriterException the stack trace is printed and null is returned, so callers must
            // check for null.
            bitmap = encoder.encodeBitmap(msg, BarcodeFormat.QR_CODE, 150, 150);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    /**
     * Generate QR Code without margin
     *
     * @param msg
     * @return Bitmap
     */
    public Bitmap generateQRMargin(String msg) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix bitMatrix = null;
        try {
            // UTF-8 is declared so non-ASCII characters are encoded as UTF-8 bytes. Margin 0
            // removes the white border so the modules fill the whole bitmap.
            Map<EncodeHintType, Object> hintMap = new HashMap<EncodeHintType, Object>();
            hintMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hintMap.put(EncodeHintType.MARGIN, 0); //default: 4
            bitMatrix = qrCodeWriter.encode(msg, BarcodeFormat.QR_CODE, 150, 150, hintMap);

            // Size is read back from the matrix rather than reusing 150, because the writer can
            // return a larger matrix than requested when the code needs more modules. The loops
            // then copy each bit as one pixel: set bits black, unset bits white.
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

            return bmp;
        } catch (Exception e) {
            // Any failure, including the writer rejecting empty content, is logged and turns into
            // a null result.
            Log.e("QRCodeHelper", "generateQRMargin: " + e.getMessage(), e);
        }

        return null;
    }

    /**
     * Generate QR Code without margin; sizes below 100 fall back to 150
     *
     * @param msg
     * @return Bitmap
     */
    public Bitmap generateQRMargin(String msg, int PIXEL) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix bitMatrix = null;
        try {
            // Sizes below 100 are replaced: 80 becomes 150, while 100 and 400 are kept as given.
            // The margin is still fixed at 0 in this overload.
            if (PIXEL < 100) {
                PIXEL = 150;
            }
            Map<EncodeHintType, Object> hintMap = new HashMap<EncodeHintType, Object>();
            hintMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hintMap.put(EncodeHintType.MARGIN, 0); //default: 4
            bitMatrix = qrCodeWriter.encode(msg, BarcodeFormat.QR_CODE, PIXEL, PIXEL, hintMap);

            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

            return bmp;
        } catch (Exception e) {
            Log.e("QRCodeHelper", "generateQRMargin: " + e.getMessage(), e);
        }

        return null;
    }

    /**
     * Generate QR Code with the given margin; sizes below 100 fall back to 150
     *
     * @param msg
     * @return Bitmap
     */
    public Bitmap generateQRMargin(String msg, int PIXEL, final int MARGIN) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix bitMatrix = null;
        try {
            // Same size floor as the two-argument overload. MARGIN is passed through as the
            // quiet-zone width in modules, so 0 gives the borderless output of the other
            // overloads.
            if (PIXEL < 100) {
                PIXEL = 150;
            }
            Map<EncodeHintType, Object> hintMap = new HashMap<EncodeHintType, Object>();
            hintMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hintMap.put(EncodeHintType.MARGIN, MARGIN); //default: 4
            bitMatrix = qrCodeWriter.encode(msg, BarcodeFormat.QR_CODE, PIXEL, PIXEL, hintMap);

            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

            return bmp;
        } catch (Exception e) {
            Log.e("QRCodeHelper", "generateQRMargin: " + e.getMessage(), e);
        }

        return null;
    }


    /**
     * Calling Scan QR Code
     *
     * @param activity
     */
    public void startScanQRCode(final Activity activity, View view) {

        // Scans only when CAMERA is already granted. Otherwise the permission is requested, and
        // the caller has to start the scan again after the user answers, since nothing here
        // retries it.
        if (checkPermission(activity)) {
            IntentIntegrator intentIntegrator = new IntentIntegrator(activity);
            intentIntegrator.setOrientationLocked(true);
            // The scan opens ScanQRCodeActivity with orientation locked, and the decoded result
            // comes back to the given activity's onActivityResult.
            intentIntegrator.setCaptureActivity(ScanQRCodeActivity.class);
            intentIntegrator.initiateScan();
        } else {
            requestPermissions(activity, view);
        }
    }

    public boolean checkPermission(Activity activity) {
        return ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(Activity activity, View view) {
        // Does nothing when the permission is already granted.
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // After an earlier denial the user first sees an indefinite snackbar on the given
            // view, and its retry action makes the request; otherwise the system dialog is
            // requested right away. Both paths use request code 115, the code the activity's
            // permission result callback receives.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.CAMERA)) {
                Snackbar.make(view, CoreUtilHelper.getStringRes(R.string.msg_please_allow_camera_permissions),
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(CoreUtilHelper.getStringRes(R.string.lbl_retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.CAMERA}, 115);
                            }
                        })
                        .show();
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA},
                        115);
            }

        }
    }


    /**
     * Scan and get Kết quả from image QR Code
     *
     * @param path
     * @return String
     */
    public String scanAndGetResultFromImageQR(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // ARGB_8888 keeps the decoded pixels as packed ARGB ints, the layout that getPixels and
        // RGBLuminanceSource work with.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The pixels become luminance values, HybridBinarizer turns them into black and white
        // using local thresholds, and MultiFormatReader tries every format it supports, not only
        // QR.
        LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));

        Reader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(bitmap1);
            return result.getText();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            // A missing code, a failed checksum and a format error all lead to the same fixed
            // fallback message below, rather than null or an exception.
            e.printStackTrace();
        }

        return "không tìm thấy kết quả";
    }


    /**
     * merge image and text to pdf and save PDF file
     *
     * @param bitmap
     * @param orderID
     * @param text
     * @return absolute path of the saved pdf file
     * @throws QRCodePrinterException
     */
    public String mergeBitmapAndTextToPdf(Bitmap bitmap, String orderID, String text) throws QRCodePrinterException {
        // Folder creation comes first and its result is not checked; if the folder is missing, the
        // file stream fails below and surfaces as error code 3.
        autoCreateFolderPdf();
        String pathPdf = formatPathPdfFile(orderID);
        // Text is placed to the right of the code, using the bitmap height as the x offset. For a
        // 150 by 150 code the label lines start at x 160 and the order ID at x 180.
        int xTextPoint = bitmap.getHeight() + 10;
        // PdfDocument exists only from KitKat, so older devices get error code 1 before any
        // drawing, though the folder may already have been created by then.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            throw new QRCodePrinterException("Phiên bản android này không hỗ trợ chuyển đổi pdf", 1);
        }

        PdfDocument document = new PdfDocument();
        // One page of 300 by 150 PostScript points.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(300, 150, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);

        Canvas canvas = page.getCanvas();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawPaint(paint);

        paint.setColor(Color.BLACK);

        paint.setTextSize(30);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paint.setStrokeWidth(5);
        String[] lines = null;
        int y1 = 0;
        // The order ID is cut at its first underscore, or failing that its first dot, into at most
        // two lines, each 30 lower: for ABC_12_3 the lines ABC and 12_3 go at y 30 and 60. An ID
        // with neither character stays one line at y 30.
        if (orderID.contains("_")) {

            lines = orderID.split("_", 2);
        } else {
            lines = orderID.split("\\.", 2);
        }

        for (int j = 0; j < lines.length; j++) {
            y1 += 30;
            canvas.drawText(lines[j], bitmap.getHeight() + 30, y1, paint);
        }

        // When text has no "->", the whole text is drawn as one line at size 20.
        if (text.contains("->")) {
            lines = text.split("->", 2);
        } else {
            lines = new String[]{text};
        }

        // The label starts 15 below the ID block and each row adds 20, so after a two-line ID the
        // first label row sits at y 95.
        y1 += 15;
        paint.setTextSize(20);
        for (int j = 0; j < lines.length; j++) {
            y1 += 20;
            String lineC = lines[j];
            Log.i("text", "mergeBitmapAndTextToPdf: " + lineC);
            // Rows over 15 characters wrap once at index 14, with no further wrapping: a
            // 20-character row prints 14 then 6, while a 15-character row stays whole.
            if (lineC.length() > 15) {
                String line1 = lineC.substring(0, 14);
                String line2 = lineC.substring(14);
                canvas.drawText(line1, xTextPoint, y1, paint);

                y1 += 20;
                canvas.drawText(line2, xTextPoint, y1, paint);
            } else {
                canvas.drawText(lineC, xTextPoint, y1, paint);
            }
        }

        // The code is drawn last, 8 points from the top, so it paints over any text that reaches
        // into its area.
        canvas.drawBitmap(bitmap, 0, 8, null);

        document.finishPage(page);

        File filePath = new File(pathPdf);

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(filePath);
            document.writeTo(outputStream);
        } catch (IOException e) {
            throw new QRCodePrinterException("IO file pdf error " + e.getMessage(), 3);
        } finally {
            // The document is closed whether or not writing worked, releasing its pages. A failure
            // to close the stream is only logged, so the path is still returned.
            document.close();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e("QRCodeHelper", "mergeBitmapAndTextToPdf: " + e.getMessage(), e);
                }
            }
        }

        return filePath.getAbsolutePath();

    }

    /**
     * format file pdf
     * @param orderID
     * @return path of the pdf file
     */
    private String formatPathPdfFile(String orderID) {
        // Slashes become underscores so the ID cannot point into a subfolder: ID A/B maps to
        // PATH_PDF followed by A_B.pdf. Saving the same ID again overwrites the earlier file.
        orderID = orderID.replace("/","_");
        String pathFile = PATH_PDF + orderID;
        return String.format("%s.pdf", pathFile);
    }

    /**
     * function auto create folder to save pdf file
     *
     * @return boolean
     */
    private boolean autoCreateFolderPdf() {
        // Returns true only when it creates the folder now; false means the folder already existed
        // or mkdirs failed.
        boolean isSuccess = false;
        File folderFile = new File(PATH_PDF);
        if (!folderFile.exists()) {
            isSuccess = folderFile.mkdirs();
        }

        return isSuccess;
    }

    /**
     * delete all file pdf
     */
    public static void deleteAllPdfFile() {
        // Removes every entry in the folder, not only PDFs. File.delete fails quietly on non-empty
        // subfolders, and a missing folder or a null listing is simply skipped.
        File dir = new File(PATH_PDF);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }
        }
    }

}
