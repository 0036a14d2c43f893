/*
 * Picks the presenter implementation for each peripheral screen from a kind string that the host
 * fragment or activity supplies. Each method maps "BTNV" to the plain implementation and maps
 * "KSNV", or any other value, to the Control implementation, so the last two branches return the
 * same type. Only the check-list method tolerates a null kind; the other switches on a null String
 * throw a NullPointerException.
 */
package v2.rad.inf.mobimap.import_peripheral.factory;

import androidx.annotation.NonNull;

import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;

import io.reactivex.disposables.CompositeDisposable;

import v2.rad.inf.mobimap.import_peripheral.map.presenter.PeripheralControlHandelMapPresenterImpl;
import v2.rad.inf.mobimap.import_peripheral.map.presenter.PeripheralHandelMapPresenter;
import v2.rad.inf.mobimap.import_peripheral.map.presenter.PeripheralHandelMapPresenterImpl;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralCheckInPersenterImpl;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralCheckInPresenter;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralCheckListPresenter;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralCheckListPresenterImpl;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralControlCheckInPersenterImpl;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralControlCheckListPresenterImpl;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralControlUploadDataPresenterImpl;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralDetailControlPresenterImpl;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralDetailPresenter;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralDetailPresenterImpl;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralUploadDataPresenter;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralUploadDataPresenterImpl;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralCheckInView;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralCheckListView;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralDetailView;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralSearchingView;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralUploadView;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cable.view.PeripheralHandleMapView;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

public class KindOfPeripheralFactory {
    /**
     * Returns null for a null kind instead of throwing. Callers must handle a null presenter: the
     * fragment's getPeripheralCheckList treats that as a signal to close the host screen.
     */
    public static PeripheralCheckListPresenter getPeripheralByKind(String peripheralKind, PeripheralCheckListView view, PeripheralSearchingView searchingView) {
        if (peripheralKind == null) {
            return null;
        }
        switch (peripheralKind) {
            case "BTNV":
                return new PeripheralCheckListPresenterImpl(view, searchingView);

            case "KSNV":
                return new PeripheralControlCheckListPresenterImpl(view, searchingView);

            // Unknown kinds fall back to the Control presenter, so a typo such as "ksnv" silently
            // gets the KSNV behaviour rather than an error.
            default:
                return new PeripheralControlCheckListPresenterImpl(view, searchingView);
        }
    }

    public static PeripheralDetailPresenter getPeripheralDetailByKind(@NonNull String peripheralKind, PeripheralDetailView view) {
        switch (peripheralKind) {
            case "BTNV":
                return new PeripheralDetailPresenterImpl(view);

            case "KSNV":
                return new PeripheralDetailControlPresenterImpl(view);

            default:
                return new PeripheralDetailControlPresenterImpl(view);
        }
    }

    /**
     * The CompositeDisposable is handed to the presenter as is, so whoever created it decides when
     * its subscriptions are disposed.
     */
    public static PeripheralCheckInPresenter getPeripheralCheckInByKind(CompositeDisposable compositeDisposable, @NonNull String peripheralKind, PeripheralCheckInView view) {
        switch (peripheralKind) {
            case "BTNV":
                return new PeripheralCheckInPersenterImpl(compositeDisposable, view);

            case "KSNV":
                return new PeripheralControlCheckInPersenterImpl(compositeDisposable, view);

            default:
                return new PeripheralControlCheckInPersenterImpl(compositeDisposable, view);
        }
    }

    /**
     * Same kind mapping as the other methods; only the map-handling presenter types differ.
     */
    public static PeripheralHandelMapPresenter getHandleMapPresenter(CompositeDisposable compositeDisposable, @NonNull String peripheralKind, PeripheralHandleMapView view) {
        switch (peripheralKind) {
            case "BTNV":
                return new PeripheralHandelMapPresenterImpl(compositeDisposable, view);

            case "KSNV":
                return new PeripheralControlHandelMapPresenterImpl(compositeDisposable, view);

            default:
                return new PeripheralControlHandelMapPresenterImpl(compositeDisposable, view);
        }
    }

    /**
     * The parameter plays the same role as the other methods' kind string and is matched against
     * the same two values.
     */
    public static PeripheralUploadDataPresenter getUploadPresenter(@NonNull String totTrinhPeripheralFix,
                                                                   PeripheralMaintenanceModel model,
                                                                   PeripheralUploadView view,
                                                                   IStorageVersion iStorageVersion) {

        switch (totTrinhPeripheralFix) {
            case "BTNV":
                // The BTNV upload presenter is built without the model, so only the Control branch
                // receives the PeripheralMaintenanceModel.
                return new PeripheralUploadDataPresenterImpl(view, iStorageVersion);

            case "KSNV":
                return new PeripheralControlUploadDataPresenterImpl(model, view, iStorageVersion);

            default:
                return new PeripheralControlUploadDataPresenterImpl(model, view, iStorageVersion);
        }
    }
}
