/*
 * Photo and marker image helpers that keep no state of their own. A drawable can be rasterized
 * into a bitmap, and a saved file can be announced to the media scanner. A taken photo can be
 * downsampled and stamped with text, then written back over the same file. A photo slot can be
 * filled with Glide, preferring the local file to the link, and its add, image and cancel views
 * are shown or hidden to match.
 */
package v2.rad.inf.mobimap.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import fpt.inf.rad.core.model.ImageBase;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photo helpers of the checklists and the map: marker bitmaps, gallery registration, the
 * date/place stamp on a taken photo and the photo slot views.
 */
public class ImageUtils {
    private static final int MAX_SIZE = 1280;

    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1, so
        // each side is at least one pixel.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** Lets the gallery see a saved picture. */
    public static void galleryAddPic(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * Scales the photo down to at most MAX_SIZE pixels a side and writes the time, the position
     * and the object code in its lower left corner, in place.
     */
    public static void resizeAndDrawDateTimeToImage(Context context, String path, Location location, String codeName) {
        if (TextUtils.isEmpty(path)) return;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This first pass decodes only the dimensions, with no pixels. For a file that cannot be
        // decoded, outWidth and outHeight stay -1, the loop below stops at once, and decoded is
        // null.
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Rounded-up division doubles the sample size until the longer side fits MAX_SIZE. A
        // 4000x3000 photo gives 4000 at 1, 2000 at 2 and 1000 at 4, so it stops at 4.
        while ((Math.max(bounds.outWidth, bounds.outHeight) + options.inSampleSize - 1) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) return;
        // The decoded bitmap may be immutable, so a mutable copy is drawn on instead.
        Bitmap bitmap = decoded.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.YELLOW);
        // Text size scales with width but never goes under 16; a 1000-pixel-wide photo gets about
        // 33.
        paint.setTextSize(Math.max(16, bitmap.getWidth() / 30f));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        String time = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
        String place = location == null ? "" : location.getLatitude() + ", " + location.getLongitude();
        String[] lines = {codeName == null ? "" : codeName, place, time};
        float y = bitmap.getHeight() - paint.getTextSize() / 2;
        // Lines are drawn bottom up, each 1.2 text heights above the last. The time ends lowest
        // and the code name highest.
        for (int i = lines.length - 1; i >= 0; i--) {
            canvas.drawText(lines[i], paint.getTextSize() / 2, y, paint);
            y -= paint.getTextSize() * 1.2f;
        }
        // The stamped picture replaces the original file as a JPEG at quality 90.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            LogUtil.printError("resizeAndDrawDateTimeToImage: " + e.getMessage());
        }
    }

    /**
     * Shows the photo of a slot from its file, or else from its link; with no photo the slot shows
     * its add button only.
     */
    public static void setImageToViewFromFileOrUrl(ImageView addButton, ImageView imageView, ImageBase image,
                                                   ImageView cancelButton, String token, Context context) {
        if (image == null || image.isEmpty()) {
            Common.clearImageToView(context, addButton, imageView, cancelButton);
            return;
        }
        // The file is used only when its path is set and it exists on disk; otherwise the server
        // link is loaded.
        if (!TextUtils.isEmpty(image.getPath()) && new File(image.getPath()).exists()) {
            Glide.with(context).load(new File(image.getPath())).into(imageView);
        } else {
            Glide.with(context).load(image.getLink()).into(imageView);
        }
        addButton.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
    }
}
