/*
 * Represents one notification record with its title, type, id, description, timestamps, seen flag,
 * creator, account, payload data and tool type. Only seen and tool have setters; the adapter reads
 * seen to pick the row background and reads tool for the tool name and icon. Date getters format
 * the raw updated_date string through CoreTimeUtils on every call.
 */
package v2.rad.inf.mobimap.import_notification.model;

import fpt.inf.rad.core.util.CoreTimeUtils;

public class NotificationTask {
    private String title;
    private String type;
    private String _id;
    private String description;
    private String updated_date;
    private boolean seen;
    private String created_by;
    private String created_date;
    private String mobi_account;
    private NotificationToolData data;
    private ToolType tool;

    public String getTitle() {
        return title;
    }

    /**
     * Lowercases on each call, so comparisons ignore case; a null type throws NullPointerException
     * here.
     */
    public String getType() {
        return type.toLowerCase();
    }

    public String get_id() {
        return _id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Reformats the stored string through CoreTimeUtils; the raw value is never exposed.
     */
    public String getUpdate_date() {
        return CoreTimeUtils.convertStringToCorrectDate(updated_date);
    }

    /**
     * Gives the relative time text shown in the list row.
     */
    public String getUpdateDateHuman() {
        return CoreTimeUtils.getTimeHuman(updated_date);
    }


    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public String getCreate_by() {
        return created_by;
    }

    public String getCreate_date() {
        return created_date;
    }

    public String getMobi_account() {
        return mobi_account;
    }

    /**
     * A null tool makes the adapter clear the tool name and icon.
     */
    public void setTool(ToolType tool) {
        this.tool = tool;
    }

    public ToolType getTool() {
        return tool;
    }

    public NotificationToolData getData() {
        return data;
    }
}
