/*
 * Reports a ticket deletion's outcome, passing a message either way.
 */
package rad.inf.mobimap.kpi.view;

public interface OnDeleteTicketListener {

    void onDeleteSuccess(String message);

    void onDeleteFailed(String message);

}
