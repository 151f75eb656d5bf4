// Stand-in for the Baidu speech synthesis SDK's SpeechLogger: debug logging.
package com.baidu.speechsynthesizer.publicutility;

import android.util.Log;

public class SpeechLogger {
    public static void logD(String message) {
        Log.d("SpeechLogger", message);
    }
}
