/*
 * Image-label criterion that keeps every base behaviour unchanged.
 */
package com.syvoria.pop_station_maintenance.model.component_view

class PopStationLabelImageComponentModel : PopStationBaseComponentModel()
