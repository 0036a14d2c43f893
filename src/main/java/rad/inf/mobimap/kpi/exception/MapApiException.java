/*
 * Checked throwable that carries a message plus an integer code and an optional repository code;
 * each code stays 0 and the message field stays "unknowns" unless a constructor sets it.
 */
package rad.inf.mobimap.kpi.exception;

public class MapApiException extends Throwable {
    public int code = 0;
    public int codeRepository = 0;
    public String message = "unknowns";

    public MapApiException(String message, int code) {
        super(message);
        this.code = code;
        this.message = message;
    }


    public MapApiException(String message, int code, int codeRepository) {
        super(message);
        this.code = code;
        this.codeRepository = codeRepository;
        this.message = message;
    }


}
