/*
 * Wraps the API client calls for station containers and unwraps their response envelopes into
 * plain model values. Each method flatMaps the raw response: a non-null result whose response data
 * has no error flag becomes a one-item Observable of the payload. The two methods differ on
 * failure. The list call completes empty, while the detail call fails with an Exception carrying
 * the no-data string resource.
 */
package v2.rad.inf.mobimap.import_station_container.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_station_container.model.StationContainerInfo;
import v2.rad.inf.mobimap.model.ResponseData;
import v2.rad.inf.mobimap.model.ResponseDataList;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class StationContainerRepository {
    private ApiInterface clientService;

    public StationContainerRepository() {
        // The service is built once per repository, and each presenter creates its own repository.
        clientService = ApiClient.getClient().create(ApiInterface.class);
    }

    public Observable<List<StationContainerInfo>> getListStationContainer()
    {
        return clientService.getListStationContainer().flatMap(new Function<ResponseResult<ResponseDataList<StationContainerInfo>>, ObservableSource<? extends List<StationContainerInfo>>>() {
            @Override
            public ObservableSource<? extends List<StationContainerInfo>> apply(ResponseResult<ResponseDataList<StationContainerInfo>> result) throws Exception {
                if(result != null && !result.getResponseData().hasError())
                {
                    return Observable.just(result.getResponseData().getResult());
                } else{
                    // An empty stream gives subscribers onComplete with no onNext, so callers see
                    // a finished load with no data and no error message.
                    return Observable.empty();
                }
            }
        });
    }

    public Observable<StationContainerInfo> getDetailStationContainer(String id)
    {
        return clientService.getDetailStationContainer(id).flatMap(new Function<ResponseResult<ResponseData<StationContainerInfo>>, ObservableSource<? extends StationContainerInfo>>() {
            @Override
            public ObservableSource<? extends StationContainerInfo> apply(ResponseResult<ResponseData<StationContainerInfo>> result) throws Exception {
                if (result != null && !result.getResponseData().hasError())
                {
                    return Observable.just(result.getResponseData().getResult());
                } else{
                    // Turning the failure into an error routes it to the subscriber's onError,
                    // where getMessage() yields this resource string.
                    return Observable.error(new Exception(UtilHelper.getStringRes(R.string.msg_no_data)));
                }
            }
        });
    }
}
