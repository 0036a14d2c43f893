/*
 * Holds one page of notification tasks along with the paging numbers page, limit, pages and total.
 * Everything is set once in the constructor. getDocs returns the stored list itself, so changes
 * made through it show up in this object.
 */
package v2.rad.inf.mobimap.import_notification.model;

import java.util.ArrayList;

public class NotificationCheckList {
    private int page;
    private int limit;
    private int pages;
    private int total;
    private ArrayList<NotificationTask> docs;

    public NotificationCheckList(int page, int limit, int pages, int total, ArrayList<NotificationTask> docs) {
        this.page = page;
        this.limit = limit;
        this.pages = pages;
        this.total = total;
        this.docs = docs;
    }

    public ArrayList<NotificationTask> getDocs() {
        return docs;
    }

    public int getPage() {
        return page;
    }

    public int getLimit() {
        return limit;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

}
