/*
 * Declares paged checklist loading and live search by code, plus cancel, which stops searching,
 * and clearCache, which forgets the last accepted query.
 */
package v2.rad.inf.mobimap.import_peripheral.presenter;

import io.reactivex.disposables.CompositeDisposable;

public interface PeripheralCheckListPresenter {
    void getPeripheralCheckList(CompositeDisposable compositeDisposable, String type, int useState, int page);
    void searchingCheckListByCodeName(String type, int useState, String query);
    void cancel();
    void clearCache();
}
