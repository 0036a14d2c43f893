package v2.rad.inf.mobimap.model;

import com.google.gson.annotations.SerializedName;

/**
 * A notification of the tracking service's list: its text, when it was sent, whether it was read
 * and the checklist it points at.
 */
public class Notification {
    @SerializedName(value = "_id", alternate = {"id"})
    private String id;
    private String title;
    private String message;
    private String createdDate;
    private boolean read;
    private DataNotification data;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public DataNotification getData() {
        return data;
    }

    public boolean seen() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
