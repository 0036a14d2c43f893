/*
 * Wraps one shared Realm, opened with Realm.getDefaultInstance, behind a lazily created singleton,
 * and offers queries and deletions for several stored record types. Callers get the instance
 * through any with(...) overload: whichever runs first creates it, and every later call returns
 * that same object whatever argument it is given. Per-user records (pops, containers, peripherals,
 * peripheral controls) are read by exact username and removed one at a time by checklist id. QR
 * cable and acceptance records are deleted in bulk by field matches inside executeTransaction.
 * Query results are live RealmResults tied to the held Realm.
 */
package v2.rad.inf.mobimap.realm;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;

import io.realm.Realm;
import io.realm.RealmResults;

import v2.rad.inf.mobimap.import_encode_qr.model.QrCableModel;
import v2.rad.inf.mobimap.import_peripheral_controll.model.RealmPeripheralControl;
import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceUploadLaterRealm;
import v2.rad.inf.mobimap.model.acceptanceModel.CodeTDModel;
import v2.rad.inf.mobimap.model.containerModel.RealmContainer;
import v2.rad.inf.mobimap.model.peripheralModel.RealmPeripheral;
import v2.rad.inf.mobimap.model.popModel.RealmPop;

/**
 * RealmManager, do create-read-update-delete(CRUD) here
 */
public class RealmController {

    /**
     * Created by the first with(...) call and kept from then on; nothing in this class clears it.
     */
    private static RealmController instance;
    /**
     * Single Realm used by every query and transaction here; Realm instances are confined to the
     * thread that opened them, so the controller must be used from that thread.
     */
    private final Realm realm;

    private RealmController(Application application) {
        realm = Realm.getDefaultInstance();
    }

    /**
     * Reaches the Application through the fragment's activity, so the fragment must be attached to
     * an activity when this is the first call.
     */
    public static RealmController with(Fragment fragment) {

        if (instance == null) {
            instance = new RealmController(fragment.getActivity().getApplication());
        }
        return instance;
    }

    public static RealmController with(Activity activity) {

        if (instance == null) {
            instance = new RealmController(activity.getApplication());
        }
        return instance;
    }

    public static RealmController with(Application application) {

        if (instance == null) {
            instance = new RealmController(application);
        }
        return instance;
    }

    /**
     * Hands out the shared Realm so callers can run their own queries; any writes they make
     * through it must still happen inside a transaction.
     */
    public Realm getRealm() {

        return realm;
    }

    // Do all create-read-update-delete(CRUD) here as needed

    public RealmResults<RealmPop> getPops(String username) {
        // Only records whose username equals the given one exactly are returned.
        return realm.where(RealmPop.class).equalTo("username", username).findAll();
    }

    /**
     * Loads the user's pops first, then inside a write transaction scans them in order and deletes
     * the first one whose checklist id equals checklistId; the break leaves any later records with
     * the same id in place, and no match leaves the store unchanged.
     */
    public void removePop(String checklistId, String username) {
        final RealmResults<RealmPop> pops = getPops(username);
        realm.executeTransaction(realm -> {
            for (int i = 0; i < pops.size(); i++) {
                RealmPop pop = pops.get(i);
                // The null check skips positions that yield no object; the id comparison is exact
                // and case-sensitive.
                if (pop != null && pop.getCheckListID().equals(checklistId)) {
                    pop.deleteFromRealm();
                    break;
                }
            }
        });
    }

    public RealmResults<RealmContainer> getContainers(String username) {
        return realm.where(RealmContainer.class).equalTo("username", username).findAll();
    }

    public void removeContainer(String checklistId, String username) {
        // Same rules as removePop: the username must match exactly and only the first record
        // with the checklist id is removed.
        final RealmResults<RealmContainer> pops = getContainers(username);
        realm.executeTransaction(realm -> {
            for (int i = 0; i < pops.size(); i++) {
                RealmContainer container = pops.get(i);
                if (container != null && container.getCheckListID().equals(checklistId)) {
                    container.deleteFromRealm();
                    break;
                }
            }
        });
    }

    public RealmResults<RealmPeripheral> getPeripherals(String username) {
        return realm.where(RealmPeripheral.class).equalTo("username", username).findAll();
    }

    public void removePeripheral(String checklistId, String username) {
        // Same rules as removePop: the username must match exactly and only the first record
        // with the checklist id is removed.
        final RealmResults<RealmPeripheral> pops = getPeripherals(username);
        realm.executeTransaction(realm -> {
            for (int i = 0; i < pops.size(); i++) {
                RealmPeripheral peripheral = pops.get(i);
                if (peripheral != null && peripheral.getCheckListID().equals(checklistId)) {
                    peripheral.deleteFromRealm();
                    break;
                }
            }
        });
    }

    public RealmResults<RealmPeripheralControl> getPeripheralControls(String username) {
        return realm.where(RealmPeripheralControl.class).equalTo("username", username).findAll();
    }

    public void removePeripheralControl(String checklistId, String username) {
        // Same rules as removePop: the username must match exactly and only the first record
        // with the checklist id is removed.
        final RealmResults<RealmPeripheralControl> pops = getPeripheralControls(username);
        realm.executeTransaction(realm -> {
            for (int i = 0; i < pops.size(); i++) {
                RealmPeripheralControl p = pops.get(i);
                if (p != null && p.getCheckListID().equals(checklistId)) {
                    p.deleteFromRealm();
                    break;
                }
            }
        });
    }

    /**
     * Returns every stored QR cable record, with no user filter.
     */
    public RealmResults<QrCableModel> getQRCodeCreated() {
        return realm.where(QrCableModel.class).findAll();
    }

    /**
     * Deletes all records whose id equals the given one; an id with no match deletes nothing.
     */
    public void removeQrCableSaved(final long id) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(QrCableModel.class).equalTo("id", id).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * Both fields must match, e.g. a record with code "A1" but a different type is kept.
     */
    public void removeQrPrinted(final String code, final String type) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(QrCableModel.class).equalTo("code", code).equalTo("type", type).findAll().deleteAllFromRealm();
            }
        });
    }

    /********** Upload Later Acceptance Info ************/

    public RealmResults<AcceptanceUploadLaterRealm> getAcceptanceInfrastructureSaved() {
        return realm.where(AcceptanceUploadLaterRealm.class).findAll();
    }

    /**
     * Returns the first record matching both planCode and tdName, or null when none exists, so
     * callers must null-check the result.
     */
    public AcceptanceUploadLaterRealm getAcceptanceInfrastructureBy(String planCode, String tdName) {
        RealmResults<AcceptanceUploadLaterRealm> result = realm.where(AcceptanceUploadLaterRealm.class).equalTo("planCode", planCode).equalTo("tdName", tdName).findAll();
        if (!result.isEmpty()) {
            return result.first();
        }
        return null;
    }

    /**
     * Same lookup pattern keyed on id; null when absent.
     */
    public AcceptanceUploadLaterRealm getAcceptanceInfrastructureById(long id) {
        RealmResults<AcceptanceUploadLaterRealm> result = realm.where(AcceptanceUploadLaterRealm.class).equalTo("id", id).findAll();
        if (!result.isEmpty()) {
            return result.first();
        }
        return null;
    }

    /**
     * Removes every record with this planCode and tdName pair, not just the first, unlike the
     * per-user removals above.
     */
    public void removeAcceptanceInfrastructure(final String planCode, final String tdName) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(AcceptanceUploadLaterRealm.class).equalTo("planCode", planCode).equalTo("tdName", tdName).findAll().deleteAllFromRealm();
            }
        });
    }

    public void removeAcceptanceInfrastructure(final long id) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(AcceptanceUploadLaterRealm.class).equalTo("id", id).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * Uses the same planCode/tdName pair as the lookup and removal above, taking planCode from
     * getPlans() and tdName from getName(); true when at least one record matches.
     */
    public boolean isAcceptanceExists(CodeTDModel codeTDModel) {
        RealmResults<AcceptanceUploadLaterRealm> result = realm.where(AcceptanceUploadLaterRealm.class).equalTo("planCode", codeTDModel.getPlans()).equalTo("tdName", codeTDModel.getName()).findAll();
        return result.size() > 0;
    }
}
