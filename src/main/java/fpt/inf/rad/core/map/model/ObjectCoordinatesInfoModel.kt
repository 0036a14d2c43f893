package fpt.inf.rad.core.map.model

/**
 * An object shown on the direction map: what it is and where ("lat,lng", with or without
 * parentheses), with its ports for the icon.
 */
class ObjectCoordinatesInfoModel {
    var id: String? = null
    var name: String? = null
    var type: String? = null
    var cabType: Int = 0
    var latLng: String? = null
    var portFree: Int = 0
    var portTotal: Int = 0
    var splitter: Int = 0
}
