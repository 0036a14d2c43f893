/*
 * Supplies fixed checklist models for debugging by parsing inline JSON with the shared Gson
 * instance into SurveyPeripheralChecklistModel. The two factories share most fields and differ
 * only in the last segment of maintenanceCode, the status text, statusCode and typeTab, which are
 * 1 in one and 0 in the other. Each call parses the JSON again, so each caller gets its own object
 * to change.
 */
package com.syvoria.survey_peripheral.seeder

import com.syvoria.survey_peripheral.model.SurveyPeripheralChecklistModel

import fpt.inf.rad.core.util.CoreUtilHelper

object DataComponentDebug {
    /**
     * Returns the record whose statusCode and typeTab are "1" and whose maintenanceCode ends in
     * -05.
     */
    fun createChecklistHasSurveyPeripheral(): SurveyPeripheralChecklistModel {
        return CoreUtilHelper.getGson().fromJson(
            """{
                "checkListType": "Định kỳ",
                "checklistId": 1000,
                "deviceName": "Ma-Kiem-Tra-Loi",
                "implementBy": "tester.ktv",
                "maintenanceCode": "HCMP046-HCMP046ACS1P-ML-28102021-DK-05",
                "maintenanceNumb": "1",
                "nextPageNum": 1,
                "objLatLng": "(10.74655296229674, 106.63517765700817)",
                "popName": "HCMP046-KiemTra",
                "status": "Đã bảo trì",
                "statusCode": "1",
                "timeLine": "28/10/2021 - 28/10/2021",
                "typeDevice": "device_type_test",
                "typeObject": "test",
                "typeTab": "1"
            }""",
            SurveyPeripheralChecklistModel::class.java
        )
    }

    /**
     * Counterpart with statusCode and typeTab "0" and a code ending in -04. checklistId is 1000 in
     * both, so anything keyed only by that id cannot tell them apart.
     */
    fun createChecklistWaitSurveyPeripheral(): SurveyPeripheralChecklistModel {
        return CoreUtilHelper.getGson().fromJson(
            """{
                "checkListType": "Định kỳ",
                "checklistId": 1000,
                "deviceName": "Ma-Kiem-Tra-Loi",
                "implementBy": "tester.ktv",
                "maintenanceCode": "HCMP046-HCMP046ACS1P-ML-28102021-DK-04",
                "maintenanceNumb": "1",
                "nextPageNum": 1,
                "objLatLng": "(10.74655296229674, 106.63517765700817)",
                "popName": "HCMP046-KiemTra",
                "status": "Chưa bảo trì",
                "statusCode": "0",
                "timeLine": "28/10/2021 - 28/10/2021",
                "typeDevice": "device_type_test",
                "typeObject": "test",
                "typeTab": "0"
            }""",
            SurveyPeripheralChecklistModel::class.java
        )
    }
}
