/*
 * Callback contract for a delete request, with success and failure methods that carry result text
 * and a payload-free completion method.
 */
package v2.rad.inf.mobimap.import_supplies.callback;

import v2.rad.inf.mobimap.view.IBaseViewListener;

public interface OnDeleteHanNoiListener extends IBaseViewListener {

    void onDeleteHNSuccess(String result);

    void onDeleteHNFailed(String result);

    void onDeleteHNComplete();
}
