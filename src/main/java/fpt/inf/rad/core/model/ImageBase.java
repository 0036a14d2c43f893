/*
 * Holds one image reference that can be a remote link, a local file path or both, plus a label,
 * title, path format and an optional three-size set of links filled from storage info. The
 * emptiness checks look only at link and path. toImageModel reads the sized links and the path,
 * not the plain link. Only link, label, pathFormat, path, title and keyFile cross a Parcel; the
 * sized links and the storage info object stay on the instance that holds them.
 */
package fpt.inf.rad.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import fpt.inf.rad.core.custom.ImageControl.ImageModel;
import fpt.inf.rad.core.istorage.model.IStorageInfoImageFile;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.io.File;
import java.util.Arrays;

public class ImageBase implements Parcelable {
    /**
     * Indexes into linkFiles; getLink(int) expects one of these three.
     */
    public static final transient int LINK_200 = 0;
    public static final transient int LINK_480 = 1;
    public static final transient int LINK_ORIGINAL = 2;

    private String link;
    private String label;
    private String pathFormat;
    private String path;
    private String title;
    /**
     * Marked transient, yet still written to and read from the Parcel.
     */
    private transient String keyFile;
    /**
     * Either null or the three-slot array created by setLinkFiles(PathImageIStorage); not
     * parcelled.
     */
    private transient String[] linkFiles;
    private transient IStorageInfoImageFile iStorageFileInfo = null;

    public ImageBase() {

    }

    public ImageBase(ImageBase base) {
        // getLabel falls back to the title, so a base with an empty label gives this copy its
        // title as label.
        this.label = base.getLabel();
        this.link = base.getLink();
        this.pathFormat = base.getPathFormat();
        this.path = base.getPath();
        this.title = base.getTitle();
        this.keyFile = base.getKeyFile();
        // setLinkFiles() returns the field itself, so the copy shares base's array and clearImage
        // on either nulls slots seen by both; the storage info is not copied.
        this.linkFiles = base.setLinkFiles();
    }

    public ImageBase(String label, String link, String pathFormat, String path) {
        this.label = label;
        // Only this constructor and setLabel mirror the label into title.
        this.title = label;
        this.link = link;
        this.pathFormat = pathFormat;
        this.path = path;
    }

    public ImageBase(String label, String link, String pathFormat) {
        this.label = label;
        this.link = link;
        this.pathFormat = pathFormat;
    }

    public ImageBase(String label, String path) {
        this.label = label;
        this.path = path;
    }

    public boolean isEmpty() {
        // True only when both link and path are empty; a non-empty sized link in linkFiles does
        // not count.
        return (TextUtils.isEmpty(link) && TextUtils.isEmpty(path));
    }

    public boolean isNotEmpty() {
        return !isEmpty();
    }

    public boolean isPathFileEmpty() {
        return TextUtils.isEmpty(path);
    }

    public boolean isPathFileNotEmpty() {
        return !isPathFileEmpty();
    }

    public boolean isLinkEmpty() {
        return TextUtils.isEmpty(link);
    }

    public boolean isLinkNotEmpty() {
        return !isLinkEmpty();
    }

    /**
     * Uses LINK_200 as display URL and LINK_ORIGINAL as origin URL; the plain link field and
     * LINK_480 are not read, so an instance with only link set yields a model without a URL.
     */
    public ImageModel toImageModel() {
        ImageModel imageModel = new ImageModel();

        if (!TextUtils.isEmpty(getLink(LINK_200))) {
            imageModel.setUrl(getLink(LINK_200));
        }

        if (!TextUtils.isEmpty(getLink(LINK_ORIGINAL))) {
            imageModel.setUrlOrigin(getLink(LINK_ORIGINAL));
        }

        if (!TextUtils.isEmpty(path)) {
            imageModel.setLocalFile(new File(path));
        }

        return imageModel;
    }

    /**
     * Empties link and path so isEmpty becomes true, and nulls the sized links in place; the array
     * stays, so hasOptionLink still returns true while getLink(int) returns "".
     */
    public void clearImage() {
        setLink("");
        setPath("");
        if (linkFiles != null) {
            Arrays.fill(linkFiles, null);
        }
    }

    @Override
    public ImageBase clone() {
        // Copies through a Gson JSON round trip; under Gson's default rules transient fields are
        // skipped, so the copy would lack keyFile, linkFiles and the storage info.
        return CoreUtilHelper.getGson().fromJson(CoreUtilHelper.getGson().toJson(this), ImageBase.class);
    }

    public String getLink() {
        return link;
    }

    public String getLink(int indexFile) {
        // Returns "" when no sized links were set or the slot is null, as after clearImage; an
        // index at or past the array length still throws.
        return linkFiles == null || linkFiles.length == 0 || linkFiles[indexFile] == null ? "" : linkFiles[indexFile];
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean hasOptionLink() {
        // True once setLinkFiles(PathImageIStorage) has run on this object or on one whose array
        // it shares.
        return linkFiles != null && linkFiles.length == 3;
    }

    public void setLinkFiles(IStorageInfoImageFile.PathImageIStorage pathImageIStorage) {
        // Created lazily once, then overwritten slot by slot; null values from the storage info
        // are kept and read back as "" by getLink(int).
        if (linkFiles == null) linkFiles = new String[]{"", "", ""};
        linkFiles[LINK_200] = pathImageIStorage.mLink200;
        linkFiles[LINK_480] = pathImageIStorage.mLink480;
        linkFiles[LINK_ORIGINAL] = pathImageIStorage.mLinkOriginal;
    }

    public String[] setLinkFiles() {
        // Hands out the live linkFiles array, not a copy.
        return linkFiles;
    }

    public String getLabel() {
        // Never null: falls back to getTitle, which maps a null title to "".
        return !TextUtils.isEmpty(label) ? label : getTitle();
    }

    public void setLabel(String label) {
        this.label = label;
        this.title = label;
    }

    public String getPathFormat() {
        return pathFormat;
    }

    public void setPathFormat(String pathFormat) {
        this.pathFormat = pathFormat;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeyFile() {
        return keyFile;
    }

    public void setKeyFile(String keyFile) {
        this.keyFile = keyFile;
    }

    /**
     * đánh dấu các phương thức đại diện cho mô tả đặc biệt của các đối tượng
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * dùng để gói đối tượng của bạn lại thành một parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in ImageBase(Parcel); linkFiles and the storage
        // info are not written, so an unparcelled object has no sized links.
        dest.writeString(this.link);
        dest.writeString(this.label);
        dest.writeString(this.pathFormat);
        dest.writeString(this.path);
        dest.writeString(this.title);
        dest.writeString(this.keyFile);
    }

    public static final Parcelable.Creator<ImageBase> CREATOR = new Parcelable.Creator<ImageBase>() {
        @Override
        public ImageBase createFromParcel(Parcel in) {
            return new ImageBase(in);
        }

        @Override
        public ImageBase[] newArray(int size) {
            return new ImageBase[size];
        }
    };

    /**
     * giải gói đối tượng từ parcel(sử dụng constructor để recreate nó)
     */
    protected ImageBase(Parcel in) {
        this.link = in.readString();
        this.label = in.readString();
        this.pathFormat = in.readString();
        this.path = in.readString();
        this.title = in.readString();
        this.keyFile = in.readString();
    }

    public void setIStorageInfoImage(IStorageInfoImageFile iStorageImageFile) {
        // Transient and outside the Parcel, so this info exists only on the instance it was set
        // on.
        iStorageFileInfo = iStorageImageFile;
    }

    public boolean isIStorageInfoNotNull() {
        return iStorageFileInfo != null;
    }

    public IStorageInfoImageFile getIStorageInfoImage() {
        return iStorageFileInfo;
    }
}
