/*
 * Exception that carries a message plus an integer error code.
 */
package fpt.inf.rad.core.exception

class MyException : Exception {
    override var message: String
    /**
     * Stays -1 when the exception is built from a message only.
     */
    var errorCode: Int = -1

    constructor(message: String, errorCode: Int) : super(message) {
        this.message = message
        this.errorCode = errorCode
    }

    constructor(message: String) : super(message) {
        this.message = message
    }
}
