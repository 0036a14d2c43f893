package fpt.inf.rad.core.api.model

/**
 * errorCode and message of a response, with its result.
 */
open class ResponseParser<E> : BaseParser() {
    var data: E? = null
}
