/*
 * Builds fixed sample checklist items for debugging by parsing hard-coded JSON with the shared
 * Gson instance from CoreUtilHelper. The two factories share every field except the maintenance
 * code suffix, the status text, statusCode and typeTab. One sample has statusCode and typeTab "1",
 * and the other has "0".
 */
package com.syvoria.pop_station_maintenance.seeder

import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel

import fpt.inf.rad.core.util.CoreUtilHelper

object DataComponentDebug {
    /**
     * The string is parsed again on each call, so every caller gets a new, separate model. This
     * sample's code ends in -05, and its statusCode and typeTab are "1".
     */
    fun createChecklistHasPopStation(): PopStationChecklistModel {
        val pkcHasPopStationInfo = "{\n" +
                "                \"checkListType\": \"Định kỳ\",\n" +
                "                \"checklistId\": 1000,\n" +
                "                \"deviceName\": \"Ma-Kiem-Tra-Loi\",\n" +
                "                \"implementBy\": \"tester.ktv\",\n" +
                "                \"maintenanceCode\": \"HCMP046-HCMP046ACS1P-ML-28102021-DK-05\",\n" +
                "                \"maintenanceNumb\": \"1\",\n" +
                "                \"nextPageNum\": 1,\n" +
                "                \"objLatLng\": \"(10.74655296229674, 106.63517765700817)\",\n" +
                "                \"popName\": \"HCMP046-KiemTra\",\n" +
                "                \"status\": \"Đã bảo trì\",\n" +
                "                \"statusCode\": \"1\",\n" +
                "                \"timeLine\": \"28/10/2021 - 28/10/2021\",\n" +
                "                \"typeDevice\": \"device_type_test\",\n" +
                "                \"typePop\": \"test\",\n" +
                "                \"typeTab\": \"1\"\n" +
                "            }"
        // Gson matches JSON keys to PopStationChecklistModel's fields by name. A key with no
        // matching field is skipped and does not cause an error.
        return CoreUtilHelper.getGson().fromJson(pkcHasPopStationInfo, PopStationChecklistModel::class.java)
    }

    /**
     * Same as createChecklistHasPopStation except that the code ends in -04, statusCode and
     * typeTab are "0", and the status text differs. Both samples use checklistId 1000, so the id
     * can't tell them apart.
     */
    fun createChecklistWaitPopStation(): PopStationChecklistModel {
        val pkcWaitPopStationInfo = "{\n" +
                "                \"checkListType\": \"Định kỳ\",\n" +
                "                \"checklistId\": 1000,\n" +
                "                \"deviceName\": \"Ma-Kiem-Tra-Loi\",\n" +
                "                \"implementBy\": \"tester.ktv\",\n" +
                "                \"maintenanceCode\": \"HCMP046-HCMP046ACS1P-ML-28102021-DK-04\",\n" +
                "                \"maintenanceNumb\": \"1\",\n" +
                "                \"nextPageNum\": 1,\n" +
                "                \"objLatLng\": \"(10.74655296229674, 106.63517765700817)\",\n" +
                "                \"popName\": \"HCMP046-KiemTra\",\n" +
                "                \"status\": \"Chưa bảo trì\",\n" +
                "                \"statusCode\": \"0\",\n" +
                "                \"timeLine\": \"28/10/2021 - 28/10/2021\",\n" +
                "                \"typeDevice\": \"device_type_test\",\n" +
                "                \"typePop\": \"test\",\n" +
                "                \"typeTab\": \"0\"\n" +
                "            }"
        return CoreUtilHelper.getGson().fromJson(pkcWaitPopStationInfo, PopStationChecklistModel::class.java)
    }
}
