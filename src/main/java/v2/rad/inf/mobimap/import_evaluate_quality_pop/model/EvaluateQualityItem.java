/*
 * Holds one scored checklist item: a score, low and high bounds, a comment, a Phuckhao field and
 * its photos, on top of BaseAdapterModel's title, type and status. Gson maps score_low, score_high
 * and Phuckhao onto the camel-case fields, and isLoaded is transient, so it stays out of JSON. The
 * text getters return defaults for missing values, so callers get "" or "0" rather than null. The
 * photo helpers tell a local file (path) from an uploaded one (link), and the container presenter
 * relies on that difference when it decides what to upload.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import fpt.inf.rad.core.model.ImageBase;

import java.util.ArrayList;

public class EvaluateQualityItem extends BaseAdapterModel {
    public transient boolean isLoaded;
    private String id;
    private String comment;
    private String score;
    @SerializedName("score_low")
    private String scoreLow;
    @SerializedName("score_high")
    private String scoreHigh;
    @SerializedName("Phuckhao")
    private String phucKhao;
    private ArrayList<ImageBase> images;

    /**
     * Items built here start with type 0, and with status "1" from the base class.
     */
    public EvaluateQualityItem(String title) {
        super(title, 0);
    }

    /**
     * Takes no argument and only resets type to 0, the same value the constructor sets.
     */
    public void setType() {
        type = 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Null and empty both come back as "", so callers never receive null.
     */
    public String getComment() {
        if (comment == null || comment.isEmpty()) return "";
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so a missing bound reads as "0". The text is not
     * checked as a number, so "abc" is returned as it is.
     */
    public String getScoreLow() {
        if (TextUtils.isEmpty(scoreLow)) {
            return "0";
        }
        return scoreLow;
    }

    public void setScoreLow(String scoreLow) {
        this.scoreLow = scoreLow;
    }

    /**
     * Uses the same default as getScoreLow: missing text reads as "0".
     */
    public String getScoreHigh() {
        if (TextUtils.isEmpty(scoreHigh)) {
            return "0";
        }
        return scoreHigh;
    }

    public void setScoreHigh(String scoreHigh) {
        this.scoreHigh = scoreHigh;
    }

    public String getPhucKhao() {
        return phucKhao;
    }

    public void setPhucKhao(String phucKhao) {
        this.phucKhao = phucKhao;
    }

    /**
     * Parses the stored text. Null, empty or non-integer text such as "4.5" makes parseInt throw,
     * and the catch returns 0, while "7" gives 7.
     */
    public int getScore() {
        try {
            return Integer.parseInt(score);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setScore(String score) {
        this.score = score;
    }

    public ArrayList<ImageBase> getImages() {
        return images;
    }

    /**
     * Returns the first image whose label matches, ignoring case. It returns null when the list is
     * null or nothing matches. Each image checked before a match must have a non-null label.
     */
    public ImageBase getImage(String label) {
        if (images == null) {
            return null;
        }
        for (ImageBase base : images) {
            if (base.getLabel().equalsIgnoreCase(label)) {
                return base;
            }
        }

        return null;
    }

    public void setImages(ArrayList<ImageBase> images) {
        this.images = images;
    }

    /**
     * True for a null or empty list, or when the image at index has neither a link nor a path.
     * With a non-empty list, index must be in range, or get throws.
     */
    public boolean isImageEmpty(int index) {
        return images == null || images.isEmpty() || (TextUtils.isEmpty(images.get(index).getLink()) && TextUtils.isEmpty(images.get(index).getPath()));
    }

    /**
     * True only when the image at index has a link, which the container presenter sets after a
     * successful upload. False for a null or empty list.
     */
    public boolean hasImageRemote(int index) {
        if (images == null || images.isEmpty()) {
            return false;
        }

        return !TextUtils.isEmpty(images.get(index).getLink());
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Blanks each image's path, formatted path and title; when isClearUrl is true it also blanks
     * the link and key file. images must not be null, because the loop reads the list directly.
     */
    public void clearImageData(boolean isClearUrl) {
        for (ImageBase base : images) {
            if (isClearUrl) {
                base.setLink("");
                base.setKeyFile("");
            }

            base.setPathFormat("");
            base.setPath("");
            base.setTitle("");
        }
    }
}
