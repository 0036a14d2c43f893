/*
 * Response subclass with no added fields, for replies that carry only a code and a message.
 */
package fpt.inf.rad.core.api.model

class NoResult : Response()
