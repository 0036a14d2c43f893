/*
 * Parser subclass that adds nothing to BaseParser's code and message.
 */
package fpt.inf.rad.core.api.model

class ResponseNoResultParser : BaseParser()
