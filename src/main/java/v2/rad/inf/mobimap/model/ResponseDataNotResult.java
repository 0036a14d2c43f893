/*
 * A Response subtype that adds no fields of its own.
 */
package v2.rad.inf.mobimap.model;

public class ResponseDataNotResult extends Response {
}
