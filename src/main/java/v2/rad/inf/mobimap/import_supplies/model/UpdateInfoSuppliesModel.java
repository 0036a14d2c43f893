/*
 * Public fields with no accessors; under Gson, Seri and Mac map to the lowercase keys seri and
 * mac.
 */
package v2.rad.inf.mobimap.import_supplies.model;

import com.google.gson.annotations.SerializedName;

public class UpdateInfoSuppliesModel {
    public String planCode, code, numbInput, note;
    @SerializedName("seri")
    public String Seri;
    @SerializedName("mac")
    public String Mac;
}
