/*
 * Declares the Realm accessors for a cable record. Each of its nine fields has one realmGet$ and
 * one realmSet$ method, though the getters and setters are not listed in matching order.
 */
package io.realm;

public interface QrCableModelRealmProxyInterface {
    public String realmGet$type();
    public String realmGet$code();
    public String realmGet$startName();
    public String realmGet$endName();
    public long realmGet$id();
    /**
     * The creation date is kept as text rather than as a long timestamp, so callers parse or
     * format it themselves.
     */
    public String realmGet$createDate();
    public int realmGet$capType();

    public String realmGet$searchType();
    public void realmSet$type(String value);
    public void realmSet$code(String value);
    public void realmSet$startName(String value);
    public void realmSet$endName(String value);
    public void realmSet$id(long value);
    public void realmSet$createDate(String value);
    public void realmSet$capType(int capType);

    public String realmGet$copyNum();
    public void realmSet$copyNum(String copyNum);
    public void realmSet$searchType(String searchType);
}
