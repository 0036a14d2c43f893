/*
 * Builds two sample MaintenNocChecklistModel objects by parsing inline JSON with the shared Gson
 * instance from CoreUtilHelper. The two records share the device, pop, checklist id 1000 and
 * timeline. They differ in the maintenance code suffix (-05 against -04), the status text,
 * statusCode ("1" against "0") and typeTab ("1" against "0"). Each call parses its JSON again and
 * returns a new instance, so callers can change one result without affecting later calls.
 */
package com.fpt.inf.maintenance_noc_device.seeder

import com.fpt.inf.maintenance_noc_device.model.MaintenNocChecklistModel
import fpt.inf.rad.core.util.CoreUtilHelper

object DataComponentDebug {

    /**
     * The record with statusCode "1" and typeTab "1", the completed variant of the record built by
     * createChecklistWaitMaintenNoc.
     */
    fun createChecklistHasMaintenNoc(): MaintenNocChecklistModel{
        val json = """{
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
                "typePop": "test",
                "typeTab": "1"
            }"""
        val model = CoreUtilHelper.getGson().fromJson(json, MaintenNocChecklistModel::class.java)
        return model
    }

    /**
     * The statusCode "0" and typeTab "0" counterpart of createChecklistHasMaintenNoc, with
     * maintenance code suffix -04.
     */
    fun createChecklistWaitMaintenNoc(): MaintenNocChecklistModel{
        val json = """{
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
                "typePop": "test",
                "typeTab": "0"
            }"""
        val model = CoreUtilHelper.getGson().fromJson(json, MaintenNocChecklistModel::class.java)
        return model
    }

}
