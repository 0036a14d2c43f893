package v2.rad.inf.mobimap.model;

/**
 * The length of a route: the text shown (e.g. "1.2 km") and the value in metres.
 */
public class Distance {
    public String text;
    public int value;

    public Distance(String text, int value) {
        this.text = text;
        this.value = value;
    }
}
