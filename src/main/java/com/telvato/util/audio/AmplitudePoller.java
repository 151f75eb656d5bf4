/*
 * Runnable that sends a level to the recorder's handler every 100 ms for as long as the recorder's
 * recording flag stays true.
 */
package com.telvato.util.audio;

import android.os.Message;
import android.os.SystemClock;

final class AmplitudePoller implements Runnable {
    final VoiceRecorder recorder;

    AmplitudePoller(VoiceRecorder recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        try {
            while (recorder.recording) {
                Message msg = new Message();
                // The 0 to 32767 amplitude is scaled to an integer from 0 to 13, so 16000 gives 6.
                msg.what = recorder.mediaRecorder.getMaxAmplitude() * 13 / 32767;
                recorder.handler.sendMessage(msg);
                SystemClock.sleep(100L);
            }
        } catch (Exception ignore) {
            // polling stops silently on any recorder error
        }
    }

}
