/*
 * Opens ScanQRCodeActivity through QRCodeHelper.startScanQRCode and feeds it a QR code that
 * QRCodeHelper itself generated, decoded with ZXing's QRCodeReader. Robolectric has no camera, so
 * the decoded Result is handed straight to the BarcodeView's private callback, the one a camera
 * decode would call. The test then checks that the screen finishes with a result that
 * IntentIntegrator parses back to the label text.
 */
package fpt.inf.rad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import fpt.inf.rad.core.qr_code.activity.ScanQRCodeActivity;
import fpt.inf.rad.core.qr_code.task.QRCodeHelper;
import testsupport.SignedIn;

/** A generated QR label scanned through core's scanner screen comes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeTest {

    @Test
    public void scannedLabelReturnsItsContent() throws Exception {
        // Camera permission is granted before the scanner screen is built.
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        SignedIn.login();
        // The scanner's beep plays on the device's media player
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();

        // The scanner is started from the host, and its intent is read back to build
        // ScanQRCodeActivity, so the activity gets the extras the helper sets.
        QRCodeHelper.getInstance().startScanQRCode(host, host.findViewById(android.R.id.custom));
        Intent scan = shadowOf(host).getNextStartedActivity();
        assertEquals(ScanQRCodeActivity.class.getName(), scan.getComponent().getClassName());
        ScanQRCodeActivity scanner = Robolectric.buildActivity(ScanQRCodeActivity.class, scan).setup().get();

        // The label as core draws it, read as the camera would read it
        Bitmap label = QRCodeHelper.getInstance().generateQRMargin("HCM.ODF.0012", 150, 4);
        int[] pixels = new int[label.getWidth() * label.getHeight()];
        label.getPixels(pixels, 0, label.getWidth(), 0, 0, label.getWidth(), label.getHeight());
        // Decoding the generated bitmap gives a real Result, the same thing a camera decode of the
        // printed label would produce.
        Result read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(label.getWidth(), label.getHeight(), pixels))));
        BarcodeView camera = ((DecoratedBarcodeView) scanner.findViewById(R.id.actQRBCScanner)).getBarcodeView();
        // The BarcodeView's decode callback is a private field named callback, so it is reached by
        // reflection.
        Field decoder = BarcodeView.class.getDeclaredField("callback");
        decoder.setAccessible(true);
        ((BarcodeCallback) decoder.get(camera)).barcodeResult(new BarcodeResult(read, null));
        // The scanner's response to the result is posted to the main looper, so the looper is run
        // before the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The result intent is parsed as IntentIntegrator's reply to its own request code, the
        // format that callers using ZXing's integration read.
        IntentResult result = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals("HCM.ODF.0012", result.getContents());
    }
}
