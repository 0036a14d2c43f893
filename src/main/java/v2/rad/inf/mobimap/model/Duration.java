package v2.rad.inf.mobimap.model;

/**
 * The travel time of a route: the text shown (e.g. "5 mins") and the value in seconds.
 */
public class Duration {
    public String text;
    public int value;

    public Duration(String text, int value) {
        this.text = text;
        this.value = value;
    }
}
