/*
 * Sets the app's server-time offset from the HTTP Date header of a plain request to the service
 * host. It reads the header, takes the local time right after, and passes both to
 * TimeUtils.alignServerTime. Failures are only logged, and an HTTP connection is disconnected in
 * finally.
 */
package com.telvato.server;

import com.telvato.util.TimeUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

final class TimeSyncTask implements Runnable {
    final ServerApi owner;

    TimeSyncTask(ServerApi serverApi) {
        owner = serverApi;
    }

    @Override
    public final void run() {
        URLConnection conn = null;
        try {
            WawaLog.debug("WawaServer", "fixTimesTamp .....");
            URL url = new URL("http://service.example");
            conn = url.openConnection();
            conn.connect();
            // getDate returns 0 when the reply has no Date header, and that 0 is still passed on.
            long srvTime = conn.getDate();
            long lastSendTime = System.currentTimeMillis();
            String ft = TimeUtils.formatDateTimeAlt(srvTime);
            WawaLog.debug("WawaServer", "fixTimesTamp 服务器时间：" + srvTime + "  " + ft);

            TimeUtils.alignServerTime(srvTime, lastSendTime);
        } catch (MalformedURLException e) {
            WawaLog.debug("WawaServer", "fixTimesTamp MalformedURLException.....");
            e.printStackTrace();
        } catch (IOException e) {
            WawaLog.debug("WawaServer", "fixTimesTamp IOException.....");
            e.printStackTrace();
        } finally {
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
    }
}
