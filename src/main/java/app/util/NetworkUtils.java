/*
 * Classifies the active network into NetState values through ConnectivityManager, and answers
 * whether the network can be used. The caller needs the ACCESS_NETWORK_STATE permission.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.prilanor.android.system.NetState;

/**
 * 网络工具，会提过网络类型
 *
 */
public class NetworkUtils {

    @RequiresPermission(allOf = Manifest.permission.ACCESS_NETWORK_STATE)
    public static NetState getNetState(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetState netState = NetState.NONE;
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                return netState;
            }
            if (!info.isAvailable()) {
                return NetState.UNAVAILABLE;
            }
            int type = info.getType();
            if (type == 0) {
                return NetState.ISP;
            }
            if (type == 1) {
                return NetState.WIFI;
            }
        }
        return netState;
    }

    /**
     * 判断网络是否可用
     *
     * @param context 上下文{@link Context}
     * @return 是否有效
     */
    @RequiresPermission(allOf = Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isNetAvailable(@NonNull Context context) {
        // getNetState returns only NONE, UNAVAILABLE, ISP or WIFI, so this is true exactly for ISP
        // and WIFI.
        NetState netState = getNetState(context);
        return NetState.UNAVAILABLE != netState && NetState.NONE != netState;
    }
}
