/*
 * Base for list items shown in an adapter: a title, a numeric type, a hide flag and a status kept
 * as the text "1" or "0" but read and set as a boolean.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.model;

import android.text.TextUtils;

public class BaseAdapterModel {
    public String status = "1";
    public String title;
    /**
     * Transient, so Java serialization and Gson with default settings skip type and isHide; only
     * status and title are carried.
     */
    public transient int type;
    public transient boolean isHide;

    public BaseAdapterModel(String title, int type) {
        this.title = title;
        this.type = type;
    }

    /**
     * Returns the field unchanged, since both branches give the same value.
     */
    public int getType() {
        if(this.type == 0){
            return 0;
        } else {
            return this.type;
        }
    }

    /**
     * True only for "1" in any case; null, empty, "0" or any other text give false.
     */
    public boolean getStatus() {
        return !TextUtils.isEmpty(status) && status.equalsIgnoreCase("1");
    }

    public void setStatus(boolean status) {
        if (status) {
            this.status = "1";
        } else {
            this.status = "0";
        }
    }

    public boolean isEditImage() {
        return false;
    }

    @Override
    public String toString() {
        return "BaseAdapterModel{" +
                "status='" + status + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                '}';
    }

    public boolean isHide() {
		return isHide;
	}
}
