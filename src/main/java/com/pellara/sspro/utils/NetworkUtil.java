/*
 * Measures how reachable a server is. check copies the server fields into a NetworkData, times a
 * Telnet TCP connect, and if that fails falls back to an InetAddress reachability test.
 * Integer.MAX_VALUE marks any time that could not be measured. isNetWorkAvailable gates the
 * probing, so with no network both times are set to the maximum and no connection is attempted.
 */
package com.pellara.sspro.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.pellara.sspro.bean.NetworkData;

import java.io.IOException;
import java.net.InetAddress;

import org.apache.commons.net.telnet.TelnetClient;

/**
 * Describe : 网络相关
 */
@SuppressLint("LogNotTimber")
public abstract class NetworkUtil {

    /**
     * 检查网络是否连接
     * @param context context
     * @return 网络是否可用
     */
    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 连接状态
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null NetworkInfo means no active network; a network that is still connecting counts as
        // available.
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * 检测Ping值和TelNet值
     *
     * @param ip IP
     * @param port Port
     * @param timeout 超时时间
     * @return Ping值
     */
    public static NetworkData check(Context context, String ip, int port,
                                     String password, String country, String city, String roomKey, int timeout) {
        NetworkData data = new NetworkData();
        data.ip = ip;
        data.port = port;
        data.password = password;
        data.country = country;
        data.city = city;
        data.roomKey = roomKey;

        boolean netWorkAvailable = isNetWorkAvailable(context);
        if (netWorkAvailable) {
            TelnetClient client = new TelnetClient();
            // 设置后边connect的超时时间
            client.setConnectTimeout(timeout);
            try {
                long start = System.currentTimeMillis();
                client.connect(ip, port);
                long end = System.currentTimeMillis();
                // A successful connect sets both times to the connect duration in milliseconds;
                // start 1000 and end 1045 give 45.
                data.pingTime = data.telnetTime = (int) (end - start);
            } catch (IOException e) {
                Log.e( "NetworkUtil", "telnet {" + ip + ":" + port + "}失败", e);
                // After a failed connect telnetTime stays at MAX_VALUE while pingTime can still
                // get a real value, so callers can tell which probe worked.
                data.telnetTime = Integer.MAX_VALUE;

                // Telnet连接失败后，改成Ping
                long start = System.currentTimeMillis();
                try {
                    // The fallback waits up to the same timeout; both a false result and an
                    // IOException leave pingTime at MAX_VALUE.
                    if (InetAddress.getByName(ip).isReachable(timeout)) {
                        long end = System.currentTimeMillis();
                        data.pingTime = (int) (end - start);
                    } else {
                        Log.e( "NetworkUtil", "ping {" + ip + "}超时");
                        data.pingTime = Integer.MAX_VALUE;
                    }
                } catch (IOException e2) {
                    Log.e("NetworkUtil", "ping {" + ip + "}失败", e2);
                    data.pingTime = Integer.MAX_VALUE;
                }
            } finally {
                try {
                    // Runs after both success and failure; any error from disconnect is printed
                    // and swallowed so it does not replace the measured result.
                    client.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.e( "NetworkUtil", "网络不可用");
            data.pingTime = Integer.MAX_VALUE;
            data.telnetTime = Integer.MAX_VALUE;
        }

        return data;
    }

}
