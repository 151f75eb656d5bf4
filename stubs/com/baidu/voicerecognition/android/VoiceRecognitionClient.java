// Stand-in for the Baidu speech recognition SDK's VoiceRecognitionClient: no recognition service is reachable, so a start reports a network error to the listener.
package com.baidu.voicerecognition.android;

import android.content.Context;

public class VoiceRecognitionClient {
    private static final int ERROR_NETWORK = 0x30000;
    private static final int ERROR_NETWORK_UNUSABLE = 0x30001;
    private static final VoiceRecognitionClient instance = new VoiceRecognitionClient();

    public interface VoiceClientStatusChangeListener {
        void onClientStatusChange(int status, Object data);

        void onNetworkStatusChange(int status, Object data);

        void onError(int errorType, int errorCode);
    }

    public static VoiceRecognitionClient getInstance(Context context) {
        return instance;
    }

    /** Returns 0 when recognition starts; here it never does. */
    public int startVoiceRecognition(VoiceClientStatusChangeListener listener) {
        listener.onError(ERROR_NETWORK, ERROR_NETWORK_UNUSABLE);
        return ERROR_NETWORK_UNUSABLE;
    }

    public void stopVoiceRecognition() {
    }
}
