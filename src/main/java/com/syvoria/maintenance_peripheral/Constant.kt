package com.syvoria.maintenance_peripheral

import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralTypeObjectModel

import fpt.inf.rad.core.CoreApp

import java.util.ArrayList

class Constant {
    companion object {
        val STATUS_NOT_OK = 0
        val STATUS_IS_OK = 1
        val STATUS_NOT_FOUND = 2

        val ERROR_NO_DATA = 400

        /** True on a dev or staging build: the 50 m check at completion is skipped there. */
        val IS_NOT_CHECK_DISTANCE: Boolean = CoreApp.isDev() || CoreApp.isStaging()

        /** The object types of the filter, fetched once per process (GET listOption). */
        var typeObjectList: ArrayList<MaintenancePeripheralTypeObjectModel> = ArrayList()

        // Configure for CADS token.
        val CADS_TOKEN_AUTH = "YOUR_CADS_TOKEN_AUTH"

        val AGREE = 1
        val DISAGREE = 0
    }
}
