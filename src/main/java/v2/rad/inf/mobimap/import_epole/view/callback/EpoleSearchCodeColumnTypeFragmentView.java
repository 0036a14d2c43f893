/*
 * Callbacks for a search that returns SimpleItemModel items. The interface does not extend
 * CallbackView, so it declares its own lost-session callback, which takes the exception rather
 * than a text.
 */
package v2.rad.inf.mobimap.import_epole.view.callback;

import java.util.List;

import v2.rad.inf.mobimap.exception.MyException;
import v2.rad.inf.mobimap.model.SimpleItemModel;

public interface EpoleSearchCodeColumnTypeFragmentView {

    void onSearchStart();

    void onSearchCancel();

    void onSearchError(MyException error);

    /**
     * Success delivers the matched items together with a func string.
     */
    void onSearchSuccess(List<SimpleItemModel> list, String func);

    void onSearchQueryEmpty();

    void onSearchComplete();

    void onLostSession(MyException error);
}
