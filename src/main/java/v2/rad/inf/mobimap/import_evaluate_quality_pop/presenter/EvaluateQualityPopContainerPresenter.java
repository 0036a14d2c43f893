/*
 * Drives the evaluation detail screen: it loads one record, uploads the photos of changed items to
 * IStorage, saves the record, and sends the confirmation step. Each request comes from
 * EvaluateQualityPopContainerHelper as an RxJava Observable that runs on the io scheduler and
 * reports on the Android main thread. Each outcome reaches the view through its start, success,
 * failure and complete callbacks. The public insertInfoQuality runs the uploads first and saves
 * through the private overload only once the set of changed items is empty. It changes both that
 * set and the images inside it. mView and the helper are fixed in the constructor.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import fpt.inf.rad.core.istorage_v2.IStorageFactory;
import fpt.inf.rad.core.istorage_v2.callback.IStorageCallback;
import fpt.inf.rad.core.istorage_v2.model.SettingUploadFile;
import fpt.inf.rad.core.istorage_v2.version.IStorageImageV2;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.model.ImageBase;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.helper.EvaluateQualityPopContainerHelper;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataResult;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataStep5;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityItem;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.view_callback.EvaluateQualityPopContainerActivityView;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class EvaluateQualityPopContainerPresenter {
    private String token;
    private EvaluateQualityPopContainerActivityView mView;
    private EvaluateQualityPopContainerHelper mRepository;
    /**
     * Selects the IStorage implementation for every upload. insertInfoQuality casts the factory's
     * result to IStorageImageV2, so this value must yield that type.
     */
    private IStorageVersion typeIStorage;

    /**
     * The helper is built with the token here, and nothing below replaces it, so a different token
     * needs a new presenter.
     */
    public EvaluateQualityPopContainerPresenter(EvaluateQualityPopContainerActivityView mView, String token, IStorageVersion istorageType) {
        this.token = token;
        this.mView = mView;
        typeIStorage = istorageType;
        mRepository = new EvaluateQualityPopContainerHelper(token);
    }

    /**
     * onSubscribe fires before the request, so onStartGetDetail can show progress. On error,
     * onGetDetailComplete is called by hand, because RxJava does not call onComplete after
     * onError.
     */
    public void getDetailEvaluateQualityPop(String objID) {
        mRepository.getDetailEvaluateQualityPop(objID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EvaluateQualityDataResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null) {
                            mView.onStartGetDetail();
                        }
                    }

                    @Override
                    public void onNext(EvaluateQualityDataResult value) {
                        if (mView != null) {
                            mView.onGetDetailSuccess(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onGetDetailError(UtilHelper.getMessageException(e));
                            mView.onGetDetailComplete();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null) {
                            mView.onGetDetailComplete();
                        }
                    }
                });
    }

    /**
     * @param folderID          key folder
     * @param mListCacheItemChange    list item cần upload
     * @param dataModel         dữ liệu gửi lên sau khi upload xong ảnh
     */
    public void insertInfoQuality(String folderID, SparseArray<EvaluateQualityItem> mListCacheItemChange, EvaluateQualityDataResult dataModel) {
        // Counts changed items, not photos. For example, two items with three local photos each
        // give imgSize 2, while running climbs to 6.
        int imgSize = mListCacheItemChange.size();
        // Uploads of this call that have not finished yet.
        final int[] running = {0};
        // The start is reported before any upload, even when the set is empty.
        mView.onUploadInfoStart();
        if (imgSize > 0) {
            SettingUploadFile settingUploadFile = new SettingUploadFile();
            // This one settings object is shared by every upload started in this call.
            settingUploadFile.setRetryCount(10);
            // Walked from the end, so removing entry i leaves the entries still to walk in place.
            for (int i = imgSize - 1; i >= 0; i--) {
                EvaluateQualityItem item = mListCacheItemChange.valueAt(i);
                // Set once at least one upload starts for this item. An item that ends its turn
                // without one is removed below.
                boolean uploading = false;
                // A per-item counter captured by this item's callbacks. Only a success decrements
                // it, so it reaches zero, and the item leaves the set, only when every photo of
                // the item uploads.
                final int[] pending = {0};

                // Only the photos with a local file of items whose status is false are uploaded.
                // Every other item leaves the pending set right away.
                if (!item.getStatus() && item.getImages() != null) {
                    for (ImageBase image : item.getImages()) {
                        // A photo with a local path is uploaded even if it already has a link.
                        if (!TextUtils.isEmpty(image.getPath())) {
                            uploading = true;
                            // Both counters are raised before the upload starts, so this photo's
                            // own callbacks decrement counts that already include it.
                            pending[0]++;
                            running[0]++;
                            // A new client comes from the factory for each photo, and the cast
                            // depends on typeIStorage.
                            IStorageImageV2 iStorageImageV2 = (IStorageImageV2) IStorageFactory.create(typeIStorage);
                            // The listener captures image and item, so its callbacks change the
                            // same objects that the set and the record hold.
                            iStorageImageV2.sendFileToIStorageServer(folderID, image, settingUploadFile, "StarPop", new IStorageCallback.OnUploadSingleFilesListener() {
                                @Override
                                public void onUploadSingleStart(ImageBase base) {}

                                @Override
                                public void onUploadSingleSuccess(ImageBase base) {
                                    LogUtil.printLog("Upload image: " + image.getKeyFile());
                                    LogUtil.printLog("Upload image: title: " + item.getTitle());

                                    // The key file becomes the link before setKeyFile(null) erases
                                    // it. With the path cleared, hasImageRemote turns true and a
                                    // later submit skips this photo.
                                    image.setLink(image.getKeyFile());
                                    image.setPathFormat(null);
                                    image.setPath(null);
                                    image.setKeyFile(null);
                                    image.setTitle(null);

                                    if (--pending[0] == 0) {
                                        // The item is looked up by value rather than by i, because
                                        // removals made since the loop may have shifted indices.
                                        // indexOfValue compares by identity, which matches, since
                                        // item is the same reference.
                                        mListCacheItemChange.removeAt(mListCacheItemChange.indexOfValue(item));
                                    }
                                }

                                @Override
                                public void onUploadSingleError(String error) {
                                    LogUtil.printError("Upload image: " + error);
                                    if (mView != null) {
                                        mView.onUploadEachImageFailed("Upload image: " + error);
                                    }
                                    // The photo keeps its local file and its item stays in the
                                    // pending set, so the record is not saved and the next submit
                                    // uploads the photo again.
                                }

                                @Override
                                public void onUploadSingleComplete() {
                                    // The last upload to finish saves the record if the pending
                                    // set is empty; if a photo failed, it reports the failure and
                                    // ends the wait instead.
                                    if (--running[0] > 0) {
                                        // Earlier finishers return here; only the callback that
                                        // brings running to zero continues.
                                        return;
                                    }
                                    // An empty set means every item either had nothing to upload
                                    // or had all its photos succeed.
                                    if (mListCacheItemChange.size() == 0) {
                                        if (mView != null) {
                                            mView.onUploadImageComplete();
                                        }
                                        // Saves through the private overload, which reports
                                        // success or failure and completion itself.
                                        insertInfoQuality(dataModel);
                                    } else if (mView != null) {
                                        // At least one item still waits on a photo, and that
                                        // photo's path is kept for the next submit.
                                        mView.onUploadInfoFailed(UtilHelper.getStringRes(R.string.msg_upload_image_failed));
                                        mView.onUploadInfoComplete();
                                    }
                                }
                            });
                        } else if (TextUtils.isEmpty(image.getLink())) {
                            // A photo with neither a path nor a link is reported as missing but
                            // does not block the save. Its item is still removed if none of its
                            // other photos started an upload.
                            if (mView != null) {
                                mView.onUploadEachImageFailed("Không tìm thấy file");
                            }
                        }
                    }
                }
                // Items with no upload in flight leave the set here. That covers items with status
                // true, a null image list, or only linked or missing photos.
                if (!uploading) {
                    mListCacheItemChange.removeAt(i);
                }
            }
        }
        // With no photo to upload (no changed item, or none with a local photo), no upload calls
        // back: image upload is reported as done and the record is saved at once.
        if (mListCacheItemChange.size() == 0) {
            // While uploads are still running, their items remain in the set, so this branch is
            // skipped and the last completion callback saves instead.
            if (mView != null) {
                mView.onUploadImageComplete();
            }
            insertInfoQuality(dataModel);
        }
    }

    /* == private == */
    private void insertInfoQuality(EvaluateQualityDataResult dataModel) {
        // onSubscribe stays empty because the public overload already sent onUploadInfoStart
        // before any upload.
        mRepository.insertInfoEvaluateQualityPop(dataModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        if (mView != null) {
                            mView.onUploadInfoSuccess(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onUploadInfoFailed(UtilHelper.getMessageException(e));
                            // Called by hand because RxJava ends with onError alone, so the view
                            // still gets onUploadInfoComplete after a failure.
                            onComplete();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null) {
                            mView.onUploadInfoComplete();
                        }
                    }
                });
    }

    /**
     * Same flow as the private insertInfoQuality, but through the helper's update request instead
     * of the insert.
     */
    private void pushUpdateInfoQuality(EvaluateQualityDataResult dataModel) {
        mRepository.updateInfoEvaluateQualityPop(dataModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {

                        if (mView != null) {
                            mView.onUploadInfoSuccess(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onUploadInfoFailed(UtilHelper.getMessageException(e));
                            onComplete();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null) {
                            mView.onUploadInfoComplete();
                        }
                    }
                });
    }

    /**
     * Xác nhận đã phê duyệt hay chưa
     *
     * @param objID:          mã popid
     * @param step5: model item trong bước 5
     */
    public void confirmReviewStartPop(String objID, EvaluateQualityDataStep5 step5) {
        // Sends the EvaluateQualityDataStep5 model (the record's step6 field) for objID; note that
        // the helper takes the model before the id. onConfirmReviewStart fires before the request.
        // After an error the view also gets onConfirmReviewComplete.
        mRepository.confirmReviewStartPop(step5, objID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null) {
                            mView.onConfirmReviewStart();
                        }
                    }

                    @Override
                    public void onNext(String value) {
                        if (mView != null) {
                            mView.onConfirmReviewSuccess(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onConfirmReviewFailed(UtilHelper.getMessageException(e));
                            onComplete();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null) {
                            mView.onConfirmReviewComplete();
                        }
                    }
                });
    }
}
