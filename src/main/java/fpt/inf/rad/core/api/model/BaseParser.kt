/*
 * Base parsed reply; errorCode starts at -1, so hasError stays true until a zero is set.
 */
package fpt.inf.rad.core.api.model

open class BaseParser {
    var errorCode = -1
    var message: String = ""

    fun hasError(): Boolean {
        return errorCode != 0
    }
}
