/*
 * Connects the station container screen to StationContainerRepository. Each load method subscribes
 * to a repository Observable that runs on the io scheduler and calls back on the Android main
 * thread, then turns the stream's events into view callbacks. onSubscribe shows the progress state
 * and onNext delivers data. Either onComplete or onError ends the load with onLoadComplete, so the
 * progress dialog closes on both paths. Every subscription goes into one CompositeDisposable,
 * which clearRequests empties when the screen is destroyed.
 */
package v2.rad.inf.mobimap.import_station_container.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import v2.rad.inf.mobimap.import_station_container.model.StationContainerInfo;
import v2.rad.inf.mobimap.import_station_container.repository.StationContainerRepository;
import v2.rad.inf.mobimap.import_station_container.view.callback.StationContainerActivityView;

public class StationContainerPresenter
{
    private StationContainerActivityView stationContainerActivity;
    private StationContainerRepository mStationContainerRepository;
    /**
     * Holds the disposable of every request this presenter starts; clear() disposes them all but,
     * unlike dispose(), leaves the container usable for later requests.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    public StationContainerPresenter(StationContainerActivityView stationContainerActivity)
    {
        this.stationContainerActivity = stationContainerActivity;
        mStationContainerRepository = new StationContainerRepository();
    }

    public void clearRequests()
    {
        // Disposing stops pending results from reaching the view once it is gone; call this from
        // the view's teardown.
        mDisposable.clear();
    }

    public void getListContainer()
    {
        mStationContainerRepository.getListStationContainer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<StationContainerInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered before anything else so that clearRequests can cancel the
                        // request even before a result arrives.
                        mDisposable.add(d);
                        if(stationContainerActivity != null){
                            stationContainerActivity.onPrepareLoad();
                        }
                    }

                    @Override
                    public void onNext(List<StationContainerInfo> list_result) {
                        if(stationContainerActivity != null){
                            // When the server reports an error, the repository completes this
                            // stream empty, so this is skipped and only onLoadComplete runs,
                            // leaving the current markers in place.
                            stationContainerActivity.onLoadStationContainerListSuccess(list_result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(stationContainerActivity != null){
                            stationContainerActivity.onLoadStationContainerListFailed(e.getMessage());
                            // RxJava calls onError instead of onComplete, so the progress state
                            // must be closed here as well.
                            stationContainerActivity.onLoadComplete();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(stationContainerActivity != null){
                            stationContainerActivity.onLoadComplete();
                        }
                    }
                });
    }

    /**
     * Loads one container by id for a tapped marker. The flow matches getListContainer, but a
     * failed response reaches onError instead of completing empty.
     */
    public void getDetailContainer(String id)
    {
        mStationContainerRepository.getDetailStationContainer(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StationContainerInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                        if(stationContainerActivity != null){
                            stationContainerActivity.onPrepareLoad();
                        }
                    }

                    @Override
                    public void onNext(StationContainerInfo result) {
                        if(stationContainerActivity != null){
                            stationContainerActivity.onGetDetailStationContainerSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(stationContainerActivity != null){
                            // For a detail request, a server-side error arrives here as the
                            // repository's no-data exception, so the message shown is that
                            // resource string.
                            stationContainerActivity.onGetDetailStationContainerListFailed(e.getMessage());
                            stationContainerActivity.onLoadComplete();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(stationContainerActivity != null){
                            stationContainerActivity.onLoadComplete();
                        }
                    }
                });
    }

}
