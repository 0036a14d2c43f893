/*
 * Contract for loading peripheral detail and reporting a finished status.
 */
package v2.rad.inf.mobimap.import_peripheral.map.presenter;

public interface PeripheralHandelMapPresenter {

    public void getCables(String userName, String typePeripheral);

    public void requestFinished(String key, String status);

}
