/*
 * Builds fixed CompMaintenanceChecklistModel objects by parsing inline JSON with the Gson from
 * CoreUtilHelper, so each call returns a freshly parsed instance. The two factories share
 * checklistId 1000, device, POP and timeline. They differ only in maintenanceCode suffix, status
 * text, statusCode and typeTab, which gives one maintained and one pending checklist.
 */
package com.syvoria.component_maintenance.seeder

import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import fpt.inf.rad.core.util.CoreUtilHelper

object DataComponentDebug {

    /**
     * Maintained variant: statusCode "1", typeTab "1" and a maintenanceCode ending in -05.
     */
    fun createChecklistHasCompMaintenance():CompMaintenanceChecklistModel{

        // The JSON keys must match the model's property names for Gson to fill them, and keys with
        // no matching field are skipped. The indentation inside the raw string does not affect
        // JSON parsing.
        val cache = CoreUtilHelper.getGson()
            .fromJson(
                """
                {
                "checkListType": "Định kỳ",
                "checklistId": 1000,
                "deviceName": "Ma-Kiem-Tra-Loi",
                "implementBy": "tester.ktv",
                "maintenanceCode": "HCMP046-HCMP046ACS1P-ML-28102021-DK-05",
                "maintenanceNumb": "1",
                "nextPageNum": 1,
                "objLatLng": "(10.74655296229674, 106.63517765700817)",
                "popName": "HCMP046",
                "status": "Đã bảo trì",
                "statusCode": "1",
                "timeLine": "28/10/2021 - 28/10/2021",
                "typeDevice": "device_type_test",
                "typeTab": "1"
            }
            """, CompMaintenanceChecklistModel::class.java
            )
        return cache
    }

    /**
     * Pending variant: statusCode "0", typeTab "0" and a code ending in -04. It has the same
     * checklistId as the maintained one, so lookups by checklistId alone cannot tell the two
     * apart.
     */
    fun createChecklistWaitCompMaintenance():CompMaintenanceChecklistModel{

        val cache = CoreUtilHelper.getGson()
            .fromJson(
                """
                {
                "checkListType": "Định kỳ",
                "checklistId": 1000,
                "deviceName": "Ma-Kiem-Tra-Loi",
                "implementBy": "tester.ktv",
                "maintenanceCode": "HCMP046-HCMP046ACS1P-ML-28102021-DK-04",
                "maintenanceNumb": "1",
                "nextPageNum": 1,
                "objLatLng": "(10.74655296229674, 106.63517765700817)",
                "popName": "HCMP046",
                "status": "Chưa bảo trì",
                "statusCode": "0",
                "timeLine": "28/10/2021 - 28/10/2021",
                "typeDevice": "device_type_test",
                "typeTab": "0"
            }
            """, CompMaintenanceChecklistModel::class.java
            )
        return cache
    }

}
