/*
 * Updates the translation screen's result text from posted messages. Message 1 appends its string
 * and message 2 replaces the whole text; FileEncodeTask sends 2 with the recognized text. Other
 * codes are ignored.
 */
package com.telvato.activity;

import android.os.Handler;
import android.os.Message;

final class TranslationResultHandler extends Handler {
    final TranslationActivity activity;

    TranslationResultHandler(final TranslationActivity translationActivity) {
        this.activity = translationActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.activity.resultView.append((String) message.obj);
                return;
            case 2:
                this.activity.resultView.setText((String) message.obj);
                return;
            default:
                return;
        }
    }
}
