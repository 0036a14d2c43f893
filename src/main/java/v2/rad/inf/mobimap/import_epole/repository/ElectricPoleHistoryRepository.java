/*
 * Fetches the V2 detail of one electric pole and unwraps the server's two-level envelope into
 * either the detail model or an error on the stream. The REST interface is created once per
 * repository instance from the shared API client, and every request in this class goes through it.
 */
package v2.rad.inf.mobimap.import_epole.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.exception.MyException;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleDetailV2Model;
import v2.rad.inf.mobimap.model.ResponseData;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class ElectricPoleHistoryRepository {
    private ApiInterface clientService;
    public ElectricPoleHistoryRepository(){
        clientService = ApiClient.getClient().create(ApiInterface.class);
    }
    /**
     * Three outcomes come out of the flatMap: an envelope whose ResponseData reports no error
     * emits getResult(); one whose ResponseData reports an error becomes a MyException carrying
     * both the server message and its error code, so subscribers can branch on the code; a null
     * ResponseResult or null ResponseData becomes a plain Exception with the system-error string.
     * Both failures reach onError, not onNext.
     */
    public Observable<ElectricPoleDetailV2Model> getDetailElectricPole(String pObjectID) {
        return clientService.getDetailV2ElectricPole(pObjectID)
                .flatMap(new Function<ResponseResult<ResponseData<ElectricPoleDetailV2Model>>, ObservableSource<ElectricPoleDetailV2Model>>() {
                    @Override
                    public ObservableSource<ElectricPoleDetailV2Model> apply(ResponseResult<ResponseData<ElectricPoleDetailV2Model>> pResponseResult) throws Exception {
                        if (pResponseResult != null && pResponseResult.getResponseData() != null && !pResponseResult.getResponseData().hasError()) {
                            return Observable.just(pResponseResult.getResponseData().getResult());
                        } else if (pResponseResult != null && pResponseResult.getResponseData() != null) {
                            MyException exception = new MyException(pResponseResult.getResponseData().getMessage());
                            exception.setErrorCode(pResponseResult.getResponseData().getErrorCode());
                            return Observable.error(exception);
                        } else {
                            return Observable.error(new Exception(UtilHelper.getStringRes(R.string.msg_error_system)));
                        }
                    }
                });
    }
}
