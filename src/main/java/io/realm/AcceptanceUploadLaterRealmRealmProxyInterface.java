/*
 * Declares the Realm accessor pairs for an upload record: each of its five fields has one
 * realmGet$ and one realmSet$ method.
 */
package io.realm;

public interface AcceptanceUploadLaterRealmRealmProxyInterface {
    public long realmGet$id();
    public String realmGet$images();
    public String realmGet$planCode();
    public String realmGet$tdName();
    public String realmGet$mAcceptanceInfrastructureModel();
    /**
     * The id is a long, while every other field here is read and written as a String.
     */
    public void realmSet$id(long value);
    public void realmSet$images(String value);
    public void realmSet$planCode(String value);
    public void realmSet$tdName(String value);
    public void realmSet$mAcceptanceInfrastructureModel(String value);
}
