/*
 * Holds a title and an optional Location, which defaults to a new Location with provider name
 * "location".
 */
package fpt.inf.rad.core.image.model

import android.location.Location

class ImageInfoOver(
    var title: String = "",
    var location: Location? = Location("location")
)
