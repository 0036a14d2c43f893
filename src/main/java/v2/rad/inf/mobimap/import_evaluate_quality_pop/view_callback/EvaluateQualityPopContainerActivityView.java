/*
 * Declares callbacks for three operations on one evaluation: loading its detail, uploading its
 * info and images, and confirming a review. Each operation has a start hook, success and failure
 * hooks and a completion hook, and image upload also reports each image that fails.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.view_callback;

import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityDataResult;

public interface EvaluateQualityPopContainerActivityView{
    void onStartGetDetail();
    void onGetDetailSuccess(EvaluateQualityDataResult evaluateQualityDataResult);
    void onGetDetailError(String message);
    void onGetDetailComplete();

    void onUploadInfoStart();
    void onUploadInfoSuccess(String message);
    void onUploadInfoFailed(String message);
    void onUploadImageComplete();
    void onUploadEachImageFailed(String message);
    void onUploadInfoComplete();

    void onConfirmReviewStart();
    void onConfirmReviewSuccess(String message);
    void onConfirmReviewFailed(String message);
    void onConfirmReviewComplete();

}
