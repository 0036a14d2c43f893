/*
 * Carries the filter and paging values for a ticket list request, which Gson serializes under the
 * annotated JSON keys. Both constructors start paging at page 1 with 10 rows per page.
 */
package rad.inf.mobimap.kpi.model;

import com.google.gson.annotations.SerializedName;

public class FilterListTicketRequest {

    @SerializedName("fromDate")
    public String from;

    @SerializedName("toDate")
    public String to;

    @SerializedName("status")
    public Integer status;

    @SerializedName("email")
    public String email;

    /**
     * A pageNum above 1 is what the list presenters treat as a load-more request rather than a
     * first load.
     */
    @SerializedName("pageNum")
    public int pageNum;

    @SerializedName("rowNum")
    public int rowNum;

    public FilterListTicketRequest(String from, String to, Integer status, String email) {
        this.from = from;
        this.to = to;
        this.status = status;
        this.email = email;
        this.pageNum = 1;
        this.rowNum = 10;
    }

    public FilterListTicketRequest() {
        this.from = "";
        this.to = "";
        this.status = 0;
        this.email = "";
        this.pageNum = 1;
        this.rowNum = 10;
    }
}
