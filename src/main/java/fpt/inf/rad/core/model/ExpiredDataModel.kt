/*
 * Holds a data string with an expiry time that reads as "0" when empty.
 */
package fpt.inf.rad.core.model

class ExpiredDataModel(
    var data: String = ""
) {
    var expiredTime: String = "0"
        get() {
            return if (field.isNullOrEmpty()) {
                "0"
            } else {
                field
            }
        }
}
