/*
 * Callbacks for a latest-version check: a newer Version exists, none does, failure, or completion.
 */
package v2.rad.inf.mobimap.import_login.view;

import v2.rad.inf.mobimap.model.Version;

public interface OnCheckLastestVersion {
    void onUpdateVersion(Version version) ;
    void onNoNewVersion();
    void onCheckVersionFailed(String message);
    void onCheckVersionComplete();
}
