/*
 * Same unwrapping as the V2 history repository, but against the V3 detail endpoint and written as
 * a lambda: the response envelope becomes an ElectricPoleDetailV3Model or an error on the stream.
 */
package v2.rad.inf.mobimap.import_epole.repository;

import io.reactivex.Observable;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.exception.MyException;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleDetailV3Model;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class ElectricPoleHistoryRepositoryV3 {
    private ApiInterface clientService;
    public ElectricPoleHistoryRepositoryV3(){
        clientService = ApiClient.getClient().create(ApiInterface.class);
    }
    /**
     * Success emits the result; an error envelope becomes a MyException with message and error
     * code copied from ResponseData; a missing outer or inner envelope becomes an Exception with
     * the system-error string. The null checks come first, so getResponseData() is only called on
     * a non-null result.
     */
    public Observable<ElectricPoleDetailV3Model> getDetailElectricPoleV3(String pObjectID) {
        return clientService.getDetailV3ElectricPole(pObjectID)
                .flatMap(pResponseResult -> {
                    if (pResponseResult != null && pResponseResult.getResponseData() != null && !pResponseResult.getResponseData().hasError()) {
                        return Observable.just(pResponseResult.getResponseData().getResult());
                    } else if (pResponseResult != null && pResponseResult.getResponseData() != null) {
                        MyException exception = new MyException(pResponseResult.getResponseData().getMessage());
                        exception.setErrorCode(pResponseResult.getResponseData().getErrorCode());
                        return Observable.error(exception);
                    } else {
                        return Observable.error(new Exception(UtilHelper.getStringRes(R.string.msg_error_system)));
                    }
                });
    }
}
