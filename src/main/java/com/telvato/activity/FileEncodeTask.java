/*
 * Reads a whole file from disk, Base64-encodes it without line breaks, and sends it with its
 * length to a speech-to-text call. The returned text goes to the activity's result handler as
 * message 2, which makes TranslationResultHandler replace the result text. An I/O error is printed
 * and no message is sent.
 */
package com.telvato.activity;

import android.os.Message;
import android.util.Base64;

import com.telvato.server.ServerApi;
import com.telvato.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

final class FileEncodeTask implements Runnable {
    final TranslationActivity activity;
    private final String filePath;

    FileEncodeTask(final TranslationActivity translationActivity, final String filePath) {
        this.activity = translationActivity;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        try {
            String path = this.filePath;
            File file = new File(path);
            FileInputStream in = new FileInputStream(file);
            // The buffer is sized from file.length() cast to int and filled by one read call, so
            // the file must fit in a single int-sized array.
            byte[] bytes = new byte[((int) file.length())];
            in.read(bytes);
            in.close();
            String encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
            long fileLength = SystemUtils.getFileLength(this.filePath);
            // The returned instance is discarded; the speech call below is static.
            ServerApi.getInstance(this.activity.getApplicationContext());
            String recognizedText = ServerApi.baiduSpeechToText(encoded, fileLength);
            // Message.obtain takes a message from the platform's pool instead of allocating a new
            // one.
            Message message = Message.obtain();
            message.what = 2;
            message.obj = recognizedText;
            this.activity.resultHandler.sendMessage(message);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
