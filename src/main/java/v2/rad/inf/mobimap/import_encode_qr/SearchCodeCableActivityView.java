/*
 * Callbacks a search screen receives over one search's lifetime: start, cancel, empty query,
 * error, success and completion.
 */
package v2.rad.inf.mobimap.import_encode_qr;

import fpt.inf.rad.core.qr_code.model.SearchResultModel;

import java.util.List;

import v2.rad.inf.mobimap.exception.MyException;
import v2.rad.inf.mobimap.import_encode_qr.presenter.SearchCodeCablePresenter;

public interface SearchCodeCableActivityView {
    void onSearchStart();

    void onSearchCancel();

    void onSearchError(MyException exception);

    /**
     * The request is passed back so the view can tell which search these results answer.
     */
    void onSearchSuccess(List<SearchResultModel> data, SearchCodeCablePresenter.RequestSearch requestSearch);

    void onSearchComplete();

    void onSearchQueryEmpty();

}
