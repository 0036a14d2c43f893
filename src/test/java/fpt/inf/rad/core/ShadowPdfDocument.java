package fpt.inf.rad.core;

import static org.robolectric.shadow.api.Shadow.extract;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

/**
 * Test stand-in for PdfDocument's natives (its PDF writer is native code that Robolectric lacks).
 * The real class keeps its pages and checks; each page draws on its own raster canvas over a bitmap
 * of the page's size (Robolectric's canvas, legacy or native graphics), each finished page's canvas
 * is kept, and writeTo writes a plain PDF: one page for each finished page, at its size, holding the
 * text drawn on it (legacy graphics, at its paint's text size when written: the canvas keeps the
 * paint, not a copy) or, under native graphics, the page's pixels as an image.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    /** The bitmap under each started page's canvas, by the canvas's native id, until its page is finished. */
    private static final Map<Long, Bitmap> startedPages = new HashMap<>();
    @RealObject
    private PdfDocument real;
    private final List<Canvas> canvases = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();

    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int pageWidth, int pageHeight,
                                          int left, int top, int right, int bottom) {
        Bitmap bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
        long canvas = reflector(CanvasNatives.class).nInitRaster(bitmap.getNativeInstance());
        startedPages.put(canvas, bitmap);
        return canvas;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        Canvas canvas = page == null ? null : page.getCanvas();
        Bitmap bitmap = canvas == null ? null : startedPages.remove(canvas.getNativeCanvasWrapper());
        reflector(Real.class, real).finishPage(page);
        canvases.add(canvas);
        bitmaps.add(bitmap);
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        List<PdfDocument.PageInfo> pages = real.getPages();
        int n = pages.size();
        // Objects: 1 catalog, 2 page tree, 3 font, then a page and its content for each page, then
        // the images of the pages drawn under native graphics
        List<String> objects = new ArrayList<>();
        List<String> images = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < n; i++) {
            PdfDocument.PageInfo info = pages.get(i);
            StringBuilder text = new StringBuilder();
            String image = "";
            Object drawn = extract(canvases.get(i));
            if (drawn instanceof ShadowLegacyCanvas) {
                ShadowLegacyCanvas legacy = (ShadowLegacyCanvas) drawn;
                for (int t = 0; t < legacy.getTextHistoryCount(); t++) {
                    ShadowCanvas.TextHistoryEvent e = legacy.getDrawnTextEvent(t);
                    text.append(String.format(Locale.ROOT, "BT /F1 %.1f Tf %.1f %.1f Td (%s) Tj ET\n",
                            e.paint.getTextSize(), e.x, info.getPageHeight() - e.y,
                            e.text.replaceAll("([()\\\\])", "\\\\$1").replaceAll("[^\\x20-\\x7e]", "?")));
                }
            } else {
                text.append(info.getPageWidth()).append(" 0 0 ").append(info.getPageHeight()).append(" 0 0 cm /Im Do\n");
                image = " /XObject << /Im " + (4 + 2 * n + images.size()) + " 0 R >>";
                images.add(image(bitmaps.get(i)));
            }
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + info.getPageWidth() + " "
                    + info.getPageHeight() + "] /Resources << /Font << /F1 3 0 R >>" + image + " >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        objects.addAll(images);
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        out.write(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    /** The page's pixels as a PDF image (8-bit RGB, deflated), its bytes one char each. */
    private static String image(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        ByteArrayOutputStream rgb = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflated = new DeflaterOutputStream(rgb)) {
            for (int p : argb) {
                deflated.write(p >> 16);
                deflated.write(p >> 8);
                deflated.write(p);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h + " /ColorSpace /DeviceRGB"
                + " /BitsPerComponent 8 /Filter /FlateDecode /Length " + rgb.size() + " >>\nstream\n"
                + new String(rgb.toByteArray(), StandardCharsets.ISO_8859_1) + "\nendstream";
    }

    @ForType(Canvas.class)
    interface CanvasNatives {
        @Static
        long nInitRaster(long bitmapHandle);
    }

    @ForType(PdfDocument.class)
    interface Real {
        @Direct
        void finishPage(PdfDocument.Page page);
    }
}
