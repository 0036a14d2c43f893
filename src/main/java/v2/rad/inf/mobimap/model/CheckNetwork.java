package v2.rad.inf.mobimap.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class CheckNetwork {

    /**
     * Never returns null. With no ConnectivityManager or no active network, type is
     * TYPE_NO_CONNECT, both qualities are UNKNOWN and both bandwidths stay -1.
     */
    public static ConnectionStatusInfo getSpeedNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectionStatusInfo info = new ConnectionStatusInfo();

        if (cm != null) {

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            // Kiểm tra network hiện tại, hoặc ngược lại
            if (activeNetwork != null) {

                NetworkCapabilities linkProperties = null;
                // getActiveNetwork and getNetworkCapabilities exist only from API 23. Below that,
                // linkProperties stays null, both bandwidths remain -1, and both qualities come
                // out UNKNOWN.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //Hàm tính băng thông mạng
                    linkProperties = cm.getNetworkCapabilities(cm.getActiveNetwork());
                }

                // Kiểm tra kết nối, sau đó tiến hành lưu giá trị
                if (!activeNetwork.isConnected()) {
                    info.type = ConnectionStatusInfo.TYPE_NO_CONNECT;
                }

                // Kiểm tra hoạt động sử dụng mạng wifi
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    info.type = ConnectionStatusInfo.TYPE_WIFI;
                }

                // Truy cập vào mạng 4G/3G
                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    info.type = ConnectionStatusInfo.TYPE_MOBILE_NETWORK;
                }

                // Sử dụng hàm (link property) để lấy thông tin
                int bandwidthDown = -1;
                int bandwidthUp = -1;
                // getNetworkCapabilities can return null, so the bandwidths keep their -1 default
                // in that case.
                if (linkProperties != null) {
                    bandwidthDown = linkProperties.getLinkDownstreamBandwidthKbps();
                    bandwidthUp = linkProperties.getLinkUpstreamBandwidthKbps();
                }

                /*
                * isConnectionFast, dựa vào giá trị băng thông kết nối
                * tại thời điểm hiện tại
                * */
                {
                    // Đảm bảo rằng băng thông là xác định
                    if (bandwidthDown <= 0) {
                        info.connectionDown = ConnectionQuality.UNKNOWN;
                    } else if (bandwidthDown <= ConnectionQuality.POOR.bandwidth) {
                        // Each tier value is an inclusive upper bound in Kbps. For example, 150 is
                        // POOR, 151 is MODERATE, 1000 is GOOD and 1001 is EXCELLENT. The 2000
                        // stored on EXCELLENT is never compared.
                        info.connectionDown = ConnectionQuality.POOR;
                    } else if (bandwidthDown <= ConnectionQuality.MODERATE.bandwidth) {
                        info.connectionDown = ConnectionQuality.MODERATE;
                    } else if (bandwidthDown <= ConnectionQuality.GOOD.bandwidth) {
                        info.connectionDown = ConnectionQuality.GOOD;
                    } else {
                        info.connectionDown = ConnectionQuality.EXCELLENT;
                    }

                    // Băng thông up
                    if (bandwidthUp <= 0) {
                        // Upload bandwidth uses the same tiers as download. A value of 0 or below,
                        // including the -1 default, counts as UNKNOWN.
                        info.connectionUp = ConnectionQuality.UNKNOWN;
                    } else if (bandwidthUp <= ConnectionQuality.POOR.bandwidth) {
                        info.connectionUp = ConnectionQuality.POOR;
                    } else if (bandwidthUp <= ConnectionQuality.MODERATE.bandwidth) {
                        info.connectionUp = ConnectionQuality.MODERATE;
                    } else if (bandwidthUp <= ConnectionQuality.GOOD.bandwidth) {
                        info.connectionUp = ConnectionQuality.GOOD;
                    } else {
                        info.connectionUp = ConnectionQuality.EXCELLENT;
                    }

                    // Giá trị trả về băng thông
                    info.bandwidthDown = bandwidthDown;
                    info.bandwidthUp = bandwidthUp;
                }
            } else {
                info.type = ConnectionStatusInfo.TYPE_NO_CONNECT;
                info.connectionUp = ConnectionQuality.UNKNOWN;
                info.connectionDown = ConnectionQuality.UNKNOWN;
            }
        } else {
            info.type = ConnectionStatusInfo.TYPE_NO_CONNECT;
            info.connectionUp = ConnectionQuality.UNKNOWN;
            info.connectionDown = ConnectionQuality.UNKNOWN;
        }

        return info;
    }

    /**
     * Mức chất lượng kết nối theo băng thông (Kbps)
     */
    public enum ConnectionQuality {
        /**
         * The classification in getSpeedNetwork assumes POOR < MODERATE < GOOD in bandwidth.
         * Changing one of these numbers moves the tier boundaries. UNKNOWN(-1) is never compared
         * and only marks a missing measurement.
         */
        POOR(150),
        MODERATE(550),
        GOOD(1000),
        EXCELLENT(2000),
        UNKNOWN(-1);

        ConnectionQuality(int bandwidth) {
            this.bandwidth = bandwidth;
        }

        /**
         * Bang thong
         */
        public int bandwidth;
    }

    /**
     * Lưu giá trị sử dụng mạng hiện tại
     */
    public static class ConnectionStatusInfo {
        public static final int TYPE_NO_CONNECT = 0;
        public static final int TYPE_WIFI = 1;
        public static final int TYPE_MOBILE_NETWORK = 2;

        /**
         * Until getSpeedNetwork fills it in, type is TYPE_NO_CONNECT and both bandwidths are -1.
         */
        public int type = TYPE_NO_CONNECT;

        public int bandwidthDown = -1;
        public int bandwidthUp = -1;

        /**
         * Both qualities are null on a new instance, and every path through getSpeedNetwork sets
         * both of them.
         */
        public ConnectionQuality connectionDown;
        public ConnectionQuality connectionUp;
    }
}
