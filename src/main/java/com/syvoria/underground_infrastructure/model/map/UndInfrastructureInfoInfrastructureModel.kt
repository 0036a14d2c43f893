package com.syvoria.underground_infrastructure.model.map

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/* Chú ý:
 * + tubeInfoDetailsModel là Thông tin của Ống cáp
 * + deviceInfoModel là Thông tin của thiết bị: Ngăn kéo, hầm bể, cột không gian
 */
@Keep
class UndInfrastructureInfoInfrastructureModel(
    tubeInfoDetailsModel: List<UndInfrastructureTubeInfoModel>,
    deviceInfoModel: List<UndInfrastructureDeviceInfoModel>
) {
    /**
     * Declared non-null, but Gson can leave these lists null when the key is missing from the
     * response.
     */
    @SerializedName("tubeInfoDetails")
    var tubeInfoDetailsModel: List<UndInfrastructureTubeInfoModel> = tubeInfoDetailsModel

    @SerializedName("deviceInfo")
    var deviceInfoModel: List<UndInfrastructureDeviceInfoModel> = deviceInfoModel

}
