/*
 * Compares Vietnamese administrative names, converts coordinates between LatLng, Location and
 * text, measures distances and picks map icons from port counts. Text coordinates use "lat,lng",
 * optionally in round brackets, with ";" between points in a list. convertToLatLng parses one
 * point, convertListToLatLng and distance(String, String) build on it, and convertLatLngToString
 * writes the same form back. Distances come from SphericalUtil in meters, and no state is kept
 * between calls.
 */
package fpt.inf.rad.core.util

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import fpt.inf.rad.core.R
import java.io.IOException

class CoreMapUtils {
    companion object {
        @JvmStatic
        fun matchWards(wards1: String, wards2: String): Boolean {
            // Upper-cases and strips accents, then removes every regex match wherever it occurs
            // and finally all spaces. For example "Phường 5" becomes "PHUONG 5" and then "5",
            // which equals "P.5" once "P." is removed.
            val ward1 = StringUtil.removeAccent(wards1.uppercase()).trim().replace("PHUONG|P.|XA|X.|THI TRAN|TT.|THI XA|TX.".toRegex(), "")
            val ward2 = StringUtil.removeAccent(wards2.uppercase()).trim().replace("PHUONG|P.|XA|X.|THI TRAN|TT.|THI XA|TX.".toRegex(), "")
            return StringUtil.removeSpace(ward1) == StringUtil.removeSpace(ward2)
        }

        @JvmStatic
        fun matchDistrict(district1: String, district2: String): Boolean {
            // Same steps with district prefixes: "Quận 1" becomes "QUAN 1", loses QUAN and its
            // space, and so equals "Q.1", which becomes "1".
            val districtInput = StringUtil.removeAccent(district1.uppercase()).trim().replace("QUAN|Q.|HUYEN.|H.|TP.|THANH PHO|TP|DISTRICT".toRegex(), "")
            val districtSystem = StringUtil.removeAccent(district2.uppercase()).trim().replace("QUAN|Q.|HUYEN.|H.|TP.|THANH PHO|TP|DISTRICT".toRegex(), "")
            return StringUtil.removeSpace(districtInput) == StringUtil.removeSpace(districtSystem)
        }

        @JvmStatic
        fun convertLocationToLng(location: Location): LatLng {
            return LatLng(location.latitude, location.longitude)
        }

        @JvmStatic
        fun convertLngToLocation(latLng: LatLng): Location {
            val location = Location(LocationManager.GPS_PROVIDER)
            location.latitude = latLng.latitude
            location.longitude = latLng.longitude
            return location
        }

        @JvmStatic
        fun convertToLatLng(latLng: String): LatLng {
            var latLng = latLng
            // Brackets are dropped, then the text is split on commas, e.g. "(10.5,106.7)" gives
            // LatLng(10.5, 106.7). Only a NumberFormatException, as from "abc,1", falls back to
            // (0, 0).
            return try {
                latLng = latLng.replace("(", "")
                latLng = latLng.replace(")", "")
                val separated = latLng.split(",").toTypedArray()
                LatLng(separated[0].toDouble(), separated[1].toDouble())
            } catch (e: NumberFormatException) {
                LogUtils.printError(e.message + " at convertLatLng with latLng input " + latLng)
                LatLng(0.0, 0.0)
            }
        }

        @JvmStatic
        fun convertListToLatLng(latLng: String): List<LatLng> {
            val listLatLng: MutableList<LatLng> = ArrayList()
            try {
                // Each ";"-separated item goes through convertToLatLng, which handles its own
                // number errors, so a bad item adds a (0, 0) point instead of ending the list.
                val latLngArray = latLng.split(";").toTypedArray()
                for (r in latLngArray) {
                    val currentLatLng = convertToLatLng(r)
                    listLatLng.add(currentLatLng)
                }
            } catch (e: NumberFormatException) {
                LogUtils.printError(e.message + " at convertLatLng with latLng input " + latLng)
            }
            return listLatLng
        }

        @JvmStatic
        @JvmOverloads
        fun convertLatLngToString(currentPosition: LatLng, hasRoundBrackets: Boolean = false): String {
            // Writes the form convertToLatLng reads back: (10.5, 106.7) gives "10.5,106.7", or
            // "(10.5,106.7)" with brackets.
            val pattern = if (hasRoundBrackets) "(%s,%s)" else "%s,%s"
            return try {
                String.format(pattern, currentPosition.latitude, currentPosition.longitude)
            } catch (e: Exception) {
                LogUtils.e("convertLatLngToString", "convertLatlngToString: convert failed check currentPosition")
                ""
            }
        }

        /**
         * Kiểm tra khoảng cách giữa 2 điểm trong phạm vi
         */
        @JvmStatic
        fun isAvailableDistance(from: LatLng?, to: LatLng?, distance: Double): Boolean {
            // A missing point counts as out of range; otherwise the spherical distance in meters
            // must not exceed distance.
            return if (from == null || to == null) {
                false
            } else SphericalUtil.computeDistanceBetween(from, to) <= distance
        }

        @JvmStatic
        fun getTD_ADSL_Drawable(portTotal: Int, portFree: Int): Int {
            var idRes = 0
            // With no ports the plain icon is used, which also avoids dividing by zero.
            if (portTotal == 0) {
                return R.mipmap.td_adls
            } else {
                // Integer percent of free ports, rounded down. For example, 2 free of 10 gives 20
                // and picks td_adls_25, 3 of 10 gives 30 and picks td_adls, and 0 free gives
                // td_adls_0. Exactly one free port out of several is checked first and gives
                // td_adls_1.
                val percentCurrent = 100 * portFree / (portTotal + 0)
                idRes = if (portFree == 1 && portTotal > 1) {
                    R.mipmap.td_adls_1
                } else if (percentCurrent >= 25 || 0 == portTotal) {
                    R.mipmap.td_adls
                } else if (percentCurrent > 0) {
                    R.mipmap.td_adls_25
                } else if (percentCurrent == 0) {
                    R.mipmap.td_adls_0
                } else {
                    R.mipmap.td_adls
                }
            }
            return idRes.toInt()
        }

        fun getTD_FTTH_Drawable(portTotal: Int, portFree: Int): Int {
            var idRes = 0
            // The percent is a Double here, so 2 free of 300 gives 0.67 and picks td_ftth_25,
            // where integer division would give 0. Not @JvmStatic, so Java callers reach it
            // through Companion.
            val percentCurrent = 100 * portFree.toDouble() / portTotal
            idRes = if (portFree == 1 && portTotal > 1) {
                R.mipmap.td_ftth_1
            } else if (percentCurrent >= 25 || 0 == portTotal) {
                R.mipmap.td_ftth
            } else if (percentCurrent > 0) {
                R.mipmap.td_ftth_25
            } else if (percentCurrent == 0.0) {
                R.mipmap.td_ftth_0
            } else {
                R.mipmap.td_ftth
            }
            return idRes.toInt()
        }

        fun get_Pon_Drawable(type: Int, portTotal: Int, portFree: Int): Int {
            // The percent stays 0 unless some port is free, and is an integer share otherwise,
            // e.g. 3 free of 8 gives 37.
            var percentCurrent = 0
            if (portFree > 0) {
                percentCurrent = 100 * portFree / (portTotal + 0)
            }
            // Type 1 picks from the ftth_new_isspliter icons and any other type from the ftth_new
            // icons, each through its own chain of checks. For example, type 1 with 1 free of 8
            // ports gives ftth_new_isspliter_1.
            return if (type == 1) {
                if (portFree == 1 && portTotal > 0) {
                    R.drawable.ftth_new_isspliter_1
                } else if (percentCurrent >= 25 || 0 == portTotal) {
                    R.drawable.ftth_new_isspliter_75
                } else if (percentCurrent > 0) {
                    R.drawable.ftth_new_isspliter_0
                } else if (percentCurrent == 0) {
                    R.drawable.ftth_new_isspliter_25
                } else {
                    R.drawable.ftth_new_isspliter
                }
            } else {
                if (portFree == 1 && portTotal > 1) {
                    R.drawable.ftth_new_1
                } else if (percentCurrent >= 25 || 0 == portTotal) {
                    R.drawable.ftth_new_75
                } else if (percentCurrent > 0) {
                    R.drawable.ftth_new
                } else if (percentCurrent == 0) {
                    R.drawable.ftth_new_25
                } else {
                    R.drawable.ftth_new
                }
            }
        }

        fun distance(from: LatLng, to: LatLng): Double {
            return SphericalUtil.computeDistanceBetween(from, to)
        }

        fun distance(from: String, to: String): Double {
            // Both strings are parsed by convertToLatLng, so an unparseable number measures from
            // or to (0, 0).
            val origins = convertToLatLng(from)
            val destinations = convertToLatLng(to)
            return SphericalUtil.computeDistanceBetween(origins, destinations)
        }

        /**
         * @return Triple<ProvinceName, DistrictName, WardName>
         */
        @JvmStatic
        fun getAddressDetails(context: Context, address: String): Triple<String, String, String> {
            // Looks up at most one match for the free-text address, and the call blocks until the
            // lookup ends. Province is read from adminArea, district from subAdminArea and ward
            // from subLocality. A missing field, no match or an IOException leaves empty strings.
            val geocoder = Geocoder(context)
            var provinceName = ""
            var districtName = ""
            var wardName = ""
            try {
                val addresses = geocoder.getFromLocationName(address, 1)
                if (!addresses.isNullOrEmpty()) {
                    val firstAddress = addresses[0]
                    provinceName = firstAddress.adminArea ?: ""
                    districtName = firstAddress.subAdminArea ?: ""
                    wardName = firstAddress.subLocality ?: ""
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return Triple(provinceName, districtName, wardName)
        }
    }
}
