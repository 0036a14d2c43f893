/*
 * Keeps inserted images as rows in a list in memory, each row giving an id, a display name, a
 * folder and an absolute path. insert builds the file path under external storage, creates its
 * parent folders and returns the collection uri with the new id appended. query then finds rows
 * either by that id or by name and folder. getType always answers image/jpeg, and delete and
 * update change nothing and report zero rows.
 */
package fpt.inf.rad.core;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media store (a system provider Robolectric lacks): an inserted image
 * gets its file under external storage, and its display name the extension of its MIME type.
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * Columns in the same order as each row array: id, name, folder, path.
     */
    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.RELATIVE_PATH, MediaStore.Images.Media.DATA};
    /**
     * Ids are list position plus one, and rows are never removed, so each id stays tied to its
     * row.
     */
    private final List<Object[]> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Makes the folder end in a slash before it is joined to the name, e.g. "Pictures/App"
        // becomes "Pictures/App/".
        String folder = values.getAsString(MediaStore.Images.Media.RELATIVE_PATH).replaceAll("/?$", "/");
        String type = values.getAsString(MediaStore.Images.Media.MIME_TYPE);
        // A MIME type ending in jpeg gives .jpg and any other gives .png; e.g. DISPLAY_NAME
        // "photo" with image/jpeg becomes "photo.jpg".
        String name = values.getAsString(MediaStore.Images.Media.DISPLAY_NAME) + (type.endsWith("jpeg") ? ".jpg" : ".png");
        File file = new File(Environment.getExternalStorageDirectory(), folder + name);
        // Only the folders are created; the file itself is left for the caller to write.
        file.getParentFile().mkdirs();
        long id = rows.size() + 1;
        rows.add(new Object[]{id, name, folder, file.getPath()});
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        String last = uri.getLastPathSegment();
        for (Object[] row : rows) {
            // A last path segment made only of digits matches by id; otherwise, given selection
            // args, args[0] must equal the name and args[1] the folder. The selection string
            // itself is ignored.
            boolean byId = last.matches("\\d+") && row[0].toString().equals(last);
            boolean byName = args != null && row[1].equals(args[0]) && row[2].equals(args[1]);
            if (byId || byName) cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Nothing is ever deleted, and zero rows are reported.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Rows are never changed, and zero rows are reported.
        return 0;
    }
}
