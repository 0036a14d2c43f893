/*
 * Renders map marker bitmaps for electric poles: a rounded label box holding the pole's name, a
 * small triangle under it, and the pole icon drawn at the bottom. Pole type strings map to an
 * index into ICON_IDs, which callers use to pick the drawable resource. All four public marker
 * methods funnel into createMarkerIcon. The variants without a border pass the fill color as the
 * border color too. A separate check treats an empty or "(0.0,0.0)" location string as missing.
 */
package v2.rad.inf.mobimap.import_epole.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import v2.rad.inf.mobimap.R;

public class EPoleUtils {
    private static final String SINGLE_POLE_TYPE = "cotdon";
    private static final String DOUBLE_POLE_TYPE = "cotdoi";
    private static final String FOUR_POLE_TYPE = "cotbon";
    private static final String TRIPLE_POLE_TYPE = "cotba";

    /**
     * Order matches the indices returned by getIconByType: 0 single, 1 double, 2 four, 3 triple.
     */
    public static final int[] ICON_IDs = new int[]{R.drawable.ic_single_pole,
            R.drawable.ic_double_pole,
            R.drawable.ic_four_pole,
            R.drawable.ic_triple_pole};

    public EPoleUtils() {
        //empty
    }

    /*index into ICON_IDs, single pole icon for unknown types*/
    public static int getIconByType(String pole_type) {
        // A switch on a String throws NullPointerException when pole_type is null, so callers must
        // pass a non-null type.
        switch (pole_type) {
            case SINGLE_POLE_TYPE:
                return 0;
            case DOUBLE_POLE_TYPE:
                return 1;
            case FOUR_POLE_TYPE:
                return 2;
            case TRIPLE_POLE_TYPE:
                return 3;
            default:
                return 0;
        }
    }

    public static Bitmap getMarkerIcon(Context context, int icon, String name, int colorCode) {
        // isCorner defaults to false here; when true it adds 10px of padding and doubles the
        // corner radius.
        return createMarkerIconNonBounder(context, icon, name, colorCode, false);
    }

    public static Bitmap getMarkerIcon(Context context, int icon, String name, int colorCode, boolean isCorner) {
        return createMarkerIconNonBounder(context, icon, name, colorCode, isCorner);
    }

    public static Bitmap getMarkerIconWithBounder(Context context, int icon, String name, int colorCode, int colorBounder) {
        return createMarkerIcon(context, icon, name, colorCode, colorBounder, false);
    }

    public static Bitmap getMarkerIconWithBounder(Context context, int icon, String name, int colorCode, int colorBounder, boolean isCorner) {
        return createMarkerIcon(context, icon, name, colorCode, colorBounder, isCorner);
    }

    private static Bitmap createMarkerIconNonBounder(Context context, int resourceIcon, String name, int colorCode, boolean isCorner) {
        // Using colorCode for both fill and border gives the outer and inner rectangles the same
        // color, so no ring shows, and the triangle also takes this color.
        return createMarkerIcon(context, resourceIcon, name, colorCode, colorCode, isCorner);
    }

    private static Bitmap createMarkerIcon(Context context, int resourceIcon, String name, int colorCode, int colorBounder, boolean isCorner) {
        Resources resources = context.getResources();

        // Density scales only the text size; the 80px padding, 5px inset and 30px triangle stay in
        // raw pixels.
        float scale = resources.getDisplayMetrics().density;

        /*Bitmap*/
        Bitmap resourceBitmap = BitmapFactory.decodeResource(resources, resourceIcon);
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;/* bmConfig of our new bitmap */
        Bitmap.Config bmpConfig = resourceBitmap.getConfig();
        if (bmpConfig == null) {
            bmpConfig = Bitmap.Config.ARGB_8888;/*fall back to ARGB_8888 when the decoded config is unknown*/
        }
        // The copy is made mutable (second argument true) in the decoded config, or ARGB_8888 when
        // that config is unknown.
        resourceBitmap = resourceBitmap.copy(bmpConfig, true);

        /*for text*/
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(61, 61, 61));/*text color*/
        paint.setTextSize((int) (17 * scale));// text size
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);/*shadow for text*/
        Rect bounds = new Rect();/*text bounder*/
        // The bounds of the measured text set the bitmap size below; a null name throws here at
        // name.length().
        paint.getTextBounds(name, 0, name.length(), bounds);/*Get text bounder*/

        int widthPadding = 0;
        if (isCorner) {
            widthPadding = 10;
        }

        // Example: an icon 48px tall and text bounds of 100x20 with isCorner false give a height
        // of 48+20+80 = 148 and a width of 100+80 = 180; with isCorner they become 158 and 190.
        int height = resourceBitmap.getHeight() + bounds.height() + 80 + widthPadding;/*80 for padding*/
        int width = bounds.width() + 80 + widthPadding;/*80 for padding*/

        Bitmap bitmap = Bitmap.createBitmap(width, height, conf);/*create new bitmap*/

        Canvas canvas = new Canvas(bitmap);/*create canvas on bitmap*/

        Paint icon = new Paint();/*icon - contain pole icon*/
        Paint customCircle = new Paint();
        customCircle.setColor(colorCode);/*fill up by this color Code*/
        Paint triangle = new Paint();
        triangle.setColor(colorBounder);/*fill up by this colorCode*/

        // With the 148-high example, p1.y = 148-48-40 = 60 and the base points sit at y = 100, so
        // the triangle spans 40px from the label box's bottom down to the icon's top, with a
        // 30px-wide base centred horizontally.
        Point p1 = new Point(width / 2, height - resourceBitmap.getHeight() - 40);/*top of triangle circle in bottom of e pole map*/
        Point p2 = new Point(width / 2 - 15, bitmap.getHeight() - resourceBitmap.getHeight());/*le left of triangle circle*/
        Point p3 = new Point(width / 2 + 15, bitmap.getHeight() - resourceBitmap.getHeight());/*le right of triangle circle*/

        /*create triangle circle*/
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);
        path.lineTo(p1.x, p1.y);
        path.close();

        RectF textField = new RectF();
        textField.left = 0;
        textField.right = width;
        textField.top = 0;
        // The label box fills everything above the triangle's apex.
        textField.bottom = p1.y;

        RectF textFill = new RectF();
        textFill.left = textField.left + 5;
        textFill.right = textField.right - 5;
        textFill.top = textField.top + 5;
        // The 5px inset leaves a 5px ring of the border color around the inner fill.
        textFill.bottom = textField.bottom - 5;

        // Centres the text horizontally; with width 180 and text width 100 it starts at x = 40,
        // the left half of the padding.
        int textStartAxisX = (width / 2 - bounds.width() / 2);
        // drawText positions by baseline, so half the fill bottom plus half the text height puts
        // the baseline under the vertical centre; example: a bottom of 55 gives 27 + 10 = 37.
        int textStartAxisY = (int) textFill.bottom / 2 + (bounds.height() / 2);

        int roundRadius = 15;
        if (isCorner) {
            roundRadius = 30;
        }

        Paint borderPaint = new Paint();
        borderPaint.setColor(colorBounder);
        borderPaint.setShadowLayer(1f, 0f, 1f, Color.GRAY);
        borderPaint.setStyle(Paint.Style.FILL);
        Paint fillBorderPaint = new Paint();
        fillBorderPaint.setColor(colorCode);
        fillBorderPaint.setStyle(Paint.Style.FILL);

        // Draw order matters because later shapes cover earlier ones: the border, then the inner
        // fill, the text on top of it, the triangle, and the icon last.
        canvas.drawRoundRect(textField, roundRadius, roundRadius, borderPaint);/*draw underlying name of Electric Pole*/
        canvas.drawRoundRect(textFill, roundRadius, roundRadius, fillBorderPaint);/*draw background on name of Electric Pole*/
        canvas.drawText(name, textStartAxisX, textStartAxisY, paint);/*draw name of Electric Pole*/
        canvas.drawPath(path, triangle);/*draw bounder triangle*/
        // The icon is centred horizontally and its top is placed at height minus icon height, so
        // it sits flush with the bottom edge, right under the triangle's base.
        canvas.drawBitmap(resourceBitmap, canvas.getWidth() / 2 - resourceBitmap.getWidth() / 2, bitmap.getHeight() - resourceBitmap.getHeight(), icon);/*draw icon*/

        return bitmap;
    }

    /*Kiem tra vi tri toa do*/
    public static boolean locationIsEmptyString(String location) {
        // True for null, "" or exactly "(0.0,0.0)"; any other zero spelling, such as "(0,0)",
        // returns false.
        if (TextUtils.isEmpty(location) || location.equals("(0.0,0.0)")) {
            return true;
        } else {
            return false;
        }
    }
}
