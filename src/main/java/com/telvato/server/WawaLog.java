/*
 * Static wrappers over android.util.Log, one per level; String.valueOf makes a null message log as
 * the text null.
 */
package com.telvato.server;

import android.util.Log;

public final class WawaLog {

    public static void debug(String tag, String info) {
        Log.d(tag, String.valueOf(info));
    }

    public static void info(String tag, String info) {
        Log.i(tag, String.valueOf(info));
    }

    public static void error(String tag, String info) {
        Log.e(tag, String.valueOf(info));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
