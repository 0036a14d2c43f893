/*
 * Holds one parsed response: a message, an error code that defaults to -1, and a typed payload.
 */
package rad.inf.mobimap.kpi.api.parse;

public class ResponseParser<T> {

    public String message = "";

    public int errorCode = -1;

    public T data = null;
}
