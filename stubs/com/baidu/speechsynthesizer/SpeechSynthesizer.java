// Stand-in for the Baidu speech synthesis SDK's SpeechSynthesizer: set-up calls succeed; there is no synthesis engine, so synthesize reports an error.
package com.baidu.speechsynthesizer;

import android.content.Context;

import com.baidu.speechsynthesizer.publicutility.SpeechError;

public class SpeechSynthesizer {
    private final SpeechSynthesizerListener listener;

    private SpeechSynthesizer(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public static SpeechSynthesizer newInstance(int mode, Context context, String holder, SpeechSynthesizerListener listener) {
        return new SpeechSynthesizer(listener);
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    public void setAppId(String appId) {
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int initEngine() {
        return 0;
    }

    /** Returns 0 when synthesis starts; here it never does. */
    public int synthesize(String text) {
        listener.onError(this, new SpeechError());
        return -1;
    }
}
