/*
 * Exception carrying a message, a code and a separate repository code; isNoData reports whether
 * the repository code equals 2.
 */
package fpt.inf.rad.core.exception

class RepositoryApiMapException : Exception {

    var code: Int = -1
    override var message: String = ""
    var codeRepository: Int = 0

    constructor(message: String) : super(message) {
        this.message = message
    }

    constructor(message: String, code: Int?) : this(message) {
        this.message = message
        // A null code becomes 0, not the field default of -1.
        this.code = code ?: 0
    }

    constructor(message: String, code: Int, codeRepository: Int) : this(message) {
        this.message = message
        this.code = code
        this.codeRepository = codeRepository
    }

    val isNoData :  Boolean
    get()  {
        return codeRepository == 2
    }
}
