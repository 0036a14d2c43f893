/*
 * Drives TakePhotoLayout inside HostActivity under Robolectric, playing the part of the outside
 * apps by reading the intents the layout starts and sending results back through the activity's
 * shadow. photoOnScreen signs in, registers MediaStoreStandIn for the MediaStore authority and
 * attaches a layout with a fixed local file name. Each test then clicks the layout's views and
 * checks the started intent, the file on disk and which views are visible.
 */
package fpt.inf.rad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.renlaria.mcamera.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import fpt.inf.rad.core.custom.ShowImageDialog;
import fpt.inf.rad.core.custom.TakePhotoLayout;
import fpt.inf.rad.core.image.model.ImageInfoOver;
import testsupport.SignedIn;

/** A photo taken with the camera app into TakePhotoLayout, scaled and stamped, then zoomed. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    @Test
    public void cameraPhotoIsScaledStampedShownAndZoomed() throws Exception {
        TakePhotoLayout photo = photoOnScreen();
        HostActivity screen = (HostActivity) photo.getContext();
        Location where = new Location("gps");
        where.setLatitude(10.7769);
        where.setLongitude(106.7009);
        // The caption and location set here are what the layout stamps onto the picture; the test
        // checks the size of the result, not the stamp itself.
        photo.setDataOverImage(new ImageInfoOver("POP Gò Vấp", where));

        photo.findViewById(R.id.icTakeImagePicture).performClick();
        // The click starts the capture intent on the host activity, so the test reads it from the
        // activity's queue of started activities instead of launching it.
        Intent capture = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture target must be a Uri under this authority, since the camera app writes the
        // picture through it.
        assertEquals("v2.rad.inf.mobimap.provider", output.getAuthority());

        // The camera app writes a 2048x1536 picture into the given file
        File file = photo.getCurrentFile();
        // Writing the JPEG by hand plays the camera app's part, and it must happen before the
        // result is delivered, because the layout works on the file once RESULT_OK arrives.
        ImageIO.write(new BufferedImage(2048, 1536, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);

        BufferedImage stored = ImageIO.read(file);
        // A 2048x1536 picture comes back as 1024x768: each side is halved and the 4:3 ratio is
        // kept.
        assertEquals(1024, stored.getWidth());
        assertEquals(768, stored.getHeight());
        // Once a picture is held, the preview container shows and the take-photo icon hides, and
        // getData refers to the same file.
        assertEquals(View.VISIBLE, photo.findViewById(R.id.itemChangeImageIVContainer).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.icTakeImagePicture).getVisibility());
        assertEquals(file, photo.getData().getFile());

        // Tapping the preview opens ShowImageDialog, the zoom view.
        photo.findViewById(R.id.itemChangeImageIVContainer).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowImageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** After the custom camera was picked once in the choice popup, "take photo" opens the camera app again. */
    @Test
    public void takePhotoOpensTheCameraAppAfterTheCustomCamera() {
        TakePhotoLayout photo = photoOnScreen();
        HostActivity screen = (HostActivity) photo.getContext();
        // ALL_ACTION makes the take-photo icon open a popup that offers both the custom camera and
        // the camera app.
        photo.setOptionClickTakePhoto(TakePhotoLayout.ALL_ACTION);
        Application app = ApplicationProvider.getApplicationContext();

        photo.findViewById(R.id.icTakeImagePicture).performClick();
        // The popup is a PopupWindow tracked by the Application's shadow, so it is found there and
        // not through the activity.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnTakePhotoByCustomCamera).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The second round shows that the earlier custom-camera choice is not reused: pressing
        // btnTakePhoto starts ACTION_IMAGE_CAPTURE.
        photo.findViewById(R.id.icTakeImagePicture).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnTakePhoto).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen).getNextStartedActivity().getAction());
    }

    /** A gallery pick whose media row is gone leaves the photo slot empty. */
    @Test
    public void aGalleryPickWithNoMediaRowLeavesTheSlotEmpty() {
        TakePhotoLayout photo = photoOnScreen();
        HostActivity screen = (HostActivity) photo.getContext();
        photo.openGallery();
        // The result names image id 404 under the external images Uri, and the slot is expected to
        // stay empty, so the take-photo icon remains visible.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 404)));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.icTakeImagePicture).getVisibility());
    }

    /** A TakePhotoLayout for the file name pop_check, shown on a screen of the signed-in app. */
    private static TakePhotoLayout photoOnScreen() {
        SignedIn.login();
        // Registers MediaStoreStandIn under MediaStore.AUTHORITY, so the layout's MediaStore
        // queries resolve inside the test.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        HostActivity screen = Robolectric.buildActivity(HostActivity.class).setup().get();
        TakePhotoLayout photo = new TakePhotoLayout(screen);
        ((ViewGroup) screen.findViewById(android.R.id.custom)).addView(photo);
        photo.setLocalImageFileName("pop_check");
        return photo;
    }
}
