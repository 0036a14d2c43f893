package v2.rad.inf.mobimap.model;

import java.util.List;

/**
 * One page of the tracking service: its items, the page number and the total count.
 */
public class TrackingDocs<T> {
    private List<T> docs;
    private int page;
    private int total;

    public List<T> getDocs() {
        return docs;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }
}
