/*
 * Response shape with no payload, for replies carrying only Response fields.
 */
package rad.inf.mobimap.kpi.api.model;

public class ResponseDataNotResult extends Response {}
