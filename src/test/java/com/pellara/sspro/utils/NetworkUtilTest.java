/*
 * Checks NetworkUtil.check against loopback ports, where Integer.MAX_VALUE in telnetTime or
 * pingTime means that probe got no answer. A listening port gives a telnet time, and the ping time
 * then equals it. A closed port still gives a ping time. With no active network, both times are
 * Integer.MAX_VALUE.
 */
package com.pellara.sspro.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import com.pellara.sspro.bean.NetworkData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private NetworkData check(int port) {
        // The password, location and room key are fixed, and the timeout argument is 2000.
        return NetworkUtil.check(context, "127.0.0.1", port, "pw", "US", "New York", "us-nyc-01", 2000);
    }

    @Test
    public void telnetTimeToListeningPort() throws Exception {
        // Port 0 lets the system pick a free port, bound to loopback with a backlog of 1.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            NetworkData data = check(socket.getLocalPort());
            assertTrue(data.telnetTime < Integer.MAX_VALUE);
            assertEquals(data.telnetTime, data.pingTime);
        }
    }

    @Test
    public void pingTimeWhenPortRefuses() throws Exception {
        int port;
        // The socket is closed once its port is read, so the later connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        NetworkData data = check(port);
        assertEquals(Integer.MAX_VALUE, data.telnetTime);
        assertTrue(data.pingTime < Integer.MAX_VALUE);
    }

    @Test
    public void unreachableWhenOffline() throws Exception {
        assertTrue(NetworkUtil.isNetWorkAvailable(context));
        // A null active network makes isNetWorkAvailable false. After that, check reports both
        // times unreachable even for a listening port.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(NetworkUtil.isNetWorkAvailable(context));

        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            NetworkData data = check(socket.getLocalPort());
            assertEquals(Integer.MAX_VALUE, data.telnetTime);
            assertEquals(Integer.MAX_VALUE, data.pingTime);
        }
    }
}
