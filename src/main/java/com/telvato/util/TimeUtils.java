/*
 * Keeps device time aligned with a server clock and formats timestamps. alignServerTime stores the
 * server-minus-local difference in AppConfig, getServerTimeMillis adds it back to the device
 * clock, and the format helpers render either given times or that adjusted now.
 * formatRelativeDateTime compares against the adjusted now to choose a label. getAudioDuration
 * measures an audio file in whole seconds through MediaPlayer.
 */
package com.telvato.util;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;

import com.telvato.config.AppConfig;
import com.telvato.server.WawaLog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtils {

    public static void alignServerTime(long serverTime, long localTime) {
        WawaLog.debug("WQDate", "fixGMTTimestampOffset: local=" + localTime + " server="
                + serverTime);
        // A server time of 10500 against a local 10000 stores +500, which getServerTimeMillis then
        // adds to every reading.
        AppConfig.setTimeOffset(serverTime - localTime);
    }

    // 时间格式:yyyy-MM-dd HH:mm:ss
    public static String formatDateTime(long date) {
        Date f = new Date(date);
        SimpleDateFormat simpledatefmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpledatefmt.format(f);
    }

    public static String formatDateTimeAlt(long date) {
        Date f = new Date(date);
        SimpleDateFormat simpledatefmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpledatefmt.format(f);
    }

    public static String getTodayDate() {
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        Date d = new Date(now);
        return myFmt2.format(d);
    }

    public static long getServerTimeMillis() {
        final long now = System.currentTimeMillis() + AppConfig.getTimeOffset();
        return now;
    }

    public static String formatServerNow() {
        final long now = getServerTimeMillis();
        Date f = new Date(now);
        SimpleDateFormat simpledatefmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpledatefmt.format(f);
    }

    /**
     * Picks a pattern by comparing year, month and day of month against server-adjusted now, in
     * the default time zone. Other years or later months get the full date, earlier months or
     * later days get month and day, one or two days back get 昨天 or 前天, and the same day shows only
     * the time. Day gaps count only within one month, so 1 March against 28 February shows 02月28日.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatRelativeDateTime(long date) {
        SimpleDateFormat formatter;
        final Date cur_time = new Date(date);
        final Date now = new Date(getServerTimeMillis());
        try {
            if (now.getYear() != cur_time.getYear()) {
                formatter = new SimpleDateFormat("yyyy年MM月dd日" + "  " + "HH:mm");
            } else if (now.getMonth() < cur_time.getMonth()) {
                formatter = new SimpleDateFormat("yyyy年MM月dd日" + "  " + "HH:mm");
            } else if (now.getMonth() > cur_time.getMonth()) {
                formatter = new SimpleDateFormat("MM月dd日" + "  " + "HH:mm");
            } else if (now.getDate() < cur_time.getDate()) {
                formatter = new SimpleDateFormat("MM月dd日" + "  " + "HH:mm");
            } else if (now.getDate() > cur_time.getDate()) {
                switch (now.getDate() - cur_time.getDate()) {
                    case 1:
                        formatter = new SimpleDateFormat("昨天" + "  " + "HH:mm");
                        break;
                    case 2:
                        formatter = new SimpleDateFormat("前天" + "  " + "HH:mm");
                        break;
                    default:
                        formatter = new SimpleDateFormat("MM月dd日" + "  " + "HH:mm");
                        break;
                }
            } else {
                formatter = new SimpleDateFormat("HH:mm");
            }
        } catch (IllegalArgumentException e) {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }

        return formatter.format(cur_time);
    }

    public static int getAudioDuration(String audioPath) {
        int duration = 0;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(audioPath);
            player.prepare();
            duration = player.getDuration();
            if (duration > 0) {
                // Milliseconds are truncated to seconds and a positive clip under one second
                // becomes 1, so 2500 ms gives 2 and 400 ms gives 1. A failure before the duration
                // is read returns 0.
                duration = duration / 1000;
                // 秒不能为0
                if (duration <= 0) {
                    duration = 1;
                }
            } else {
                duration = 0;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            player.release();
        }
        return duration;
    }

    private static long clockOffset = 0;

    public static long getClockOffset() {
        // Adds the extra offset from setClockOffset to the AppConfig server offset;
        // getServerTimeMillis uses only the AppConfig part.
        return AppConfig.getTimeOffset() + clockOffset;
    }

    public static void setClockOffset(long clockOffset) {
        TimeUtils.clockOffset = clockOffset;
    }
}
