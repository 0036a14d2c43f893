/*
 * Supplies two fixed checklist records for debugging. Each is parsed from an inline JSON literal
 * into MaintenancePeripheralChecklistModel with the shared Gson instance. The records share
 * checklistId, device, POP, coordinates and timeline. They differ only in the maintenanceCode
 * suffix, the status text, statusCode and typeTab.
 */
package com.syvoria.maintenance_peripheral.seeder

import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralChecklistModel

import fpt.inf.rad.core.util.CoreUtilHelper

object DataComponentDebug {
    /**
     * This record has statusCode "1", typeTab "1" and a maintenanceCode ending in -05.
     */
    fun createChecklistHasMaintenancePeripheral(): MaintenancePeripheralChecklistModel {
        // Gson ignores any JSON key that matches no model field, so renaming a field leaves it
        // unset instead of failing. Each call parses again and returns a new object.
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
            MaintenancePeripheralChecklistModel::class.java
        )
    }

    /**
     * This record has statusCode "0", typeTab "0" and a maintenanceCode ending in -04.
     */
    fun createChecklistWaitMaintenancePeripheral(): MaintenancePeripheralChecklistModel {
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
            MaintenancePeripheralChecklistModel::class.java
        )
    }
}
