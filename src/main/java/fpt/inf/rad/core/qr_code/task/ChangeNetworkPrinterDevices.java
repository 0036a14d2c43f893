/*
 * Switches the phone's Wi-Fi between its current network and a printer access point whose SSID
 * starts with "direct", and reports each outcome through one of two listener interfaces.
 * connectWifiPrintDevice does nothing more if a printer network is already joined. Otherwise it
 * removes saved printer configurations, picks the first matching cached scan result, adds it with
 * the default key and asks WifiManager to reconnect. The chosen SSID and whether that reconnect
 * request was accepted are kept in instance fields, which disconnectWifiPrintDevice reads before
 * Android O to choose the saved network to remove. Both methods need fine-location permission and
 * a connected Wi-Fi network.
 */
package fpt.inf.rad.core.qr_code.task;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import fpt.inf.rad.core.R;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Thực hiện Change Network tới máy in
 */
public final class ChangeNetworkPrinterDevices {
    /**
     * Wrapped in double quotes and used as the preSharedKey of the printer network that
     * connectWifiPrintDevice adds.
     */
    public static final String NETWORK_PASS_PRINT_DEVICE_DEFAULT = "00000000";
    /**
     * Compared only against SSIDs that are lower-cased and stripped of quotes, so
     * "\"DIRECT-AB12\"" becomes "direct-ab12" and matches.
     */
    public static final String NETWORK_SSID_FORMAT_PRINTER = "direct";
    private Context context;
    /**
     * Holds the boolean from reconnect() after the printer network is added, or false when
     * addNetwork fails; isSSIDWifiConnected checks it before Android O.
     */
    private boolean isConnected;
    /**
     * SSID of the scan result picked by the last connect search, in its unquoted scan form; it is
     * reset to empty before each search, so it stays empty when no printer was found.
     */
    private String networkSSID;

    /**
     * The context is used for the permission checks and ConnectivityManager; WifiManager is taken
     * from its application context.
     */
    public ChangeNetworkPrinterDevices(Context context) {
        this.context = context;
    }

    /**
     * Thực hiện ngắt kết nối tới SSID Printer device
     */
    public void disconnectWifiPrintDevice(final PrinterDisconnectNetworkListener listener) {
        try {
            // On this path, and on the no-match and not-connected paths, the listener is called
            // without a null check, so callers pass a non-null listener.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                listener.onDisconnectError(CoreUtilHelper.getStringRes(R.string.msg_permission_gps_denied));
                return;
            }
            final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            final ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Only a connected Wi-Fi network is handled; otherwise an error string resource is
            // reported and nothing is removed.
            if (mWifi.isConnected()) {
                //check SSID
                List<WifiConfiguration> wifiConfigurationList = wifiManager.getConfiguredNetworks();
                // Only the first saved configuration that matches is removed, and the method
                // returns right after it; onDisconnected receives the SSID in its stored, quoted
                // form.
                for (WifiConfiguration wifiConfiguration : wifiConfigurationList) {
                    String currentSSID = wifiConfiguration.SSID;
                    // A null SSID becomes "" and never matches the prefix; "\"DIRECT-AB12\""
                    // becomes "direct-ab12", the form isSSIDWifiConnected expects.
                    String formatSSID = currentSSID == null ? "" : currentSSID.toLowerCase().replaceAll("\"", "");
                    if (isSSIDWifiConnected(formatSSID)) {
                        //name SSID is connected
                        int networkId = wifiConfiguration.networkId;
                        // The saved configuration is deleted rather than disconnected, and
                        // saveConfiguration makes the removal persist.
                        wifiManager.removeNetwork(networkId);
                        wifiManager.saveConfiguration();
                        if (listener != null) {
                            listener.onDisconnected(wifiConfiguration.SSID);
                        }
                        return;
                    }
                }
                // No saved configuration matched, so null is passed, which the caller shows as a
                // not-found message.
                listener.onDisconnected(null);
            } else {
                listener.onDisconnectError(CoreUtilHelper.getStringRes(R.string.mgs_wifi_disconnect));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception's own message is passed on and may be null.
            if (listener != null) {
                listener.onDisconnectError(e.getMessage());
            }
        }
    }

    /**
     * Thực hiện kết nối tới SSID Printer device
     */
    public void connectWifiPrintDevice(final PrinterConnectNetworkListener listener) {
        try {

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                listener.onConnectFailed(CoreUtilHelper.getStringRes(R.string.msg_permission_gps_denied));
                return;
            }

            final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            // Filled in and added only when a printer SSID is found in the scan results.
            WifiConfiguration wifiConfig = new WifiConfiguration();
            final ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // getConnectionInfo usually returns the SSID in quotes, which is why quotes are
            // stripped before the prefix test.
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String currentSSID = wifiInfo.getSSID();
            // When the current network already has the printer prefix, onConnected gets its quoted
            // SSID and current network id, and no scan or configuration change happens.
            if (mWifi.isConnected()) {
                //already connect SSID print
                if (!TextUtils.isEmpty(currentSSID) && currentSSID.replaceAll("\"", "").toLowerCase().startsWith(NETWORK_SSID_FORMAT_PRINTER)) {
                    //name SSID is connected
                    listener.onConnected(currentSSID, wifiInfo.getNetworkId());
                } else {
                    /*********** Connect with printer ******/
                    //remove saved printer networks from WifiConfiguration
                    List<WifiConfiguration> wifiConfigurationList = wifiManager.getConfiguredNetworks();
                    // Every saved printer configuration is removed first, so the printer is added
                    // again with the default key; every entry is logged, removed or not.
                    for (WifiConfiguration wifiConfig1 : wifiConfigurationList) {
                        String currentSSID1 = wifiConfig1.SSID == null ? "" : wifiConfig1.SSID.toLowerCase().replaceAll("\"", "");
                        if (!TextUtils.isEmpty(wifiConfig1.SSID) && currentSSID1.startsWith(NETWORK_SSID_FORMAT_PRINTER)) {
                            wifiManager.removeNetwork(wifiConfig1.networkId);
                            wifiManager.saveConfiguration();
                            Log.i("wifi-test", "remove WifiConfiguration: " + wifiConfig1.SSID);
                        }
                        Log.i("wifi-test", "WifiConfiguration: " + wifiConfig1.SSID);
                    }
                    boolean isNonPrinterDevice;
                    // These are the system's latest cached scan results; no new scan is started
                    // here.
                    List<ScanResult> scanResults = wifiManager.getScanResults();
                    //find  printer device
                    networkSSID = "";
                    isNonPrinterDevice = true;
                    // The first scan entry whose SSID starts with the prefix wins, and its
                    // original SSID is kept in networkSSID.
                    for (ScanResult result : scanResults) {

                        String resultSSIDFormat = result.SSID.toLowerCase().replaceAll("\"", "");
                        if (!TextUtils.isEmpty(resultSSIDFormat) && resultSSIDFormat.toLowerCase().startsWith(NETWORK_SSID_FORMAT_PRINTER)) {
                            networkSSID = result.SSID;
                            isNonPrinterDevice = false;
                            break;
                        }
                    }
                    // Passed to onNotFoundSSIDPrint: true when the scan list is empty, false when
                    // it has entries but none of them match.
                    boolean isEmptyScanResult = scanResults.isEmpty();
                    if (isNonPrinterDevice) {
                        if (listener != null) {
                            listener.onNotFoundSSIDPrint(isEmptyScanResult);
                        }
                        return;
                    }
                    // WifiConfiguration expects ASCII SSID and key values inside double quotes.
                    wifiConfig.SSID = String.format("\"%s\"", networkSSID); //name of network to connect
                    wifiConfig.preSharedKey = String.format("\"%s\"", NETWORK_PASS_PRINT_DEVICE_DEFAULT); //default password of the printer network
                    int networkId = wifiManager.addNetwork(wifiConfig);
                    // addNetwork returns -1 when the configuration is rejected, and the attempt
                    // stops there.
                    if (networkId == -1) {
                        isConnected = false;
                        if (listener != null) {
                            listener.onConnectFailed(CoreUtilHelper.getStringRes(R.string.msg_unable_connect_printer));
                        }
                        return;
                    }
                    // The current network is dropped, the printer network is enabled with
                    // attemptConnect true, then reconnect is requested. isConnected records only
                    // that the request was accepted, and onConnected fires at once, before
                    // association finishes.
                    wifiManager.disconnect();
                    wifiManager.enableNetwork(networkId, true);
                    isConnected = wifiManager.reconnect();
                    if (listener != null) {
                        if (isConnected) {
                            listener.onConnected(networkSSID, networkId);
                        } else {
                            listener.onConnectFailed(CoreUtilHelper.getStringRes(R.string.msg_unable_connect_printer));
                        }
                    }
                }
            } else {
                // Without a connected Wi-Fi network nothing is changed and the attempt fails.
                listener.onConnectFailed(CoreUtilHelper.getStringRes(R.string.mgs_wifi_disconnect));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                // Any exception is reported with the generic unable-to-connect message rather than
                // the exception text.
                listener.onConnectFailed(CoreUtilHelper.getStringRes(R.string.msg_unable_connect_printer));
            }

        }
    }

    /**
     * Expects the lower-cased, unquoted SSID built in disconnectWifiPrintDevice, since the prefix
     * test relies on that form.
     */
    private boolean isSSIDWifiConnected(String currentSSID) {
        // From Android O, any SSID starting with the prefix matches. Before O, only the
        // exact SSID this instance joined matches, and only after its reconnect request was
        // accepted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (currentSSID.startsWith(NETWORK_SSID_FORMAT_PRINTER)) {
                return true;
            }
        } else {
            if (isConnected && currentSSID.equalsIgnoreCase(networkSSID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With wifiEnabled true, cellular data is turned off through reflection; with false,
     * setWifiEnabled(true) is called. The passed context is used, not the field.
     */
    public void switchNetwork(Context context, boolean wifiEnabled) {
        if (wifiEnabled) {
            //disable data cellular
            setMobileDataEnabled(context, false);
        } else {
            final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiManager.setWifiEnabled(!wifiEnabled);
        }
    }

    /**
     * Reads ConnectivityManager's private mService field and calls that object's
     * setMobileDataEnabled(boolean). Each caught failure is only printed, so the caller gets no
     * result; other runtime exceptions propagate.
     */
    private void setMobileDataEnabled(Context context, boolean enabled) {
        final ConnectivityManager cmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Resolving the class by the object's runtime class name lets getDeclaredField look on
            // the concrete class.
            final Class conmanClass = Class.forName(cmgr.getClass().getName());
            final Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            final Object iConnectivityManager = iConnectivityManagerField.get(cmgr);
            final Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
            final Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }


    /**
     * onDisconnected receives the quoted SSID of the removed configuration, or null when none
     * matched.
     */
    public interface PrinterDisconnectNetworkListener {
        void onDisconnected(String networkSSID);

        void onDisconnectError(String messageError);
    }

    /**
     * onConnected gets either the quoted current SSID or the unquoted scan SSID;
     * onNotFoundSSIDPrint's flag is true when the scan list was empty.
     */
    public interface PrinterConnectNetworkListener {
        void onConnected(String networkSSID, int networkId);

        void onConnectFailed(String messageError);

        void onNotFoundSSIDPrint(boolean isCanNextResearch);
    }

}
