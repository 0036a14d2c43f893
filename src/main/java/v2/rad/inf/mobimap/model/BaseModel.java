/*
 * Holds four strings that Gson can read from upper-case or lower-case keys. The no-argument
 * constructor serves parsing, and the three-value constructor builds a model whose status stays
 * null until it is set.
 */
package v2.rad.inf.mobimap.model;

import com.google.gson.annotations.SerializedName;

/**
 * Id, name, code and status shared by the port (PortTDModel) and splitter (SPModel) models.
 */
public class BaseModel {
    /**
     * Only "ID", "id" and "Id" match; a key in any other case, such as "iD", is ignored and leaves
     * the field null.
     */
    @SerializedName(value = "ID", alternate = {"id", "Id"})
    private String id;
    @SerializedName(value = "Name", alternate = {"name"})
    private String name;
    @SerializedName(value = "Code", alternate = {"code"})
    private String code;
    @SerializedName(value = "Status", alternate = {"status"})
    private String status;

    public BaseModel() {
    }

    public BaseModel(String id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
