/*
 * Reads and writes RealmPeripheralDetailModel records keyed by user and check list id, and deletes
 * RealmPeripheral rows. The insert methods append a child to the first record that matches the
 * user and check list, or create a new record holding only that child; deleteObjectInCheckListId
 * does the reverse and drops the record when its last child is removed. Inserts and child removal
 * run inside executeTransaction on a default instance that they close themselves, while several
 * other methods begin and commit transactions directly on the caller's realm.
 */
package v2.rad.inf.mobimap.import_peripheral.core_step.local_data;

import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralObjectDetailModel;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.model.peripheralModel.RealmPeripheral;
import v2.rad.inf.mobimap.utils.LogUtil;

public class RealmPeripheralHelper {

    public static final String KSNV = "KSNV";
    public static final String BTNV = "BTNV";
    /**
     * Field names of RealmPeripheralDetailModel used in queries; they must match its fields, or
     * equalTo throws.
     */
    private static final String CHECKLISTID_COLUMN = "checkListID";
    private static final String PERIPHERAL_TYPE = "typePeripheral";
    private static final String USER_COLUMN = "username";
    private static final String TYPE_COLUMN = "type";

    /**
     * Writes go through the default instance's executeTransaction, not the realm argument. Any
     * exception cancels the transaction and is logged, and the method returns false.
     */
    public static boolean insert(Realm realm, String typePeripheral, String user, PeripheralMaintenanceModel peripheralMaintenanceModel, PeripheralDetailModel peripheralDetailModel) {
        Realm realmDefaultInstance = Realm.getDefaultInstance();
        try {
            realmDefaultInstance.executeTransaction(realm1 -> {
                // Check list "0" always creates a new record; otherwise append to an existing one if present
                if (!peripheralMaintenanceModel.getCheckListID().equals("0")) {
                    // Only the first record matching the user and check list is used.
                    RealmResults realmResults = realm1.where(RealmPeripheralDetailModel.class)
                            .equalTo(USER_COLUMN, user)
                            .equalTo(CHECKLISTID_COLUMN, peripheralMaintenanceModel.getCheckListID())
                            .findAll();

                    if (realmResults.size() > 0) {
                        RealmPeripheralDetailModel realmPeripheralDetailModel = (RealmPeripheralDetailModel) realmResults.first();
                        if (realmPeripheralDetailModel != null) {
                            // Existing children come back as PeripheralObjectDetailModel, and the
                            // raw List type lets the PeripheralDetailModel be added. Because the
                            // record is managed and the transaction is open, the setChild write is
                            // saved on commit. A null list makes add throw, which cancels the
                            // transaction and returns false.
                            List listChild = realmPeripheralDetailModel.getChildObject();
                            listChild.add(peripheralDetailModel);
                            realmPeripheralDetailModel.setChild(listChild);
                        }
                    } else {
                        // The new record gets one child through setChild(T), so its JSON is a
                        // one-element array, and its random id makes copyToRealmOrUpdate insert a
                        // new row.
                        RealmPeripheralDetailModel<PeripheralDetailModel> realmPeripheralDetailModel = new RealmPeripheralDetailModel<>();
                        realmPeripheralDetailModel.setType(peripheralMaintenanceModel.getType());
                        realmPeripheralDetailModel.setPeripheralMaintenanceModel(peripheralMaintenanceModel);
                        realmPeripheralDetailModel.setUsername(user);
                        realmPeripheralDetailModel.setTypePeripheral(typePeripheral);
                        realmPeripheralDetailModel.setCheckListID(peripheralMaintenanceModel.getCheckListID());
                        realmPeripheralDetailModel.setChild(peripheralDetailModel);
                        if (!realm1.isInTransaction()) {
                            realm1.beginTransaction();
                        }
                        realm1.copyToRealmOrUpdate(realmPeripheralDetailModel);
                    }
                } else {
                    // Same build as the branch above, so every call with check list "0" adds a
                    // separate record, even for the same user.
                    RealmPeripheralDetailModel<PeripheralDetailModel> realmPeripheralDetailModel = new RealmPeripheralDetailModel<>();
                    realmPeripheralDetailModel.setType(peripheralMaintenanceModel.getType());
                    realmPeripheralDetailModel.setPeripheralMaintenanceModel(peripheralMaintenanceModel);
                    realmPeripheralDetailModel.setUsername(user);
                    realmPeripheralDetailModel.setTypePeripheral(typePeripheral);
                    realmPeripheralDetailModel.setCheckListID(peripheralMaintenanceModel.getCheckListID());
                    realmPeripheralDetailModel.setChild(peripheralDetailModel);
                    if (!realm1.isInTransaction()) {
                        realm1.beginTransaction();
                    }
                    realm1.copyToRealmOrUpdate(realmPeripheralDetailModel);
                }
            });
            return true;
        } catch (Exception e) {
            LogUtil.printError(e);
        } finally {
            // The default instance opened here is closed on every path, including the return true.
            realmDefaultInstance.close();
        }
        return false;
    }

    /**
     * Works like insert but has no special case for check list "0": any check list id appends to
     * the user's existing record when there is one. Writes go through a default instance that it
     * opens and closes, and it returns false after logging if the transaction throws.
     */
    public static boolean insertWithChildObject(Realm realm, String typePeripheral, String user, PeripheralMaintenanceModel peripheralMaintenanceModel, PeripheralObjectDetailModel peripheralModelChild) {
        Realm realmDefaultInstance = Realm.getDefaultInstance();
        try {
            realmDefaultInstance.executeTransaction(realm1 -> {
                RealmResults realmResults = realm1.where(RealmPeripheralDetailModel.class)
                        .equalTo(USER_COLUMN, user)
                        .equalTo(CHECKLISTID_COLUMN, peripheralMaintenanceModel.getCheckListID()).findAll();

                if (realmResults.size() > 0) {
                    RealmPeripheralDetailModel realmPeripheralDetailModel = (RealmPeripheralDetailModel) realmResults.first();

                    if (realmPeripheralDetailModel != null) {
                        List<PeripheralObjectDetailModel> listChild = realmPeripheralDetailModel.getChildObject();
                        listChild.add(peripheralModelChild);
                        realmPeripheralDetailModel.setChild(listChild);
                    }

                } else {
                    RealmPeripheralDetailModel<PeripheralObjectDetailModel> realmPeripheralDetailModel = new RealmPeripheralDetailModel<PeripheralObjectDetailModel>();
                    realmPeripheralDetailModel.setType(peripheralMaintenanceModel.getType());
                    realmPeripheralDetailModel.setPeripheralMaintenanceModel(peripheralMaintenanceModel);
                    realmPeripheralDetailModel.setUsername(user);
                    realmPeripheralDetailModel.setCheckListID(peripheralMaintenanceModel.getCheckListID());
                    realmPeripheralDetailModel.setTypePeripheral(typePeripheral);
                    realmPeripheralDetailModel.setChild(peripheralModelChild);
                    if (!realm1.isInTransaction()) {
                        realm1.beginTransaction();
                    }
                    realm1.copyToRealmOrUpdate(realmPeripheralDetailModel);
                }
            });
            return true;
        } catch (Exception e) {
            LogUtil.printError(e);
        } finally {
            realmDefaultInstance.close();
        }
        return false;
    }

    /**
     * Upserts by the primary key id on the caller's realm. beginTransaction is called without a
     * check, so the realm must not already be in a write transaction.
     */
    public static boolean update(Realm realm, RealmPeripheralDetailModel realmPeripheralDetailModel) {
        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(realmPeripheralDetailModel);
            realm.commitTransaction();
            return true;
        } catch (Exception e) {
            LogUtil.printError(e);
            return false;
        }
    }

    /**
     * Begins a transaction only if none is open, and commits it whether or not a row was deleted.
     */
    public static boolean delete(Realm realm, String user, long id) {
        try {
            if (!realm.isInTransaction()) {
                realm.beginTransaction();
            }
            // Filtering on username as well as id means a row owned by another user is left in
            // place and the call returns false.
            RealmPeripheralDetailModel realmPeripheral = realm.where(RealmPeripheralDetailModel.class)
                    .equalTo("id", id)
                    .equalTo("username", user).findFirst();
            if (realmPeripheral != null) {
                realmPeripheral.deleteFromRealm();
                realm.commitTransaction();
                return true;
            }
            realm.commitTransaction();
            return false;

        } catch (Exception e) {
            // Cancelling here keeps a failed delete from leaving the caller's realm inside an open
            // write transaction.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            LogUtil.printError(e);
            return false;
        }
    }

    /**
     * Works on RealmPeripheral rather than the detail records: it deletes the first row whose
     * checkListID equals story and whose username and typePeripheral match. It commits whether or
     * not a row was found.
     */
    public static boolean deletePeripheralObject(Realm realm, String peripheralType, String username, String story) {
        try {
            if (!realm.isInTransaction()) {
                realm.beginTransaction();
            }
            RealmPeripheral realmPeripheral = realm.where(RealmPeripheral.class)
                    .equalTo("checkListID", story)
                    .equalTo("username", username)
                    .equalTo("typePeripheral", peripheralType).findFirst();

            if (realmPeripheral != null) {
                realmPeripheral.deleteFromRealm();
                realm.commitTransaction();
                return true;
            }

            realm.commitTransaction();
            return false;
        } catch (Exception e) {
            LogUtil.printError(e);
            return false;
        }
    }


    /**
     * Matches on type alone, across all users, and returns the live RealmResults through the List
     * interface.
     */
    public static List<RealmPeripheralDetailModel> getByType(Realm realm, String type) {
        return realm.where(RealmPeripheralDetailModel.class)
                .equalTo(TYPE_COLUMN, type)
                .findAll();
    }

    /**
     * Returns an empty list when the user has no record for the check list; otherwise the children
     * parsed from the first match, which are null if parsing fails.
     */
    public static List<PeripheralObjectDetailModel> getChildObjectByCheckListID(Realm realm, String user, String checkListID) {
        List<PeripheralObjectDetailModel> lists = new ArrayList<>();
        RealmResults realmResults = realm.where(RealmPeripheralDetailModel.class)
                .equalTo(USER_COLUMN, user)
                .equalTo(CHECKLISTID_COLUMN, checkListID)
                .findAll();
        if (realmResults.size() > 0) {
            RealmPeripheralDetailModel realmPeripheralDetailModel = (RealmPeripheralDetailModel) realmResults.first();
            Objects.requireNonNull(realmPeripheralDetailModel);
            lists = (List<PeripheralObjectDetailModel>) realmPeripheralDetailModel.getChildObject();
        }

        return lists;
    }

    /**
     * All three filters must match. The commit always runs, so a transaction the caller had open
     * before the call is committed here too.
     */
    public static List<RealmPeripheralDetailModel> getPeripheralObjectByPeripheralType(Realm realm, String typePeripheral, String user, String type) {
        List<RealmPeripheralDetailModel> lists;

        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        lists = realm.where(RealmPeripheralDetailModel.class)
                .equalTo(USER_COLUMN, user)
                .equalTo(TYPE_COLUMN, type)
                .equalTo(PERIPHERAL_TYPE, typePeripheral)
                .findAll();

        realm.commitTransaction();
        return lists;
    }


    /**
     * Returns null rather than an empty result when nothing matches, so callers must check for
     * null; like the method above, it commits any open transaction.
     */
    public static RealmResults<RealmPeripheralDetailModel> getPeripheralObjectByID(Realm realm, String user, String checkListID) {

        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        RealmResults realmResults = realm.where(RealmPeripheralDetailModel.class)
                .equalTo(USER_COLUMN, user)
                .equalTo(CHECKLISTID_COLUMN, checkListID)
                .findAll();

        realm.commitTransaction();
        if (realmResults.size() > 0) {
            return realmResults;
        }

        return null;
    }

    /**
     * Removes one matching child from the user's record for checkListID, then either rewrites the
     * child JSON or deletes the whole record. If no record matches, first() throws, the
     * transaction is cancelled and the method returns false.
     */
    public static boolean deleteObjectInCheckListId(Realm realm, String user, String checkListID, PeripheralObjectDetailModel peripheralObjectDetailModel) {
        Realm r = Realm.getDefaultInstance();
        try {
            r.executeTransaction(realm1 -> {
                RealmResults realmResults = realm1.where(RealmPeripheralDetailModel.class)
                        .equalTo(USER_COLUMN, user)
                        .equalTo(CHECKLISTID_COLUMN, checkListID)
                        .findAll();
                RealmPeripheralDetailModel realmPeripheralDetailModel = (RealmPeripheralDetailModel) realmResults.first();
                List<PeripheralObjectDetailModel> listChild = realmPeripheralDetailModel.getChildObject();
                // Objects are matched by id, or by location when they have no id
                for (PeripheralObjectDetailModel peripheralObjectDetailModelTemp : listChild) {
                    // Example: a stored item and a target that both have id "" and location "A"
                    // reduce to "A" and match; a target with id "7" is compared by "7" only. A
                    // stored item with neither id nor location gives a null oldId, so equals
                    // throws and the method returns false.
                    String oldId = (TextUtils.isEmpty(peripheralObjectDetailModelTemp.id) ? peripheralObjectDetailModelTemp.location : peripheralObjectDetailModelTemp.id);
                    String newId = (TextUtils.isEmpty(peripheralObjectDetailModel.id) ? peripheralObjectDetailModel.location : peripheralObjectDetailModel.id);
                    if (oldId.equals(newId)) {
                        // Only the first match is removed; the break also ends the for-each right
                        // after the list changes, since continuing would throw
                        // ConcurrentModificationException.
                        listChild.remove(peripheralObjectDetailModelTemp);
                        break;
                    }

                }
                // Removing the last child deletes the record itself instead of storing an empty
                // array, so later lookups for this check list find nothing.
                if (listChild.size() == 0) {
                    realmPeripheralDetailModel.deleteFromRealm();
                } else {
                    realmPeripheralDetailModel.setChild(listChild);
                }

            });
            return true;
        } catch (Exception ex) {
            LogUtil.printError(ex);
            return false;
        } finally {
            r.close();
        }
    }
}
