// Stand-in for the Baidu speech synthesis SDK's SpeechSynthesizerListener: told of a synthesis's progress, audio and errors.
package com.baidu.speechsynthesizer;

import com.baidu.speechsynthesizer.publicutility.SpeechError;

public interface SpeechSynthesizerListener {
    void onStartWorking(SpeechSynthesizer synthesizer);

    void onSpeechStart(SpeechSynthesizer synthesizer);

    void onNewDataArrive(SpeechSynthesizer synthesizer, byte[] audioData, boolean isEndOfSentence);

    void onBufferProgressChanged(SpeechSynthesizer synthesizer, int progress);

    void onSpeechProgressChanged(SpeechSynthesizer synthesizer, int progress);

    void onSpeechPause(SpeechSynthesizer synthesizer);

    void onSpeechResume(SpeechSynthesizer synthesizer);

    void onSpeechFinish(SpeechSynthesizer synthesizer);

    void onSynthesizeFinish(SpeechSynthesizer synthesizer);

    void onCancel(SpeechSynthesizer synthesizer);

    void onError(SpeechSynthesizer synthesizer, SpeechError error);
}
